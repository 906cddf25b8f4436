/*
 * Adapts a click from the hide-category list adapter into the dialog listener's item callback,
 * forwarding the position and button flag unchanged along with the stored dialog.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import com.mivemex.enoplayeriptvpro.activity.home.HideCategoryListAdapter;

import java.util.Objects;

public final class HideCategoryDlgItemClick implements HideCategoryListAdapter.OnClick {
    public final HideCategoryDlg dlg;
    public final HideCategoryDlg.DialogSearchListener listener;

    public HideCategoryDlgItemClick(HideCategoryDlg dlg, HideCategoryDlg.DialogSearchListener listener) {
        this.dlg = dlg;
        this.listener = listener;
    }

    @Override
    public final boolean onClick(int position, boolean button) {
        Objects.requireNonNull(dlg);
        // The listener's handling has no effect on the result, since nothing is read back from
        // this call.
        listener.OnItemClick(dlg, position, button);
        // Always reports false to the adapter, whatever the position or button flag.
        return false;
    }
}
