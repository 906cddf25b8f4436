package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;

/**
 * Applies the render option chosen in the package dialog to the video fragment.
 */
public final class LiveFragmentRenderChoiceListener implements PackageDlg.DialogPackageListener {
    public final LiveFragment f$0;

    public LiveFragmentRenderChoiceListener(LiveFragment liveFragment) {
        this.f$0 = liveFragment;
    }

    @Override
    public final void OnItemClick(Dialog dialog, int i) {
        this.f$0.videoFragment.setRender(i);
        // The dialog is dismissed only after the render option has been applied.
        dialog.dismiss();
    }
}
