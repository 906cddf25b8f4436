/*
 * Binds a list of SeriesModel to grid cells, each showing a poster loaded by Picasso with a
 * default image, the series name and a star when it is a favorite. Every cell gets a fixed size
 * derived from the screen width, so six cells fit across three quarters of the screen. The adapter
 * keeps the list reference it is given, and setDatas swaps that reference. selectItem marks one
 * position whose cell requests focus the next time it is bound.
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeriesGridAdapter extends BaseAdapter {


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Returns the adapter's own list, so changes to its items show up on the next rebind.
     */
    public List<SeriesModel> getList() {
        return datas;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    private LayoutInflater inflater;
    public Context context;
    private List<SeriesModel> datas;
    /**
     * These hold the views of the cell bound most recently; getView reassigns them on every call.
     */
    private ConstraintLayout main_lay;
    private RoundedImageView movie_image;
    private TextView movie_title;
    private ImageView img_star;

    private int width = 0;
    private int height = 0;

    public SeriesGridAdapter(Context context, List<SeriesModel> datas) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.datas = datas;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused and only rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vod, parent, false);
        }

        main_lay = convertView.findViewById(R.id.lay_main);
        movie_title = convertView.findViewById(R.id.movie_name);
        movie_image = convertView.findViewById(R.id.movie_image);
        img_star = convertView.findViewById(R.id.image_fav);

        SeriesModel model = datas.get(position);
        // A null or empty icon URL goes straight to the default drawable.
        if (model.getStream_icon() != null && !model.getStream_icon().equals("")) {
            Picasso.get().load(model.getStream_icon()).placeholder(R.drawable.default_series).error(R.drawable.default_series).into(movie_image);
        } else {
            Picasso.get().load(R.drawable.default_series).into(movie_image);
        }
        if (model.isIs_favorite()) {
            img_star.setVisibility(View.VISIBLE);
        } else {
            img_star.setVisibility(View.GONE);
        }
        movie_title.setText(model.getName());

        // For example, with SCREEN_WIDTH 1920 and dp2px returning 140: (1440 - 140) / 6 = 216 px
        // wide, then 216 * 1.4 = 302 px high after truncation.
        width = (MyApp.SCREEN_WIDTH * 3 / 4 - Utils.dp2px(context, 70)) / 6;
        height = (int) (width * 1.4);
        ViewGroup.LayoutParams params = main_lay.getLayoutParams();
        // When the layout has no params, fresh ones are built with the computed size.
        if (params != null) {
            params.width = width;
            params.height = height;
        } else {
            params = new ViewGroup.LayoutParams(width,height);
        }
        main_lay.setLayoutParams(params);

        // The selection gets focus only when its row is bound. That row then clears selected_pos,
        // so a later rebind of the chosen row will not take focus again.
        if (selected_pos == position) {
            main_lay.requestFocus();
            selected_pos = -1;
        }
        return convertView;
    }



    /**
     * Marks the position that should take focus, then rebinds so getView can apply it.
     */
    public void selectItem(int position) {
        selected_pos = position;
        notifyDataSetChanged();
    }

    private int selected_pos = -1;

    /**
     * Stores the caller's list reference without copying it, then rebinds the grid.
     */
    public void setDatas(List<SeriesModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
