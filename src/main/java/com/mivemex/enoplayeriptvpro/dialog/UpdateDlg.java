/*
 * Offers an app update with skip and update-now buttons. Each button forwards to the matching
 * DialogUpdateListener callback with this dialog. The dialog has no key override and never
 * dismisses itself, so either the listener closes it or the default back behaviour does.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;

public class UpdateDlg extends Dialog
{
    public UpdateDlg(@NonNull Context context, DialogUpdateListener listener)
    {   super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.dlg_update_skip_btn).setOnClickListener(view -> {listener.OnUpdateSkipClick(UpdateDlg.this);});
        findViewById(R.id.dlg_update_now_btn).setOnClickListener(view -> {listener.OnUpdateNowClick(UpdateDlg.this);});
    }

    public interface DialogUpdateListener
    {
        void OnUpdateNowClick(Dialog dialog);
        void OnUpdateSkipClick(Dialog dialog);
    }
}
