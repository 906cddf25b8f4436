/*
 * Lists package names in a ListView through PackageListAdapter and reports the position of the
 * tapped row to a DialogPackageListener. The dialog stays open after a selection; the listener
 * gets the dialog so it can dismiss it. Back closes it directly.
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
import com.mivemex.enoplayeriptvpro.activity.live.PackageListAdapter;

import java.util.List;

public class PackageDlg extends Dialog implements AdapterView.OnItemClickListener
{
    public DialogPackageListener listener;

    public PackageDlg(@NonNull Context context, List<String> packages, DialogPackageListener listener)
    {   super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_package);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView lst_setting;
        lst_setting = findViewById(R.id.package_list);
        lst_setting.setAdapter(new PackageListAdapter(context, packages));
        // This dialog is its own item listener, so onItemClick below receives every row tap.
        lst_setting.setOnItemClickListener(PackageDlg.this);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long lpos) {
        // position is the index the ListView reports for the tapped row. Mapping it back to the
        // packages list is left to the listener.
        listener.OnItemClick(PackageDlg.this, position);
    }

    public interface DialogPackageListener
    {
        void OnItemClick(Dialog dialog, int position);
    }
}
