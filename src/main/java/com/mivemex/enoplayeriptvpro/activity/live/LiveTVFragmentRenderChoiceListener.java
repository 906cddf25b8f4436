/*
 * Applies a render choice from a PackageDlg: the clicked index is passed straight to the
 * fragment's videoFragment.setRender, and the dialog is then dismissed.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;

import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;

public final class LiveTVFragmentRenderChoiceListener implements PackageDlg.DialogPackageListener {
    public final LiveTVFragment liveTVFragment;

    public LiveTVFragmentRenderChoiceListener(LiveTVFragment liveTVFragment) {
        this.liveTVFragment = liveTVFragment;
    }

    @Override
    public final void OnItemClick(Dialog dialog, int i) {
        this.liveTVFragment.videoFragment.setRender(i);
        dialog.dismiss();
    }
}
