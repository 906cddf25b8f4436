/*
 * Gson fills id, name and season_number from a season entry. The three-argument constructor takes
 * id, name and url directly, and the one-argument constructor builds a season from a key alone.
 * total is set separately and is not derived from episodeModels.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A season from get_series_info, or one grouped from an M3U playlist, with its episodes.
 */
public class SeasonModel implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("season_number")
    private String season_number;
    private String url;
    private String category_name;
    /**
     * Starts empty, so episodes can be added through getEpisodeModels before any setter runs.
     */
    private List<EpisodeModel> episodeModels = new ArrayList<>();
    private int total;

    public SeasonModel() {
    }

    /**
     * season_number stays null for seasons built this way.
     */
    public SeasonModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    /** A season known only by its key in "episodes". */
    public SeasonModel(String key) {
        // A key of "2" gives season_number "2" and name "Season 2"; id and url stay null.
        this.season_number = key;
        this.name = "Season " + key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeason_number() {
        return season_number;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
