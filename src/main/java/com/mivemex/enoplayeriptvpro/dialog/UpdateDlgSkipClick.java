/*
 * Handles the update dialog's skip click by dismissing the dialog and then notifying its listener.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

public final class UpdateDlgSkipClick implements View.OnClickListener {
    public final UpdateDlg dlg;
    public final UpdateDlg.DialogUpdateListener listener;

    public UpdateDlgSkipClick(UpdateDlg dlg, UpdateDlg.DialogUpdateListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before the callback means the listener always gets a dialog that is already
        // closed.
        dlg.dismiss();
        listener.OnUpdateSkipClick(dlg);
    }
}
