/*
 * Adapter for the settings list that puts each string into an item_setting_list row and picks the
 * row's icon by its position. Icons follow the index, not the text, so the strings must come in
 * the order the switch expects.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {
    /**
     * Stored by reference, so changes to this list appear after notifyDataSetChanged.
     */
    public List<String> datas;
    public LayoutInflater inflater;

    public SettingListAdapter(Context context, List<String> datas) {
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
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // Rows are reused when Android passes a recycled view; otherwise a new one is inflated
        // from the layout.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.item_setting_list, parent, false);
        }
        TextView title = itemView.findViewById(R.id.setting_item);
        title.setText(this.datas.get(position));

        ImageView Icon = itemView.findViewById(R.id.setting_image);
        // Example: the string at index 5 gets the account icon whatever it says, and indices 2, 3
        // and 4 all get icon_hiding.
        switch (position) {

            case 0:
                Icon.setBackgroundResource(R.drawable.icon_key);
                break;
            case 1:
                Icon.setBackgroundResource(R.drawable.icon_media);
                break;
            case 2:
            case 3:
                Icon.setBackgroundResource(R.drawable.icon_hiding);
                break;
            case 4:
                Icon.setBackgroundResource(R.drawable.icon_hiding);
                break;
            case 5:
                Icon.setBackgroundResource(R.drawable.account);
                break;
            case 6:
                Icon.setBackgroundResource(R.drawable.change_theme);
                break;
            case 7:
                Icon.setBackgroundResource(R.drawable.time_format);
                break;
            case 8:
                Icon.setBackgroundResource(R.drawable.hplib_ic_play_download);
                break;
            case 9:
                Icon.setBackgroundResource(R.drawable.change_languange);
                break;
            case 10:
                Icon.setBackgroundResource(R.drawable.ic_delete_sweep);
                break;
            // Indices above 10 set no icon, so a recycled row keeps the background from the
            // position it showed before.
            default:
                break;
        }
        return itemView;
    }
}
