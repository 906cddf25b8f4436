/*
 * Gson-mapped reply that carries playlist entries, an expiry string, a trial flag, a notification,
 * a demo playlist, slider items, themes and a device key. Each nested class is a plain holder
 * whose JSON keys come from its SerializedName annotations. Renaming a Java field therefore keeps
 * the wire format, but changing an annotation string breaks parsing. The outer class and every
 * nested class are Serializable, so a filled reply can be written out whole. Lists and strings
 * stay null when their keys are absent, except where a getter substitutes a default.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppInfoModel implements Serializable {

    /**
     * The JSON key "urls" fills this list, which is read and written through getResult and
     * setResult rather than through accessors named after the field.
     */
    @SerializedName("urls")
    private List<UrlModels> urlModels;
    @SerializedName("expire_date")
    private String expiredDate;
    /**
     * Kept as the raw int from "is_trial"; a missing key leaves it at 0.
     */
    @SerializedName("is_trial")
    private int is_trial;
    @SerializedName("notification")
    private Notification notification;
    @SerializedName("demo_url")
    private DemoModel demoModel;
    @SerializedName("slider")
    private List<SliderEntity> slider;
    @SerializedName("themes")
    private List<ThemeList> themeLists;
    @SerializedName("device_key")
    private String device_key;
    /**
     * Filled from "mac_registered". The initializer gives true whenever that key is missing,
     * because the implicit no-argument constructor runs before Gson sets fields, so an absent key
     * reads as success.
     */
    @SerializedName("mac_registered")
    private boolean success = true;

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public Notification getNotification() {
        return notification;
    }

    public DemoModel getDemoModel() {
        return demoModel;
    }

    public String getDevice_key() {
        return device_key;
    }

    public List<SliderEntity> getSlider() {
        return slider;
    }

    /**
     * Returns the "urls" list as parsed, so it may be null when the key is absent, unlike
     * getThemeLists.
     */
    public List<UrlModels> getResult() {
        return urlModels;
    }

    /**
     * A null list yields a fresh empty ArrayList on each call, so callers can iterate without a
     * null check. Items added to that returned list are not kept, so use setThemeLists to store a
     * list.
     */
    public List<ThemeList> getThemeLists() {
        return themeLists == null ? new ArrayList<>() : themeLists;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setSlider(List<SliderEntity> slider) {
        this.slider = slider;
    }

    public void setResult(List<UrlModels> urlModels) {
        this.urlModels = urlModels;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setThemeLists(List<ThemeList> themeLists) {
        this.themeLists = themeLists;
    }

    /**
     * Holds the notification title and body text. These fields have no SerializedName, so Gson
     * matches the JSON keys "title" and "content" by field name.
     */
    public static class Notification implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One playlist entry. Every field, pin and is_protected included, is kept as a String exactly
     * as sent, and the class offers no setters.
     */
    public static class UrlModels implements Serializable {
        @SerializedName("playlist_id")
        private String playlist_id;
        @SerializedName("playlist_type")
        private String playlist_type;
        @SerializedName("id")
        private String id;
        @SerializedName("pin")
        private String pin;
        @SerializedName("is_protected")
        private String is_protected;
        @SerializedName("playlist_name")
        private String playlist_name;
        @SerializedName("epg_url")
        private String epg_url;
        @SerializedName("url")
        private String url;
        @SerializedName("username")
        private String username;
        @SerializedName("password")
        private String password;

        public String getPlaylist_type() {
            return playlist_type;
        }

        public String getPin() {
            return pin;
        }

        public String getIs_protected() {
            return is_protected;
        }

        public String getEpg_url() {
            return epg_url;
        }

        public String getId() {
            return id;
        }

        public String getPlaylist_id() {
            return playlist_id;
        }

        public String getPlaylist_name() {
            return playlist_name;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

    }

    /**
     * Same shape as UrlModels without the id, pin and protection keys, and likewise without
     * setters.
     */
    public static class DemoModel implements Serializable {
        @SerializedName("playlist_type")
        private String playlist_type;
        @SerializedName("playlist_name")
        private String playlist_name;
        @SerializedName("epg_url")
        private String epg_url;
        @SerializedName("url")
        private String url;
        @SerializedName("username")
        private String username;
        @SerializedName("password")
        private String password;

        public String getPlaylist_type() {
            return playlist_type;
        }

        public String getEpg_url() {
            return epg_url;
        }

        public String getPlaylist_name() {
            return playlist_name;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

    }

    /**
     * Named theme with a URL; unlike the playlist holders it has setters, so entries can also be
     * built in code.
     */
    public static class ThemeList implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * The field names differ from the keys: "url" fills imageurl, "title" fills header and
     * "description" fills body.
     */
    public static class SliderEntity implements Serializable {

        @SerializedName("url")
        private String imageurl;
        @SerializedName("title")
        private String header;
        @SerializedName("description")
        private String body;

        public String getBody() {
            return body;
        }

        public String getHeader() {
            return header;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }
    }
}
