/*
 * Fills a list with demo playlist rows, one per entry in the given list, each showing the entry's
 * playlist name in the item_url layout with its playing button hidden. Each row's item id is its
 * position.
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

public class DemoAdapter extends BaseAdapter {
    private TextView txt_name;
    private Button playing;
    private List<AppInfoModel.DemoModel> datas;
    private LayoutInflater inflater;
    private int playing_pos;
    public DemoAdapter(Context context, List<AppInfoModel.DemoModel> datas, int playing_pos){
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
        // Only new rows are inflated; the lookups below still run on every bind because a reused
        // row may have shown another entry.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_url, parent, false);
        }
        txt_name = convertView.findViewById(R.id.txt_name);
        playing = convertView.findViewById(R.id.playing);
        txt_name.setText(datas.get(position).getPlaylist_name());
        // Hidden on every bind, so a reused row never keeps a visible button.
        playing.setVisibility(View.GONE);
        return convertView;
    }
}
