/*
 * Fills a ListView with one row per EpisodeModel and reuses row views the list passes back.
 * getView sets the title and progress of every row it returns, so a reused row never keeps another
 * episode's values.
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;

import java.util.List;

/**
 * Adapter for the episode list of SeasonActivity: each row shows the episode's title and how much
 * of it was watched (EpisodeModel.getPro, in percent).
 */
public class EpisodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<EpisodeModel> episodeModels;
    public Context context;

    public EpisodeAdapter(Context context, List<EpisodeModel> episodeModels) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.episodeModels = episodeModels;
    }

    /**
     * Replaces the list by reference and redraws the rows.
     */
    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        // The list is held by reference, not copied, so later changes by the caller show on the
        // next redraw.
        this.episodeModels = episodeModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodeModels.size();
    }

    @Override
    public Object getItem(int i) {
        return episodeModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not episode ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.item_episode, viewGroup, false);
        TextView title = view.findViewById(R.id.episode_item_txt);
        ProgressBar pro = view.findViewById(R.id.episode_item_pro);
        EpisodeModel model = episodeModels.get(i);
        title.setText(model.getTitle());
        // Set on each bind, 0 included, so the bar of a reused row is reset.
        pro.setProgress(model.getPro());
        return view;
    }
}
