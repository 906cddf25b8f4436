/*
 * Fills a grid of movie posters with titles and a star for favourites, loading each poster with
 * Picasso and sizing each cell from the screen width. selectItem marks one position whose cell
 * requests focus on its next bind, and setDatas swaps the list and redraws.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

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
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VodGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MovieModel> datas;
    private ConstraintLayout main_lay;
    public Context context;
    private int selected_pos = -1;
    private TextView movie_title;
    private RoundedImageView movie_image;
    private ImageView img_star;
    /**
     * Recomputed from MyApp.SCREEN_WIDTH on every bind; the fields only carry the values between
     * the steps of getView.
     */
    private int width = 0;
    private int height = 0;

    public VodGridAdapter(Context context, List<MovieModel> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        datas = data;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<MovieModel> getList()
    {
        return datas;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.item_vod, viewGroup,false);
        main_lay = view.findViewById(R.id.lay_main);
        movie_title = view.findViewById(R.id.movie_name);
        movie_image = view.findViewById(R.id.movie_image);
        img_star = view.findViewById(R.id.image_fav);

        MovieModel model = datas.get(i);
        // A missing or empty icon URL loads the default image directly; otherwise that image
        // stands in while loading and on failure.
        if (model.getStream_icon() == null || model.getStream_icon().equals(""))
            Picasso.get().load(R.drawable.default_bg).into(movie_image);
        else
            Picasso.get().load(model.getStream_icon()).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(movie_image);

        // Visibility is set both ways because a recycled cell may still show the star of an
        // earlier movie.
        if (model.isIs_favorite())
            img_star.setVisibility(View.VISIBLE);
        else
            img_star.setVisibility(View.GONE);

        movie_title.setText(model.getName());

        // Six posters across three quarters of the screen, 1.4 height-to-width ratio
        width = (int)(MyApp.SCREEN_WIDTH * 0.75) - Utils.dp2px(context, 70);
        // For example, with a 1920 px screen and 70 dp worth 70 px, (1440 - 70) / 6 gives 228 px
        // wide, and 228 * 1.4 gives 319 px high after truncation.
        width = width / 6;

        height = (int) (width * 1.4);

        // Existing params are edited in place, keeping their type; a plain ViewGroup.LayoutParams
        // is made only when the cell has none, and setLayoutParams runs either way so the size
        // takes effect.
        ViewGroup.LayoutParams params = main_lay.getLayoutParams();
        if (params != null)
        {
            params.width = width;
            params.height = height;
        }
        else
            params = new ViewGroup.LayoutParams(width, height);

        main_lay.setLayoutParams(params);

        // The selection is one-shot: the chosen row clears selected_pos once it asks for focus, so
        // focus is requested once, not on every later rebind.
        if (selected_pos == i) {
            main_lay.requestFocus();
            selected_pos = -1;
        }


        return view;
    }

    /**
     * Focus is requested only when that position's cell is bound, which notifyDataSetChanged
     * brings about if it is on screen.
     */
    public void selectItem(int i)
    {
        selected_pos = i;
        notifyDataSetChanged();
    }



    /**
     * Keeps the given list itself and redraws the grid; a pending selectItem position still
     * applies to the new list.
     */
    public void setDatas(List<MovieModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
