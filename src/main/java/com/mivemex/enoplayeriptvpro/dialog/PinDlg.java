package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Asks for the PIN and hands the typed text to the listener; it never dismisses itself, so a
 * caller can keep it open after a wrong PIN.
 */
public class PinDlg extends Dialog {

    public PinDlg(@NonNull Context context, DlgPinListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_pin);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText txt_pin = findViewById(R.id.txt_pin);
        // The PIN is passed exactly as typed, without trimming.
        findViewById(R.id.btn_ok).setOnClickListener(view -> {listener.OnYesClick(PinDlg.this, txt_pin.getText().toString());});
        // Cancel also hands over the typed text.
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {listener.OnCancelClick(PinDlg.this, txt_pin.getText().toString());});
    }

    public interface DlgPinListener
    {
        void OnYesClick(Dialog dialog, String pinCode);
        void OnCancelClick(Dialog dialog, String pinCode);
    }
}
