/*
 * Shows one series as a horizontal list of seasons above a vertical list of that season's
 * episodes, and plays whichever episode is clicked. The series arrives as a serializable intent
 * extra. Its seasons are either reused from that model or fetched on an IO thread, parsed from the
 * server's JSON into season and episode models, and delivered back on the main thread. Picking a
 * season merges saved progress values into its episodes and hands them to the episode adapter,
 * while writing the current series and season into static fields on MyApp. Playback goes to the
 * in-app player, or to MX Player or VLC by intent, with a store prompt when that player is absent.
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.movie.VideoPlayActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EpisodeInfoModel;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.models.PositionModel;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonActivity extends AppCompatActivity {
    private ListView episode_list;
    /**
     * Episodes of the season last selected or clicked; row positions in episode_list index into
     * this list, so it must be replaced together with the adapter's data.
     */
    private List<EpisodeModel> episodeModels;
    private HListView season_list;
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;
    /**
     * Seasons backing season_list, indexed by the horizontal list's positions; startGetSeries also
     * rebuilds it on the background thread before the result is installed through
     * setSeasonAdapter.
     */
    private List<SeasonModel> seasonModelList;
    private TextView txt_name, txt_release, txt_description, txt_episode;
    private ImageView image_episode;
    private SeriesModel seriesModel;
    /**
     * Handle for the background season fetch, disposed in onStop and onDestroy so the result is
     * not delivered to a stopped or destroyed activity.
     */
    private Disposable bookSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //noinspection deprecation
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        season_list = findViewById(R.id.season_list);
        // Moving the selection, for example with a remote's arrow keys, updates the title and
        // episode list but leaves MyApp.season_num unchanged; only the click listener below sets
        // it.
        season_list.setOnItemSelectedListener(new HListView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                txt_name.setText(seasonModelList.get(position).getName());
                MyApp.season_name = seasonModelList.get(position).getName();
                // getProEpisodeModels edits and returns the season's own list, so episodeModels
                // and the season model share the same episode objects.
                episodeModels = getProEpisodeModels(seasonModelList.get(position).getEpisodeModels());
                episodeAdapter.setEpisodeModels(episodeModels);
            }

            @Override
            public void onNothingSelected(it.sephiroth.android.library.widget.AdapterView<?> parent) {

            }
        });
        season_list.setOnItemClickListener((parent, view, position, id) -> {
            txt_name.setText(seasonModelList.get(position).getName());
            MyApp.season_name = seasonModelList.get(position).getName();
            MyApp.season_num = seasonModelList.get(position).getSeason_number();
            episodeModels = getProEpisodeModels(seasonModelList.get(position).getEpisodeModels());
            episodeAdapter.setEpisodeModels(episodeModels);
        });

        episode_list = findViewById(R.id.episode_list);
        // Starts empty; episodes appear only after a season is selected or clicked.
        episodeAdapter = new EpisodeAdapter(this, new ArrayList<>());

        episode_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Marks the focused row's text view as selected; it changes only that view's
                // state.
                view.findViewById(R.id.episode_item_txt).setSelected(true);

                // The season title field is reused here, so focusing an episode replaces the
                // season name with the episode title.
                txt_name.setText(episodeModels.get(position).getTitle());
                txt_release.setText(episodeModels.get(position).getEpisodeInfoModel().getDuration());
                txt_episode.setText("Episode Description: " + episodeModels.get(position).getEpisodeInfoModel().getPlot());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        episode_list.setOnItemClickListener((parent, view, position, id) -> {
            // The list is published to MyApp before playEpisode runs, because the in-app player
            // receives only the position and must find the same list there.
            MyApp.episodeModels = episodeModels;
            playEpisode(position);
        });
        episode_list.setAdapter(episodeAdapter);

        txt_name = findViewById(R.id.txt_name);
        txt_release = findViewById(R.id.txt_release);
        txt_description = findViewById(R.id.txt_description);
        txt_episode = findViewById(R.id.txt_episode);
        txt_episode.setVisibility(View.GONE);

        image_episode = findViewById(R.id.series_image);

        // Poster width is a quarter of the screen minus a margin and height is 1.35 times that;
        // for example, with a 1920-pixel screen and a 40-pixel margin the width is 440 and the
        // height is (int)(594.0) = 594.
        int width = MyApp.SCREEN_WIDTH / 4 - Utils.dp2px(this, 20);
        ViewGroup.LayoutParams lp = image_episode.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, (int) (width * 1.35));
        } else {
            lp.width = width;
            lp.height = (int) (width * 1.35);
        }
        image_episode.setLayoutParams(lp);

        seriesModel = (SeriesModel) getIntent().getSerializableExtra("series");
        // Without the series extra nothing below can run, so the activity closes at once.
        if (seriesModel == null) {
            finish();
            return;
        }


        txt_description.setText("Series Description: " + seriesModel.getPlot());
        // Stored globally so other screens can read which series is open.
        MyApp.series_id = seriesModel.getSeries_id();
        // Picasso shows the loading drawable while fetching and default_series if the load fails;
        // the catch covers the case where the load call itself throws, loading the default
        // drawable directly.
        try {
            Picasso.get().load(seriesModel.getStream_icon()).placeholder(R.drawable.loading).error(R.drawable.default_series).into(image_episode);
        } catch (Exception e) {
            Picasso.get().load(R.drawable.default_series).into(image_episode);
        }

        // Seasons already attached to the model are shown without a network call; otherwise
        // startGetSeries runs on an IO thread and its list is applied on the main thread.
        if (seriesModel.getSeasonModels() != null && seriesModel.getSeasonModels().size() > 0)
            setSeasonAdapter(seriesModel.getSeasonModels());
        else
            bookSubscription = Observable.fromCallable(() -> startGetSeries())
                    .subscribeOn(Schedulers.io())

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(seasonModels -> {
                        // Saving the seasons on the model lets later uses of this same object skip
                        // the fetch.
                        seriesModel.setSeasonModels(seasonModels);
                        setSeasonAdapter(seasonModels);
                        // Only the fetch path sets a default season number, using the first parsed
                        // season; an empty result leaves the previous value.
                        if (!seasonModels.isEmpty())
                            MyApp.season_num = seasonModels.get(0).getSeason_number();
                    });

        FullScreencall();
    }

    /**
     * Repeats the fullscreen and keep-screen-on flags from onCreate and adds sticky immersive
     * mode, which hides the navigation bar and lets it reappear only briefly after a swipe.
     */
    public void FullScreencall() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View decorView = getWindow().getDecorView();
        //noinspection deprecation
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Replaces both the list used for position lookups and the adapter, so seasonModelList and
     * what season_list shows stay in step.
     */
    private void setSeasonAdapter(List<SeasonModel> seasonModels) {
        seasonModelList = seasonModels;
        seasonAdapter = new SeasonAdapter(seasonModels, SeasonActivity.this);
        season_list.setAdapter(seasonAdapter);
    }

    /**
     * Copies the stored progress value onto each episode whose title equals a saved position name
     * ignoring case; the first match wins and episodes without a match keep their current value.
     * The list is changed in place and the same list is returned, so an empty list comes back
     * empty.
     */
    private List<EpisodeModel> getProEpisodeModels(List<EpisodeModel> list) {
        List<PositionModel> positionModels = Constants.getCurrentPositionModels();
        for (EpisodeModel episodeModel : list) {
            for (PositionModel positionModel : positionModels) {
                if (positionModel.getName().equalsIgnoreCase(episodeModel.getTitle())) {
                    episodeModel.setPro(positionModel.getPro());
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Blocking network call plus parsing, run only off the main thread. Any failure in the request
     * or in reading "seasons" returns an empty list, which the subscriber treats as a series with
     * no seasons. Episodes without an "info" object, or that are not JSON objects, are logged and
     * dropped, and each season's total is the count that survived.
     */
    private List<SeasonModel> startGetSeries() {
        try {
            String series_info = MyApp.instance.getJalriren().getSeriesInfo(MyApp.user, MyApp.pass, seriesModel.getSeries_id());
            Log.e(getClass().getSimpleName(), seriesModel.getSeries_id() + " " + series_info);
            JSONObject seriesJSON = new JSONObject(series_info);
            Gson gson = new Gson();
            try {
                // The "seasons" array only supplies season metadata; the returned list is built
                // from the keys of "episodes", so a season listed here with no episodes key is
                // left out.
                JSONArray seasonJsonArray = seriesJSON.getJSONArray("seasons");
                seasonModelList = new ArrayList<>();
                List<SeasonModel> temp = new ArrayList<>(gson.fromJson(seasonJsonArray.toString(), new TypeToken<List<SeasonModel>>() {
                }.getType()));
                // "episodes" is either an object keyed by season number or a plain array of seasons
                try {
                    // Object form, keyed by season number: for {"1":[...],"2":[...]} each key is
                    // matched against season_number, and a key with no matching season gets a new
                    // SeasonModel made from the key.
                    JSONObject episodesJSON = seriesJSON.getJSONObject("episodes");
                    Log.e("FragmentSeasons", episodesJSON.toString());
                    Iterator<String> keys = episodesJSON.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        SeasonModel seasonModel = getSeasonByKey(temp, key);
                        try {
                            JSONArray episodeArray = episodesJSON.getJSONArray(key);
                            List<EpisodeModel> temp_episode = new ArrayList<>();
                            for (int i = 0; i < episodeArray.length(); i++) {
                                JSONObject episodeJSON;
                                EpisodeModel episodeModel;
                                try {
                                    episodeJSON = episodeArray.getJSONObject(i);
                                    episodeModel = gson.fromJson(episodeJSON.toString(), EpisodeModel.class);
                                } catch (JSONException e) {
                                    Log.e("FragmentSeasons", "There is an error in getting episode model " + seasonModel.getSeason_number());
                                    continue;
                                }
                                try {
                                    episodeModel.setEpisodeInfoModel(gson.fromJson(episodeJSON.getJSONObject("info").toString(), EpisodeInfoModel.class));
                                    temp_episode.add(episodeModel);
                                } catch (JSONException e) {
                                    Log.e("FragmentSeasons", "There is an error in getting info model " + seasonModel.getSeason_number());
                                }
                            }
                            // Overwrites episodes and total on the matched season object from
                            // temp, so the returned list holds those same objects.
                            seasonModel.setEpisodeModels(temp_episode);
                            seasonModel.setTotal(temp_episode.size());
                        } catch (JSONException e) {
                            Log.e("FragmentSeasons", "There is no episodes in " + seasonModel.getSeason_number());
                        }
                        // Added even when the key's value was not an array, in which case the
                        // season keeps whatever episodes it already had.
                        seasonModelList.add(seasonModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONArray episodesArray = seriesJSON.getJSONArray("episodes");
                        for (int i = 0; i < episodesArray.length(); i++) {
                            // In the array form the index is the lookup key, so element 0 matches
                            // season_number 0 and element 1 matches season_number 1; an index with
                            // no matching season yields a new SeasonModel for that index.
                            SeasonModel seasonModel = getSeasonByKey(temp, "" + i);
                            try {
                                JSONArray episodeArray = episodesArray.getJSONArray(i);
                                List<EpisodeModel> temp_episode = new ArrayList<>();
                                for (int j = 0; j < episodeArray.length(); j++) {
                                    JSONObject episodeJSON;
                                    EpisodeModel episodeModel;
                                    try {
                                        episodeJSON = episodeArray.getJSONObject(j);
                                        episodeModel = gson.fromJson(episodeJSON.toString(), EpisodeModel.class);
                                    } catch (JSONException err) {
                                        Log.e("FragmentSeasons", "There is an error in getting episode model " + seasonModel.getSeason_number());
                                        continue;
                                    }
                                    try {
                                        episodeModel.setEpisodeInfoModel(gson.fromJson(episodeJSON.getJSONObject("info").toString(), EpisodeInfoModel.class));
                                        temp_episode.add(episodeModel);
                                    } catch (JSONException err) {
                                        Log.e("FragmentSeasons", "There is an error in getting info model " + seasonModel.getSeason_number());
                                    }
                                }
                                seasonModel.setEpisodeModels(temp_episode);
                                seasonModel.setTotal(temp_episode.size());
                            } catch (JSONException err) {
                                err.printStackTrace();
                                Log.e("FragmentSeasons", "There is no episodes " + i);
                            }
                            seasonModelList.add(seasonModel);
                        }
                    } catch (JSONException err) {
                        Log.e("FragmentSeasons", "There is no episodes at all");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }

        } catch (Exception err) {
            err.printStackTrace();
            return new ArrayList<>();
        }
        Log.e(getClass().getSimpleName(), "" + seasonModelList.size());
        return seasonModelList;
    }

    /**
     * Compares the key with the season number as text, so a season number of 3 matches "3" but not
     * "03". A miss returns a fresh model, so callers never get null.
     */
    private SeasonModel getSeasonByKey(List<SeasonModel> seasonModels, String key) {
        for (SeasonModel seasonModel : seasonModels) {
            if (key.equals(String.valueOf(seasonModel.getSeason_number())))
                return seasonModel;
        }
        return new SeasonModel(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    /**
     * Disposing here as well as in onDestroy stops the fetch result from reaching a stopped
     * activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    /**
     * Picks the player from the stored preference, where a missing value means 0, the in-app
     * player, and the stored value must be an Integer for the cast to succeed. Value 1 is MX
     * Player and 2 is VLC, each replaced by an install prompt when the app is absent; any other
     * value does nothing.
     */
    private void playEpisode(int position) {

        EpisodeModel currentepisodeModel = episodeModels.get(position);
        String url = Constants.getSeriesUrl(currentepisodeModel);
        Log.e(this.getClass().getSimpleName(), url);
        int player;
        if (MyApp.instance.getPreference().get(Constants.getExternalPlayer()) == null) {
            player = 0;
        } else {
            player = (Integer) MyApp.instance.getPreference().get(Constants.getExternalPlayer());
        }
        switch (player) {
            case 0: {
                // Only the flag and the position are passed; the player reads the episode list
                // from MyApp.episodeModels, set just before this call.
                Intent intent = new Intent(SeasonActivity.this, VideoPlayActivity.class);
                intent.putExtra("is_episode", true);
                intent.putExtra("episode_pos", position);
                startActivity(intent);
                break;
            }
            case 1: {
                // The package and activity names come from Utils' lookup, so the intent targets
                // whichever MX Player build it found.
                Utils.MXPackageInfo packageInfo = Utils.getMXPackageInfo(SeasonActivity.this);
                if (packageInfo != null)
                    externalMXplayer(packageInfo.packageName, packageInfo.activityName, url);
                else showExternalPlayerDialog(player);
                break;
            }
            case 2: {
                if (Utils.getVlcPackageInfo(SeasonActivity.this) != null)
                    externalvlcplayer(url, currentepisodeModel.getTitle());
                else showExternalPlayerDialog(player);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Launches the given activity explicitly with the stream typed as an HLS playlist; if that
     * activity cannot be started, the exception is swallowed and nothing is shown.
     */
    private void externalMXplayer(String packagename, String activityName, String Url) {
        try {
            Uri videoUri = Uri.parse(Url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(packagename);
            intent.setClassName(packagename, activityName);
            intent.setDataAndType(videoUri, "application/x-mpegURL");
            startActivity(intent);

        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Targets the VLC video player activity explicitly and passes the episode title plus the
     * from_start and position extras. There is no catch here, so a failed launch throws from
     * startActivity.
     */
    private void externalvlcplayer(String Url, String title) {
        Uri videoUri = Uri.parse(Url);
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setPackage(Constants.VLC_PLAYER);
        vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
        vlcIntent.putExtra("title", title);
        vlcIntent.putExtra("from_start", true);
        vlcIntent.putExtra("position", 90000l);
        vlcIntent.setComponent(new ComponentName(Constants.VLC_PLAYER, "org.videolan.vlc.gui.video.VideoPlayerActivity"));
        startActivity(vlcIntent);
    }

    /**
     * Not cancelable, so it closes only through one of its two buttons; OK opens the store page
     * for the player that was chosen.
     */
    private void showExternalPlayerDialog(int player) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SeasonActivity.this);
        alertDialog.setTitle(R.string.install_external_player);
        alertDialog.setMessage(R.string.want_external_player)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new ExternalPlayerOkListener(SeasonActivity.this, player))
                .setNegativeButton(R.string.cancel, ExternalPlayerCancelListener.INSTANCE);
        alertDialog.create().show();

    }

    /**
     * Stateless, so a single shared instance serves every dialog.
     */
    private static class ExternalPlayerCancelListener implements DialogInterface.OnClickListener {

        private static final ExternalPlayerCancelListener INSTANCE = new ExternalPlayerCancelListener();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Static and given the activity explicitly, so the listener holds only what its onClick needs.
     */
    private static class ExternalPlayerOkListener implements DialogInterface.OnClickListener {

        private final Activity parentActivity;
        private final int player;

        ExternalPlayerOkListener(Activity theParentActivity, int player) {
            parentActivity = theParentActivity;
            this.player = player;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent goToMarket;
            // Player 1 opens the MX Player listing; 2 and any other value open VLC's.
            if (player == 2) {
                goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + Constants.VLC_PLAYER));
            } else if (player == 1) {
                goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + Constants.MX_PLAYER));
            } else {
                goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + Constants.VLC_PLAYER));
            }
            try {
                parentActivity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                dialog.cancel();
            }
        }
    }

}
