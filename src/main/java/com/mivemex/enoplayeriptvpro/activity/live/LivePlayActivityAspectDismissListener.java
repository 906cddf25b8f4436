package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * The same immersive reset for the aspect ratio AlertDialog.
 */
public final class LivePlayActivityAspectDismissListener implements DialogInterface.OnDismissListener {
    public final AlertDialog dialog;

    public LivePlayActivityAspectDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A dismiss listener runs however the dialog closes, whether by a button, back or a touch
     * outside, so every path restores the flags.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Without the sticky flag, the first touch would bring the navigation bar back.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
