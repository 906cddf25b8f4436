/*
 * Handles the position dialog's "yes" click by dismissing the dialog and then notifying its
 * listener.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

public final class PositionDlgYesClick implements View.OnClickListener {
    public final PositionDlg dlg;
    public final PositionDlg.PositionDlgListener listener;

    public PositionDlgYesClick(PositionDlg dlg, PositionDlg.PositionDlgListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal runs first, so the listener always receives an already dismissed dialog.
        dlg.dismiss();
        listener.OnYesClick(dlg);
    }
}
