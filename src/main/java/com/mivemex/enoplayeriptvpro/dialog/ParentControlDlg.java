/*
 * Validates a PIN change in three steps on each Update click. First the stored PIN is re-read from
 * the preferences. Then the trimmed old-PIN field must equal it. Finally the trimmed new and
 * confirm fields must be equal and non-empty. Update never dismisses the dialog; that is left to
 * the listener.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

/**
 * Changes the parental PIN. Update reports 1 once the current PIN matched and the new PIN was
 * stored, or 0 after a toast saying what was wrong; Skip always reports 0.
 */
public class ParentControlDlg extends Dialog {

    public ParentControlDlg(@NonNull Context context, DialogUpdateListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_parent_control);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText txt_old_pin = findViewById(R.id.txt_old_pin);
        EditText txt_new_pin = findViewById(R.id.txt_new_pin);
        EditText txt_confirm_pin = findViewById(R.id.txt_confirm_pin);
        findViewById(R.id.btn_update).setOnClickListener(view -> {
            String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
            String new_pin = txt_new_pin.getText().toString().trim();
            // This check runs first, so a wrong current PIN is reported even when the new fields
            // are also wrong. Both sides are trimmed, so " 1234" matches a stored "1234".
            if (!txt_old_pin.getText().toString().trim().equals(pin.trim())) {
                Toast.makeText(context, R.string.pin_incorrect, Toast.LENGTH_SHORT).show();
                listener.OnUpdateNowClick(ParentControlDlg.this, 0);
            } else if (new_pin.isEmpty() || !new_pin.equals(txt_confirm_pin.getText().toString().trim())) {
                Toast.makeText(context, R.string.pin_not_match, Toast.LENGTH_SHORT).show();
                listener.OnUpdateNowClick(ParentControlDlg.this, 0);
            } else {
                // This only changes the in-memory preference map; the new PIN reaches the
                // preference file when MyPreference.save runs.
                MyApp.instance.getPreference().put(Constants.getPIN_CODE(), new_pin);
                listener.OnUpdateNowClick(ParentControlDlg.this, 1);
            }
        });
        findViewById(R.id.btn_skip).setOnClickListener(new ParentControlDlgSkipClick(this, listener));
    }

    public interface DialogUpdateListener
    {
        void OnUpdateNowClick(Dialog dialog, int position);
        void OnUpdateSkipClick(Dialog dialog, int position);
    }
}
