package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * The same immersive reset for an AlertDialog; it is widened to a Dialog to use the same calls.
 */
public final class LivePlayActivityAspectDismissListener implements DialogInterface.OnDismissListener {
    public final AlertDialog f$0;

    public LivePlayActivityAspectDismissListener(AlertDialog alertDialog) {
        this.f$0 = alertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.f$0;
        // keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
