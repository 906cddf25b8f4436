/*
 * Shows a read-only account summary. The constructor reads the stored app info model and the
 * global account fields in MyApp once and copies them into the dialog's text views. Nothing
 * refreshes them later, so the values reflect MyApp at the moment the dialog is built. Back or
 * D-pad centre closes it.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import java.text.SimpleDateFormat;

public class AccountDlg extends Dialog {
    public AppInfoModel appInfoModel;
    public TextView user, account_state, max_connections, active_connections;
    public TextView txt_exp_date, txt_mac;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public AccountDlg(@NonNull Context context, DialogMacListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_account);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Read from the app preference store under the key Constants supplies. It may be null,
        // which the expiry block below handles.
        appInfoModel = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());

        txt_exp_date = findViewById(R.id.txt_expire);
        user = findViewById(R.id.username);
        TextView txt_trail = findViewById(R.id.txt_trial);
        txt_mac = findViewById(R.id.mac);
        txt_mac.setText(MyApp.mac_address.toUpperCase());
        active_connections = findViewById(R.id.txt_connection);
        max_connections = findViewById(R.id.txt_max);
        account_state = findViewById(R.id.txt_active);

        // Any exception here falls back to the literal text unlimited. That includes the
        // NullPointerException thrown when appInfoModel is null.
        try{
            txt_exp_date.setText(appInfoModel.getExpiredDate());
        }catch(Exception e){
            txt_exp_date.setText("unlimited");
        }

        account_state.setText(MyApp.status);
        user.setText(MyApp.user);
        // The null check comes first, so equals is never called on null. Only the exact string
        // Active gets the red background; anything else, including null, gets gray.
        if (MyApp.status != null && MyApp.status.equals("Active")){
            account_state.setBackgroundColor(getContext().getResources().getColor(R.color.red));
        } else{
            account_state.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
        }
        active_connections.setText(MyApp.active_cons);
        max_connections.setText(MyApp.max_cons);
    }

    /**
     * Both checks act only on ACTION_DOWN, so the dialog is dismissed once per key press. The
     * event is still passed to super afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    public interface DialogMacListener {
        void OnYesClick(Dialog dialog);
    }
}
