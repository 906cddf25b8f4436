/*
 * Asks the user to rate the app with three buttons: later, rate now and no. Each button forwards
 * to the matching DialogUpdateListener callback with this dialog. The dialog sets no key handling
 * of its own and never dismisses itself, so closing it is up to the listener or the default Dialog
 * back behaviour.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;

public class RatingDlg extends Dialog
{

    public RatingDlg(@NonNull Context context, DialogUpdateListener listener)
    {   super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_rate);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.btn_later).setOnClickListener(view -> {listener.OnRateLaterClick(RatingDlg.this);});
        findViewById(R.id.btn_rate).setOnClickListener(view -> {listener.OnRateNowClick(RatingDlg.this);});
        findViewById(R.id.btn_no).setOnClickListener(view -> {listener.OnRateNoClick(RatingDlg.this);});
    }

    public interface DialogUpdateListener
    {
        void OnRateNowClick(Dialog dialog);
        void OnRateLaterClick(Dialog dialog);
        void OnRateNoClick(Dialog dialog);
    }
}
