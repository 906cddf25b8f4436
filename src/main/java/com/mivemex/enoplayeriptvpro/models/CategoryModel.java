/*
 * Category record whose id and name come from "category_id" and "category_name", and which also
 * holds the movies and series that belong to it.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryModel implements Serializable {

    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;
    /**
     * The "parent_id" key fills the field named url, which getUrl and setUrl expose under that
     * name.
     */
    @SerializedName("parent_id")
    private String url;
    /**
     * An instance built through the constructor starts with both lists empty rather than null. The
     * setters replace the list objects outright, null included, so code still holding the old list
     * keeps adding to a list this object no longer references.
     */
    private List<MovieModel> movieModels = new ArrayList<>();
    private List<SeriesModel> seriesModels = new ArrayList<>();

    public CategoryModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public List<MovieModel> getMovieModels() {
        return movieModels;
    }

    public String getName() {
        return name;
    }

    public List<SeriesModel> getSeriesModels() {
        return seriesModels;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMovieModels(List<MovieModel> movieModels) {
        this.movieModels = movieModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesModels(List<SeriesModel> seriesModels) {
        this.seriesModels = seriesModels;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
