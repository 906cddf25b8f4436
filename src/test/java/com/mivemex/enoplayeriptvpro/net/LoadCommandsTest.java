/*
 * Tests the commands that turn M3U items into the app's models: channels grouped into categories,
 * videos into categories, and series episodes into seasons, then series, then series categories.
 * Items go in through MyApp setters, and results are read from what execute returns and from
 * MyApp's static lists. The series test runs the season, series and series-category commands in
 * that order, storing each result in MyApp before the next command. The last test loads playlists
 * from the address that the StandIn rule gives and checks which cached file each server keeps.
 */
package com.mivemex.enoplayeriptvpro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.FirstServer;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.FullModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;

import m3u.iptv.parser.M3UItem;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoadCommandsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Sets only the name, group, tvg id and stream URL; every other field keeps its default.
     */
    private static M3UItem item(String name, String group, String tvgId, String url) {
        M3UItem item = new M3UItem();
        item.setChannelName(name);
        item.setGroupTitle(group);
        item.setTvgId(tvgId);
        item.setStreamURL(url);
        return item;
    }

    @Test
    public void channelsAreGroupedByCategoryAndNumbered() {
        List<M3UItem> items = new ArrayList<>();
        // Expected: "News" and "news" share one category under the first spelling. The empty group
        // goes to the default category, and the Adult group is locked. A channel with a tvg id
        // gets tv_archive "1"; one without gets "0".
        items.add(item("News 1", "News", "n1", "http://h/live/u/p/11.ts"));
        items.add(item("Adult 1", "Adult", "", "http://h/live/u/p/12.ts"));
        items.add(item("News 2", "news", "", "http://h/live/u/p/13.ts"));
        items.add(item("Other", "", "", "http://h/u/p/14"));
        MyApp.instance.setM3UChannelsItems(items);
        // xxx_category_id is static, so it is reset for the assertion that it holds only the Adult
        // category's id.
        Constants.xxx_category_id = new ArrayList<>();

        Map<String, FullModel> categories = new HashMap<>();
        for (FullModel model : new LoadChannelsCommand().execute())
            categories.put(model.getCategory_name(), model);
        String uncategorized = MyApp.getAppResources().getString(com.mivemex.enoplayeriptvpro.R.string.default_Category);
        assertEquals(new HashSet<>(Arrays.asList("News", "Adult", uncategorized)), categories.keySet());
        FullModel news = categories.get("News");
        assertEquals(2, news.getChannels().size());
        assertEquals("1", news.getChannels().get(0).getTv_archive());
        assertEquals("0", news.getChannels().get(1).getTv_archive());
        // "News 2" is the third item in the playlist, so its number is "3", counted over all
        // groups. Its stream id is the last path segment without the extension: "13.ts" gives
        // "13".
        assertEquals("3", news.getChannels().get(1).getNum());
        assertEquals("13", news.getChannels().get(1).getStream_id());
        assertTrue(categories.get("Adult").getChannels().get(0).is_locked());
        assertFalse(news.getChannels().get(0).is_locked());
        assertEquals(Arrays.asList(categories.get("Adult").getCategory_id()), Constants.xxx_category_id);
        // A URL with no extension gives the whole last segment, "14".
        assertEquals("14", categories.get(uncategorized).getChannels().get(0).getStream_id());
        // allChannels holds all four channels across the three categories.
        assertEquals(4, MyApp.allChannels.size());
    }

    @Test
    public void videosAreGroupedByCategoryName() {
        List<M3UItem> items = new ArrayList<>();
        // Expected: categories in the order their groups first appear, movies in playlist order
        // within each, and the XXX group locked with its id added to xxx_vod_category_id.
        items.add(item("Film B", "Drama", "", "http://h/movie/u/p/21.mkv"));
        items.add(item("Film X", "XXX", "", "http://h/movie/u/p/22.mp4"));
        items.add(item("Film A", "Drama", "", "http://h/movie/u/p/23.mp4"));
        MyApp.instance.setM3UVideosItems(items);

        List<CategoryModel> categories = new LoadVideosCommand().execute();
        assertEquals(2, categories.size());
        assertEquals("Drama", categories.get(0).getName());
        assertEquals(2, categories.get(0).getMovieModels().size());
        assertEquals("21", categories.get(0).getMovieModels().get(0).getStream_id());
        assertEquals(categories.get(0).getId(), categories.get(0).getMovieModels().get(1).getCategory_id());
        assertTrue(categories.get(1).getMovieModels().get(0).isIs_locked());
        assertFalse(categories.get(0).getMovieModels().get(0).isIs_locked());
        assertTrue(Constants.xxx_vod_category_id.contains(categories.get(1).getId()));
        // movieModels holds all three movies, locked ones included.
        assertEquals(3, MyApp.movieModels.size());
    }

    @Test
    public void episodesMakeSeasonsThenSeriesThenCategories() throws Exception {
        List<M3UItem> items = new ArrayList<>();
        // Expected season names are the text before the episode part: "Show S01 E01" gives "Show
        // S01", "S01 E01" gives "S01", and "S02" stays whole. "Talk Extra" has no season and goes
        // to the default category.
        items.add(item("Show S01 E01", "Drama", "", "http://h/series/u/p/31.mp4"));
        items.add(item("Show S01 E02", "Drama", "", "http://h/series/u/p/32.mp4"));
        items.add(item("Show S02 E01", "Drama", "", "http://h/series/u/p/33.mp4"));
        items.add(item("Talk Extra", "Talk", "", "http://h/series/u/p/34.mp4"));
        items.add(item("S01 E01", "Talk", "", "http://h/series/u/p/35.mp4"));
        items.add(item("S02", "Talk", "", "http://h/series/u/p/36.mp4"));
        MyApp.instance.setM3USeriesItems(items);

        MyApp.instance.setSeasonItems(new LoadSeasonCommand().execute());
        // Five seasons: the default one first, then "S01", "S02", "Show S01" and "Show S02" in
        // name order.
        assertEquals(5, MyApp.instance.getSeasonItems().size());
        String uncategorized = MyApp.getAppResources().getString(com.mivemex.enoplayeriptvpro.R.string.default_Category);
        assertEquals(uncategorized, MyApp.instance.getSeasonItems().get(0).getName());
        assertEquals("S01", MyApp.instance.getSeasonItems().get(1).getName());
        assertEquals("S02", MyApp.instance.getSeasonItems().get(2).getName());
        assertEquals("Show S01", MyApp.instance.getSeasonItems().get(3).getName());
        assertEquals(2, MyApp.instance.getSeasonItems().get(3).getEpisodeModels().size());
        // Episodes keep playlist order, so 32 comes after 31.
        assertEquals("32", MyApp.instance.getSeasonItems().get(3).getEpisodeModels().get(1).getStream_id());

        List<SeriesModel> series = new LoadSeriesCommand().execute();
        MyApp.instance.setSeriesItems(series);
        assertEquals(3, series.size());
        // Series names are season names with the season part cut off: "S01" and "S02" give "", and
        // "Show S01" gives "Show " with its trailing space.
        assertEquals("", series.get(0).getName());
        assertEquals(2, series.get(0).getSeasonModels().size());
        assertEquals(uncategorized, series.get(1).getName());
        assertEquals("Show ", series.get(2).getName());
        assertEquals(2, series.get(2).getSeasonModels().size());

        List<CategoryModel> categories = new LoadSeriesCategoryCommand().execute();
        // Drama comes before Talk, and each category gets its own id.
        assertEquals("Drama", categories.get(0).getName());
        assertEquals("Talk", categories.get(1).getName());
        assertEquals(series.get(2), categories.get(0).getSeriesModels().get(0));
        assertFalse(categories.get(0).getId().equals(categories.get(1).getId()));
    }

    @Test
    public void eachM3UPlaylistIsFetchedOnceADayAndKeptWhenAFetchFails() throws Exception {
        String good = standIn.base() + "/playlist.m3u", gone = standIn.base() + "/gone.m3u";
        // The first playlist has a file from an earlier day with one channel.
        MyApp.firstServer = FirstServer.first;
        // Writes a one-channel playlist where the first server's cache is expected.
        File earlier = new File(MyApp.getDefaultAssetsPath(MyApp.instance), "MMAIPTV/127.0.0.10tv_channels_MMA.m3u");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://h/live/u/p/1.ts\n".getBytes());
        // The fetch fails, and the earlier file's single channel is returned instead.
        assertEquals(1, new LoadM3UItemsCommand(gone, null).execute().size());

        // The second playlist fails, then loads on the same day.
        MyApp.firstServer = FirstServer.find(1);
        // This server has no saved file, so a failed fetch gives no items.
        assertEquals(0, new LoadM3UItemsCommand(gone, null).execute().size());
        int items = new LoadM3UItemsCommand(good, null).execute().size();
        assertTrue(items > 1);

        MyApp.firstServer = FirstServer.first;
        // The first server now returns the good playlist's items, not its one-channel file.
        assertEquals(items, new LoadM3UItemsCommand(good, null).execute().size());
    }
}
