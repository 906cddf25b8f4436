package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Reapplies the window flags when the dialog closes, so the player stays immersive.
 */
public final class LivePlayActivityAudioDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog f$0;

    public LivePlayActivityAudioDismissListener(Dialog dialog) {
        this.f$0 = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.f$0;
        // keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(8, 8);
        // The value 4098 combines hiding the navigation bar with the immersive flag.
        dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
    }
}
