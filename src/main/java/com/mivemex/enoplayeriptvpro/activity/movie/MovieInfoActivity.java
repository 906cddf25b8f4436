/*
 * Shows the details screen for one movie. It receives a MovieModel through the launching intent
 * and draws its poster at once. It then fetches the full info on a background thread and fills the
 * text fields, rating and backdrop on the UI thread. The buttons toggle the movie in the shared
 * favorites category and persist that list, start playback in the built-in player or an external
 * player chosen by a stored preference, and open the trailer; playing also moves the movie to the
 * front of the shared recent category. Pressing back returns the possibly updated model with
 * result code 100.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.MovieInfoModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All three buttons send their clicks to onClick, which branches on the view id.
 */
@SuppressWarnings("deprecation")
public class MovieInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null until it runs.
     */
    @BindView(R.id.movie_image)
    public ImageView movie_image;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.txt_description)
    public TextView txt_description;
    @BindView(R.id.txt_release)
    public TextView txt_release;
    @BindView(R.id.txt_director)
    public TextView txt_director;
    @BindView(R.id.txt_age)
    public TextView txt_age;
    @BindView(R.id.txt_length)
    public TextView txt_length;
    @BindView(R.id.txt_cast)
    public TextView txt_cast;
    @BindView(R.id.txt_rating)
    public TextView txt_rating;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.btn_fav)
    public Button btn_fav;
    @BindView(R.id.btn_play)
    public Button btn_play;
    @BindView(R.id.btn_trailer)
    public Button btn_trailer;
    @BindView(R.id.image_bg)
    public ImageView image_bg;


    /**
     * The movie arrives under the "model" extra. getMovieInfo attaches its MovieInfoModel and
     * addToFav flips its favorite flag, and the whole object is sent back when back is pressed.
     */
    private MovieModel vod_model;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        turnOnStrictMode();
        setContentView(R.layout.activity_movie_info);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must follow setContentView, because the bound views are looked up in the inflated
        // layout; any listener or layout call before it would hit null fields.
        ButterKnife.bind(this);

        // Lets a long plot scroll inside its TextView instead of being cut off.
        txt_description.setMovementMethod(new ScrollingMovementMethod());
        btn_fav.setOnClickListener(this);
        btn_trailer.setOnClickListener(this);
        btn_play.setOnClickListener(this);


        // The poster width is a quarter of the screen width minus a margin, and its height is 1.35
        // times the width. For example, with SCREEN_WIDTH 1920 and dp2px returning 40, the width
        // is 480 - 40 = 440 and the height is (int) 594.0 = 594.
        int cardWidth = MyApp.SCREEN_WIDTH / 4 - Utils.dp2px(this, 20);
        ViewGroup.LayoutParams params = movie_image.getLayoutParams();
        params.width = cardWidth;
        params.height = (int) (cardWidth * 1.35);
        movie_image.setLayoutParams(params);

        Intent intent = getIntent();
        // There is no null check here; every later step assumes the launcher supplied this extra.
        vod_model = (MovieModel) intent.getSerializableExtra("model");


        // Both caching policies are off, so the icon is downloaded each time the screen opens. If
        // building the request throws, the default background image is loaded in its place.
        try {
            Picasso.get()
                    .load(vod_model.getStream_icon())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.default_bg)
                    .into(movie_image);
        } catch (Exception ignored) {
            Picasso.get()
                    .load(R.drawable.default_bg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.default_bg)
                    .into(movie_image);
        }

        // At this point the label depends only on the incoming favorite flag, before any info
        // arrives.
        setAddFavText();

        // The network fetch runs off the main thread, and its result reaches the views only
        // through runOnUiThread in getMovieInfo.
        new Thread(() -> getMovieInfo()).start();
    }

    /**
     * Downloads the info JSON for this stream id and copies each field of its "info" object into a
     * new MovieInfoModel. Every field is read in its own try, so one missing or mistyped key
     * blanks only that field: text falls back to an empty string, rating falls back to "0", and
     * the trailer id is left unset. If "info" itself is missing, the model keeps its defaults but
     * is still attached and shown. If the request or the top-level parse fails, nothing is
     * attached and the detail views are never filled.
     */
    private void getMovieInfo() {
        try {
            String responce = MyApp.instance.getJalriren().getVodInfo(MyApp.user, MyApp.pass, vod_model.getStream_id());
            Log.e(getClass().getSimpleName(), responce);
            JSONObject jsonObject = new JSONObject(responce);
            MovieInfoModel model = new MovieInfoModel();
            try {
                JSONObject object = jsonObject.getJSONObject("info");
                try {
                    model.setMovie_img(object.getString("movie_image"));
                } catch (Exception ignored) {
                    model.setMovie_img("");
                }

                try {
                    model.setGenre(object.getString("genre"));
                } catch (Exception ignored) {
                    model.setGenre("");
                }
                try {
                    model.setPlot(object.getString("plot"));
                } catch (Exception ignored) {
                    model.setPlot("");
                }
                try {
                    model.setCast(object.getString("cast"));
                } catch (Exception ignored) {
                    model.setCast("");
                }
                try {
                    model.setRating(object.getString("rating"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    model.setRating("0");
                }
                try {
                    model.setYoutube(object.getString("youtube_trailer"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    model.setDirector(object.getString("director"));
                } catch (Exception ignored) {
                    model.setDirector("");
                }
                try {
                    model.setDuration(object.getString("duration"));
                } catch (Exception ignored) {
                    model.setDuration("");
                }
                try {
                    model.setActors(object.getString("actors"));
                } catch (Exception ignored) {
                    model.setActors("");
                }
                try {
                    model.setDescription(object.getString("description"));
                } catch (Exception ignored) {
                    model.setDescription("");
                }
                try {
                    model.setAge(object.getString("age"));
                } catch (Exception ignored) {
                    model.setAge("");
                }
                try {
                    model.setReleasedate(object.getString("releasedate"));
                } catch (Exception ignored) {
                    model.setReleasedate("");
                }
                try {
                    model.setCountry(object.getString("country"));
                } catch (Exception ignored) {
                    model.setCountry("");
                }
                try {
                    // Backdrop URLs come from the "backdrop_path" array, with each element turned
                    // into a string. When that key is missing or is not an array, "cover_big"
                    // becomes the single backdrop if present; otherwise an empty list is set.
                    JSONArray backdrops = object.getJSONArray("backdrop_path");
                    ArrayList<String> strings = new ArrayList<>();
                    for (int j = 0; j < backdrops.length(); j++) {
                        strings.add(backdrops.get(j).toString());
                    }
                    model.setBackdrops(strings);
                } catch (Exception ignored) {
                    try {
                        ArrayList<String> strings = new ArrayList<>();
                        if (object.has("cover_big")) {
                            strings.add(object.getString("cover_big"));
                        }
                        model.setBackdrops(strings);
                    } catch (Exception e2) {
                        try {
                            model.setBackdrops(new ArrayList<String>());
                        } catch (Exception ignored1) {
                        }
                    }

                }
            } catch (Exception ignored) {
                Log.e("error", "info_parse_error");
            }
            // The model is attached on this worker thread before posting, so setModelInfo reads
            // the finished model when it runs on the UI thread.
            vod_model.setMovieInfoModel(model);
            runOnUiThread(this::setModelInfo);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Runs at start and after each toggle, so the label always matches the current favorite flag.
     */
    private void setAddFavText() {
        if (vod_model.isIs_favorite())
            btn_fav.setText(getResources().getString(R.string.remove_favorites));
        else
            btn_fav.setText(getResources().getString(R.string.add_to_favorite));
    }

    /**
     * Must run on the UI thread, and assumes getMovieInfo has already attached a MovieInfoModel.
     * The rating text and the rating bar both read getRating. The first backdrop, when one exists,
     * is loaded uncached into the background image, and a failing load request is silently
     * ignored.
     */
    private void setModelInfo() {
        txt_name.setText(vod_model.getName());
        txt_description.setText(vod_model.getMovieInfoModel().getPlot());
        txt_cast.setText(vod_model.getMovieInfoModel().getCast());
        txt_length.setText(vod_model.getMovieInfoModel().getDuration());
        txt_director.setText(vod_model.getMovieInfoModel().getDirector());
        txt_age.setText(vod_model.getMovieInfoModel().getAge());
        txt_release.setText(vod_model.getMovieInfoModel().getReleasedate());
        txt_rating.setText(String.valueOf(vod_model.getMovieInfoModel().getRating()));
        ratingBar.setRating(vod_model.getMovieInfoModel().getRating());

        if (vod_model.getMovieInfoModel().getBackdrops() != null
                && vod_model.getMovieInfoModel().getBackdrops().size() > 0) {
            try {
                Picasso.get()
                        .load(vod_model.getMovieInfoModel().getBackdrops().get(0))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(image_bg);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only the back key on key-down is handled: the current model, including any favorite change,
     * is bundled as result code 100 before finishing. The event still goes on to the superclass,
     * and key-up events and other keys pass straight through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_BACK:
                    Bundle b = new Bundle();
                    b.putSerializable("model", vod_model);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    setResult(100, intent);
                    finish();
                    break;

            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Toggles the favorite flag and keeps the favorites category of MyApp.vod_categories_filter in
     * step. Removal matches by name and removes one entry at the last matching index, so with
     * names [A, B, A], removing A drops index 2 and keeps index 0. Adding appends the model itself
     * without a duplicate check. Both branches store the category's entries under the favorites
     * preference key and then refresh the button label.
     */
    private void addToFav() {
        if (vod_model.isIs_favorite()) {
            vod_model.setIs_favorite(false);
            int pos = 0;
            boolean is_found = false;
            for (int i = 0; i < Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().size(); i++) {
                if (Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().get(i).getName().equals(vod_model.getName())) {
                    pos = i;
                    is_found = true;
                }
            }
            if (is_found) {
                Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().remove(pos);
            }

            // The stored value is a fresh ArrayList holding the category's current entries.
            ArrayList<MovieModel> favorites = new ArrayList<>();
            for (MovieModel movieModel : Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels()) {
                favorites.add(movieModel);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(), favorites);

            Log.e("ADD_FAV", "removed");
        } else {
            vod_model.setIs_favorite(true);
            Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().add(vod_model);

            ArrayList<MovieModel> favorites = new ArrayList<>();
            for (MovieModel movieModel : Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels()) {
                favorites.add(movieModel);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(), favorites);

            Log.e("LIVE_RATIO", "added");
        }
        setAddFavText();
    }


    @Override
    public void onClick(View v) {
        // Ids other than the three buttons fall through and are ignored.
        switch (v.getId()) {
            case R.id.btn_fav:
                addToFav();
                break;
            case R.id.btn_play:
                // Older entries with the same name are dropped before inserting at index 0. The
                // recent category of MyApp.vod_categories therefore keeps one entry per name with
                // the latest played first, and it is persisted as the string list from
                // getStrListFromMovies.
                checkAddedRecent(vod_model);
                Constants.getRecentCatetory(MyApp.vod_categories).getMovieModels().add(0, vod_model);
                ArrayList<String> strings = new ArrayList<>(Constants.getStrListFromMovies(Constants.getRecentCatetory(MyApp.vod_categories).getMovieModels()));
                MyApp.instance.getPreference().put(Constants.getRecentMovies(), strings);

                String url = Constants.getMovieUrl(vod_model);
                Log.e(getClass().getSimpleName(), url);

                // With no stored preference the value is 0, which means the built-in
                // VideoPlayActivity. Types 1 and 2 launch an external player if its package is
                // found and otherwise offer to install it. Any other value plays nothing, although
                // the recent list has already been updated.
                int playerType = MyApp.instance.getPreference().get(Constants.getExternalPlayer()) == null ? 0
                        : (int) MyApp.instance.getPreference().get(Constants.getExternalPlayer());
                switch (playerType) {
                    case 1:
                        Utils.MXPackageInfo info = Utils.getMXPackageInfo(this);
                        if (info != null) {
                            externalMXplayer(info.packageName, info.activityName, url);
                        } else {
                            showExternalPlayerDialog(playerType);
                        }
                        break;
                    case 2:
                        if (Utils.getVlcPackageInfo(this) != null) {
                            externalvlcplayer(url, vod_model.getName());
                        } else {
                            showExternalPlayerDialog(playerType);
                        }
                        break;
                    case 0:
                        Intent intent = new Intent(MovieInfoActivity.this, VideoPlayActivity.class);
                        // The player receives the model through the static MyApp.vod_model rather
                        // than the intent, so this assignment must happen before startActivity.
                        MyApp.vod_model = vod_model;
                        intent.putExtra("movie_pos", MyApp.selected_model_pos);
                        intent.putExtra("is_episode", false);
                        startActivity(intent);
                        break;
                }


                break;
            case R.id.btn_trailer:
                // Trailer info exists only after getMovieInfo has finished. Before that, or when
                // the trailer id is empty, a toast is shown instead.
                if (vod_model.getMovieInfoModel() != null) {
                    String trailerId = vod_model.getMovieInfoModel().getYoutube();
                    if (trailerId != null && !trailerId.isEmpty()) {
                        watchYoutubeVideo(this, trailerId);
                    } else {
                        Toast.makeText(MovieInfoActivity.this, "This movie do not have trailer", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MovieInfoActivity.this, "This movie do not have trailer", Toast.LENGTH_LONG).show();
                }


                break;
        }
    }

    /**
     * Removes every entry in the shared recent category whose name equals the model's name.
     * Removing through the iterator avoids the ConcurrentModificationException that removing from
     * the list inside the loop would raise.
     */
    public static void checkAddedRecent(MovieModel model) {
        Iterator<MovieModel> iterator = Constants.getRecentCatetory(MyApp.vod_categories).getMovieModels().iterator();
        while (iterator.hasNext()) {
            MovieModel item = iterator.next();
            if (item.getName().equals(model.getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Opens the trailer by its id. When the lowercased manufacturer name contains the checked
     * string, the web watch URL opens directly. Elsewhere the vnd.youtube scheme is tried first,
     * falling back to the web URL when no activity handles it.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        if (Build.MANUFACTURER.toLowerCase().contains("amazon")) {
            context.startActivity(webIntent);
        } else
            try {
                context.startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(webIntent);
            }
    }

    /**
     * Starts the given activity of the given package explicitly, with the stream URL typed as an
     * HLS playlist. If that activity cannot be found, the failure is swallowed and nothing opens.
     */
    private void externalMXplayer(String pkgName, String activityName, String prgURL) {
        try {
            Uri videoUri = Uri.parse(prgURL);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage(pkgName);
            i.setClassName(pkgName, activityName);
            i.setDataAndType(videoUri, "application/x-mpegURL");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The prompt cannot be dismissed by tapping outside it. OK opens the store page for the
     * package constant that matches playerType 1 or 2, and Cancel only closes the dialog.
     */
    private void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.install_external_player);
        builder.setMessage(R.string.want_external_player)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    switch (playerType) {
                        case 1:
                            startActivity(Utils.getAppPlayStoreIntent(Constants.MX_PLAYER));
                            break;
                        case 2:
                            startActivity(Utils.getAppPlayStoreIntent(Constants.VLC_PLAYER));
                            break;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                });
        builder.create().show();
    }

    /**
     * Targets an explicit activity in the Constants.VLC_PLAYER package, so it relies on the caller
     * having already checked getVlcPackageInfo. setDataAndTypeAndNormalize lowercases the URI
     * scheme and the MIME type, and a missing activity here is not caught.
     */
    private void externalvlcplayer(String prgURL, String video_title) {
        Uri videoUri = Uri.parse(prgURL);
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setPackage(Constants.VLC_PLAYER);
        vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
        vlcIntent.putExtra("title", video_title);
        vlcIntent.putExtra("from_start", true);
        vlcIntent.putExtra("position", 90000l);
        vlcIntent.setComponent(new ComponentName(Constants.VLC_PLAYER, "org.videolan.vlc.gui.video.VideoPlayerActivity"));
        startActivity(vlcIntent);
    }

    private void turnOnStrictMode() {
    }
}
