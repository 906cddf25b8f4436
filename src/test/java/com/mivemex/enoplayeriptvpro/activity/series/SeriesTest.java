/*
 * Robolectric tests for the series section, using MoviesTest's overlay and playing on the shared
 * VideoPlayActivity. openSeries takes the Home activity, so a test can log in with User.demoLogin
 * or with User.pick on a registered device. From there pickCategory, openSeasons and pickSeason
 * move through the category list, a series' SeasonActivity and a season's episode list. seriesName
 * reads the SeriesModel passed in the "series" intent extra, so a check of which series opened
 * does not depend on what the screen shows. Favourites, recent series, watched progress and the
 * external player are set up or checked through the preference store and
 * Constants.getCurrentPositionModels().
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mivemex.enoplayeriptvpro.activity.movie.MoviesTest.overlay;
import static com.mivemex.enoplayeriptvpro.activity.movie.MoviesTest.playing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.activity.movie.ShowEpisodesDlgFragment;
import com.mivemex.enoplayeriptvpro.activity.movie.VideoPlayActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.PositionModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import it.sephiroth.android.library.widget.HListView;
import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * The rule's requested(...) checks that the info and playlist requests were made, and which
     * episode streams were fetched.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** Home's Series tile opens the series screen. */
    static SeriesFragment openSeries(Activity home) {
        home.findViewById(R.id.cn_series).performClick();
        // The tile click's fragment transaction is run on the main looper before the content frame
        // is read.
        ShadowLooper.idleMainLooper();
        return (SeriesFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void pickCategory(SeriesFragment series, int position) {
        ListView list = series.vod_category_listView;
        // A fresh row view from the adapter is clicked, with the position used as its id; idling
        // lets the grid and header update.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the series at position of the grid: its seasons screen. */
    static SeasonActivity openSeasons(SeriesFragment series, int position) throws Exception {
        GridView grid = series.series_grid;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The started activity is followed and cast to SeasonActivity.
        return (SeasonActivity) Host.follow();
    }

    static String seriesName(SeasonActivity seasons) {
        return ((SeriesModel) seasons.getIntent().getSerializableExtra("series")).getName();
    }

    @Test
    public void categoriesGridSearchFavouriteAndRecent() throws Exception {
        SeriesFragment series = openSeries(User.demoLogin());
        GridView grid = series.series_grid;

        // With nothing picked, the All category is shown first, with two series.
        assertEquals("All (2)", series.txt_category.getText().toString());
        pickCategory(series, 4);
        // Position 4 is Kids, holding only Little Robots.
        assertEquals("Kids (1)", series.txt_category.getText().toString());
        assertEquals("Little Robots", ((SeriesModel) grid.getAdapter().getItem(0)).getName());

        pickCategory(series, 1);
        series.txt_search.setText("harb");
        // "harb" is typed in lower case, yet it keeps only The Harbour in the grid.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Visibility 0 is View.VISIBLE: the star shows at once after the long press.
        assertEquals(0, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_fav).getVisibility());
        // Series favourites are stored as a List of SeriesModel under Constants.getFAV_SERIES().
        List<SeriesModel> favourites = (List<SeriesModel>) MyApp.instance.getPreference().get(Constants.getFAV_SERIES());
        assertEquals("The Harbour", favourites.get(0).getName());
        series.txt_search.setText("");
        pickCategory(series, 2);
        assertEquals("Favorites (1)", series.txt_category.getText().toString());

        // Opened from All, then from Recently Viewed: each time the series chosen opens.
        pickCategory(series, 1);
        // The Harbour is position 0 of All and Little Robots position 1; the intent extra confirms
        // which series opened each time.
        assertEquals("The Harbour", seriesName(openSeasons(series, 0)));
        assertEquals("Little Robots", seriesName(openSeasons(series, 1)));
        pickCategory(series, 0);
        assertEquals("Recently Viewed (2)", series.txt_category.getText().toString());
        // Little Robots was opened last and is shown first, so Recently Viewed position 1 is The
        // Harbour; opening it again moves it to the front of the saved list.
        assertEquals("The Harbour", seriesName(openSeasons(series, 1)));
        assertEquals("[The Harbour, Little Robots]", MyApp.instance.getPreference().get(Constants.getRecentSeries()).toString());
    }

    /** The season at position in the seasons row, clicked. */
    static ListView pickSeason(SeasonActivity seasons, int position) {
        // The row's child 0 is a ViewGroup holding the season items, and the child at the position
        // is clicked.
        HListView row = seasons.findViewById(R.id.season_list);
        ((ViewGroup) row.getChildAt(0)).getChildAt(position).performClick();
        // The episode list is returned; the season click has already filled it.
        return seasons.findViewById(R.id.episode_list);
    }

    @Test
    public void seasonsAndEpisodesWithWatchedProgress() throws Exception {
        PositionModel watched = new PositionModel();
        // The name joins series, season and episode, which is how the progress is tied to the
        // second episode of season 1.
        watched.setName("The Harbour S01 E02");
        watched.setPro(40);
        Constants.getCurrentPositionModels().add(watched);
        SeriesFragment series = openSeries(User.demoLogin());
        SeasonActivity seasons = openSeasons(series, 0);
        HListView row = seasons.findViewById(R.id.season_list);
        // Seasons come from get_series_info after the screen opens, so the test waits until the
        // row holds both.
        Host.waitFor(() -> row.getAdapter() != null && row.getAdapter().getCount() == 2);
        assertTrue(standIn.requested("action=get_series_info&series_id=301"));
        assertEquals("Series Description: Life in a small port town.", ((TextView) seasons.findViewById(R.id.txt_description)).getText().toString());

        ListView episodes = pickSeason(seasons, 0);
        assertEquals("Season 1", ((TextView) seasons.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(2, episodes.getAdapter().getCount());
        // Episode index 1 shows the stored 40 percent, and index 0, which has no entry, shows 0.
        assertEquals(40, ((ProgressBar) episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.episode_item_pro)).getProgress());
        assertEquals(0, ((ProgressBar) episodes.getAdapter().getView(0, null, episodes).findViewById(R.id.episode_item_pro)).getProgress());

        episodes = pickSeason(seasons, 1);
        assertEquals(1, episodes.getAdapter().getCount());
        // Selecting an episode, without clicking it, shows its name and its length, 00:45:00, in
        // the header.
        episodes.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("The Harbour S02 E01", ((TextView) seasons.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("00:45:00", ((TextView) seasons.findViewById(R.id.txt_release)).getText().toString());
    }

    /** A device whose licence the test stands behind, with one M3U playlist: logged in, Home. */
    @Test
    public void seasonsOfAnM3uPlaylist() throws Exception {
        // The playlist is fetched at login, so requested is checked before anything else.
        SeriesFragment series = openSeries(User.pick(User.startRegistered(null), 1));
        assertTrue(standIn.requested("/playlist.m3u"));
        SeasonActivity seasons = openSeasons(series, 1);
        // The name is trimmed before comparing, because the series comes from the M3U playlist.
        assertEquals("The Harbour", seriesName(seasons).trim());
        HListView row = seasons.findViewById(R.id.season_list);
        // Playlist seasons are in place at once, with no wait, unlike the demo login's info
        // request.
        assertEquals(2, row.getAdapter().getCount());
        ListView episodes = pickSeason(seasons, 0);
        // Here the season title is built from the playlist names, "The Harbour S01", not "Season
        // 1".
        assertEquals("The Harbour S01", ((TextView) seasons.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(2, episodes.getAdapter().getCount());
        ((ViewGroup) row.getChildAt(0)).getChildAt(1).requestFocus();
        // Focusing the second season, with no click, is enough to load its one episode.
        assertEquals(1, episodes.getAdapter().getCount());
        episodes.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("The Harbour S02 E01", ((TextView) seasons.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void playEpisodesWithTheStripNextAndPrevious() throws Exception {
        SeriesFragment series = openSeries(User.demoLogin());
        SeasonActivity seasons = openSeasons(series, 0);
        HListView row = seasons.findViewById(R.id.season_list);
        Host.waitFor(() -> row.getAdapter() != null);
        ListView episodes = pickSeason(seasons, 0);
        // Episode index 1 of season 1 is clicked, so 3012 plays first.
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
        VideoPlayActivity player = (VideoPlayActivity) Host.follow();

        assertEquals("/series/demo/demo/3012.mp4", playing(player));
        Host.waitFor(() -> standIn.requested("/series/demo/demo/3012.mp4"));
        // For episodes the overlay fragment is ShowEpisodesDlgFragment, not the movie one.
        assertTrue(player.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof ShowEpisodesDlgFragment);
        overlay(player, R.id.image_next);
        // The season has two episodes, so next from 3012 wraps to 3011, and previous goes back to
        // 3012.
        assertEquals("/series/demo/demo/3011.mp4", playing(player));
        overlay(player, R.id.image_previous);
        assertEquals("/series/demo/demo/3012.mp4", playing(player));

        // The seek bar dragged and let go: the bar goes on with the episode.
        SeekBar bar = overlay(player, R.id.seekBar).findViewById(R.id.seekBar);
        // A down, move and up at a tenth of the bar's width, with y 1, act as a short drag and
        // release.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 10f, 1, 0));
        // The progress after the drag is recorded, and the wait ends once playback moves the bar
        // beyond it.
        int moved = bar.getProgress();
        Host.waitFor(() -> bar.getProgress() > moved);

        // The strip of the season's episodes opens below; picking one plays it.
        View overlay = overlay(player, R.id.image_episode);
        // The episode strip sits below a guideline at 0.7 of the height.
        ConstraintLayout.LayoutParams strip = (ConstraintLayout.LayoutParams) overlay.findViewById(R.id.guideline18).getLayoutParams();
        assertEquals(0.7f, strip.guidePercent, 0.01);
        // Clicking the strip's first item plays 3011.
        HListView list = overlay.findViewById(R.id.episodeList);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("/series/demo/demo/3011.mp4", playing(player));

        // At its end the next episode plays.
        Host.waitFor(() -> player.player != null && playing(player).endsWith("/3012.mp4"));

        // With VLC chosen but missing, the episode offers VLC's store page.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With 2 stored, VLC is the chosen player, and it is not installed.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 2);
        // The episode is clicked on the season screen that stayed open behind the player, so the
        // store intent is started from there.
        episodes.performItemClick(episodes.getAdapter().getView(0, null, episodes), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(seasons).getNextStartedActivity().getDataString());
    }

    /** Android recreates the player while the episode overlay is open: the episode plays on. */
    @Test
    public void anEpisodePlaysOnWhenThePlayerIsRecreated() throws Exception {
        SeasonActivity seasons = openSeasons(openSeries(User.demoLogin()), 0);
        HListView row = seasons.findViewById(R.id.season_list);
        Host.waitFor(() -> row.getAdapter() != null);
        ListView episodes = pickSeason(seasons, 0);
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
        // The player is rebuilt from Host.started() under a controller, so recreate() can run a
        // configuration-change style restart on it.
        try (ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, Host.started()).setup()) {
            controller.recreate();
            Host.waitFor(() -> controller.get().player.isPlaying());
            // After the restart the same episode, 3012, is playing.
            assertEquals("/series/demo/demo/3012.mp4", playing(controller.get()));
        }
    }
}
