package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;

/**
 * A second yes-click listener that does nothing.
 */
public final class _$$Lambda$LivePlayActivity$PJXOa8BmwQOoaQDAwYo5dBxW1e8 implements OSDDlg.EpisodeDlgListener {
    public static final _$$Lambda$LivePlayActivity$PJXOa8BmwQOoaQDAwYo5dBxW1e8 INSTANCE = new _$$Lambda$LivePlayActivity$PJXOa8BmwQOoaQDAwYo5dBxW1e8();

    @Override
    public final void OnYesClick(Dialog dialog, long j) {
    }
}
