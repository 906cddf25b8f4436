package com.mivemex.enoplayeriptvpro.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.PositionModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import it.sephiroth.android.library.widget.HListView;
import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    @Rule
    public StandIn standIn = new StandIn();

    boolean requested(String part) {
        try {
            return standIn.requests().stream().anyMatch(r -> r.contains(part));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Home's Series tile opens the series screen. */
    static SeriesFragment openSeries(Activity home) {
        home.findViewById(R.id.cn_series).performClick();
        ShadowLooper.idleMainLooper();
        return (SeriesFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void pickCategory(SeriesFragment series, int position) {
        ListView list = series.vod_category_listView;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the series at position of the grid: its seasons screen. */
    static SeasonActivity openSeasons(SeriesFragment series, int position) throws Exception {
        GridView grid = series.series_grid;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return (SeasonActivity) Host.follow();
    }

    static String seriesName(SeasonActivity seasons) {
        return ((SeriesModel) seasons.getIntent().getSerializableExtra("series")).getName();
    }

    @Test
    public void categoriesGridSearchFavouriteAndRecent() throws Exception {
        SeriesFragment series = openSeries(User.demoLogin());
        GridView grid = series.series_grid;

        assertEquals("All (2)", series.txt_category.getText().toString());
        pickCategory(series, 4);
        assertEquals("Kids (1)", series.txt_category.getText().toString());
        assertEquals("Little Robots", ((SeriesModel) grid.getAdapter().getItem(0)).getName());

        pickCategory(series, 1);
        series.txt_search.setText("harb");
        assertEquals(1, grid.getAdapter().getCount());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(0, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_fav).getVisibility());
        List<SeriesModel> favourites = (List<SeriesModel>) MyApp.instance.getPreference().get(Constants.getFAV_SERIES());
        assertEquals("The Harbour", favourites.get(0).getName());
        series.txt_search.setText("");
        pickCategory(series, 2);
        assertEquals("Favorites (1)", series.txt_category.getText().toString());

        // Opened from All, then from Recently Viewed: each time the series chosen opens.
        pickCategory(series, 1);
        assertEquals("The Harbour", seriesName(openSeasons(series, 0)));
        assertEquals("Little Robots", seriesName(openSeasons(series, 1)));
        pickCategory(series, 0);
        assertEquals("Recently Viewed (2)", series.txt_category.getText().toString());
        assertEquals("The Harbour", seriesName(openSeasons(series, 1)));
        assertEquals("[The Harbour, Little Robots]", MyApp.instance.getPreference().get(Constants.getRecentSeries()).toString());
    }
}
