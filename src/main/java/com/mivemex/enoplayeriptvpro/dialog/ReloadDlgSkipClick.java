/*
 * Turns a view click into the reload dialog listener's skip callback for the stored dialog.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

import java.util.Objects;

public final class ReloadDlgSkipClick implements View.OnClickListener {
    public final ReloadDlg dlg;
    public final ReloadDlg.DialogUpdateListener listener;

    public ReloadDlgSkipClick(ReloadDlg dlg, ReloadDlg.DialogUpdateListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A null dlg throws NullPointerException before the listener is reached; the dialog stays
        // open unless the listener closes it.
        Objects.requireNonNull(dlg);
        listener.OnUpdateSkipClick(dlg);
    }
}
