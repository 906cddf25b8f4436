/*
 * Turns a view click into the rating dialog listener's "rate no" callback for the stored dialog.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

import java.util.Objects;

public final class RatingDlgRateNoClick implements View.OnClickListener {
    public final RatingDlg dlg;
    public final RatingDlg.DialogUpdateListener listener;

    public RatingDlgRateNoClick(RatingDlg dlg, RatingDlg.DialogUpdateListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Fails with NullPointerException on a null dlg before the listener runs; no dismissal
        // happens here.
        Objects.requireNonNull(dlg);
        listener.OnRateNoClick(dlg);
    }
}
