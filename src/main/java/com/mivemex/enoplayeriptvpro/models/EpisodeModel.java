/*
 * Built in one of two ways. Gson builds it from a get_series_info entry, where the JSON id lands
 * in stream_id beside title and container_extension. Alternatively, fromM3UItem fills title, url,
 * category_name and stream_icon from a playlist line and leaves stream_id and container_extension
 * null.
 */
package com.mivemex.enoplayeriptvpro.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import m3u.iptv.parser.M3UItem;

/**
 * An episode from get_series_info, or an M3U entry, with how much of it was watched.
 */
public class EpisodeModel implements Serializable {
    @SerializedName("id")
    private String stream_id;
    @SerializedName("title")
    private String title;
    @SerializedName("container_extension")
    private String container_extension;
    private String url;
    private String category_name;
    private String stream_icon;
    private EpisodeInfoModel episodeInfoModel;
    /**
     * Starts at 0 and changes through setPro; no unit or range is enforced here.
     */
    private int pro;

    @Nullable
    public static EpisodeModel fromM3UItem(M3UItem m3UItem) {
        try {
            EpisodeModel episodeModel = new EpisodeModel();
            // An empty or null group title becomes "Misc".
            episodeModel.category_name = TextUtils.isEmpty(m3UItem.getGroupTitle()) ? "Misc" : m3UItem.getGroupTitle();
            // Unlike EPGChannel.fromM3UItem, a null channel name is kept as null here.
            episodeModel.title = m3UItem.getChannelName();
            episodeModel.url = m3UItem.getStreamURL();
            episodeModel.stream_icon = m3UItem.getLogoURL();
            // An M3U entry has no info; an empty one lets the seasons screen show the episode.
            episodeModel.episodeInfoModel = new EpisodeInfoModel();
            return episodeModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public EpisodeInfoModel getEpisodeInfoModel() {
        return episodeInfoModel;
    }

    public void setEpisodeInfoModel(EpisodeInfoModel episodeInfoModel) {
        this.episodeInfoModel = episodeInfoModel;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
