/*
 * Supplies a single shared OSDDlg listener; its OnYesClick takes no action on the dialog or the
 * value passed.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;

public final class LivePlayActivityOsdMenuListener implements OSDDlg.EpisodeDlgListener {
    public static final LivePlayActivityOsdMenuListener INSTANCE = new LivePlayActivityOsdMenuListener();

    @Override
    public final void OnYesClick(Dialog dialog, long j) {
    }
}
