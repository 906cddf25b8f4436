/*
 * Lists playlist URL entries by name in item_url rows and marks the row at playing_pos by showing
 * its playing button. setSelected moves that mark and asks the list to redraw, so the indicator
 * follows the chosen entry without rebuilding the adapter.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import java.util.List;

public class UrlAdapter extends BaseAdapter {
    private TextView txt_name;
    private Button playing;
    private List<AppInfoModel.UrlModels> datas;
    private LayoutInflater inflater;
    private int playing_pos;
    /**
     * playing_pos is a list index; a value outside 0 to size-1, such as -1, leaves every row
     * unmarked.
     */
    public UrlAdapter(Context context, List<AppInfoModel.UrlModels> datas, int playing_pos){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datas = datas;
        this.playing_pos = playing_pos;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_url, parent, false);
        }
        txt_name = convertView.findViewById(R.id.txt_name);
        playing = convertView.findViewById(R.id.playing);
        txt_name.setText(datas.get(position).getPlaylist_name());
        // Both branches set visibility because rows are reused: with position 2 marked, a row
        // reused for position 5 would otherwise keep the visible button.
        if (position == playing_pos) {
            playing.setVisibility(View.VISIBLE);
        }else {
            playing.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only the index changes; the redraw moves the mark, e.g. from row 0 to row 3 after
     * setSelected(3).
     */
    public void setSelected(int pos) {
        playing_pos = pos;
        notifyDataSetChanged();
    }
}
