/*
 * Drives the startup screen: it reads the stored AppInfoModel, shows registration, trial or expiry
 * text, then loads the whole catalogue into static MyApp fields and finally opens HomeNewActivity.
 * A playlist URL containing "username" is split into credentials and run through a blocking chain
 * on a background thread: authenticate, VOD categories, live categories, series categories, live
 * streams, series, movies, app settings, each step calling the next. Other URLs, and login replies
 * that lack user info or fail to parse, go to the M3U path instead. That path chains callback
 * tasks: playlist, channels, videos, seasons, series, series categories, app settings. Both paths
 * end in getAppSetting, and the static busy flag keeps a second M3U load from starting while one
 * runs.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.FirstServer;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.FullModel;
import com.mivemex.enoplayeriptvpro.models.LoginModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;
import com.mivemex.enoplayeriptvpro.net.FetchChannelsTask;
import com.mivemex.enoplayeriptvpro.net.FetchM3uItemsTask;
import com.mivemex.enoplayeriptvpro.net.FetchSeasonTask;
import com.mivemex.enoplayeriptvpro.net.FetchSeriesCategoryTask;
import com.mivemex.enoplayeriptvpro.net.FetchSeriesTask;
import com.mivemex.enoplayeriptvpro.net.FetchVideosTask;
import com.mivemex.enoplayeriptvpro.net.NetworkTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import m3u.iptv.parser.M3UItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the purchase-link text view. Most loading code runs on
 * worker threads or task callbacks, so every view change on those paths is posted with
 * runOnUiThread.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Process-wide flag that is true while an M3U playlist load is starting. reloadM3UData checks
     * and sets it. The playlist callback, the ClearBusy runnables and the error listeners turn it
     * back off.
     */
    public static boolean busy = false;
    /**
     * Credentials taken from the playlist URL query by goToLogin and passed to every request in
     * the blocking login chain.
     */
    public String password;
    public String user;
    /**
     * Playlist URL picked in onCreate. callLogin reuses it as the M3U fallback when the login
     * reply is unusable.
     */
    public String server_url = "";
    /**
     * Status lines for registration, trial and expiry messages; txt_url shows the link that
     * onClick opens.
     */
    public TextView txt_dec, txt_second_dec;
    public TextView txt_url;
    /**
     * Public so the ClearBusy runnables and listener classes can hide it after a timeout or error.
     */
    public ProgressBar progressBar;
    private AppInfoModel appInfoModel;
    /**
     * Index of the playlist ticked in the selection dialog. It is stored as a string under
     * Constants.getCurrentPlayList() so the next start preselects it.
     */
    private int current_position = 0;
    /**
     * Shared by getChannelModels (live categories) and callVodCategory (VOD categories); it holds
     * whichever list was built last.
     */
    public List<CategoryModel> categories;
    /**
     * Parses the account's expiry date string in onCreate; any text not in year-month-day form
     * throws and falls into the catch there.
     */
    public SimpleDateFormat expire_format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * MyApp singleton taken when the activity is constructed; prepareData stores the sorted M3U
     * buckets on it.
     */
    private MyApp model = MyApp.getInstance();
    /**
     * Each task is kept in a field so that starting the same step again aborts a still-running
     * earlier instance first.
     */
    private NetworkTask<Void, Void, List<M3UItem>> fetchM3uItemsTask;

    private NetworkTask<Void, Void, List<FullModel>> fetchChannelsTask;
    private NetworkTask<Void, Void, List<CategoryModel>> fetchVideosTask;
    private NetworkTask<Void, Void, List<CategoryModel>> fetchSeriesCategoryTask;
    private NetworkTask<Void, Void, List<SeriesModel>> fetchSeriesTask;
    private NetworkTask<Void, Void, List<SeasonModel>> fetchSeasonTask;

    /**
     * Synchronized on the class because the flag is read and written from worker threads as well
     * as the UI thread.
     */
    public synchronized static boolean isBusy() {
        return busy;
    }

    public synchronized static void setBusy(boolean to) {
        busy = to;
    }

    /**
     * Rebuilds MyApp.recentSeriesModels from the stored list of names, using exact, case-sensitive
     * matches. The result follows the order of series_models, not the stored order, and the break
     * adds each series at most once. Example: stored ["A","C"] with series [C,B,A] gives [C,A]. A
     * missing or empty preference leaves an empty list.
     */
    private void putRecentSeriesModels(List<SeriesModel> series_models) {
        List<String> stringList = (List<String>) MyApp.instance.getPreference().get(Constants.getRecentSeries());
        MyApp.recentSeriesModels = new ArrayList<>();
        if (stringList != null && stringList.size() != 0) {
            for (SeriesModel tempSeries : series_models) {
                for (String text : stringList) {
                    if (text.equals(tempSeries.getName())) {
                        MyApp.recentSeriesModels.add(tempSeries);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same rebuild as the series version, but names match case-insensitively: a stored "matrix"
     * picks up a movie named "Matrix". The output follows the catalogue order.
     */
    private void putRecentMovieModels(List<MovieModel> movieModels) {
        List<String> stringList = (List<String>) MyApp.instance.getPreference().get(Constants.getRecentMovies());
        MyApp.recentMovieModels = new ArrayList<>();
        if (stringList != null && stringList.size() != 0) {
            for (MovieModel tempMovie : movieModels) {
                for (String text : stringList) {
                    if (text.equalsIgnoreCase(tempMovie.getName())) {
                        MyApp.recentMovieModels.add(tempMovie);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Favorites are stored as whole SeriesModel objects and compared only by name. The new
     * favorites list holds the freshly fetched catalogue objects, and each match is flagged
     * is_favorite. With no stored favorites the list stays empty.
     */
    private void putFavSeriesModels(List<SeriesModel> series_models) {
        List<SeriesModel> fav_list = (List<SeriesModel>) MyApp.instance.getPreference().get(Constants.getFAV_SERIES());
        MyApp.favSeriesModels = new ArrayList<>();
        if (fav_list != null && fav_list.size() != 0) {
            for (SeriesModel model : series_models) {
                for (SeriesModel fav_seriesModel : fav_list) {
                    if (fav_seriesModel.getName().equals(model.getName())) {
                        MyApp.favSeriesModels.add(model);
                        model.setIs_favorite(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike the series version, MyApp.favMovieModels becomes the stored list itself rather than
     * the matched catalogue objects. Stored favorites with no match in allMovie therefore stay in
     * it. Matching catalogue movies are only flagged is_favorite.
     */
    private void putFavoriteMovies(List<MovieModel> allMovie) {
        List<MovieModel> favModels = (List<MovieModel>) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
        if (favModels != null && favModels.size() > 0) {
            MyApp.favMovieModels = favModels;
            for (MovieModel movie : allMovie) {
                for (MovieModel favMovie : favModels) {
                    if (movie.getName().equals(favMovie.getName())) {
                        movie.setIs_favorite(true);
                        break;
                    }
                }
            }
        } else {
            MyApp.favMovieModels = new ArrayList<>();
        }
    }

    /**
     * M3U-path step four. MyApp.seriesModels must be set before getSeriesCategoryModels runs,
     * because that step builds the favorite, recent and all series lists from it.
     */
    private void getSeriesModels() {
        if (fetchSeriesTask != null && !fetchSeriesTask.isComplete()) {
            fetchSeriesTask.abort();
        }
        fetchSeriesTask = new FetchSeriesTask();
        fetchSeriesTask.setOnCompleteListener(seriesModels -> {
            MyApp.getInstance().setSeriesItems(seriesModels);
            MyApp.seriesModels = seriesModels;
            getSeriesCategoryModels();
        });
        fetchSeriesTask.setOnGenericExceptionListener(new LoginActivityBusyResetErrorListener(this));
        fetchSeriesTask.setOnNetworkUnavailableListener(new LoginActivityNetworkErrorUnavailableListener(this));
        fetchSeriesTask.execute();
    }

    /**
     * M3U-path step five. It puts the three synthetic categories at indexes 0 to 2, ahead of the
     * server's categories.
     */
    private void getSeriesCategoryModels() {
        if (fetchSeriesCategoryTask != null && !fetchSeriesCategoryTask.isComplete()) {
            fetchSeriesCategoryTask.abort();
        }
        fetchSeriesCategoryTask = new FetchSeriesCategoryTask();
        fetchSeriesCategoryTask.setOnCompleteListener(series_categories -> {
            series_categories.add(0, new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            series_categories.add(1, new CategoryModel(Constants.all_id, Constants.All, ""));
            series_categories.add(2, new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            // The favorite and recent lists must be rebuilt before the category lookups below read
            // MyApp.favSeriesModels and MyApp.recentSeriesModels.
            putFavSeriesModels(MyApp.seriesModels);
            putRecentSeriesModels(MyApp.seriesModels);
            Constants.getFavoriteCatetory(series_categories).setSeriesModels(MyApp.favSeriesModels);
            Constants.getRecentCatetory(series_categories).setSeriesModels(MyApp.recentSeriesModels);
            Constants.getAllCategory(series_categories).setSeriesModels(MyApp.seriesModels);
            MyApp.series_categories = series_categories;
            Constants.putSeries(MyApp.seriesModels);
            // Final step of the M3U chain; getAppSetting saves settings and opens the home screen.
            getAppSetting();
        });
        fetchSeriesCategoryTask.setOnGenericExceptionListener(new LoginActivityBusyResetErrorListenerB(this));
        fetchSeriesCategoryTask.setOnNetworkUnavailableListener(new LoginActivityNetworkErrorTaskListener(this));
        fetchSeriesCategoryTask.execute();
    }

    /**
     * M3U-path step three: stores the fetched seasons, then continues to the series fetch.
     */
    private void getSeasonItems() {
        if (fetchSeasonTask != null && !fetchSeasonTask.isComplete()) {
            fetchSeasonTask.abort();
        }
        fetchSeasonTask = new FetchSeasonTask();
        fetchSeasonTask.setOnCompleteListener(seasons -> {
            MyApp.instance.setSeasonItems(seasons);
            getSeriesModels();
        });
        fetchSeasonTask.setOnGenericExceptionListener(new LoginActivityBusyResetErrorListenerC(this));
        fetchSeasonTask.setOnNetworkUnavailableListener(new LoginActivityNetworkErrorTaskTwoListener(this));
        fetchSeasonTask.execute();
    }

    /**
     * M3U-path step two. It fills the synthetic VOD categories from MyApp.movieModels, which this
     * method reads but does not set, then moves on to seasons.
     */
    private void getVodModels() {
        if (fetchVideosTask != null && !fetchVideosTask.isComplete()) {
            fetchVideosTask.abort();
        }
        fetchVideosTask = new FetchVideosTask();
        fetchVideosTask.setOnCompleteListener(vod_categories -> {
            vod_categories.add(0, new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            vod_categories.add(1, new CategoryModel(Constants.all_id, Constants.All, ""));
            vod_categories.add(2, new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            putFavoriteMovies(MyApp.movieModels);
            putRecentMovieModels(MyApp.movieModels);
            Constants.getFavoriteCatetory(vod_categories).setMovieModels(MyApp.favMovieModels);
            Constants.getAllCategory(vod_categories).setMovieModels(MyApp.movieModels);
            Constants.getRecentCatetory(vod_categories).setMovieModels(MyApp.recentMovieModels);
            MyApp.vod_categories = vod_categories;
            Constants.putMovies(MyApp.movieModels);
            getSeasonItems();
        });
        fetchVideosTask.setOnGenericExceptionListener(new LoginActivityNetworkErrorExceptionListener(this));
        fetchVideosTask.setOnNetworkUnavailableListener(new LoginActivityNetworkErrorUnavailableListener(this));
        fetchVideosTask.execute();
    }

    /**
     * M3U-path step one after the playlist is parsed. It builds one live category per returned
     * FullModel, ahead of the three synthetic ones, and marks adult categories. It then adds
     * recent, all and favorite channel groups, builds the EPG id request, and continues to VOD.
     */
    private void getChannelModels() {
        if (fetchChannelsTask != null && !fetchChannelsTask.isComplete()) {
            fetchChannelsTask.abort();
        }
        fetchChannelsTask = new FetchChannelsTask();
        fetchChannelsTask.setOnCompleteListener(fullModels -> {
            // The synthetic categories come first here, and the server categories are appended
            // after them.
            categories = new ArrayList<>();
            categories.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            categories.add(new CategoryModel(Constants.all_id, Constants.All, ""));
            categories.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            for (FullModel full_model: fullModels) {
                categories.add(new CategoryModel(full_model.getCategory_id(), full_model.getCategory_name(), full_model.getCategory_name()));
            }
            MyApp.live_categories = categories;

            // Any category whose lowercased name contains "adult" or "xxx" has its id added to
            // Constants.xxx_category_id. Example: "XXX Movies" becomes "xxx movies" and matches.
            for (CategoryModel model : MyApp.live_categories) {
                String lower = model.getName().toLowerCase();
                if (lower.contains("adult") || lower.contains("xxx")) {
                    Constants.xxx_category_id.add(model.getId());
                }
            }
            // These go in only after categories was built from fullModels, so the three synthetic
            // groups are not turned into categories a second time. The favorites group's count
            // argument is the size of the favorite channel list.
            fullModels.add(0, new FullModel(Constants.recent_id, getRecentChannels(MyApp.allChannels), Constants.Recently_Viewed, 0));
            fullModels.add(1, new FullModel(Constants.all_id, MyApp.allChannels, Constants.All, 0));
            fullModels.add(2, new FullModel(Constants.fav_id, Constants.getFavoriteChanelModels(MyApp.allChannels), "My Favorites", Constants.getFavoriteChanelModels(MyApp.allChannels).size()));
            MyApp.fullModels = fullModels;
            JSONArray channelIds = new JSONArray();
            ArrayList<String> duplicates = new ArrayList<>();
            HashMap<String, JSONArray> channelIdMap = new HashMap<>();
            // Collects each non-empty channel id once, in first-seen order. Example: ids "5", "5",
            // "" and "7" give ["5","7"].
            for (EPGChannel channel : MyApp.allChannels) {
                if (!channel.getId().isEmpty() && !duplicates.contains(channel.getId())) {
                    channelIds.put(channel.getId());
                    duplicates.add(channel.getId());
                }
            }
            // Produces {"channel_ids":[...]} in MyApp.epg_id_obj, the same shape callLiveStreams
            // builds on the login path.
            channelIdMap.put("channel_ids", channelIds);
            JSONObject channels_epg_obj = new JSONObject(channelIdMap);
            MyApp.epg_id_obj = channels_epg_obj;
            Log.e("epg_string", channels_epg_obj.toString());
            getVodModels();
        });
        fetchChannelsTask.setOnGenericExceptionListener(new LoginActivityNetworkErrorThenResetListener(this));
        fetchChannelsTask.execute();
    }

    /**
     * Returns without doing anything while a load is already flagged busy. Otherwise it marks busy
     * and starts the playlist fetch.
     */
    private void reloadM3UData(String server_url) {
        if (!LoginActivity.isBusy()) {
            LoginActivity.setBusy(true);
            fetchM3UItems(server_url);
        }
    }
    /**
     * Runs on a worker thread (onCreate and callLogin start it off the UI thread), so the progress
     * bar change is posted.
     */
    private void fetchM3UItems(String url) {
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
        if (fetchM3uItemsTask != null && !fetchM3uItemsTask.isComplete()) {
            fetchM3uItemsTask.abort();
        }
        fetchM3uItemsTask = new FetchM3uItemsTask(url, null);
        // An empty playlist ends the chain with an invalid-server toast. A non-empty one is sorted
        // by prepareData before the channel step starts.
        fetchM3uItemsTask.setOnCompleteListener(items -> {
            if (items.size() == 0)
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    FullScreencall();
                    Toast.makeText(LoginActivity.this, getString(R.string.invalid_server), Toast.LENGTH_LONG).show();
                });
            else {
                prepareData(items);
                getChannelModels();
            }

            // Reached in both branches. On success the flag is cleared while the
            // channel-to-settings chain is still running.
            LoginActivity.setBusy(false);
        });
        fetchM3uItemsTask.setOnGenericExceptionListener(new LoginActivityUserIncorrectExceptionListener(this));
        fetchM3uItemsTask.setOnNetworkUnavailableListener(new LoginActivityResetBusyNetworkErrorUnavailableListener(this));
        fetchM3uItemsTask.execute();
    }

    /**
     * Hides the navigation bar in immersive mode. Error paths call it after each toast so the
     * screen returns to full-screen.
     */
    public void FullScreencall() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * A BACK key press calls onBackPressed, and the event is then still passed to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Unlike the series and movie helpers, the result follows the stored recent order, because the
     * outer loop runs over names. There is no break, so every channel with a matching name is
     * added. Example: recent ["News"] with two channels named News gives both. Without the
     * preference it returns an empty list.
     */
    private List<EPGChannel> getRecentChannels(List<EPGChannel> all_epg_channels) {
        List<EPGChannel> recentChannels = new ArrayList<>();
        if (MyApp.instance.getPreference().get(Constants.getRecentChannels()) == null) {
            return recentChannels;
        }
        List<String> recent_stings = (List<String>) MyApp.instance.getPreference().get(Constants.getRecentChannels());
        for (int i = 0; i < recent_stings.size(); i++) {
            for (int j = 0; j < all_epg_channels.size(); j++) {
                if (all_epg_channels.get(j).getName().equals(recent_stings.get(i))) {
                    recentChannels.add(all_epg_channels.get(j));
                }
            }
        }
        return recentChannels;
    }

    /**
     * Only the purchase text view is wired to this listener; it opens the link in an external
     * browser.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.go_purchase) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://purchase.example/")));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both StrictMode policies only log violations; they do not crash the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build());
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.txt_dec = findViewById(R.id.txt_dec);
        this.txt_second_dec = findViewById(R.id.txt_second_dec);
        this.txt_url = findViewById(R.id.go_purchase);
        this.txt_url.setOnClickListener(this);
        ImageView imageView = findViewById(R.id.image_background);
        try {
            // If building or starting the Picasso load throws, the built-in background drawable is
            // loaded instead.
            Picasso.get().load(Constants.GetLoginImage(this)).placeholder(R.drawable.xml_background).error(R.drawable.xml_background).into(imageView);
        } catch (Exception unused) {
            Picasso.get().load(R.drawable.xml_background).placeholder(R.drawable.xml_background).error(R.drawable.xml_background).into(imageView);
        }

        progressBar = findViewById(R.id.login_progress);

        ((TextView) findViewById(R.id.login_mac_address)).setText(MyApp.mac_address);
        ((TextView) findViewById(R.id.app_version_code)).setText(MyApp.version_str = "v " + MyApp.version_name);
        ImageView ivLogo = findViewById(R.id.logo);
        // The custom logo is loaded only when an icon value is set. Memory and network caching are
        // bypassed so a changed icon is fetched each time.
        if (!Constants.GetIcon(this).equals("")) {
            Picasso.get().load(Constants.GetIcon(this)).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.icon).into(ivLogo);
        }
        // Applies the saved language to the resources before the status texts below are looked up
        // with getString and setText.
        getLanguage();
        // The same object is written back to preferences in getAppSetting, after themes and
        // adverts are added to it.
        appInfoModel = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        // An unregistered device only gets the notice; execution still falls through to the
        // playlist handling below.
        if(!appInfoModel.getSuccess()) {
            txt_dec.setText(R.string.mac_not_registered);
            txt_url.setText("https://portal.example/mylist");
            txt_second_dec.setText(R.string.demo_days);
        }else{
            // set expired Date
            ((TextView) findViewById(R.id.expiry_date)).setText("");
            Date expired_at = new Date();
            try {
                // Parses the expiry string with the year-month-day formatter.
                expired_at = expire_format.parse(appInfoModel.getExpiredDate());
            } catch (Exception ex){
                // unreadable date: treat as one week from now
                expired_at = new Date(System.currentTimeMillis() + 604800000L);
            }
            Date currentDate = new Date();

            // An expired account shows a message and returns early. That skips playlist loading
            // and the FullScreencall at the end of onCreate.
            if(currentDate.getTime() > expired_at.getTime()) {
             if(appInfoModel.getIs_trial() == 1) txt_dec.setText(R.string.trial_ended);
             else txt_dec.setText(R.string.account_ended);
             txt_url.setText("https://portal.example/mylist");
             txt_second_dec.setText("");
             return;
            }else{
                // is_trial 0 hides the expiry label, 1 always shows the trial-ending notice, and
                // any other value gets the countdown below plus the expiry label.
                if(appInfoModel.getIs_trial() == 0){
                    ((TextView) findViewById(R.id.expiry_date)).setText("");
                }else if (appInfoModel.getIs_trial() == 1){
                    txt_dec.setText(getString(R.string.trial_be_ended) + appInfoModel.getExpiredDate() + getString(R.string.pls_paid));
                    txt_url.setText("https://portal.example/mylist");
                    txt_second_dec.setText("");
                }else {
                    // Integer division rounds the remaining time down to whole days. Example: 3
                    // days 20 hours left gives days = 3, which triggers the warning.
                    long diff = expired_at.getTime() - currentDate.getTime();
                    long seconds = diff / 1000;
                    long minutes = seconds / 60;
                    long hours = minutes / 60;
                    long days = hours / 24;
                    if(days < 7){
                        txt_dec.setText(getString(R.string.trial_be_ended) + appInfoModel.getExpiredDate() + getString(R.string.pls_paid));
                        txt_url.setText("https://portal.example/mylist");
                        txt_second_dec.setText("");

                    }
                    ((TextView) findViewById(R.id.expiry_date)).setText("Expiry Date: "+appInfoModel.getExpiredDate());
                }
            }

        }
        // A single playlist loads straight away. A URL containing "username" goes through the
        // login chain, anything else through M3U on a new thread.
        if(appInfoModel.getResult().size() == 1) {
            MyApp.firstServer = FirstServer.first;
            server_url = appInfoModel.getResult().get(0).getUrl();
            if (server_url.contains("username")) {
                MyApp.is_m3u = false;
                goToLogin(server_url);
            } else {
                MyApp.is_m3u = true;
                new Thread(() -> reloadM3UData(server_url)).start();
            }
        }else if(appInfoModel.getResult().size() > 1){
            // Several playlists need a choice. An empty result list skips both branches, so
            // nothing is loaded.
            AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
            singleChoiceDialog.setTitle("Select PlayList");
            String[] playlist = new String[appInfoModel.getResult().size()];
            for (int i = 0; i < appInfoModel.getResult().size(); i++) {
                // Each label keeps only the text before the first "get.php", so the credentials in
                // the query are not shown.
                playlist[i] = "Portal " + (i+1) + ": " + appInfoModel.getResult().get(i).getUrl().split("get.php")[0];
            }
            // Preselects the stored choice and falls back to 0 when it is out of range. Example: a
            // stored "3" with two playlists gives 0.
            if (MyApp.instance.getPreference().get(Constants.getCurrentPlayList()) != null) {
             current_position = Integer.parseInt((String) MyApp.instance.getPreference().get(Constants.getCurrentPlayList()));
             if (current_position > (appInfoModel.getResult().size() - 1)) {
                 current_position = 0;
             }
            } else {
                current_position = 0;
            }
            // Ticking an item only updates current_position; the load starts when OK is pressed.
            // Cancel closes the dialog without loading anything.
            singleChoiceDialog.setSingleChoiceItems(playlist, current_position, (dialog, location) -> current_position = location);
            singleChoiceDialog.setPositiveButton("OK", (dialog, location) -> {
                    MyApp.firstServer = FirstServer.find(current_position);
                    server_url = appInfoModel.getResult().get(current_position).getUrl();
                    if (server_url.contains("username")) {
                        MyApp.is_m3u = false;
                        goToLogin(server_url);
                    } else {
                        MyApp.is_m3u = true;
                        new Thread(() -> reloadM3UData(server_url)).start();
                     }
                    // The choice is saved after the load has started, so it is remembered even if
                    // that load later fails.
                    MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), String.valueOf(current_position));
            });
            singleChoiceDialog.setNegativeButton("Cancel", null);
            AlertDialog alertDialog = singleChoiceDialog.create();
            alertDialog.show();
        }
        Log.e("full_start_time", "" + System.currentTimeMillis());
        FullScreencall();
    }

    private void goToLogin(String server_url) {
        try {
            URL url = new URL(server_url);
            MyApp.serverUrl = url.getProtocol() + "://" + url.getAuthority();
            Log.e("serverUrl", MyApp.serverUrl);
            MyApp.instance.getJalriren().setUrl(MyApp.serverUrl);
            String query = url.getQuery();
            String[] query_splits = query.split("&");
            for (String query_split : query_splits) {
                String[] pair = query_split.split("=", 2);
                if (pair[0].equals("username")) user = URLDecoder.decode(pair[1], "UTF-8");
                if (pair[0].equals("password")) password = URLDecoder.decode(pair[1], "UTF-8");
            }
            // The login chain makes blocking network calls, so it runs on its own thread.
            new Thread(() -> callLogin()).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }
    }

    /**
     * Blocking first step of the login chain. A reply without user_info.username, or one that is
     * not valid JSON, falls back to loading server_url as an M3U playlist. A status other than
     * Active shows a toast and stops.
     */
    private void callLogin() {
        try {
            runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
            long login_start = System.nanoTime();
            String response = MyApp.instance.getJalriren().authenticate(user, password);
            long login_end = System.nanoTime();
            long login_duration = login_end - login_start;
            Log.e(getClass().getSimpleName(), "login_time" + login_duration);
            try {
                JSONObject jsonObject = new JSONObject(response);
                MyApp.user = user;
                MyApp.pass = password;

                JSONObject user_info = jsonObject.getJSONObject("user_info");
                if (!user_info.has("username")) {
                    MyApp.is_m3u = true;
                    reloadM3UData(server_url);
                    return;
                }

                MyApp.status = user_info.getString("status");
                if (!MyApp.status.equalsIgnoreCase("Active")) {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        FullScreencall();
                        Toast.makeText(LoginActivity.this, getString(R.string.account_is_not_active), Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                // Stays "unlimited" when the reply has no exp_date, because getString throws and
                // the exception is ignored.
                String exp_date = "unlimited";

                try {
                    exp_date = user_info.getString("exp_date");
                } catch (Exception ignored){ }

                LoginModel loginModel = new LoginModel();
                loginModel.setUser_name(MyApp.user);
                loginModel.setPassword(MyApp.pass);
                try {
                    loginModel.setExp_date(exp_date);
                } catch (Exception e) {
                    loginModel.setExp_date("unlimited");
                }
                MyApp.loginModel = loginModel;
                Log.e("remember", String.valueOf(false));
                // The login is stored in preferences before the server_info fields are read. A
                // missing server_info still throws JSONException and so falls back to M3U.
                MyApp.instance.getPreference().put(Constants.getLoginInfo(), loginModel);

                JSONObject server_info = jsonObject.getJSONObject("server_info");
                // Passes the server's timestamp_now and time_now on to
                // Constants.setServerTimeOffset.
                Constants.setServerTimeOffset(server_info.getString("timestamp_now"), server_info.getString("time_now"));

            } catch (JSONException e) {
                e.printStackTrace();
                MyApp.is_m3u = true;
                reloadM3UData(server_url);
                return;
            }
            // Reached only when the inner block finished without returning; each chained call runs
            // on this same worker thread.
            callVodCategory();
        } catch (Exception e) {
            e.printStackTrace();
            MyApp.is_m3u = true;
            reloadM3UData(server_url);
        }
    }

    /**
     * Login-chain step two. Every non-ASCII character is removed before parsing, so a name like
     * "Café" becomes "Caf". If Gson fails, only the three synthetic categories remain.
     * Adult-looking VOD category ids are recorded for locking movies later in callMovieStreams.
     */
    private void callVodCategory() {
        try {
            String movieCategory = MyApp.instance.getJalriren().getMovieCategories(user, password);
            Log.e(getClass().getSimpleName(), movieCategory);
            Gson gson =new Gson();
            movieCategory = movieCategory.replaceAll("[^\\x00-\\x7F]", "");
            categories = new ArrayList<>();
            categories.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            categories.add(new CategoryModel(Constants.all_id, Constants.All, ""));
            categories.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            Type listtype =new TypeToken<List<CategoryModel>>(){}.getType();
            try{
                categories.addAll(gson.fromJson(movieCategory,listtype));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            MyApp.vod_categories=categories;

            for (CategoryModel model : MyApp.vod_categories) {
                String lower = model.getName().toLowerCase();
                if (lower.contains("adult") || lower.contains("xxx")) {
                    Constants.xxx_vod_category_id.add(model.getId());
                    Log.e("LoginActivity", "xxx_vod_category_id: " + Constants.xxx_vod_category_id.size());
                }
            }
            callLiveCategory();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other failure ends the chain here; the runnable posted to the UI thread handles
            // reset and user feedback.
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }
    }

    /**
     * Login-chain step three. It must run before callLiveStreams, because the adult ids it adds to
     * Constants.xxx_category_id decide which channels are locked there.
     */
    private void callLiveCategory() {
        try {
            String liveCatSearch = MyApp.instance.getJalriren().getLiveCategories(user, password);
            Log.e(getClass().getSimpleName(), liveCatSearch);
            Gson gson=new Gson();
            liveCatSearch = liveCatSearch.replaceAll("[^\\x00-\\x7F]", "");
            List<CategoryModel> categoryModels =new ArrayList<>();
            categoryModels.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            categoryModels.add(new CategoryModel(Constants.all_id, Constants.All, ""));
            categoryModels.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            Type listtype =new TypeToken<List<CategoryModel>>(){}.getType();
            try{
                categoryModels.addAll(gson.fromJson(liveCatSearch,listtype));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            MyApp.live_categories = categoryModels;

            for (CategoryModel model : MyApp.live_categories) {
                String lower = model.getName().toLowerCase();
                if (lower.contains("adult") || lower.contains("xxx")) {
                    Constants.xxx_category_id.add(model.getId());
                }
            }
            callSeriesCategory();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }
    }

    /**
     * Login-chain step four. It sets MyApp.series_categories, whose synthetic entries callSeries
     * fills later.
     */
    private void callSeriesCategory() {
        try {
            String seriesCatSearch = MyApp.instance.getJalriren().getSeriesCategories(user,password);
            Gson gson=new Gson();
            seriesCatSearch = seriesCatSearch.replaceAll("[^\\x00-\\x7F]", "");
            List<CategoryModel> categoryModels =new ArrayList<>();
            categoryModels.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            categoryModels.add(new CategoryModel(Constants.all_id, Constants.All, ""));
            categoryModels.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            Type listtype =new TypeToken<List<CategoryModel>>(){}.getType();
            try{
                categoryModels.addAll(gson.fromJson(seriesCatSearch,listtype));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            MyApp.series_categories=categoryModels;
            callLiveStreams();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }
    }

    /**
     * Login-chain step five. It parses every channel, locks those in adult categories, and builds
     * the EPG id request; ids are not deduplicated here, unlike the M3U path. It then groups
     * channels per live category. Failures in parsing or grouping are only logged, and the chain
     * still moves on to series.
     */
    private void callLiveStreams() {
        try {
            long live_start = System.nanoTime();
            String liveSearch = MyApp.instance.getJalriren().getLiveStreams(user, password);
            long live_end = System.nanoTime();
            long live_duration = live_end - live_start;
            Log.e(getClass().getSimpleName(), "live_duration==" +live_duration);

            try {
                liveSearch = liveSearch.replaceAll("[^\\x00-\\x7F]", "");
                List<EPGChannel> all_epg_channels = new ArrayList<>();
                Gson gson = new Gson();
                JSONArray channelIds = new JSONArray();
                HashMap<String, JSONArray> channelIdMap = new HashMap<>();
                try {
                    all_epg_channels = new ArrayList<>(gson.fromJson(liveSearch, new TypeToken<List<EPGChannel>>() {}.getType()));
                    for (EPGChannel model : all_epg_channels) {
                        // A channel with no category id is never locked.
                        model.setIs_locked(model.getCategory_id() != null && Constants.xxx_category_id.contains(model.getCategory_id()));
                        if (!model.getId().isEmpty()) {
                            channelIds.put(model.getId());
                        }
                    }
                } catch (Exception ignored) {}
                channelIdMap.put("channel_ids", channelIds);
                JSONObject channels_epg_obj = new JSONObject(channelIdMap);
                MyApp.epg_id_obj = channels_epg_obj;
                MyApp.allChannels = all_epg_channels;
                MyApp.channel_size = all_epg_channels.size();

                List<FullModel> fullModels = new ArrayList<>();
                fullModels.add(new FullModel(Constants.recent_id, getRecentChannels(all_epg_channels), Constants.Recently_Viewed, 0));
                fullModels.add(new FullModel(Constants.all_id, all_epg_channels, Constants.All, 0));
                fullModels.add(new FullModel(Constants.fav_id, Constants.getFavoriteChanelModels(all_epg_channels), Constants.Favorites, Constants.getFavoriteChanelModels(all_epg_channels).size()));
                // Grouping starts at index Constants.unCount_number of live_categories, not 0; the
                // synthetic groups were added just above. For each category it collects its
                // channels and counts those whose tv_archive is "1". Example: 4 channels with 1
                // archived gives num_epg 1.
                for (int i = Constants.unCount_number; i < MyApp.live_categories.size(); i++) {
                    String category_id = MyApp.live_categories.get(i).getId();
                    String category_name = MyApp.live_categories.get(i).getName();
                    List<EPGChannel> channel_list = new ArrayList<>();
                    int num_epg = 0;
                    for (int j = 0; j < all_epg_channels.size(); j++) {
                        EPGChannel epgChannel = all_epg_channels.get(j);
                        if (category_id.equals(epgChannel.getCategory_id())) {
                            channel_list.add(epgChannel);
                            if (epgChannel.getTv_archive().equals("1")) {
                                num_epg++;
                            }
                        }
                    }
                    fullModels.add(new FullModel(category_id, channel_list, category_name, num_epg));
                }
                MyApp.fullModels = fullModels;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            callSeries();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }
    }

    /**
     * Login-chain step six. Each array element is converted on its own, so a malformed entry is
     * dropped while the rest are kept. A reply that is not a JSON array leaves an empty series
     * list.
     */
    private void callSeries() {
        try {
            long series_start = System.nanoTime();
            String seriesSearch = MyApp.instance.getJalriren().getSeries(user, password);
            long series_end = System.nanoTime();
            long series_duration = series_end - series_start;
            Log.e(getClass().getSimpleName(), "series_duration===" +series_duration);
            Gson gson=new Gson();
            seriesSearch = seriesSearch.replaceAll("[^\\x00-\\x7F]", "");
            List<SeriesModel> allSeries =new ArrayList<>();
            try {
                JSONArray jsonArray =new JSONArray(seriesSearch);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject =jsonArray.getJSONObject(i);
                    try {
                        SeriesModel seriesModel= gson.fromJson(jsonObject.toString(),SeriesModel.class);
                        allSeries.add(seriesModel);
                    }catch (Exception ex){}
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MyApp.seriesModels = allSeries;
            putRecentSeriesModels(allSeries);
            putFavSeriesModels(allSeries);
            // These lookups depend on MyApp.series_categories set by callSeriesCategory earlier in
            // the chain.
            Constants.getRecentCatetory(MyApp.series_categories).setSeriesModels(MyApp.recentSeriesModels);
            Constants.getAllCategory(MyApp.series_categories).setSeriesModels(allSeries);
            Constants.getFavoriteCatetory(MyApp.series_categories).setSeriesModels(MyApp.favSeriesModels);
            Constants.putSeries(allSeries);

            callMovieStreams();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }
    }

    /**
     * Login-chain step seven. It parses movies and sets is_locked explicitly on each one, using
     * the VOD adult ids from callVodCategory. It then fills the synthetic VOD categories and hands
     * off to getAppSetting.
     */
    private void callMovieStreams() {
        try {
            long movie_start = System.nanoTime();
            String movieSearch = MyApp.instance.getJalriren().getMovies(user, password);
            long movie_end = System.nanoTime();
            long movie_duration = movie_end - movie_start;
            Log.e(getClass().getSimpleName(), "movie_duration===" +movie_duration);
            Gson gson=new Gson();
            movieSearch = movieSearch.replaceAll("[^\\x00-\\x7F]", "");
            List<MovieModel> allMovieSearch  =new ArrayList<>();
            Type listtypeMovie  =new TypeToken<List<MovieModel>>(){}.getType();
            try{
                allMovieSearch.addAll(gson.fromJson(movieSearch,listtypeMovie ));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            for (MovieModel movie : allMovieSearch) {
                if (movie.getCategory_id() != null && Constants.xxx_vod_category_id.contains(movie.getCategory_id())) {
                    movie.setIs_locked(true);
                } else {
                    movie.setIs_locked(false);
                }
            }
            MyApp.movieModels = allMovieSearch;
            putFavoriteMovies(allMovieSearch);
            putRecentMovieModels(allMovieSearch);
            Constants.getRecentCatetory(MyApp.vod_categories).setMovieModels(MyApp.recentMovieModels);
            Constants.getFavoriteCatetory(MyApp.vod_categories).setMovieModels(MyApp.favMovieModels);
            Constants.getAllCategory(MyApp.vod_categories).setMovieModels(allMovieSearch);
            Constants.putMovies(allMovieSearch);

            getAppSetting();
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this));
        }

    }

    /**
     * Shared last step of both paths. It fetches settings keyed by the MAC address plus "/android"
     * and copies themes, then adverts, into appInfoModel. Themes are assigned before adverts are
     * parsed, so a bad adverts array still keeps the themes. Every failure is ignored, and the
     * home screen always opens.
     */
    private void getAppSetting() {
        try {
            String appSetting = MyApp.instance.getJalriren().getAppSetting(MyApp.mac_address + "/android");
            JSONObject jsonObject = new JSONObject(appSetting);
            JSONArray themes = jsonObject.getJSONArray("themes");
            ArrayList<AppInfoModel.ThemeList> themeLists = new ArrayList<>();
            for (int i = 0; i < themes.length(); i++) {
                JSONObject object = themes.getJSONObject(i);
                AppInfoModel.ThemeList themeList = new AppInfoModel.ThemeList();
                themeList.setName(object.getString("name"));
                themeList.setUrl(object.getString("url"));
                themeLists.add(themeList);
            }
            appInfoModel.setThemeLists(themeLists);

            JSONArray adverts =jsonObject.getJSONArray("adverts");
            ArrayList<AppInfoModel.SliderEntity> sliderEntities = new ArrayList<>();

            for (int i=0; i<adverts.length(); i++){
                JSONObject object = adverts.getJSONObject(i);
                AppInfoModel.SliderEntity sliderEntity = new AppInfoModel.SliderEntity();
                sliderEntity.setHeader(object.getString("title"));
                sliderEntity.setBody(object.getString("description"));
                sliderEntity.setImageurl(object.getString("url"));
                sliderEntities.add(sliderEntity);
            }
            appInfoModel.setSlider(sliderEntities);
        } catch (Exception ignored) { }
        // Saving, navigation and finish() run on the UI thread, because this method is reached
        // from worker threads or task callbacks.
        runOnUiThread(() -> {
            MyApp.instance.getPreference().put(Constants.getAppInfoModel(), appInfoModel);
            progressBar.setVisibility(View.GONE);
            startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
            finish();
        });
    }

    /**
     * Sorts a playlist entry by URL text: -1 for no URL, 1 for movie or video markers, 2 for
     * "series/", and 0 (live) otherwise. The movie markers are checked first, so a URL containing
     * both "series/" and "movie/" counts as 1.
     */
    private int getMediaType(M3UItem plentry) {
        String url = plentry.getStreamURL();
        if (url == null || url.length() <= 0) {
            return -1;
        }
        if (url.contains("movie/")||url.contains("=movie")||url.contains("==movie")||url.contains("vod/")||url.contains("video/")) {
            return 1;
        }
        return url.contains("series/") ? 2 : 0;
    }

    /**
     * Entries of type -1 are dropped. Anything that is neither 0 nor 1 ends up in the series
     * bucket.
     */
    private void prepareData(List<M3UItem> items) {
        ArrayList<M3UItem> videoItems = new ArrayList<M3UItem>();
        ArrayList<M3UItem> channels = new ArrayList<M3UItem>();
        ArrayList<M3UItem> seriesList = new ArrayList<M3UItem>();
        for (M3UItem m3uItem : items) {
            int mediaType = this.getMediaType(m3uItem);
            if (mediaType == -1) continue;
            if (mediaType == 0) {
                channels.add(m3uItem);
                continue;
            }
            if (mediaType == 1) {
                videoItems.add(m3uItem);
                continue;
            }
            seriesList.add(m3uItem);
        }
        this.model.setM3UChannelsItems(channels);
        this.model.setM3UVideosItems(videoItems);
        this.model.setM3USeriesItems(seriesList);
    }

    /**
     * Maps the stored index 0 to 12 to a locale. A value outside that range keeps English. The
     * preference must hold an Integer, or the cast throws.
     */
    private void getLanguage(){
        if (MyApp.instance.getPreference().get("language") != null) {
            int lang = (Integer) MyApp.instance.getPreference().get("language");
            Locale locale = Locale.ENGLISH;
            switch (lang) {
                case 0:
                    locale = new Locale("en");
                    break;
                case 1:
                    locale = new Locale("de");
                    break;
                case 2:
                    locale = new Locale("zh", "CN");
                    break;
                case 3:
                    locale = new Locale("ar");
                    break;
                case 4:
                    locale = new Locale("fr");
                    break;
                case 5:
                    locale = new Locale("el", "GR");
                    break;
                case 6:
                    locale = new Locale("it");
                    break;
                case 7:
                    locale = new Locale("tr");
                    break;
                case 8:
                    locale = new Locale("bg");
                    break;
                case 9:
                    locale = new Locale("hi");
                    break;
                case 10:
                    locale = new Locale("nl");
                    break;
                case 11:
                    locale = new Locale("sl");
                    break;
                case 12:
                    locale = new Locale("es");
                    break;
            }
            // Sets the JVM default locale and updates this activity's resources, so later
            // getString calls return the chosen language.
            Locale.setDefault(locale);
            Configuration configuration = this.getResources().getConfiguration();
            this.createConfigurationContext(configuration);
            configuration.setLocale(locale);
            Resources resources = this.getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

}
