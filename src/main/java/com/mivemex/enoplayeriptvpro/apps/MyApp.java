/*
 * Holds the state shared across the app. onCreate publishes this Application as instance, opens
 * the preference store and records the screen size. Screens then read the plain static fields, or
 * reach the instance through getInstance. The M3U, season and series lists sit on the instance
 * behind getters and setters. getJalriren builds one ApiClient on first use, and every later call
 * gets that same client.
 */
package com.mivemex.enoplayeriptvpro.apps;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.models.FullModel;
import com.mivemex.enoplayeriptvpro.models.LoginModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.io.File;
import java.util.List;
import java.util.Locale;

import jalriren.ApiClient;
import m3u.iptv.parser.M3UItem;

import org.json.JSONObject;

/**
 * The application: the preference store, the one ApiClient, and the state the screens share.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate, so getInstance, getAppResources and the dialogs that read MyApp.instance
     * see null until the Application has been created.
     */
    public static MyApp instance;

    public static final int LISTVIEW_SELECT_MODE = 0;
    public static final int LISTVIEW_CLICK_MODE = 1;
    public static final int LISTVIEW_LONGCLICK_MODE = 2;

    public static int num_server = 1;
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    public static String mac_address, version_name, version_str, time_zone;
    public static String user, pass, status, serverUrl;
    public static String is_trail, active_cons, max_cons;
    public static boolean is_m3u;
    /**
     * Starts at the playlist with index 0, which is the shared FirstServer.first. FirstServer.find
     * returns that same object for position 0 and a new one for any other position, so compare
     * playlists with getValue rather than ==.
     */
    public static FirstServer firstServer = FirstServer.first;
    public static LoginModel loginModel;
    public static JSONObject epg_id_obj;
    public static int channel_size;

    public static List<CategoryModel> live_categories, live_categories_filter;
    public static List<CategoryModel> vod_categories, vod_categories_filter;
    public static List<CategoryModel> series_categories, series_categories_filter;
    public static List<FullModel> fullModels, fullModels_filter;
    public static List<EPGChannel> allChannels;
    public static List<MovieModel> movieModels, favMovieModels, recentMovieModels, current_movies;
    public static List<SeriesModel> seriesModels, favSeriesModels, recentSeriesModels;
    public static List<EpisodeModel> episodeModels;
    public static MovieModel vod_model;
    public static int selected_model_pos;
    public static String series_id, season_name, season_num;

    public MyPreference preference;
    private ApiClient jalriren;
    /**
     * These are kept on the instance rather than as statics, so they are reached through
     * getInstance and the accessors below. Each is null until its setter runs.
     */
    private List<M3UItem> m3UChannelsItems, m3UVideosItems, m3USeriesItems;
    private List<SeasonModel> seasonItems;
    private List<SeriesModel> seriesItems;

    public static MyApp getInstance() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable.
     */
    public static File getDefaultAssetsPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so every static accessor works from here on.
        instance = this;
        preference = new MyPreference(this);
        // Measured once, at start-up, in the orientation the app launches in.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
    }

    public MyPreference getPreference() {
        return preference;
    }

    /**
     * Synchronized, so two threads calling at once cannot both see null and build two clients.
     */
    public synchronized ApiClient getJalriren() {
        if (jalriren == null)
            jalriren = new ApiClient();
        return jalriren;
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public void versionCheck() {
    }

    public void loadVersion() {
        try {
            // On failure the exception is only printed, and version_name keeps its previous value
            // (null if it was never set).
            version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<M3UItem> getM3UChannelsItems() {
        return m3UChannelsItems;
    }

    public void setM3UChannelsItems(List<M3UItem> m3UChannelsItems) {
        this.m3UChannelsItems = m3UChannelsItems;
    }

    public List<M3UItem> getM3UVideosItems() {
        return m3UVideosItems;
    }

    public void setM3UVideosItems(List<M3UItem> m3UVideosItems) {
        this.m3UVideosItems = m3UVideosItems;
    }

    public List<M3UItem> getM3USeriesItems() {
        return m3USeriesItems;
    }

    public void setM3USeriesItems(List<M3UItem> m3USeriesItems) {
        this.m3USeriesItems = m3USeriesItems;
    }

    public List<SeasonModel> getSeasonItems() {
        return seasonItems;
    }

    public void setSeasonItems(List<SeasonModel> seasonItems) {
        this.seasonItems = seasonItems;
    }

    public List<SeriesModel> getSeriesItems() {
        return seriesItems;
    }

    public void setSeriesItems(List<SeriesModel> seriesItems) {
        this.seriesItems = seriesItems;
    }
}
