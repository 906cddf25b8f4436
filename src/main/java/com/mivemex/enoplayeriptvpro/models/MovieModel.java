/*
 * Holds one movie entry, filled either by Gson from JSON whose keys are named by the
 * @SerializedName annotations or by fromM3UItem from a parsed playlist item. Most getters return
 * fields unchanged. getRating and getAdded turn missing or malformed text into zero values so
 * callers need no null checks. The favorite and locked flags start false and change only through
 * their setters. Being Serializable, a whole instance can go through Java serialization along with
 * its nested MovieInfoModel.
 */
package com.mivemex.enoplayeriptvpro.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import m3u.iptv.parser.M3UItem;

public class MovieModel implements Serializable {
    @SerializedName("stream_id")
    private String stream_id;
    @SerializedName("stream_icon")
    private String stream_icon;
    @SerializedName("rating")
    private String rating = "";
    @SerializedName("added")
    private String added = "";
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("container_extension")
    private String extension;
    @SerializedName("custom_sid")
    private String custom_sid;
    @SerializedName("name")
    private String name;
    private String category_name;
    @SerializedName("stream_type")
    private String stream_type;
    @SerializedName("num")
    private String num;
    private String type;
    private String url;
    private boolean is_locked = false;

    /**
     * The nested info object in the JSON is deserialized into this model.
     */
    @SerializedName("info")
    private MovieInfoModel movieInfoModel;

    private boolean is_favorite = false;

    @Nullable
    public static MovieModel fromM3UItem(M3UItem m3UItem) {
        try {
            MovieModel movieModel = new MovieModel();
            movieModel.setCategory_name(TextUtils.isEmpty(m3UItem.getGroupTitle()) ? "Misc" : m3UItem.getGroupTitle());
            if (!TextUtils.isEmpty(m3UItem.getChannelName()))
                movieModel.setName(m3UItem.getChannelName());
            if (!TextUtils.isEmpty(m3UItem.getStreamURL()))
                movieModel.setUrl(m3UItem.getStreamURL());
            if (!TextUtils.isEmpty(m3UItem.getLogoURL()))
                movieModel.setStream_icon(m3UItem.getLogoURL());
            return movieModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MovieInfoModel getMovieInfoModel() {
        return movieInfoModel;
    }

    public void setMovieInfoModel(MovieInfoModel movieInfoModel) {
        this.movieInfoModel = movieInfoModel;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    /**
     * Parses the stored text as a float and widens it to double: "7.5" gives 7.5, and empty, null
     * or non-numeric text throws inside the try and yields 0.
     */
    public double getRating() {
        try {
            return Float.parseFloat(rating);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdded() {
        // Null or empty values come back as "0", so code that parses this as a number still gets a
        // valid value.
        return added != null && !added.isEmpty() ? added : "0";
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

}
