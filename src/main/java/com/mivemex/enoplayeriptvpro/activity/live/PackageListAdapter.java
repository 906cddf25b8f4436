/*
 * Backs a ListView with the strings in datas, one inflated row per entry, and reuses any row the
 * list passes back.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;

import java.util.List;

/**
 * One text row per entry, for the PackageDlg menus; the row position is the index into datas.
 */
public class PackageListAdapter extends BaseAdapter {
    public List<String> datas;
    public LayoutInflater inflater;

    public PackageListAdapter(Context context, List<String> datas) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datas = datas;
    }

    public int getCount() {
        return this.datas.size();
    }

    public Object getItem(int position) {
        return this.datas.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they shift if datas changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its view; its text is set again below so it never shows the entry it
        // held before.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_package_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(this.datas.get(position));
        return convertView;
    }
}
