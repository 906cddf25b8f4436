package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The same dismiss handling as the other dialog, applied to another dialog instance.
 */
public final class LivePlayActivitySubtitleDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog f$0;

    public LivePlayActivitySubtitleDismissListener(Dialog dialog) {
        this.f$0 = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.f$0;
        // keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(8, 8);
        dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
    }
}
