/*
 * Asks whether to reload and forwards each of the two button presses to a DialogUpdateListener,
 * passing this dialog instance. The dialog has no key override and does not dismiss itself on
 * either press, so the listener must close it if needed.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;

public class ReloadDlg extends Dialog {
    public ReloadDlg(@NonNull Context context, DialogUpdateListener listener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_reload);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.btn_cancel).setOnClickListener(view -> {listener.OnUpdateNowClick(ReloadDlg.this);});
        findViewById(R.id.btn_ok).setOnClickListener(view -> {listener.OnUpdateSkipClick(ReloadDlg.this);});
    }

    public interface DialogUpdateListener
    {
        void OnUpdateNowClick(Dialog dialog);
        void OnUpdateSkipClick(Dialog dialog);
    }
}
