/*
 * Restores immersive mode on a dialog's window when it is dismissed, marking it not focusable
 * again and hiding the navigation bar with the sticky immersive flag.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class LivePlayActivitySubtitleDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;

    public LivePlayActivitySubtitleDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Acts on the dialog captured at construction, not the DialogInterface passed in; setFlags
     * with the flag as its own mask changes only that one bit.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
