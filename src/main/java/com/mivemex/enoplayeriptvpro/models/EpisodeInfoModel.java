/*
 * Gson fills the three fields from an episode's info object. A key missing from the JSON leaves
 * its getter returning null, as do all three for the empty instance EpisodeModel builds for M3U
 * entries.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "info" of an episode in get_series_info.
 */
public class EpisodeInfoModel implements Serializable {
    @SerializedName("movie_image")
    private String movie_image;
    @SerializedName("duration")
    private String duration;
    @SerializedName("plot")
    private String plot;

    public String getMovie_image() {
        return movie_image;
    }

    public String getDuration() {
        return duration;
    }

    public String getPlot() {
        return plot;
    }
}
