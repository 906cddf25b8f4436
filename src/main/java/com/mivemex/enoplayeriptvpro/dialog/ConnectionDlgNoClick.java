/*
 * Turns a view click into the connection dialog listener's "no" callback, handing over the dialog
 * this handler was built with.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

import java.util.Objects;

public final class ConnectionDlgNoClick implements View.OnClickListener {
    public final ConnectionDlg dlg;
    public final ConnectionDlg.DialogConnectionListener listener;

    public ConnectionDlgNoClick(ConnectionDlg dlg, ConnectionDlg.DialogConnectionListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A null dlg throws NullPointerException here, so the listener is never called with null;
        // the dialog is not dismissed by this handler.
        Objects.requireNonNull(dlg);
        listener.OnNoClick(dlg);
    }
}
