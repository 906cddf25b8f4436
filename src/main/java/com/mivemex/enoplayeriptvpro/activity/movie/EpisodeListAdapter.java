/*
 * Feeds a ListView with episodes, showing each one's title and image, with the default series
 * image as fallback. Rows are reused when the list passes back an old view. The index set by
 * selectItem shows the "playing" button on that row only, and every row is redrawn.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EpisodeListAdapter extends BaseAdapter {

    private List<EpisodeModel> datas;
    /**
     * These view fields hold only the views of the row bound most recently; each getView call
     * overwrites them.
     */
    private TextView title;
    private ImageView image_episode;
    private Context context;
    private Button playing;
    /**
     * -1 means no episode is marked as playing.
     */
    private int selected_pos = -1;
    private LayoutInflater inflater;
    public EpisodeListAdapter(Context context, List<EpisodeModel> datas){
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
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
        if (view == null)
            view = inflater.inflate(R.layout.item_episode_list, viewGroup, false);

        title = view.findViewById(R.id.txt_episode);
        title.setText(datas.get(i).getTitle());

        image_episode = view.findViewById(R.id.image_episode);

        // If building the request throws, for example when getEpisodeInfoModel() returns null, the
        // default series image is loaded instead.
        try{
            Picasso.get().load(datas.get(i).getEpisodeInfoModel().getMovie_image()).placeholder(R.drawable.default_series).error(R.drawable.default_series).into(image_episode);
        }catch (Exception e){
            Picasso.get().load(R.drawable.default_series).into(image_episode);
        }


        playing = view.findViewById(R.id.playing);
        // Recycled rows keep their old visibility, so it is set both ways on every bind.
        if(selected_pos == i)
            playing.setVisibility(View.VISIBLE);
        else
            playing.setVisibility(View.GONE);


        return  view;
    }

    /**
     * Redraws every row so the previous playing marker is hidden and the new one shown.
     */
    public void selectItem(int i){
        selected_pos = i;
        notifyDataSetChanged();
    }
}
