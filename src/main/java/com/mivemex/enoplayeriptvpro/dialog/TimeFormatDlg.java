package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

/**
 * Picks the clock format: the 12-hour button stores "12" under "time_format" and reports
 * OnUpdateNowClick, the 24-hour button stores "24" and reports OnUpdateSkipClick. The button of
 * the stored format has focus when the dialog opens. position is not used.
 */
public class TimeFormatDlg extends Dialog {

    public TimeFormatDlg(@NonNull Context context, int position, DialogUpdateListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_time_format);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.btn_12).setOnClickListener(view -> {
            // Only the store in memory changes; the file is written at the next save().
            MyApp.instance.getPreference().put("time_format", "12");
            listener.OnUpdateNowClick(TimeFormatDlg.this);
        });
        findViewById(R.id.btn_24).setOnClickListener(view -> {
            MyApp.instance.getPreference().put("time_format", "24");
            listener.OnUpdateSkipClick(TimeFormatDlg.this);
        });
        // Any stored value other than "12", including none, focuses the 24-hour button.
        findViewById("12".equals(MyApp.instance.getPreference().get("time_format")) ? R.id.btn_12 : R.id.btn_24).requestFocus();
    }

    public interface DialogUpdateListener
    {
        void OnUpdateNowClick(Dialog dialog);
        void OnUpdateSkipClick(Dialog dialog);
    }
}
