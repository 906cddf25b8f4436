/*
 * Carries one live channel, built either by Gson through the SerializedName mappings or from a
 * parsed playlist line by fromM3UItem. The two routes fill different fields. An M3U channel gets
 * url, category_name, name, icon and EPG id, but leaves stream_id, num and category_id null.
 * events and the lock and favourite flags are set afterwards through their setters.
 */
package com.mivemex.enoplayeriptvpro.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import m3u.iptv.parser.M3UItem;

/**
 * A live channel, from get_live_streams or an M3U entry, with its programme guide.
 */
public class EPGChannel implements Serializable {
    @SerializedName("num")
    private String num;
    /**
     * Defaults to "", so a JSON entry without a name still yields a non-null name.
     */
    @SerializedName("name")
    private String name = "";
    @SerializedName("stream_id")
    private String stream_id;
    @SerializedName("stream_icon")
    private String stream_icon;
    @SerializedName("epg_channel_id")
    private String epg_channel_id;
    @SerializedName("category_id")
    private String category_id;
    /**
     * Defaults to "0" when the JSON omits it; getTv_archive also maps an explicit null to "0".
     */
    @SerializedName("tv_archive")
    private String tv_archive = "0";
    private String category_name;
    private String url;
    private List<EPGEvent> events;
    private boolean is_locked = false;
    private boolean is_favorite = false;

    @Nullable
    public static EPGChannel fromM3UItem(M3UItem m3UItem) {
        try {
            EPGChannel channel = new EPGChannel();
            // An empty or null group title files the channel under "Misc".
            channel.setCategory_name(TextUtils.isEmpty(m3UItem.getGroupTitle()) ? "Misc" : m3UItem.getGroupTitle());
            // A null channel name becomes "", matching the field's default.
            channel.name = m3UItem.getChannelName() == null ? "" : m3UItem.getChannelName();
            channel.url = m3UItem.getStreamURL();
            channel.stream_icon = m3UItem.getLogoURL();
            channel.epg_channel_id = m3UItem.getTvgId();
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The EPG id; "" when the channel has none. */
    public String getId() {
        return epg_channel_id == null ? "" : epg_channel_id;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTv_archive() {
        return tv_archive == null ? "0" : tv_archive;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public List<EPGEvent> getEvents() {
        return events;
    }

    public void setEvents(List<EPGEvent> events) {
        this.events = events;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
