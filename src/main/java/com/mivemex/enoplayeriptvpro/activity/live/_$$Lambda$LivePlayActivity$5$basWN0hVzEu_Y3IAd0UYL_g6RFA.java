package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;

/**
 * A listener that does nothing, so a yes-click on the OSD dialog has no effect here.
 */
public final class _$$Lambda$LivePlayActivity$5$basWN0hVzEu_Y3IAd0UYL_g6RFA implements OSDDlg.EpisodeDlgListener {
    public static final _$$Lambda$LivePlayActivity$5$basWN0hVzEu_Y3IAd0UYL_g6RFA INSTANCE = new _$$Lambda$LivePlayActivity$5$basWN0hVzEu_Y3IAd0UYL_g6RFA();

    @Override
    public final void OnYesClick(Dialog dialog, long j) {
    }
}
