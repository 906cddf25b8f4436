/*
 * Adapter for a ListView of channels. Each row shows a logo, name and number, a star for
 * favourites and a clock for archived channels, and the row at selected_pos gets an orange
 * background. selectItem and setDatas change that state and redraw every row through
 * notifyDataSetChanged.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * These view fields are overwritten on every getView call and point only at the last row
     * bound.
     */
    private LinearLayout main_lay;
    private TextView title, num;
    private ImageView image_star, image_clock;
    private ImageView channel_logo;
    public Context context;
    private List<EPGChannel> datas;
    /**
     * -1 means no row is highlighted.
     */
    public int selected_pos = -1;

    public MainListAdapter(Context context, List<EPGChannel> datas) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when given one, but looks up its views again on every call.
        if (view == null)
            view = inflater.inflate(R.layout.item_main_list, viewGroup, false);

        main_lay = view.findViewById(R.id.main_lay);
        title = view.findViewById(R.id.main_list_txt);
        num = view.findViewById(R.id.main_list_num);

        image_star = view.findViewById(R.id.image_star);
        image_clock = view.findViewById(R.id.image_clock);
        channel_logo = view.findViewById(R.id.channel_logo);


        EPGChannel epgChannels = datas.get(i);
        // A null or empty icon URL loads the fallback image directly.
        if (epgChannels.getStream_icon() != null && !epgChannels.getStream_icon().isEmpty()) {
            Picasso.get().load(epgChannels.getStream_icon()).error(R.mipmap.nonlogotv).placeholder(R.mipmap.nonlogotv).into(channel_logo);
        } else {
            Picasso.get().load(R.mipmap.nonlogotv).error(R.mipmap.nonlogotv).placeholder(R.mipmap.nonlogotv).into(channel_logo);
        }
        channel_logo.setVisibility(View.VISIBLE);
        title.setText(epgChannels.getName());
        num.setText(epgChannels.getNum());
        if (epgChannels.is_favorite()) {
            image_star.setVisibility(View.VISIBLE);
        } else {
            image_star.setVisibility(View.GONE);
        }

        // The clock shows only when tv_archive equals "1", ignoring case.
        if (epgChannels.getTv_archive().equalsIgnoreCase("1")) {
            image_clock.setVisibility(View.VISIBLE);
        } else {
            image_clock.setVisibility(View.GONE);
        }
        // Unselected rows are transparent on phones and use blue_bg on televisions; the selected
        // colour is the same on both.
        if (!Utils.checkIsTelevision(context)) {
            if (selected_pos == i) {
                main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            } else {
                main_lay.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } else {
            if (selected_pos == i) {
                main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            } else {
                main_lay.setBackgroundResource(R.drawable.blue_bg);
            }
        }
        return view;
    }

    public void selectItem(int pos) {
        this.selected_pos = pos;
        notifyDataSetChanged();
    }

    public void setDatas(List<EPGChannel> datas) {
        this.datas = datas;
        // The selection is cleared because the old position would point at a different channel in
        // the new list.
        selected_pos = -1;
        notifyDataSetChanged();
    }
}
