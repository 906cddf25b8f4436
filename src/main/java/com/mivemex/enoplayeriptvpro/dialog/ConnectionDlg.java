/*
 * Shows a connection message with two buttons and forwards each press to a
 * DialogConnectionListener. The button labels default to the retry and more-help strings. The
 * dialog does not close itself on either press; the listener receives the dialog instance and
 * decides whether to dismiss it. Only the menu key closes it directly.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;

public class ConnectionDlg extends Dialog
{
    public ConnectionDlg(@NonNull Context context, DialogConnectionListener listener, String msg, String confTitle, String noTitle)
    {   super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_connection);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ((TextView) findViewById(R.id.body)).setText(msg);

        // A null title falls back to the string resource, so callers can pass null to get the
        // default labels. An empty string is kept as is.
        if(confTitle == null){
            confTitle = getContext().getString(R.string.retry);
        }
        if(noTitle == null){
            noTitle = getContext().getString(R.string.more_help);
        }

        ((Button) findViewById(R.id.dlg_con_retry_btn)).setText(confTitle);
        ((Button) findViewById(R.id.dlg_con_help_btn)).setText(noTitle);

        // listener is captured by the lambdas and used only at click time, so a null listener
        // fails on the first press, not during construction.
        findViewById(R.id.dlg_con_retry_btn).setOnClickListener(view -> {listener.OnYesClick(ConnectionDlg.this);});
        findViewById(R.id.dlg_con_help_btn).setOnClickListener(view -> {listener.OnNoClick(ConnectionDlg.this);});
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Menu, not back, is the key handled here. Back goes to the default Dialog handling in
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    public interface DialogConnectionListener
    {
        void OnYesClick(Dialog dialog);
        void OnNoClick(Dialog dialog);
    }


}
