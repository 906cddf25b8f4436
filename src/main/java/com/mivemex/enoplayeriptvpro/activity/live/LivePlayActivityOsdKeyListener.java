/*
 * Provides one shared OSDDlg listener whose OnYesClick ignores the dialog and the value it
 * receives and does nothing.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;

public final class LivePlayActivityOsdKeyListener implements OSDDlg.EpisodeDlgListener {
    public static final LivePlayActivityOsdKeyListener INSTANCE = new LivePlayActivityOsdKeyListener();

    @Override
    public final void OnYesClick(Dialog dialog, long j) {
    }
}
