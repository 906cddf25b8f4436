/*
 * Shows a saved playback position, formatted as a timer, and asks the user to confirm or cancel.
 * The OK and Cancel buttons use separate click handler classes that are given this dialog and the
 * listener. Back calls the listener's OnNoClick before dismissing.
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
import com.mivemex.enoplayeriptvpro.utils.Utils;

public class PositionDlg extends Dialog {
    public PositionDlgListener listener;
    private TextView txt_position;
    private Button btn_ok, btn_cancel;


    public PositionDlg(@NonNull Context context, long current_position, PositionDlgListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_position);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txt_position = findViewById(R.id.txt_position);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);

        // current_position is in milliseconds and is converted by Utils.milliSecondsToTimer. The
        // empty-string prefix turns the result into a String for setText.
        txt_position.setText(""+Utils.milliSecondsToTimer(current_position));

        btn_ok.setOnClickListener(new PositionDlgYesClick(this, listener));
        btn_cancel.setOnClickListener(new PositionDlgNoClick(this, listener));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back is treated as a cancel. The listener is told before dismiss runs, so it reacts
        // while the dialog is still showing, and super still receives the event afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            listener.OnNoClick(this);
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    public interface PositionDlgListener
    {
        void OnYesClick(Dialog dialog);
        void OnNoClick(Dialog dialog);
    }
}
