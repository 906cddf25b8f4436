/*
 * Static values and helpers that the screens share: preference keys read and written through
 * MyApp's preference, the three fixed categories at the head of every category list, the date
 * formats and server clock offset used to show and match EPG times, and stream URLs. The filter
 * methods rebuild MyApp's filtered lists from the full lists and the hidden ids saved in
 * preferences. They need the full lists loaded first and must run again after the hidden ids
 * change. SEVER_OFFSET is 0 until setServerTimeOffset runs, and findNowEvent, Offset with true and
 * ProgramsCatchUpAdapter all read it. getTimeFormat must run for the 12-hour setting to take
 * effect.
 */
package com.mivemex.enoplayeriptvpro.apps;

import android.content.Context;

import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.models.FullModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.PositionModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Preference keys, the three fixed categories (Recently Viewed, All, Favorites) and the rules on
 * them, EPG time handling and stream URLs.
 */
public class Constants {
    /**
     * Ids of the fixed categories; the find helpers look entries up by these before falling back
     * to slot indexes 0, 1 and 2.
     */
    public static final String recent_id = "recent", all_id = "all", fav_id = "favorite";
    /**
     * Display names of the same three categories, declared in the same order.
     */
    public static final String Recently_Viewed = "Recently Viewed", All = "All", Favorites = "Favorites";
    /** The number of fixed categories at the head of every category list. */
    public static final int unCount_number = 3;

    /** Ids of the adult live and movie categories, which ask for the PIN. */
    public static List<String> xxx_category_id = new ArrayList<>();
    public static List<String> xxx_vod_category_id = new ArrayList<>();

    /** Milliseconds to add to a server-local time to get the real time. */
    public static long SEVER_OFFSET = 0;
    /** The catch-up step: play starts one step back, and left and right move one step. */
    public static final long EPG_TIME = 5 * 60 * 1000L;

    /**
     * Server local times, parsed in the device's default time zone; setServerTimeOffset uses this
     * same format, so SEVER_OFFSET includes that difference.
     */
    public static final SimpleDateFormat stampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Compact digits followed by a space and a numeric zone such as +0200, so parsed times carry
     * their own zone.
     */
    public static final SimpleDateFormat epgFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ENGLISH);
    public static final SimpleDateFormat catchupFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ENGLISH);
    /**
     * Not final: getTimeFormat replaces it, and every reader sees the new pattern from then on.
     */
    public static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public static final String VLC_PLAYER = "org.videolan.vlc";
    public static final String MX_PLAYER = "com.mxtech.videoplayer.ad";

    private static String playListUrl;
    private static int vodCategoryPos;

    /**
     * Keys under which values are kept in MyPreference; renaming one means values put under the
     * old string are no longer found by get.
     */
    public static String getAppInfoModel() { return "app_info_model"; }
    public static String getLoginInfo() { return "login_info"; }
    public static String getCurrentPlayList() { return "current_playlist"; }
    public static String getPIN_CODE() { return "pin_code"; }
    public static String getInternalPlayer() { return "internal_player"; }
    public static String getExternalPlayer() { return "external_player"; }
    public static String getSORT() { return "sort"; }
    public static String getCategory_POS() { return "category_pos"; }
    public static String getChannel_Pos() { return "channel_pos"; }
    public static String getSeriesPos() { return "series_pos"; }
    public static String getFAV_VOD_MOVIES() { return "fav_vod_movies"; }
    public static String getFAV_SERIES() { return "fav_series"; }
    public static String getRecentMovies() { return "recent_movies"; }
    public static String getRecentSeries() { return "recent_series"; }
    public static String getRecentChannels() { return "recent_channels"; }
    public static String getFavChannelNames() { return "fav_channel_names"; }
    public static String getInvisibleLiveCategories() { return "invisible_live_categories"; }
    public static String getInvisibleVodCategories() { return "invisible_vod_categories"; }
    public static String getInvisibleSeriesCategories() { return "invisible_series_categories"; }
    public static String getPosition() { return "position"; }
    public static String getLastUrl() { return "last_url"; }
    public static String getLastM3uDate() { return "last_m3u_date"; }

    private static MyPreference pref() {
        // Every preference access goes through MyApp.instance, which must be set before any helper
        // here reads or writes a preference.
        return MyApp.instance.getPreference();
    }

    private static CategoryModel findCategory(List<CategoryModel> categories, String id, int index) {
        for (CategoryModel model : categories)
            if (id.equals(model.getId()))
                return model;
        // When no entry has the id, the entry at the fixed slot index is returned as it is,
        // whatever its id; a list shorter than index + 1 makes get throw.
        return categories.get(index);
    }

    private static FullModel findFullModel(List<FullModel> models, String id, int index) {
        for (FullModel model : models)
            if (id.equals(model.getCategory_id()))
                return model;
        return models.get(index);
    }

    public static CategoryModel getRecentCatetory(List<CategoryModel> categories) {
        return findCategory(categories, recent_id, 0);
    }

    public static CategoryModel getAllCategory(List<CategoryModel> categories) {
        return findCategory(categories, all_id, 1);
    }

    public static CategoryModel getFavoriteCatetory(List<CategoryModel> categories) {
        return findCategory(categories, fav_id, 2);
    }

    public static FullModel getRecentFullModel(List<FullModel> models) {
        return findFullModel(models, recent_id, 0);
    }

    public static FullModel getFavFullModel(List<FullModel> models) {
        return findFullModel(models, fav_id, 2);
    }

    /** The channels whose names are saved as favourites, marked as such. */
    @SuppressWarnings("unchecked")
    public static List<EPGChannel> getFavoriteChanelModels(List<EPGChannel> channels) {
        // The result follows the order of channels, not of the saved names; each match has its
        // favourite flag set on the caller's own object, while non-matches keep whatever flag they
        // had.
        List<String> names = (List<String>) pref().get(getFavChannelNames());
        List<EPGChannel> favorites = new ArrayList<>();
        // No saved names gives an empty list, not null.
        if (names == null)
            return favorites;
        for (EPGChannel channel : channels) {
            if (names.contains(channel.getName())) {
                channel.setIs_favorite(true);
                favorites.add(channel);
            }
        }
        return favorites;
    }

    public static List<String> getListStrFromListEpg(List<EPGChannel> channels) {
        // These three helpers keep the input order and any duplicate names.
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels)
            names.add(channel.getName());
        return names;
    }

    public static List<String> getStrListFromMovies(List<MovieModel> movies) {
        List<String> names = new ArrayList<>();
        for (MovieModel movie : movies)
            names.add(movie.getName());
        return names;
    }

    public static List<String> getStrListFromSeries(List<SeriesModel> series) {
        List<String> names = new ArrayList<>();
        for (SeriesModel model : series)
            names.add(model.getName());
        return names;
    }

    /** Gives each server movie category the movies that name it. */
    public static void putMovies(List<MovieModel> movies) {
        List<CategoryModel> categories = MyApp.vod_categories;
        // Starts past the fixed categories, whose lists are not touched here; each server category
        // gets a new list, so a second call replaces rather than adds. A movie whose category_id
        // matches no category is left out.
        for (int i = unCount_number; i < categories.size(); i++) {
            List<MovieModel> list = new ArrayList<>();
            for (MovieModel movie : movies)
                if (categories.get(i).getId().equals(movie.getCategory_id()))
                    list.add(movie);
            categories.get(i).setMovieModels(list);
        }
    }

    /** Gives each server series category the series that name it. */
    public static void putSeries(List<SeriesModel> series) {
        List<CategoryModel> categories = MyApp.series_categories;
        for (int i = unCount_number; i < categories.size(); i++) {
            List<SeriesModel> list = new ArrayList<>();
            for (SeriesModel model : series)
                if (categories.get(i).getId().equals(model.getCategory_id()))
                    list.add(model);
            categories.get(i).setSeriesModels(list);
        }
    }

    /** The live categories and their channels, less the hidden ones; the fixed ones always stay. */
    @SuppressWarnings("unchecked")
    public static void getLiveFilter() {
        List<String> hidden = (List<String>) pref().get(getInvisibleLiveCategories());
        MyApp.live_categories_filter = new ArrayList<>();
        MyApp.fullModels_filter = new ArrayList<>();
        for (int i = 0; i < MyApp.live_categories.size(); i++) {
            // The shared index i keeps fullModels_filter in step with live_categories_filter, so
            // MyApp.fullModels must be at least as long as MyApp.live_categories. Example: with
            // hidden ids ["7"] and categories recent, all, favorite, 5, 7, both filters keep
            // entries 0 to 3.
            if (i < unCount_number || hidden == null || !hidden.contains(MyApp.live_categories.get(i).getId())) {
                MyApp.live_categories_filter.add(MyApp.live_categories.get(i));
                MyApp.fullModels_filter.add(MyApp.fullModels.get(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void getVodFilter() {
        MyApp.vod_categories_filter = filter(MyApp.vod_categories, (List<String>) pref().get(getInvisibleVodCategories()));
    }

    @SuppressWarnings("unchecked")
    public static void getSeriesFilter() {
        MyApp.series_categories_filter = filter(MyApp.series_categories, (List<String>) pref().get(getInvisibleSeriesCategories()));
    }

    private static List<CategoryModel> filter(List<CategoryModel> categories, List<String> hidden) {
        List<CategoryModel> shown = new ArrayList<>();
        // The first unCount_number entries stay even if their ids are listed as hidden; a missing
        // hidden list keeps everything.
        for (int i = 0; i < categories.size(); i++)
            if (i < unCount_number || hidden == null || !hidden.contains(categories.get(i).getId()))
                shown.add(categories.get(i));
        return shown;
    }

    /** Sets the clock to the "time_format" setting, 12 or 24 hours. */
    public static void getTimeFormat() {
        // Only the exact value "12" picks 12 hours, so 14:05 shows as 02:05 PM; any other value,
        // or none, gives 14:05.
        clockFormat = new SimpleDateFormat("12".equals(pref().get("time_format")) ? "hh:mm a" : "HH:mm", Locale.ENGLISH);
    }

    /** A server-local time as a clock time, moved to the real time when offset is set. */
    public static String Offset(boolean offset, String stamp) {
        try {
            // A stamp that is null or does not parse gives an empty string rather than a time.
            long time = stampFormat.parse(stamp).getTime();
            return clockFormat.format(new Date(offset ? time + SEVER_OFFSET : time));
        } catch (Exception e) {
            return "";
        }
    }

    /** The index of the event on now, in server time; -1 if none. */
    public static int findNowEvent(List<EPGEvent> events) {
        // Events are kept in server time, so the device's current time minus SEVER_OFFSET is the
        // moment to look for.
        return findCatchEvent(events, System.currentTimeMillis() - SEVER_OFFSET);
    }

    /** The index of the event on the server time given; -1 if none. */
    public static int findCatchEvent(List<EPGEvent> events, long time) {
        if (events == null)
            return -1;
        for (int i = 0; i < events.size(); i++) {
            Date start = events.get(i).getStartTime();
            Date end = events.get(i).getEndTime();
            // Start is inclusive and end exclusive, so at the exact end of one programme the next
            // one is found; events missing either time are skipped, and the first match wins.
            if (start != null && end != null && start.getTime() <= time && time < end.getTime())
                return i;
        }
        return -1;
    }

    /** Sets SEVER_OFFSET from the server's clock: its epoch seconds and its local time. */
    public static void setServerTimeOffset(String timestampNow, String timeNow) {
        try {
            // Example: timestampNow "7200" is 7,200,000 ms; if timeNow parses to 10,800,000 ms,
            // SEVER_OFFSET becomes -3,600,000, and server times shown move back one hour. A bad
            // number or time sets it to 0.
            SEVER_OFFSET = Long.parseLong(timestampNow) * 1000 - stampFormat.parse(timeNow).getTime();
        } catch (Exception e) {
            SEVER_OFFSET = 0;
        }
    }

    public static String GetLoginImage(Context context) {
        // Both read the serveripdetails preferences file and give an empty string when the key is
        // absent.
        return context.getSharedPreferences("serveripdetails", Context.MODE_PRIVATE).getString("l", "");
    }

    public static String GetIcon(Context context) {
        return context.getSharedPreferences("serveripdetails", Context.MODE_PRIVATE).getString("icon", "");
    }

    private static boolean isEmpty(String url) {
        return url == null || url.isEmpty();
    }

    /**
     * A URL on the model is used as given; a null or empty one is built from MyApp.user,
     * MyApp.pass and the stream id, with ts for live channels and the model's own extension for
     * movies and episodes.
     */
    public static String getLiveChannelUrl(EPGChannel channel) {
        return isEmpty(channel.getUrl()) ? MyApp.instance.getJalriren().buildLiveStreamURL(MyApp.user, MyApp.pass, channel.getStream_id(), "ts") : channel.getUrl();
    }

    public static String getMovieUrl(MovieModel movie) {
        return isEmpty(movie.getUrl()) ? MyApp.instance.getJalriren().buildMovieStreamURL(MyApp.user, MyApp.pass, movie.getStream_id(), movie.getExtension()) : movie.getUrl();
    }

    public static String getSeriesUrl(EpisodeModel episode) {
        return isEmpty(episode.getUrl()) ? MyApp.instance.getJalriren().buildSeriesStreamURL(MyApp.user, MyApp.pass, episode.getStream_id(), episode.getContainer_extension()) : episode.getUrl();
    }

    /** The saved play positions, the stored list itself. */
    @SuppressWarnings("unchecked")
    public static List<PositionModel> getCurrentPositionModels() {
        List<PositionModel> models = (List<PositionModel>) pref().get(getPosition());
        // On first use an empty list is put into the preference before it is returned, rather than
        // a throwaway one.
        if (models == null) {
            models = new ArrayList<>();
            pref().put(getPosition(), models);
        }
        return models;
    }

    public static void setChannel_pos(int position) {
        // Channel and series positions go to the preference; the VOD category position below is
        // kept only in a static field.
        pref().put(getChannel_Pos(), position);
    }

    public static void setSeriesCategory_pos(int position) {
        pref().put(getSeriesPos(), position);
    }

    public static void setVodCategory_pos(int position) {
        vodCategoryPos = position;
    }

    public static void setPlayListUrl(String url) {
        playListUrl = url;
    }
}
