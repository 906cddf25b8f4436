/*
 * Fills a horizontal list with one season name per row and reuses row views the list passes back.
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;

import java.util.List;

/**
 * Adapter for the season row of SeasonActivity (an HListView); each item shows the season's name.
 */
public class SeasonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SeasonModel> datas;
    public Context context;

    public SeasonAdapter(List<SeasonModel> datas, Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The list is held by reference, not copied.
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions in datas.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.item_season, viewGroup, false);
        ((TextView) view).setText(datas.get(i).getName());
        return view;
    }
}
