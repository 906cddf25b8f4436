/*
 * Holds one series, filled by Gson from JSON or built by hand through the setters. Only the
 * annotated fields have JSON keys. cover lands in stream_icon. The other three fields are set
 * after parsing, and is_favorite is the only one with a default. Because the class is
 * Serializable, any season list set here must hold Serializable elements for the whole object to
 * serialize.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A series from get_series, or one grouped from an M3U playlist with its seasons.
 */
public class SeriesModel implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("series_id")
    private String series_id;
    /**
     * The JSON key cover is read into stream_icon, so getStream_icon returns whatever the JSON
     * held under cover.
     */
    @SerializedName("cover")
    private String stream_icon;
    @SerializedName("plot")
    private String plot;
    @SerializedName("last_modified")
    private String last_modified;
    @SerializedName("category_id")
    private String category_id;
    private String category_name;
    private List<SeasonModel> seasonModels;
    private boolean is_favorite = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getLast_modified() {
        // A missing last_modified reads as "0", so unlike the other getters this one never returns
        // null.
        return last_modified == null ? "0" : last_modified;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<SeasonModel> getSeasonModels() {
        return seasonModels;
    }

    public void setSeasonModels(List<SeasonModel> seasonModels) {
        this.seasonModels = seasonModels;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
