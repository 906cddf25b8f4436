package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HideCategoryListAdapter;

/**
 * Check list of categories, checked meaning shown. A row click flips the caller's checks array in
 * place and reports the new state; OK and Cancel report and then close the dialog.
 */
public class HideCategoryDlg extends Dialog implements AdapterView.OnItemClickListener {
    private HideCategoryListAdapter adapter;

    public HideCategoryDlg(@NonNull Context context, String[] names, boolean[] checks, DialogSearchListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_hide_category);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView category_list = findViewById(R.id.category_list);
        // The adapter works on the caller's names and checks arrays.
        adapter = new HideCategoryListAdapter(context, names, checks, new HideCategoryDlgItemClick(this, listener));
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(this);

        // The listener runs before dismiss, so it can still read the dialog and the checks.
        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            listener.OnOkClick(HideCategoryDlg.this);
            dismiss();
        });
        // The listener sets every check; the rows are then redrawn from the shared array.
        findViewById(R.id.btn_select_all).setOnClickListener(view -> {
            listener.OnSelectAllClick(HideCategoryDlg.this);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            listener.OnCancelClick(HideCategoryDlg.this);
            dismiss();
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long lpos) {
        // Toggle first, so the callback receives the state after the click.
        adapter.toggleChecked(position);
        // Reported through the adapter's click handler, which wraps the listener.
        adapter.onClick.onClick(position, adapter.checks[position]);
    }

    /**
     * Every callback gets the dialog itself. In OnItemClick, isChecked is the new state.
     */
    public interface DialogSearchListener
    {
        void OnItemClick(Dialog dialog, int position, boolean isChecked);
        void OnOkClick(Dialog dialog);
        void OnSelectAllClick(Dialog dialog);
        void OnCancelClick(Dialog dialog);
    }
}
