/*
 * Robolectric tests that drive the movie section, starting from the Home activity that
 * User.demoLogin returns. openMovies, pickCategory, openInfo and play each take the app one screen
 * deeper: the movie fragment, a category row, a movie's info screen, then the player. Every test
 * starts with openMovies and keeps the fragment and grid it finds, so they are checked again after
 * the later screens return. Favourites, recent titles and the external-player choice live in
 * MyApp.instance.getPreference(), and saved resume positions in
 * Constants.getCurrentPositionModels(); the tests write and read both directly. overlay and
 * playing are public because SeriesTest uses them on the same player.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.PositionDlg;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.PositionModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    /**
     * The rule's requested(...) is asserted with a path or query fragment, and base() is the
     * prefix of the stream URL an external player receives.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** Home's Movies tile opens the movie screen. */
    static MovieFragment openMovies() throws Exception {
        // The returned activity is Home; it is cast to AppCompatActivity below to reach its
        // fragment manager.
        Activity home = User.demoLogin();
        home.findViewById(R.id.cn_movie).performClick();
        // The tile click's work, such as a fragment transaction, runs on the main looper, so it is
        // idled before content_frame is looked up.
        ShadowLooper.idleMainLooper();
        return (MovieFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Categories are picked by list position, and each test trusts the fixed order these positions
     * give, for example 3 for Action.
     */
    static void pickCategory(MovieFragment movies, int position) {
        ListView list = movies.vod_category_listView;
        // performItemClick needs an item view, so a fresh one is built from the adapter, and the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling lets the grid and header update from the click before the caller asserts on them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoriesGridSearchAndFavourite() throws Exception {
        MovieFragment movies = openMovies();
        GridView grid = movies.movie_gridView;

        // With nothing picked yet the header shows the Recently Viewed category, with a count of
        // 0.
        assertEquals("Recently Viewed (0)", movies.txt_category.getText().toString());
        pickCategory(movies, 3);
        // The header count matches the grid: Action holds two movies.
        assertEquals("Action (2)", movies.txt_category.getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // The adult category asks for the PIN: a wrong one says so, the stored one opens it.
        pickCategory(movies, 5);
        // The PIN prompt is a plain Dialog, taken as the latest one shown.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.txt_pin)).setText("1234");
        pin.findViewById(R.id.btn_ok).performClick();
        // The rejected PIN leaves a toast and no category change: the header still reads Action
        // (2).
        assertEquals(movies.getString(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals("Action (2)", movies.txt_category.getText().toString());
        // After a failed PIN, picking the row again opens a new prompt.
        pickCategory(movies, 5);
        pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.txt_pin)).setText("0000");
        pin.findViewById(R.id.btn_ok).performClick();
        // Only the prefix is fixed, because the count after it is not pinned down; the text is
        // passed as the failure message.
        assertTrue(movies.txt_category.getText().toString(), movies.txt_category.getText().toString().startsWith("XXX Movies"));

        pickCategory(movies, 1);
        movies.txt_search.setText("bridge");
        // The search filters as soon as the text is set, with no looper idle: "bridge" matches
        // only "Iron Bridge", so the case of the text does not matter.
        assertEquals(1, grid.getAdapter().getCount());
        MovieModel bridge = (MovieModel) grid.getAdapter().getItem(0);
        assertEquals("Iron Bridge", bridge.getName());

        // A long press on the found movie makes it a favourite, and its star shows.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // The listener is called directly with a null view, and it changes the model that the
        // adapter holds, so bridge shows the flag.
        assertTrue(bridge.isIs_favorite());
        // Visibility 0 is View.VISIBLE.
        assertEquals(0, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_fav).getVisibility());
        // The preference stores favourites as a List of MovieModel under
        // Constants.getFAV_VOD_MOVIES(); the cast is unchecked.
        List<MovieModel> saved = (List<MovieModel>) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
        assertEquals("Iron Bridge", saved.get(0).getName());
        movies.txt_search.setText("");
        pickCategory(movies, 2);
        // Position 2 is Favorites, and it counts the single starred movie.
        assertEquals("Favorites (1)", movies.txt_category.getText().toString());
    }

    /** Opens the movie at position of the shown grid: its info screen. */
    static MovieInfoActivity openInfo(MovieFragment movies, int position) throws Exception {
        // The grid cell is clicked with its position as the id, just as categories are picked.
        GridView grid = movies.movie_gridView;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Host.follow() is cast to the activity that the click is expected to start.
        MovieInfoActivity info = (MovieInfoActivity) Host.follow();
        // The details arrive after the screen opens, so the wait ends only once txt_name has text.
        Host.waitFor(() -> info.txt_name.getText().length() > 0);
        return info;
    }

    @Test
    public void movieInfoFavouriteAndTrailer() throws Exception {
        MovieFragment movies = openMovies();
        GridView grid = movies.movie_gridView;
        pickCategory(movies, 1);
        // Positions 0 and 1 of the first category are both made favourites, so Favorites opens
        // with two movies, Fast Road first.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        pickCategory(movies, 2);
        MovieInfoActivity info = openInfo(movies, 0);

        // The details request names vod_id 201, the movie picked.
        assertTrue(standIn.requested("action=get_vod_info&vod_id=201"));
        assertEquals("Fast Road", info.txt_name.getText().toString());
        assertEquals("Two drivers race across the desert.", info.txt_description.getText().toString());
        assertEquals("Ann Lee, Bo Park", info.txt_cast.getText().toString());
        assertEquals("7.5", info.txt_rating.getText().toString());
        // The bar shows the same 7.5 as the rating text; the 0.01 delta absorbs float rounding.
        assertEquals(7.5f, info.ratingBar.getRating(), 0.01);
        // The backdrop image is fetched only later, so the test waits for its request.
        Host.waitFor(() -> standIn.requested("/images/backdrop.png"));

        info.btn_trailer.performClick();
        // The trailer intent's data is "vnd.youtube:" followed by the trailer id, here trailer201.
        assertEquals("vnd.youtube:trailer201", shadowOf(info).getNextStartedActivity().getDataString());

        // Un-favourite it here and go back: Favourites keeps only the other movie, still starred.
        assertEquals(info.getString(R.string.remove_favorites), info.btn_fav.getText().toString());
        // The button first reads remove_favorites because the movie is a favourite; one click
        // changes it to add_to_favorite.
        info.btn_fav.performClick();
        assertEquals(info.getString(R.string.add_to_favorite), info.btn_fav.getText().toString());
        // BACK finishes the info screen, and it sets the result that is passed on below.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric does not hand the finished activity's result back by itself, so
        // receiveResult passes the code and intent to the host activity, and the grid is then
        // refreshed from the result.
        shadowOf(movies.requireActivity()).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Of the two favourites only Iron Bridge is left, and the saved list shrinks to one as
        // well.
        assertEquals(1, grid.getAdapter().getCount());
        MovieModel left = (MovieModel) grid.getAdapter().getItem(0);
        assertEquals("Iron Bridge", left.getName());
        assertTrue(left.isIs_favorite());
        List<MovieModel> saved = (List<MovieModel>) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
        assertEquals(1, saved.size());
    }

    /**
     * The play button's started activity is followed, as in openInfo.
     */
    static VideoPlayActivity play(MovieInfoActivity info) throws Exception {
        info.btn_play.performClick();
        return (VideoPlayActivity) Host.follow();
    }

    public static String playing(VideoPlayActivity player) {
        // Only the URI path is compared, so the host and port of the server do not matter.
        return player.player.getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    /** OK opens the overlay, where the user presses the view with id. */
    public static View overlay(VideoPlayActivity player, int id) {
        // DPAD_CENTER makes the player show its overlay as a DialogFragment tagged fragment_alert.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // The first idle attaches the dialog fragment so requireView has a view; the second lets
        // the pressed control act before the caller checks.
        ShadowLooper.idleMainLooper();
        View view = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_alert")).requireView();
        view.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The overlay's root view is returned, so callers can find other controls in it, such as
        // the seek bar.
        return view;
    }

    @Test
    public void playAMovieWithTheOverlayAndTheNextAtTheEnd() throws Exception {
        MovieFragment movies = openMovies();
        pickCategory(movies, 3);
        VideoPlayActivity player = play(openInfo(movies, 0));

        // Action position 0 is Fast Road, id 201, and it plays from the movie path as an mp4.
        assertEquals("/movie/demo/demo/201.mp4", playing(player));
        Host.waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(standIn.requested("/movie/demo/demo/201.mp4"));
        // For a movie the overlay fragment is ShowMovieInfoDlgFragment.
        assertTrue(player.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof ShowMovieInfoDlgFragment);

        // Next and previous step through the category shown, round its ends.
        overlay(player, R.id.image_next);
        // The Action category has two movies, 201 and 202, so: next 201→202, previous 202→201,
        // previous 201→202 (wraps), next 202→201 (wraps).
        assertEquals("/movie/demo/demo/202.mkv", playing(player));
        overlay(player, R.id.image_previous);
        overlay(player, R.id.image_previous);
        assertEquals("/movie/demo/demo/202.mkv", playing(player));
        overlay(player, R.id.image_next);
        assertEquals("/movie/demo/demo/201.mp4", playing(player));
        // Before the tracks and other controls, the test waits until playback is ready again.
        Host.waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY);

        overlay(player, R.id.image_audio);
        // Audio and subtitle pickers are AppCompat alert dialogs, so their titles sit in
        // androidx.appcompat.R.id.alertTitle.
        assertEquals("Audio Tracks", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        overlay(player, R.id.image_track);
        assertEquals("Subtitle Tracks", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        overlay(player, R.id.image_about);
        // About opens a dialog showing the playing movie's name.
        assertEquals("Fast Road", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name)).getText().toString());
        overlay(player, R.id.image_switch);
        AlertDialog aspect = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the aspect list only marks a choice; the positive button applies it, setting
        // RESIZE_MODE_FIXED_WIDTH and current_resolution 2.
        aspect.getListView().performItemClick(null, 2, 2);
        aspect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, player.video_surface_frame.getResizeMode());
        assertEquals(2, player.current_resolution);
        overlay(player, R.id.image_rewind);
        // Rewind leaves playback under 100 ms, close to the start.
        assertTrue(player.player.getCurrentPosition() < 100);
        // The seek bar moved by a key: the bar goes on with the movie.
        SeekBar bar = overlay(player, R.id.seekBar).findViewById(R.id.seekBar);
        // One DPAD_RIGHT key press moves the bar; the progress is then recorded and watched, to
        // show that playback keeps pushing it forward.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int moved = bar.getProgress();
        Host.waitFor(() -> bar.getProgress() > moved);

        // MENU: the settings list, whose last row is the OSD dialog.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // MENU opens a dialog whose list has the id package_list; row 3, the last, opens the OSD
        // dialog, whose current value reads "10".
        ListView settings = ShadowDialog.getLatestDialog().findViewById(R.id.package_list);
        settings.performItemClick(null, 3, 3);
        assertEquals("10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_current)).getText().toString());

        // At its end the next movie plays.
        Host.waitFor(() -> player.player != null && playing(player).endsWith("/202.mkv"));
    }

    /** Fast Road was left at 1200 ms. */
    private static void savePositionOfFastRoad() {
        // The position is matched to a movie by name, and the time is in milliseconds.
        PositionModel saved = new PositionModel();
        saved.setName("Fast Road");
        saved.setTime(1200);
        // The entry is added to the shared list, so later plays of Fast Road find it until the
        // list is cleared.
        Constants.getCurrentPositionModels().add(saved);
    }

    @Test
    public void resumeAndRecentlyViewedPlayTheChosenMovie() throws Exception {
        MovieFragment movies = openMovies();
        pickCategory(movies, 3);
        savePositionOfFastRoad();

        // A saved position asks first: yes resumes there, and the prompt closes.
        VideoPlayActivity player = play(openInfo(movies, 0));
        // With a saved position, the player opens a PositionDlg before it starts.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PositionDlg);
        prompt.findViewById(R.id.btn_ok).performClick();
        assertFalse(prompt.isShowing());
        // Choosing OK seeks to the saved 1200 ms or later.
        assertTrue(player.player.getCurrentPosition() >= 1200);
        // BACK leaves the player, so the next play opens a new one with a new prompt.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // No starts from the beginning, and the prompt closes too.
        player = play(openInfo(movies, 0));
        prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        // Cancel starts from the beginning, so the position stays below the saved 1200 ms.
        assertTrue(player.player.getCurrentPosition() < 1200);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // Playing Iron Bridge (Action position 1) and backing out puts it in Recently Viewed as
        // well.
        play(openInfo(movies, 1)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Recently Viewed: Iron Bridge, Fast Road. The second one chosen there is the one played.
        pickCategory(movies, 0);
        // The two movies played show up as two recent entries.
        assertEquals("Recently Viewed (2)", movies.txt_category.getText().toString());
        MovieInfoActivity info = openInfo(movies, 1);
        assertEquals("Fast Road", info.txt_name.getText().toString());
        // The positions are cleared, so this play starts without the resume prompt and the media
        // item can be read at once.
        Constants.getCurrentPositionModels().clear();
        player = play(info);
        assertEquals("/movie/demo/demo/201.mp4", playing(player));
        List<String> recent = (List<String>) MyApp.instance.getPreference().get(Constants.getRecentMovies());
        // After Fast Road plays again it moves to the front of the saved list, as seen in the
        // order here.
        assertEquals("[Fast Road, Iron Bridge]", recent.toString());
    }

    /** The resume prompt is open when the user leaves with HOME: back again, it asks once, and the answer plays. */
    @Test
    public void theResumePromptLeftOpenWithHomeAsksAgainOnReturn() throws Exception {
        MovieFragment movies = openMovies();
        pickCategory(movies, 3);
        savePositionOfFastRoad();
        // The play click is followed by hand: the activity is built from Host.started() under a
        // controller, so its lifecycle can be driven step by step.
        openInfo(movies, 0).btn_play.performClick();
        try (ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, Host.started()).setup()) {
            Dialog left = ShadowDialog.getLatestDialog();
            // userLeaving, pause and stop are the steps a HOME press goes through.
            controller.userLeaving().pause().stop();
            controller.restart().start().resume();
            // The prompt shown before leaving is closed; the one found next is shown anew on
            // return.
            assertFalse(left.isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            VideoPlayActivity player = controller.get();
            Host.waitFor(() -> player.player.isPlaying());
            // The answer is acted on: OK plays from the saved 1200 ms or later.
            assertTrue(player.player.getCurrentPosition() >= 1200);
        }
    }

    @Test
    public void externalPlayersOrTheirStorePage() throws Exception {
        MovieFragment movies = openMovies();
        pickCategory(movies, 3);
        MovieInfoActivity info = openInfo(movies, 0);
        // External players get the full URL: the rule's base() plus the movie path.
        String url = standIn.base() + "/movie/demo/demo/201.mp4";

        // MX Player chosen in the settings but missing: the store page is offered.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 1);
        // With 1 stored as the external player and MX Player not installed, play shows an
        // AlertDialog whose positive button opens the store page.
        info.btn_play.performClick();
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(info).getNextStartedActivity().getDataString());

        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        // Once the package is registered with the shadow package manager, the same click starts MX
        // Player's ActivityScreen, with the URL as data.
        shadowOf(info.getPackageManager()).installPackage(mx);
        info.btn_play.performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ActivityScreen", intent.getComponent().getClassName());
        assertEquals(url, intent.getDataString());

        // 2 chooses VLC, which is handled the same way: a store page while it is missing, a direct
        // launch once installed.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 2);
        info.btn_play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(info).getNextStartedActivity().getDataString());
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(info.getPackageManager()).installPackage(vlc);
        info.btn_play.performClick();
        intent = shadowOf(info).getNextStartedActivity();
        assertEquals("org.videolan.vlc", intent.getComponent().getPackageName());
        assertEquals(url, intent.getDataString());
        // VLC also receives the movie's name in the "title" extra.
        assertEquals("Fast Road", intent.getStringExtra("title"));
    }
}
