/*
 * Shows a list of setting labels through SettingListAdapter and forwards the position of the
 * tapped row to a DialogSettingListner. The menu key dismisses the dialog; a tap does not, so the
 * listener decides whether to close the dialog it receives.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.SettingListAdapter;

import java.util.List;

public class SettingDlg extends Dialog implements AdapterView.OnItemClickListener
{
    public DialogSettingListner listner;
    public SettingDlg(@NonNull Context context, List<String> settings, DialogSettingListner listner)
    {
        super(context);
        this.listner = listner;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_settting);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView lst_setting;
        lst_setting = findViewById(R.id.setting_list);
        lst_setting.setAdapter(new SettingListAdapter(context, settings));
        lst_setting.setOnItemClickListener(SettingDlg.this);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only menu closes the dialog here. Back falls through to super and the default Dialog
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long lpos)
    {
        // position is the ListView row index reported for the tap. The listener receives this
        // dialog along with it, so it can dismiss it.
        listner.OnItemClick(SettingDlg.this, position);
    }

    public interface DialogSettingListner
    {
        void OnItemClick(Dialog dialog, int position);
    }

}
