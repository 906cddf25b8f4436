/*
 * Holds a movie's details as plain strings that callers fill through the setters. Rating is the
 * only value converted, and it is parsed again on each getRating call.
 */
package com.mivemex.enoplayeriptvpro.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "info" of a movie from get_vod_info.
 */
public class MovieInfoModel implements Serializable {
    private String movie_img;
    private String genre;
    private String plot;
    private String cast;
    /**
     * Kept as the raw text received; getRating parses it on demand.
     */
    private String rating;
    private String youtube;
    private String director;
    private String duration;
    private String actors;
    private String description;
    private String age;
    private String releasedate;
    private String country;
    /**
     * Starts empty, so getBackdrops returns a list even if setBackdrops is never called.
     * setBackdrops replaces the list reference rather than copying it.
     */
    private List<String> backdrops = new ArrayList<>();

    public void setMovie_img(String movie_img) {
        this.movie_img = movie_img;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    /**
     * Float.parseFloat accepts surrounding spaces, so "7.5" and " 7.5 " both give 7.5f. A null
     * rating throws NullPointerException and "N/A" throws NumberFormatException; both are caught
     * and give 0, so an unrated movie and one rated 0 look the same.
     */
    public float getRating() {
        try {
            return Float.parseFloat(rating);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getBackdrops() {
        return backdrops;
    }

    public void setBackdrops(List<String> backdrops) {
        this.backdrops = backdrops;
    }
}
