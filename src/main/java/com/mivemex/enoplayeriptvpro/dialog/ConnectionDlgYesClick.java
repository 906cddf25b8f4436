/*
 * Turns a view click into the connection dialog listener's "yes" callback, handing over the dialog
 * this handler was built with.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

import java.util.Objects;

public final class ConnectionDlgYesClick implements View.OnClickListener {
    public final ConnectionDlg dlg;
    public final ConnectionDlg.DialogConnectionListener listener;

    public ConnectionDlgYesClick(ConnectionDlg dlg, ConnectionDlg.DialogConnectionListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A null dlg throws NullPointerException before the listener runs; dismissing the dialog
        // is not done here.
        Objects.requireNonNull(dlg);
        listener.OnYesClick(dlg);
    }
}
