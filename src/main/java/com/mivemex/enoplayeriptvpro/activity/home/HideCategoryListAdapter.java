/*
 * Shows category names as checkable rows, with each row's check mark read from a boolean array
 * that runs parallel to the name array. toggleChecked flips one entry and redraws; OnClick is a
 * callback type taking a position and a status and returning a boolean.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mivemex.enoplayeriptvpro.R;

public class HideCategoryListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String[] datas;
    public boolean[] checks;
    public OnClick onClick;

    /**
     * checks must hold at least as many entries as datas, since getView reads checks[i] for every
     * i below datas.length.
     */
    public HideCategoryListAdapter(Context context, String[] datas, boolean[] checks, OnClick onClick){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datas = datas;
        this.checks = checks;
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int i) {
        return datas[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_hide_category, viewGroup, false);
        }
        CheckedTextView checkedTextView = view.findViewById(R.id.checked_textview);

        checkedTextView.setText(datas[i]);
        checkedTextView.setChecked(checks[i]);

        return view;
    }

    public void toggleChecked(int position) {
        // Flips the array that was passed in, so the caller sees the new state; e.g. false becomes
        // true for that index.
        checks[position] = !checks[position];
        notifyDataSetChanged();
    }

    public interface OnClick {
        boolean onClick(int position, boolean status);
    }
}
