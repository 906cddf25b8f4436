/*
 * Applies a render choice from a PackageDlg: the clicked index goes straight to the fragment's
 * videoFragment.setRender, then the dialog is dismissed.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;

public final class LiveFragmentRenderChoiceListener implements PackageDlg.DialogPackageListener {
    public final LiveFragment liveFragment;

    public LiveFragmentRenderChoiceListener(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public final void OnItemClick(Dialog dialog, int i) {
        this.liveFragment.videoFragment.setRender(i);
        dialog.dismiss();
    }
}
