/*
 * Shows the playlist picker, logs the device into the chosen playlist, and loads its catalogues
 * into shared MyApp and Constants state before opening HomeNewActivity. A stored AppInfoModel
 * chooses the layout. One layout is a login panel that reveals a demo playlist; the other is a
 * grid of the device's playlists that can log in to the saved index on its own. Playlists typed
 * "xc", or whose URL carries a username parameter, authenticate through getJalriren() on a worker
 * thread. They then fetch data in a fixed blocking chain: VOD categories, live categories, series
 * categories, live streams, series, movies, app settings. Other playlists, and logins whose
 * response cannot be parsed, use the M3U task chain, which ends in the same getAppSetting step.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import m3u.iptv.parser.M3UItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends AppCompatActivity {

    /**
     * Application singleton; prepareData stores the split channel, video and series item lists on
     * it.
     */
    private MyApp model = MyApp.getInstance();

    @BindView(R.id.layNecessary)
    public ConstraintLayout layNecessary;
    @BindView(R.id.divide_view)
    public View divide_view;
    @BindView(R.id.notiTitle)
    public TextView notiTitle;
    @BindView(R.id.notiContent)
    public TextView notiContent;
    @BindView(R.id.txt_device)
    public TextView txt_device;
    @BindView(R.id.txt_key)
    public TextView txt_key;
    @BindView(R.id.txt_key_right)
    public TextView txt_key_right;
    @BindView(R.id.txt_device_right)
    public TextView txt_device_right;
    @BindView(R.id.txt_first_line)
    public TextView txt_first_line;
    @BindView(R.id.cn_login)
    public ConstraintLayout cn_login;
    @BindView(R.id.cn_right)
    public ConstraintLayout cn_right;
    @BindView(R.id.txt_url)
    public TextView txt_url;
    @BindView(R.id.btn_login)
    public Button btn_login;
    @BindView(R.id.btn_playlist)
    public Button btn_playlist;
    @BindView(R.id.playlist_grid)
    public GridView gridView;
    @BindView(R.id.textView8)
    public TextView str_playlists;

    /**
     * Index into appInfoModel.getResult() of the playlist being logged into; onCreate restores it
     * from the preference store and goLogin writes it back.
     */
    private int current_position = 0;
    private AppInfoModel appInfoModel;
    public ProgressBar progressBar;
    private UrlAdapter urlAdapter;
    /**
     * Intent extra "requestCode", or -1 when the screen was opened without it. -1 allows
     * auto-login. Any other value makes a click on the active playlist return RESULT_OK.
     * HomeNewActivity.REFRESH_CODE makes getAppSetting set a result instead of starting
     * HomeNewActivity.
     */
    private int requestCode;

    /**
     * Playlist URL and the credentials sent by callLogin. They are set before the worker thread
     * that reads them is started, and the M3U fallbacks reload server_url.
     */
    public String server_url ="";
    public String user;
    public String password;
    public List<CategoryModel> categories;

    /**
     * Each task is kept in a field so that starting the same step again aborts the earlier run if
     * it has not completed.
     */
    private NetworkTask<Void, Void, List<M3UItem>> fetchM3uItemsTask;
    private NetworkTask<Void, Void, List<FullModel>> fetchChannelsTask;
    private NetworkTask<Void, Void, List<SeasonModel>> fetchSeasonTask;
    private NetworkTask<Void, Void, List<SeriesModel>> fetchSeriesTask;
    private NetworkTask<Void, Void, List<CategoryModel>> fetchSeriesCategoryTask;
    private NetworkTask<Void, Void, List<CategoryModel>> fetchVideosTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Binding must follow setContentView so the @BindView fields resolve against this layout.
        ButterKnife.bind(this);

        // detectAll with penaltyLog only logs violations on this thread and in the VM; no
        // violation is fatal.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build();
        StrictMode.setVmPolicy(vmPolicy);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressBar = findViewById(R.id.login_progress);
        layNecessary = findViewById(R.id.layNecessary);

        // Both panels get the MAC address and the device key, because showFirstDesign makes only
        // one of cn_login and cn_right visible.
        txt_device.setText(MyApp.mac_address);
        txt_device_right.setText(MyApp.mac_address);

        txt_url.setOnClickListener(new LoginNewActivityWebViewClickListener(this));

        ImageView imageView = findViewById(R.id.image_background);
        // If building the remote login-image request throws, the bundled background is loaded
        // instead; a failed download after the request is built shows the error drawable.
        try {
            Picasso.get().load(Constants.GetLoginImage(this))
                    .placeholder(R.drawable.xml_background)
                    .error(R.drawable.xml_background).
                    into(imageView);
        }catch (Exception e){

            Picasso.get().load(R.drawable.xml_background)
                    .placeholder(R.drawable.xml_background)
                    .error(R.drawable.xml_background).into(imageView);
        }
        // The locale is updated here, so strings resolved from resources after this call use the
        // stored language.
        getLanguage();
        // The AppInfoModel must already be in the preference store. When getSuccess is false, the
        // first design is shown with a login button that reveals the single demo playlist.
        appInfoModel = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        txt_key.setText(appInfoModel.getDevice_key());
        txt_key_right.setText(appInfoModel.getDevice_key());
        if(!appInfoModel.getSuccess()) {

            showFirstDesign(true);

            btn_login.setOnClickListener(view -> {
                showFirstDesign(false);
                ArrayList<AppInfoModel.DemoModel> models = new ArrayList<>();
                models.add(appInfoModel.getDemoModel());
                DemoAdapter demoAdapter = new DemoAdapter(getApplicationContext(), models, 0);
                gridView.setAdapter(demoAdapter);
                gridView.requestFocus();
                // The demo playlist takes the same route as goLogin: type "xc" in any case, or a
                // URL containing "username", goes through goToLogin; anything else is fetched as
                // M3U on a new thread.
                gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
                    server_url = appInfoModel.getDemoModel().getUrl();
                    if (appInfoModel.getDemoModel()
                            .getPlaylist_type().equalsIgnoreCase("xc") || server_url.contains("username")) {
                        MyApp.is_m3u = false;
                        goToLogin(server_url);
                    } else {
                        MyApp.is_m3u = true;
                        new Thread(() -> reloadM3UData(server_url)).start();
                    }
                });
            });
        } else {
            if (MyApp.instance.getPreference().get(Constants.getCurrentPlayList()) != null) {
                // goLogin stores the index as a string. An index past the end of the current list,
                // for example "4" when three playlists remain, falls back to 0.
                current_position = Integer.parseInt((String) MyApp.instance.getPreference().get(Constants.getCurrentPlayList()));
                if (current_position > (appInfoModel.getResult().size() - 1)) {
                    current_position = 0;
                }
            }
            requestCode = getIntent().getIntExtra("requestCode", -1);
            // auto login to the saved playlist
            if(MyApp.instance.getPreference().get(Constants.getCurrentPlayList()) != null && requestCode == -1){
                layNecessary.setVisibility(View.GONE);
                goLogin();
            }
            showFirstDesign(false);
            urlAdapter = new UrlAdapter(this, appInfoModel.getResult(), current_position);
            gridView.setAdapter(urlAdapter);
            gridView.requestFocus();

            gridView.setOnItemClickListener((adapterView, view, i, l) -> {
                // When the screen was opened for a result and the already active playlist is
                // clicked, nothing reloads; the caller simply gets RESULT_OK.
                if(requestCode!=-1 && current_position==i){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    current_position = i;
                    urlAdapter.setSelected(current_position);
                    goLogin();
                }
            });
        }

        // Opens HomeNewActivity without logging in and without finishing this screen.
        btn_playlist.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomeNewActivity.class);
            startActivity(intent);
        });

        FullScreencall();
    }

    /**
     * Routes the selected playlist. "xc" entries log in with their stored username and password,
     * and the full stored URL is given to getJalriren(). Entries whose URL contains "username"
     * have their credentials parsed by goToLogin. All others load as M3U. callLogin makes blocking
     * network calls, so it runs on a new thread.
     */
    private void goLogin(){
        MyApp.firstServer = FirstServer.find(current_position);
        if (appInfoModel.getResult().get(current_position)
                .getPlaylist_type().equalsIgnoreCase("xc")) {
            MyApp.is_m3u = false;
            server_url = appInfoModel.getResult().get(current_position).getUrl();
            MyApp.instance.getJalriren().setUrl(server_url);
            user = appInfoModel.getResult().get(current_position).getUsername();
            password = appInfoModel.getResult().get(current_position).getPassword();

            new Thread(this::callLogin).start();
        } else {

            server_url = appInfoModel.getResult().get(current_position).getUrl();

            if(server_url.contains("username")){

                MyApp.is_m3u = false;
                goToLogin(server_url);
            }else{

                MyApp.is_m3u = true;

                new Thread(() -> reloadM3UData(appInfoModel.getResult().get(current_position).getUrl())).start();
            }
        }
        Log.e("currentPlayList", String.valueOf(current_position));

        // Stored as a string because onCreate reads it back with Integer.parseInt. It is written
        // before the login outcome is known.
        MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), String.valueOf(current_position));
    }

    private void goToLogin(String urlStr){

        try {
            // A malformed URL or a missing query throws here and ends in the add_correct_alert
            // message.
            URL url = new URL(urlStr);
            // Only protocol and authority are kept, so the path and query never reach
            // getJalriren().setUrl on this route.
            MyApp.serverUrl = url.getProtocol() + "://" + url.getAuthority();

            Log.e("serverUrl", MyApp.serverUrl);

            MyApp.instance.getJalriren().setUrl(MyApp.serverUrl);

            // get the query from the URL
            // Query is all parameters of the URL
            String query = url.getQuery();

            // Create an array of Query details
            String queryDetails[] = query.split("&");

            // Filter the username and password by name, decoded
            for (String queryDetail : queryDetails) {
                // The limit of 2 keeps any later "=" in the value, so "password=a=b" yields "a=b".
                // A bare "username" with no "=" throws on pair[1] and reaches the catch.
                String[] pair = queryDetail.split("=", 2);
                if (pair[0].equals("username")) user = URLDecoder.decode(pair[1], "UTF-8");
                if (pair[0].equals("password")) password = URLDecoder.decode(pair[1], "UTF-8");
            }
            // Runs on a new thread because callLogin performs blocking network calls.
            new Thread(this::callLogin).start();

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new LoginNewActivityAddCorrectRevealRunnable(this));
        }
    }

    /**
     * Runs only on the threads started by goLogin and goToLogin, and posts UI changes through
     * runOnUiThread. An unexpected or unparsable response, or any exception, switches to the M3U
     * path with the same server_url. A status other than active shows a dialog and stops. On
     * success it stores credentials and a LoginModel, then starts the fetch chain that ends in
     * getAppSetting.
     */
    private void callLogin() {
        try {
            runOnUiThread(this::showLoading);

            // Blocks this worker thread until the server answers; the raw text is parsed below.
            String values = MyApp.instance.getJalriren().authenticate(user, password);

            Log.e(this.getClass().getSimpleName(), "login_time" + values);

            try {

                JSONObject jsonObject = new JSONObject(values);

                MyApp.user = user;
                MyApp.pass = password;

                JSONObject userInfo = jsonObject.getJSONObject("user_info");

                // A user_info object without a username is not accepted as a login, and the same
                // URL is reloaded as M3U.
                if (!userInfo.has("username")) {
                    MyApp.is_m3u = true;
                    reloadM3UData(server_url);
                    return;
                }

                MyApp.status = userInfo.getString("status");
                MyApp.active_cons = userInfo.optString("active_cons");
                MyApp.max_cons = userInfo.optString("max_connections");

                // Any status other than "Active" (case-insensitive) stops here. MyApp.user and
                // MyApp.pass have already been set, but no LoginModel is stored.
                if (!MyApp.status.equalsIgnoreCase("Active")) {
                    runOnUiThread(this::showNotActivatedDialog);
                    return;
                }

                String expiredAt = "unlimited";

                try {
                    expiredAt = userInfo.getString("exp_date");

                } catch (Exception e) {
                    // no expiry date: keep "unlimited"
                }

                LoginModel loginModel = new LoginModel();
                loginModel.setUser_name(MyApp.user);
                loginModel.setPassword(MyApp.pass);

                try {
                    loginModel.setExp_date(expiredAt);
                } catch (Exception e) {
                    loginModel.setExp_date("unlimited");
                }

                MyApp.loginModel = loginModel;
                Log.e("remember", String.valueOf(false));
                MyApp.instance.getPreference().put(Constants.getLoginInfo(), loginModel);

                // A missing server_info, timestamp_now or time_now throws JSONException. The flow
                // then goes to the M3U path, even though the LoginModel has already been stored.
                JSONObject serverInfo = jsonObject.getJSONObject("server_info");

                String timestamp = serverInfo.getString("timestamp_now");
                String timezone = serverInfo.getString("time_now");
                Constants.setServerTimeOffset(timestamp, timezone);

                // Starts the chain callVodCategory, callLiveCategory, callSeriesCategory,
                // callLiveStreams, callSeries, callMovieStreams, getAppSetting on this thread.
                // Each step catches its own failures and shows the no-network dialog, so none of
                // them reach the M3U fallback below.
                callVodCategory();

            } catch (JSONException e) {

                e.printStackTrace();
                MyApp.is_m3u = true;
                reloadM3UData(server_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApp.is_m3u = true;
            reloadM3UData(server_url);
        }
    }

    /**
     * Maps the stored integer "language" preference to a locale. Any value outside 0 to 12, such
     * as 13, falls back to English. Nothing changes when no language preference is stored.
     */
    private void getLanguage() {

        if (MyApp.instance.getPreference().get("language") != null) {
            // The stored value must be an Integer, or the cast fails.
            int language = (int) MyApp.instance.getPreference().get("language");
            Locale myLocale = null;
            switch (language) {
                case 0: {
                    myLocale = new Locale("en");
                    break;
                }
                case 1: {
                    myLocale = new Locale("de");
                    break;
                }
                case 2: {
                    myLocale = new Locale("zh", "CN");
                    break;
                }
                case 3: {
                    myLocale = new Locale("ar");
                    break;
                }
                case 4: {
                    myLocale = new Locale("fr");
                    break;
                }
                case 5: {
                    myLocale = new Locale("el", "GR");
                    break;
                }
                case 6: {
                    myLocale = new Locale("it");
                    break;
                }
                case 7: {
                    myLocale = new Locale("tr");
                    break;
                }
                case 8: {
                    myLocale = new Locale("bg");
                    break;
                }
                case 9: {
                    myLocale = new Locale("hi");
                    break;
                }
                case 10: {
                    myLocale = new Locale("nl");
                    break;
                }
                case 11: {
                    myLocale = new Locale("sl");
                    break;
                }
                case 12: {
                    myLocale = new Locale("es");
                    break;
                }
                default:
                    myLocale = new Locale("en");
                    break;
            }
            // Sets both the JVM default locale and this activity's resource configuration, so
            // later resource lookups and Locale-dependent formatting follow the choice.
            Locale.setDefault(myLocale);
            Configuration config = getResources().getConfiguration();
            createConfigurationContext(config);
            config.setLocale(myLocale);
            this.getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * true shows the login panel and button, and hides the playlist grid, notification, right
     * panel and divider. false shows the reverse and fills the notification from appInfoModel,
     * which must then have a non-null notification.
     */
    private void showFirstDesign(boolean isFirst) {
        if (isFirst) {
            ///first design
            notiTitle.setVisibility(View.GONE);
            notiContent.setVisibility(View.GONE);
            txt_first_line.setVisibility(View.VISIBLE);
            cn_login.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            cn_right.setVisibility(View.GONE);
            str_playlists.setVisibility(View.GONE);
            divide_view.setVisibility(View.GONE);
        } else {
            //second design
            notiTitle.setVisibility(View.VISIBLE);
            notiContent.setVisibility(View.VISIBLE);
            notiTitle.setText(appInfoModel.getNotification().getTitle());
            notiContent.setText(appInfoModel.getNotification().getContent());
            txt_first_line.setVisibility(View.GONE);
            cn_login.setVisibility(View.GONE);
            btn_login.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            cn_right.setVisibility(View.VISIBLE);
            str_playlists.setVisibility(View.VISIBLE);
            divide_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the navigation bar in sticky immersive mode: an edge swipe shows the bar briefly and
     * it hides again on its own. Called at the end of onCreate.
     */
    public void FullScreencall() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-down through onBackPressed, and the event is still passed to
        // super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApp.getInstance().preference.save();
    }

    public synchronized static boolean isBusy() {
        return false;
    }

    private void callLiveCategory() {
        try {
            // A fresh list for each login, so adult ids from an earlier playlist do not lock
            // channels of this one; callLiveStreams reads it to set is_locked.
            Constants.xxx_category_id = new ArrayList<>();
            String response = MyApp.instance.getJalriren().getLiveCategories(user, password);

            Log.e(this.getClass().getSimpleName(), response);
            Gson gson = new Gson();

            // Every character outside ASCII 0 to 127 is removed before parsing, so a category
            // named "Café" becomes "Caf".
            String custom = response.replaceAll("[^\\x00-\\x7F]", "");

            ArrayList<CategoryModel> m_array = new ArrayList<>();

            // The three fixed entries take indexes 0, 1 and 2, ahead of the server categories. If
            // parsing fails, only these three remain.
            m_array.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));

            m_array.add(new CategoryModel(Constants.all_id, Constants.All, ""));

            m_array.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));

            try {
                m_array.addAll(gson.fromJson(custom, new TypeToken<List<CategoryModel>>() {
                }.getType()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            MyApp.live_categories = m_array;

            for (CategoryModel model : MyApp.live_categories) {
                // Case-insensitive substring match, so "XXX Movies" and "Adults Only" are both
                // collected. The fixed entries are checked too.
                if (model.getName().toLowerCase().contains("adult") || model.getName().toLowerCase().contains("xxx")) {
                    Constants.xxx_category_id.add(model.getId());
                }
            }
            // Series categories must be loaded before callSeries attaches series to them;
            // callLiveStreams runs in between.
            callSeriesCategory();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }
    }

    private void callSeriesCategory() {
        try {
            String response = MyApp.instance.getJalriren().getSeriesCategories(user, password);
            Gson gson = new Gson();
            String custom = response.replaceAll("[^\\x00-\\x7F]", "");

            ArrayList<CategoryModel> m_array = new ArrayList<>();

            m_array.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));

            m_array.add(new CategoryModel(Constants.all_id, Constants.All, ""));

            m_array.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            try {
                m_array.addAll(gson.fromJson(custom, new TypeToken<List<CategoryModel>>() {
                }.getType()));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            MyApp.series_categories = m_array;

            callLiveStreams();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }

    }

    private void callSeries() {
        try {
            // Duration of the network call in nanoseconds; it is only logged.
            long start = System.nanoTime();
            String response = MyApp.instance.getJalriren().getSeries(user, password);
            long duration = System.nanoTime() - start;
            Log.e(this.getClass().getSimpleName(), "series_duration===" + duration);
            Gson gson = new Gson();
            String custom = response.replaceAll("[^\\x00-\\x7F]", "");

            ArrayList<SeriesModel> m_array = new ArrayList<>();

            try {

                // Each array element is parsed on its own, so one malformed series is skipped
                // while the others are kept. If the text is not a JSON array, the list stays
                // empty.
                JSONArray array = new JSONArray(custom);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json_data = array.getJSONObject(i);
                    try {
                        m_array.add(gson.fromJson(json_data.toString(), SeriesModel.class));
                    } catch (Exception exception) {
                        // skip entries that cannot be parsed
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            MyApp.seriesModels = m_array;

            // Recent and favorite series are built from the parsed list before being attached to
            // the fixed categories; putFavSeriesModels also sets is_favorite on the matches.
            putRecentSeriesModels(m_array);
            putFavSeriesModels(m_array);

            Constants.getRecentCatetory(MyApp.series_categories).setSeriesModels(MyApp.recentSeriesModels);
            Constants.getAllCategory(MyApp.series_categories).setSeriesModels(m_array);
            Constants.getFavoriteCatetory(MyApp.series_categories).setSeriesModels(MyApp.favSeriesModels);
            Constants.putSeries(m_array);
            callMovieStreams();

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }
    }

    private void callLiveStreams() {
        try {
            String response = MyApp.instance.getJalriren().getLiveStreams(user, password);
            Log.e(this.getClass().getSimpleName(), response);
            try {

                String custom = response.replaceAll("[^\\x00-\\x7F]", "");

                ArrayList<EPGChannel> m_array = new ArrayList<>();
                Gson gson = new Gson();

                // Collects the non-empty channel ids that become MyApp.epg_id_obj as
                // {"channel_ids": [...]}; duplicates are kept here.
                JSONArray epg_id_array = new JSONArray();

                HashMap<String, Object> hashMap = new HashMap<>();
                try {
                    m_array.addAll(gson.fromJson(custom, new TypeToken<List<EPGChannel>>() {
                    }.getType()));
                    for (EPGChannel channel : m_array) {
                        // Channels are locked when their category id is in
                        // Constants.xxx_category_id, which callLiveCategory filled earlier in the
                        // chain. A null category id leaves a channel unlocked.
                        channel.setIs_locked(channel.getCategory_id() != null && Constants.xxx_category_id.contains(channel.getCategory_id()));
                        if (!channel.getId().isEmpty()) {
                            epg_id_array.put(channel.getId());
                        }
                    }
                } catch (Exception exception1) {
                    // keep whatever channels were parsed
                }

                hashMap.put("channel_ids", epg_id_array);
                MyApp.epg_id_obj = new JSONObject(hashMap);
                MyApp.allChannels = m_array;
                MyApp.channel_size = m_array.size();
                ArrayList<FullModel> fullModels = new ArrayList<>();
                // The first three groups mirror the fixed categories. The favorites group carries
                // its own size as the count; recent and all carry 0.
                fullModels.add(new FullModel(Constants.recent_id, getRecentChannels(m_array), Constants.Recently_Viewed, 0));
                fullModels.add(new FullModel(Constants.all_id, m_array, Constants.All, 0));
                fullModels.add(new FullModel(Constants.fav_id, Constants.getFavoriteChanelModels(m_array), Constants.Favorites, Constants.getFavoriteChanelModels(m_array).size()));

                // Groups channels for each live category from index Constants.unCount_number
                // onward, scanning every channel for each category. The last argument counts
                // channels whose tv_archive is "1": a category with five channels, two of them
                // archived, gives a group of five with count 2.
                for (int k = Constants.unCount_number; k < MyApp.live_categories.size(); k++) {
                    String _category_id = MyApp.live_categories.get(k).getId();
                    String category_name = MyApp.live_categories.get(k).getName();
                    ArrayList<EPGChannel> m_chanels = new ArrayList<>();
                    int epg_streams = 0;
                    for (int m = 0; m < m_array.size(); m++) {
                        EPGChannel singleStream = m_array.get(m);
                        if (_category_id.equals(singleStream.getCategory_id())) {
                            m_chanels.add(singleStream);
                            String tv_archive = singleStream.getTv_archive();
                            if (tv_archive.equals("1")) {
                                epg_streams++;
                            }
                        }
                    }

                    fullModels.add(new FullModel(_category_id, m_chanels, category_name, epg_streams));

                }

                MyApp.fullModels = fullModels;

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Series loading continues even when grouping failed, because the inner catch only
            // logs.
            callSeries();

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }
    }

    private void callMovieStreams() {
        try {
            long start = System.nanoTime();
            String response = MyApp.instance.getJalriren().getMovies(user, password);
            long duration = System.nanoTime() - start;
            Log.e(this.getClass().getSimpleName(), "movie_duration===" + duration);
            Gson gson = new Gson();
            String custom = response.replaceAll("[^\\x00-\\x7F]", "");

            ArrayList<MovieModel> m_array = new ArrayList<>();

            try {
                // The whole response is parsed in one call, so a single element Gson cannot read
                // leaves the list empty; callSeries instead parses element by element.
                m_array.addAll(gson.fromJson(custom, new TypeToken<List<MovieModel>>() {
                }.getType()));
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Movies with no category id stay unlocked. Others are locked when their id is in
            // Constants.xxx_vod_category_id from callVodCategory.
            for (MovieModel model : m_array) {
                if (model.getCategory_id() == null) {
                    model.setIs_locked(false);
                } else {
                    model.setIs_locked(Constants.xxx_vod_category_id.contains(model.getCategory_id()));
                }
            }
            MyApp.movieModels = m_array;
            putFavoriteMovies(m_array);
            putRecentMovieModels(m_array);

            Constants.getRecentCatetory(MyApp.vod_categories).setMovieModels(MyApp.recentMovieModels);
            Constants.getFavoriteCatetory(MyApp.vod_categories).setMovieModels(MyApp.favMovieModels);
            Constants.getAllCategory(MyApp.vod_categories).setMovieModels(m_array);
            Constants.putMovies(m_array);

            // Last step of the authenticated chain; getAppSetting leaves the screen.
            getAppSetting();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }
    }

    /**
     * First step of the authenticated chain. It loads VOD categories and collects adult ids before
     * movies are fetched, because callMovieStreams locks movies from that list.
     */
    private void callVodCategory() {
        try {
            Constants.xxx_vod_category_id = new ArrayList<>();

            String response = MyApp.instance.getJalriren().getMovieCategories(user, password);
            Log.e(this.getClass().getSimpleName(), response);
            Gson gson = new Gson();
            String custom = response.replaceAll("[^\\x00-\\x7F]", "");

            ArrayList<CategoryModel> m_array = new ArrayList<>();

            m_array.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));

            m_array.add(new CategoryModel(Constants.all_id, Constants.All, ""));

            m_array.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));

            try {
                m_array.addAll(gson.fromJson(custom, new TypeToken<List<CategoryModel>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept both in the categories field and in MyApp.vod_categories.
            categories = m_array;
            MyApp.vod_categories = m_array;

            for (CategoryModel categoryModel : MyApp.vod_categories) {
                if (categoryModel.getName().toLowerCase().contains("adult") || categoryModel.getName().toLowerCase().contains("xxx")) {
                    Constants.xxx_vod_category_id.add(categoryModel.getId());
                    Log.e("LoginActivity", "xxx_vod_category_id: " + Constants.xxx_vod_category_id.size());
                }
            }

            // Live categories come next, so their adult ids exist before callLiveStreams locks
            // channels.
            callLiveCategory();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::showNoNetworkDialog);
        }

    }

    /**
     * Entry point of the M3U path, used by playlist choices that are neither "xc" nor username
     * URLs, and by every fallback in callLogin.
     */
    private void reloadM3UData(String urlString) {
        if (!isBusy()) {
            setBusy(true);
            fetchM3UItems(urlString);
        }
    }

    public static synchronized void setBusy(boolean busy) {
        LoginActivity.busy = busy;
    }

    /**
     * Posts the loading indicator, aborts an unfinished earlier fetch and starts a new one. On
     * completion, an empty list shows the empty dialog; otherwise the items are split and the
     * channel step starts. The busy flag is cleared in both cases.
     */
    private void fetchM3UItems(String urlString) {
        runOnUiThread(this::showLoading);
        if (fetchM3uItemsTask != null && !fetchM3uItemsTask.isComplete()) {
            fetchM3uItemsTask.abort();
        }

        fetchM3uItemsTask = new FetchM3uItemsTask(urlString, null);
        fetchM3uItemsTask.setOnCompleteListener(m3uItems -> {
            if (m3uItems.size() == 0) {
                runOnUiThread(this::showEmptyDialog);
            }else {
                prepareData(m3uItems);
                getChannelModels();
            }
            setBusy(false);
        });
        fetchM3uItemsTask.setOnGenericExceptionListener(new LoginNewActivityUserIncorrectExceptionListener(this));
        fetchM3uItemsTask.setOnNetworkUnavailableListener(new LoginNewActivityResetBusyNetworkErrorUnavailableListener(this));
        fetchM3uItemsTask.execute();
    }

    /**
     * Splits items by getMediaType into channel, video and series lists on the MyApp instance;
     * items without a stream URL are dropped.
     */
    private void prepareData(List<M3UItem> m3uItems) {
        final List<M3UItem> mChannels = new ArrayList<>();
        final List<M3UItem> mVideos = new ArrayList<>();
        final List<M3UItem> mSeries = new ArrayList<>();

        for (M3UItem item : m3uItems) {
            int mediaType = getMediaType(item);
            if (mediaType == -1) {
                continue;
            }
            if (mediaType == 0) {
                mChannels.add(item);
            } else if (mediaType == 1) {
                mVideos.add(item);
            } else {
                mSeries.add(item);
            }
        }

        model.setM3UChannelsItems(mChannels);
        model.setM3UVideosItems(mVideos);
        model.setM3USeriesItems(mSeries);
    }

    /**
     * Classifies by URL substrings, checking the movie markers before "series/".
     * ".../movie/u/p/5.mp4" gives 1, ".../series/u/p/12.mkv" gives 2 and ".../u/p/7" gives 0. A
     * URL containing both "video/" and "series/" gives 1.
     */
    private int getMediaType(M3UItem m3UItem) {
        String url = m3UItem.getStreamURL();
        if (url == null || url.length() <= 0) {
            return -1;
        }
        if (url.contains("movie/") || url.contains("=movie") || url.contains("==movie") || url.contains("vod/") || url.contains("video/")) {
            return 1;
        }
        return url.contains("series/") ? 2 : 0;
    }

    /**
     * Second M3U step. When FetchChannelsTask completes, it rebuilds MyApp.live_categories from
     * the returned groups and collects adult ids. It then prepends the recent, all and favorite
     * groups built from MyApp.allChannels, publishes the unique channel ids and moves on to VOD.
     */
    private void getChannelModels() {

        Constants.xxx_category_id = new ArrayList<>();
        if (fetchChannelsTask != null && !fetchChannelsTask.isComplete()) {
            fetchChannelsTask.abort();
        }

        fetchChannelsTask = new FetchChannelsTask();
        fetchChannelsTask.setOnCompleteListener(fullModels -> {

            categories = new ArrayList<>();
            categories.add(new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));

            categories.add(new CategoryModel(Constants.all_id, Constants.All, ""));

            categories.add(new CategoryModel(Constants.fav_id, Constants.Favorites, ""));
            for (FullModel categoryModel : fullModels) {
                categories.add(new CategoryModel(categoryModel.getCategory_id(), categoryModel.getCategory_name(), categoryModel.getCategory_name()));
            }

            MyApp.live_categories = categories;

            for (CategoryModel categoryModel : MyApp.live_categories) {
                String name = categoryModel.getName().toLowerCase();
                if (name.contains("adult") || name.contains("xxx")) {
                    Constants.xxx_category_id.add(categoryModel.getId());
                }
            }

            // Inserted after the category list is built, so categories hold the fixed three plus
            // one entry per returned group, and fullModels gets the same three leading positions.
            fullModels.add(0, new FullModel(Constants.recent_id, getRecentChannels(MyApp.allChannels), Constants.Recently_Viewed, 0));

            fullModels.add(1, new FullModel(Constants.all_id, MyApp.allChannels, Constants.All, 0));

            fullModels.add(2, new FullModel(Constants.fav_id, Constants.getFavoriteChanelModels(MyApp.allChannels), "My Favorites", Constants.getFavoriteChanelModels(MyApp.allChannels).size()));

            MyApp.fullModels = fullModels;
            JSONArray epg_id_array = new JSONArray();
            List<String> channelIds = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            // channelIds keeps the id list unique, unlike callLiveStreams: ids "5", "5", "7" give
            // ["5","7"].
            for (EPGChannel channel : MyApp.allChannels) {
                if (!channel.getId().isEmpty() && !channelIds.contains(channel.getId())) {
                    epg_id_array.put(channel.getId());
                    channelIds.add(channel.getId());
                }
            }

            hashMap.put("channel_ids", epg_id_array);

            MyApp.epg_id_obj = new JSONObject(hashMap);

            Log.e("epg_string", MyApp.epg_id_obj.toString());

            getVodModels();

        });
        fetchChannelsTask.setOnGenericExceptionListener(new LoginNewActivityBusyResetErrorListener(this));
        fetchChannelsTask.execute();
    }

    private void getVodModels() {
        if (this.fetchVideosTask != null && !this.fetchVideosTask.isComplete()) {
            this.fetchVideosTask.abort();
        }

        this.fetchVideosTask = new FetchVideosTask();
        this.fetchVideosTask.setOnCompleteListener(_categoryModels -> {

            // Fixed entries go to indexes 0 to 2 of the returned list. Favorites and recents are
            // taken from MyApp.movieModels, not from this result.
            _categoryModels.add(0, new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            _categoryModels.add(1, new CategoryModel(Constants.all_id, Constants.All, ""));
            _categoryModels.add(2, new CategoryModel(Constants.fav_id, Constants.Favorites, ""));

            putFavoriteMovies(MyApp.movieModels);
            putRecentMovieModels(MyApp.movieModels);
            Constants.getFavoriteCatetory(_categoryModels).setMovieModels(MyApp.favMovieModels);
            Constants.getAllCategory(_categoryModels).setMovieModels(MyApp.movieModels);
            Constants.getRecentCatetory(_categoryModels).setMovieModels(MyApp.recentMovieModels);

            MyApp.vod_categories = _categoryModels;
            Constants.putMovies(MyApp.movieModels);

            getSeasonItems();

        });
        this.fetchVideosTask.setOnGenericExceptionListener(new LoginNewActivityBusyResetErrorListenerB(this));
        this.fetchVideosTask.setOnNetworkUnavailableListener(new LoginNewActivityResetBusyNetworkErrorUnavailableListenerB(this));
        this.fetchVideosTask.execute();
    }

    private void getSeasonItems() {
        if (fetchSeasonTask != null && !fetchSeasonTask.isComplete()) {
            fetchSeasonTask.abort();
        }

        fetchSeasonTask = new FetchSeasonTask();
        fetchSeasonTask.setOnCompleteListener(seriesSeasons -> {

            // Seasons are stored before the series fetch starts.
            MyApp.getInstance().setSeasonItems(seriesSeasons);
            getSeriesModels();
        });
        fetchSeasonTask.setOnGenericExceptionListener(new LoginNewActivityBusyResetErrorListenerC(this));
        fetchSeasonTask.setOnNetworkUnavailableListener(new LoginNewActivityNetworkErrorTaskListener(this));
        fetchSeasonTask.execute();
    }

    private void getSeriesModels() {

        if(fetchSeriesTask != null && !fetchSeriesTask.isComplete()){
            fetchSeriesTask.abort();
        }

        fetchSeriesTask = new FetchSeriesTask();
        fetchSeriesTask.setOnCompleteListener(seriesItems -> {

            MyApp.getInstance().setSeriesItems(seriesItems);
            // Series go both to the instance and to MyApp.seriesModels, which
            // getSeriesCategoryModels reads.
            MyApp.seriesModels = seriesItems;
            getSeriesCategoryModels();
        });
        fetchSeriesTask.setOnGenericExceptionListener(new LoginNewActivityResetBusyErrorListener(this));
        fetchSeriesTask.setOnNetworkUnavailableListener(new LoginNewActivityNetworkErrorTaskTwoListener(this));
        fetchSeriesTask.execute();
    }

    private void getSeriesCategoryModels() {
        if(fetchSeriesCategoryTask != null && !fetchSeriesCategoryTask.isComplete()){
            fetchSeriesCategoryTask.abort();
        }

        fetchSeriesCategoryTask = new FetchSeriesCategoryTask();
        fetchSeriesCategoryTask.setOnCompleteListener(seriesCategories -> {

            seriesCategories.add(0, new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""));
            seriesCategories.add(1, new CategoryModel(Constants.all_id, Constants.All, ""));
            seriesCategories.add(2, new CategoryModel(Constants.fav_id, Constants.Favorites, ""));

            putFavSeriesModels(MyApp.seriesModels);
            putRecentSeriesModels(MyApp.seriesModels);
            Constants.getFavoriteCatetory(seriesCategories).setSeriesModels(MyApp.favSeriesModels);
            Constants.getRecentCatetory(seriesCategories).setSeriesModels(MyApp.recentSeriesModels);
            Constants.getAllCategory(seriesCategories).setSeriesModels(MyApp.seriesModels);
            MyApp.series_categories = seriesCategories;
            Constants.putSeries(MyApp.seriesModels);

            // The last M3U step reaches the same getAppSetting as the authenticated chain.
            getAppSetting();
        });
        fetchSeriesCategoryTask.setOnGenericExceptionListener(new LoginNewActivityResetBusyNetworkErrorListener(this));
        fetchSeriesCategoryTask.setOnNetworkUnavailableListener(new LoginNewActivityResetBusyNetworkErrorUnavailableListener(this));
        fetchSeriesCategoryTask.execute();
    }

    /**
     * Flags each movie whose name equals a saved favorite's name. MyApp.favMovieModels becomes the
     * stored list itself, not the matching current movies, or an empty list when nothing is
     * stored.
     */
    private void putFavoriteMovies(List<MovieModel> movieModels) {
        List<MovieModel> fav = (List<MovieModel>) MyApp.getInstance().getPreference().get(Constants.getFAV_VOD_MOVIES());
        if (fav != null && fav.size() > 0) {
            MyApp.favMovieModels = fav;
            for (MovieModel model : movieModels) {
                for (MovieModel model1 : fav) {
                    if (model.getName().equals(model1.getName())) {
                        model.setIs_favorite(true);
                        break;
                    }
                }
            }
        } else {
            MyApp.favMovieModels = new ArrayList<>();
        }
    }

    /**
     * Recent movies are matched by name ignoring case, and keep the order of the movie list rather
     * than the order of the stored names.
     */
    private void putRecentMovieModels(List<MovieModel> _movies) {
        List<String> mRecent_movies = (List<String>) MyApp.getInstance().getPreference().get(Constants.getRecentMovies());
        MyApp.recentMovieModels = new ArrayList<>();
        if (!(mRecent_movies == null || mRecent_movies.size() == 0)) {
            for (MovieModel model : _movies) {
                for (String str : mRecent_movies) {
                    if (str.equalsIgnoreCase(model.getName())) {
                        MyApp.recentMovieModels.add(model);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike putFavoriteMovies, the favorite list is rebuilt from the current series whose name
     * exactly matches a stored favorite, and those series are flagged.
     */
    private void putFavSeriesModels(List<SeriesModel> _series) {
        List<SeriesModel> fav = (List<SeriesModel>) MyApp.getInstance().getPreference().get(Constants.getFAV_SERIES());
        MyApp.favSeriesModels = new ArrayList<>();
        if (!(fav == null || fav.size() == 0)) {
            for (SeriesModel model : _series) {
                for (SeriesModel model1 : fav) {
                    if (model1.getName().equals(model.getName())) {
                        MyApp.favSeriesModels.add(model);
                        model.setIs_favorite(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Names are matched case-sensitively, unlike putRecentMovieModels; the order follows the
     * series list.
     */
    private void putRecentSeriesModels(List<SeriesModel> _series) {
        List<String> mRecent_series = (List<String>) MyApp.getInstance().getPreference().get(Constants.getRecentSeries());
        MyApp.recentSeriesModels = new ArrayList<>();
        if (!(mRecent_series == null || mRecent_series.size() == 0)) {
            for (SeriesModel model : _series) {
                for (String str : mRecent_series) {
                    if (str.equals(model.getName())) {
                        MyApp.recentSeriesModels.add(model);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Order follows the stored recent names, and every channel with a matching name is added, so
     * two channels named "News" both appear for one recent entry. Returns an empty list when
     * nothing is stored.
     */
    private List<EPGChannel> getRecentChannels(List<EPGChannel> mSource) {
        List<EPGChannel> recentChannels = new ArrayList<>();

        if (MyApp.getInstance().getPreference().get(Constants.getRecentChannels()) != null) {
            List<String> mRecent = (List<String>) MyApp.getInstance().getPreference().get(Constants.getRecentChannels());

            for (int i = 0; i < mRecent.size(); i++) {
                for (int k = 0; k < mSource.size(); k++) {
                    if (mSource.get(k).getName().equals(mRecent.get(i))) {
                        recentChannels.add(mSource.get(k));
                    }
                }
            }
        }

        return recentChannels;
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showEmptyDialog() {

        // Hiding the loading indicator first also makes the playlist layout visible again behind
        // the dialog.
        hideLoading();

        new AlertDialog.Builder(this)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.no_response)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    void showErrorDialog(){

    }

    void showNoNetworkDialog() {

        hideLoading();

        new AlertDialog.Builder(this)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.no_response)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    private void showNotActivatedDialog() {

        hideLoading();

        new AlertDialog.Builder(this)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.account_is_not_activated)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    private void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by getAppSetting.
        progressBar.setVisibility(View.INVISIBLE);
        // After a failed auto-login the playlists show again, so another can be chosen.
        layNecessary.setVisibility(View.VISIBLE);
    }

    /**
     * Final step of both paths, run on the thread of the previous step. It fetches themes and
     * adverts for the MAC address plus "/android". Then, on the UI thread, it saves appInfoModel,
     * fills default settings and leaves the screen.
     */
    private void getAppSetting() {

        try {

            String response = MyApp.instance.getJalriren().getAppSetting(MyApp.mac_address + "/android");

            JSONObject res_job = new JSONObject(response);

            JSONArray themes_arr = res_job.getJSONArray("themes");
            ArrayList<AppInfoModel.ThemeList> themeLists = new ArrayList<>();

            for (int i = 0; i < themes_arr.length(); i++) {

                JSONObject object = themes_arr.getJSONObject(i);

                AppInfoModel.ThemeList model = new AppInfoModel.ThemeList();
                model.setName(object.getString("name"));
                model.setUrl(object.getString("url"));

                themeLists.add(model);

            }
            // Themes are set before adverts are read, so if the adverts fail, the new themes stay
            // and the slider keeps its earlier value.
            appInfoModel.setThemeLists(themeLists);

            JSONArray slide_arr = res_job.getJSONArray("adverts");
            ArrayList<AppInfoModel.SliderEntity> sliderEntities = new ArrayList<>();
            for (int i = 0; i < slide_arr.length(); i++) {

                JSONObject object = slide_arr.getJSONObject(i);

                AppInfoModel.SliderEntity model = new AppInfoModel.SliderEntity();
                model.setHeader(object.getString("title"));
                model.setBody(object.getString("description"));
                model.setImageurl(object.getString("url"));
                sliderEntities.add(model);
            }
            appInfoModel.setSlider(sliderEntities);
        }catch (Exception e){
            // keep the stored settings when the request fails
        }

        // The preference writes, progress bar and navigation run on the UI thread because this
        // method may be called from a worker thread.
        runOnUiThread(() -> {
            MyApp.getInstance().getPreference().put(Constants.getAppInfoModel(), appInfoModel);
            // Defaults are written only when absent (PIN "0000", internal player 0), so existing
            // user choices are kept.
            if(MyApp.getInstance().getPreference().get(Constants.getPIN_CODE())==null){
                MyApp.getInstance().getPreference().put(Constants.getPIN_CODE(), "0000");
            }
            if(MyApp.getInstance().getPreference().get(Constants.getInternalPlayer())==null){
                MyApp.getInstance().getPreference().put(Constants.getInternalPlayer(), 0);
            }
            progressBar.setVisibility(View.GONE);
            // When the screen was started with HomeNewActivity.REFRESH_CODE, the caller gets
            // RESULT_OK; otherwise HomeNewActivity is started. The screen finishes in both cases.
            if(requestCode == HomeNewActivity.REFRESH_CODE){
                setResult(RESULT_OK);
            }else {
                Intent intent = new Intent(this, HomeNewActivity.class);
                startActivity(intent);
            }
            finish();

        });
    }

}
