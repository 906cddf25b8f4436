/*
 * Checks the static helpers of Constants under Robolectric: finding the fixed recent, all and
 * favourites categories, turning saved channel names into marked favourite channels, putting
 * movies into their server categories, filtering hidden categories, and finding EPG events in
 * server time. The tests share static state on MyApp and Constants, so each one sets the lists it
 * reads before calling. The helpers build categories with the three fixed ones at indexes 0 to 2,
 * so server categories start at index 3, and build EPG models from JSON through Gson.
 */
package com.mivemex.enoplayeriptvpro.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;
import com.mivemex.enoplayeriptvpro.models.FullModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /**
     * SEVER_OFFSET is static, so an offset left set here would shift every server time in later
     * tests.
     */
    @After
    public void resetOffset() {
        Constants.SEVER_OFFSET = 0;
    }

    /**
     * Example: categories("7", "8") puts "7" at index 3 and "8" at index 4. The list is copied
     * into an ArrayList because the list from Arrays.asList is fixed-size and add would throw
     * UnsupportedOperationException.
     */
    private static List<CategoryModel> categories(String... serverIds) {
        List<CategoryModel> list = new ArrayList<>(Arrays.asList(
                new CategoryModel(Constants.recent_id, Constants.Recently_Viewed, ""),
                new CategoryModel(Constants.all_id, Constants.All, ""),
                new CategoryModel(Constants.fav_id, Constants.Favorites, "")));
        for (String id : serverIds)
            list.add(new CategoryModel(id, "Category " + id, ""));
        return list;
    }

    private static EPGChannel channel(String name) {
        // The name is pasted into the JSON text as it is, so names passed here hold no quotes or
        // backslashes; Gson leaves every other field at its default.
        return new Gson().fromJson("{\"name\":\"" + name + "\"}", EPGChannel.class);
    }

    private static EPGEvent event(String start, String end) {
        // Only start and end vary between events; start_timestamp is the same fixed value in each.
        return new Gson().fromJson("{\"start_timestamp\":\"1\",\"start\":\"" + start + "\",\"end\":\"" + end + "\"}", EPGEvent.class);
    }

    @Test
    public void fixedCategoriesAreFoundByTheirIds() {
        List<CategoryModel> list = categories("1", "2");
        // assertSame expects the finders to return the list's own objects, not equal copies.
        assertSame(list.get(0), Constants.getRecentCatetory(list));
        assertSame(list.get(1), Constants.getAllCategory(list));
        assertSame(list.get(2), Constants.getFavoriteCatetory(list));

        // The M3U path names the favourites "My Favorites" and the Xtream path "Favorites".
        FullModel favorites = new FullModel(Constants.fav_id, new ArrayList<>(), "My Favorites", 0);
        // The favourites model carries fav_id with the M3U name, so getFavFullModel is expected to
        // find it under that name too.
        FullModel recent = new FullModel(Constants.recent_id, new ArrayList<>(), Constants.Recently_Viewed, 0);
        List<FullModel> models = Arrays.asList(recent, new FullModel(Constants.all_id, null, Constants.All, 0), favorites);
        assertSame(favorites, Constants.getFavFullModel(models));
        assertSame(recent, Constants.getRecentFullModel(models));
    }

    @Test
    public void favouriteChannelsAreTheSavedNamesAndMarked() {
        List<EPGChannel> all = Arrays.asList(channel("One"), channel("Two"), channel("Three"));
        // Saves the second and third channels, "Two" and "Three", under the preference key for
        // favourite channel names.
        MyApp.instance.getPreference().put(Constants.getFavChannelNames(), Constants.getListStrFromListEpg(all.subList(1, 3)));

        List<EPGChannel> favorites = Constants.getFavoriteChanelModels(all);
        // The result keeps the order of the full list, and only the channels saved above are in
        // it.
        assertEquals(Arrays.asList(all.get(1), all.get(2)), favorites);
        assertTrue(all.get(2).is_favorite() && !all.get(0).is_favorite());
        // A second call still gives two, so calling again adds no duplicates.
        assertEquals(2, Constants.getFavoriteChanelModels(all).size());
    }

    @Test
    public void moviesGoToTheirServerCategories() {
        // Fixed categories at 0 to 2, then "7" at index 3 and "8" at index 4.
        MyApp.vod_categories = categories("7", "8");
        MovieModel movie = new Gson().fromJson("{\"name\":\"A\",\"category_id\":\"8\"}", MovieModel.class);

        Constants.putMovies(Arrays.asList(movie));
        // The movie's category_id "8" matches the category at index 4, so index 3 stays empty.
        assertEquals(0, MyApp.vod_categories.get(3).getMovieModels().size());
        assertEquals(Arrays.asList(movie), MyApp.vod_categories.get(4).getMovieModels());
    }

    @Test
    public void filtersLeaveOutHiddenCategoriesButNeverTheFixedOnes() {
        // Six categories: the fixed three, then "10", "11" and "12" at indexes 3, 4 and 5.
        MyApp.live_categories = categories("10", "11", "12");
        MyApp.fullModels = new ArrayList<>();
        for (CategoryModel model : MyApp.live_categories)
            MyApp.fullModels.add(new FullModel(model.getName(), new ArrayList<>(), model.getName(), 0));
        // "11" and fav_id are hidden; fav_id belongs to a fixed category, which the filter is
        // expected to keep.
        MyApp.instance.getPreference().put(Constants.getInvisibleLiveCategories(), new ArrayList<>(Arrays.asList("11", Constants.fav_id)));

        Constants.getLiveFilter();
        // Six minus "11" leaves five, so "12" moves from index 5 to index 4 of the filtered lists.
        assertEquals(5, MyApp.live_categories_filter.size());
        assertSame(MyApp.live_categories.get(5), MyApp.live_categories_filter.get(4));
        assertSame(MyApp.fullModels.get(5), MyApp.fullModels_filter.get(4));
        // Index 2 is the favourites model, kept although fav_id is in the hidden list.
        assertSame(MyApp.fullModels.get(2), MyApp.fullModels_filter.get(2));

        MyApp.vod_categories = categories("20", "21");
        MyApp.instance.getPreference().put(Constants.getInvisibleVodCategories(), new ArrayList<>(Arrays.asList("20")));
        Constants.getVodFilter();
        // With "20" at index 3 hidden, the filter is expected to keep indexes 0, 1, 2 and 4.
        assertEquals(Arrays.asList(MyApp.vod_categories.get(0), MyApp.vod_categories.get(1), MyApp.vod_categories.get(2), MyApp.vod_categories.get(4)), MyApp.vod_categories_filter);
    }

    @Test
    public void theEventOnNowIsFoundInServerTime() throws Exception {
        // The server's clock runs an hour behind the device's.
        Constants.SEVER_OFFSET = 3600_000L;
        // Server time is the device time minus the offset.
        long serverNow = System.currentTimeMillis() - Constants.SEVER_OFFSET;
        // Two events: past runs from two hours to ten minutes before server now, and the second
        // from ten minutes before to ten minutes after.
        String past = Constants.stampFormat.format(new Date(serverNow - 7200_000L));
        String start = Constants.stampFormat.format(new Date(serverNow - 600_000L));
        String end = Constants.stampFormat.format(new Date(serverNow + 600_000L));
        List<EPGEvent> events = Arrays.asList(event(past, start), event(start, end));

        // Only the second event covers server now, so its index 1 is expected.
        assertEquals(1, Constants.findNowEvent(events));
        // One hour before server now falls inside the first event, from two hours to ten minutes
        // back.
        assertEquals(0, Constants.findCatchEvent(events, serverNow - 3600_000L));
        // One hour after server now is past every event, so -1 means no match; an empty list also
        // gives -1.
        assertEquals(-1, Constants.findCatchEvent(events, serverNow + 3600_000L));
        assertEquals(-1, Constants.findNowEvent(new ArrayList<>()));
    }

    @Test
    public void serverTimeOffsetIsTheServersClockAgainstItsLocalTime() throws Exception {
        // local is the time the server reports as its local time, read through stampFormat.
        long local = Constants.stampFormat.parse("2024-05-01 10:00:00").getTime();
        // The server's epoch seconds are two hours past that local time, so the offset is expected
        // as 7200 × 1000 = 7,200,000 ms.
        Constants.setServerTimeOffset(String.valueOf(local / 1000 + 7200), "2024-05-01 10:00:00");
        assertEquals(7200_000L, Constants.SEVER_OFFSET);

        // A stamp that isn't a number sets the offset back to 0 rather than keeping the 7,200,000
        // from before.
        Constants.setServerTimeOffset("not a number", "2024-05-01 10:00:00");
        assertEquals(0, Constants.SEVER_OFFSET);
    }
}
