/*
 * Turns a view click into the parent-control dialog listener's skip callback for the stored
 * dialog.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.view.View;

import java.util.Objects;

public final class ParentControlDlgSkipClick implements View.OnClickListener {
    public final ParentControlDlg dlg;
    public final ParentControlDlg.DialogUpdateListener listener;

    public ParentControlDlgSkipClick(ParentControlDlg dlg, ParentControlDlg.DialogUpdateListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(dlg);
        // Passes a fixed 0 as the second argument; the clicked view itself is ignored.
        listener.OnUpdateSkipClick(dlg, 0);
    }
}
