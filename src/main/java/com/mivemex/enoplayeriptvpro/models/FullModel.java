/*
 * Pairs one live category's id and name with its channel list and a catchable count. The list
 * reference is stored as passed, so the model and whoever built it share one list, and a change
 * made through either shows in both.
 */
package com.mivemex.enoplayeriptvpro.models;

import java.io.Serializable;
import java.util.List;

/**
 * One live category with its channels.
 */
public class FullModel implements Serializable {
    private String category_id;
    private List<EPGChannel> channels;
    private String category_name;
    /**
     * Supplied by the builder and never derived from channels here, so it is not updated when
     * setChannels replaces the list.
     */
    private int catchable_count;

    public FullModel(String category_id, List<EPGChannel> channels, String category_name, int catchable_count) {
        this.category_id = category_id;
        this.channels = channels;
        this.category_name = category_name;
        this.catchable_count = catchable_count;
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

    public List<EPGChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<EPGChannel> channels) {
        this.channels = channels;
    }

    public void setCatchable_count(int catchable_count) {
        this.catchable_count = catchable_count;
    }
}
