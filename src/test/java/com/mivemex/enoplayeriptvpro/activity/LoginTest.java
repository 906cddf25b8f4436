/*
 * Robolectric tests for the two login screens. They cover the demo login, a registered device's xc
 * and M3U playlists, auto-login with the saved playlist, and failure paths that each end in a
 * message with the progress bar down. User.startRegistered forces registration. The playlist lists
 * are built as JSON here so each entry points at a path on the StandIn server. DroppedPanel
 * replaces one ApiClient call so that a login can succeed and then lose its data.
 */
package com.mivemex.enoplayeriptvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import jalriren.ApiClient;
import standin.Host;
import standin.ShadowApiClient;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The panel's connection drops once the login went through: its categories never come. */
    @Implements(ApiClient.class)
    public static class DroppedPanel extends ShadowApiClient {
        @Implementation
        protected String getMovieCategories(String username, String password) throws Exception {
            throw new IOException("connection reset");
        }
    }

    /**
     * Builds the portal's playlist JSON. A leading "xc " marks an xc entry and is stripped, and
     * any other entry is m3u. Each url is the StandIn base plus the given path, with user demo and
     * password wrong. For example, "xc " gives an xc entry whose url is the base alone.
     */
    private List<AppInfoModel.UrlModels> playlists(String... urls) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (String url : urls)
            json.append(json.length() > 1 ? "," : "").append("{\"playlist_type\":\"").append(url.startsWith("xc ") ? "xc" : "m3u")
                    .append("\",\"playlist_name\":\"P\",\"url\":\"").append(standIn.base()).append(url.replaceFirst("^xc ", ""))
                    .append("\",\"username\":\"demo\",\"password\":\"wrong\"}");
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<AppInfoModel.UrlModels>>() {}.getType());
    }

    private static String names(List<com.mivemex.enoplayeriptvpro.models.CategoryModel> categories) {
        java.util.Set<String> names = new java.util.TreeSet<>();
        // Skips the first Constants.unCount_number entries and returns the remaining names sorted
        // and de-duplicated, for example [Adult, News, Sports], so group order in the app does not
        // matter.
        for (int i = Constants.unCount_number; i < categories.size(); i++)
            names.add(categories.get(i).getName());
        return names.toString();
    }

    private static String message() {
        // Reads the text of the most recent dialog's android.R.id.message view.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theDemoPlaylistLogsInAndOpensHome() throws Exception {
        Activity home = User.demoLogin();

        assertTrue(home instanceof HomeNewActivity);
        // These fixed indexes check the demo playlist's parsed data, so they move if the StandIn
        // playlists change.
        assertEquals("News", MyApp.live_categories.get(3).getName());
        assertEquals(5, MyApp.fullModels.get(1).getChannels().size());
        assertEquals("1", MyApp.fullModels.get(3).getCategory_id());
        // The assertion message prints every recorded request if the series call is missing.
        assertTrue(standIn.requests().toString(), standIn.requests().toString().contains("get_series"));
    }

    @Test
    public void aRegisteredDevicesXtreamPlaylistLogsInWithItsOwnUser() throws Exception {
        Activity login = User.startRegistered(null);
        // The portal's list gives two entries. Entry 0 is an xc playlist logged in with its own
        // demo user, as the player_api request below shows.
        assertEquals(2, ((android.widget.GridView) login.findViewById(R.id.playlist_grid)).getAdapter().getCount());

        assertTrue(User.pick(login, 0) instanceof HomeNewActivity);
        assertTrue(standIn.requests().contains("/player_api.php?username=demo&password=demo"));
        // Logging in saves the picked entry's index as the current playlist, the same value the
        // auto-login test seeds.
        assertEquals("0", MyApp.instance.getPreference().get(Constants.getCurrentPlayList()));
    }

    @Test
    public void anM3UPlaylistIsGroupedIntoChannelsMoviesAndSeries() throws Exception {
        Activity home = User.pick(User.startRegistered(null), 1);

        assertTrue(home instanceof HomeNewActivity);
        assertTrue(MyApp.is_m3u);
        assertEquals("[Adult, News, Sports]", names(MyApp.live_categories));
        // The test sorts these names itself. By LoadVideosCommand's rule, XXX Movies is the one
        // locked, because its lower-cased name contains xxx.
        assertEquals("[Action, Comedy, XXX Movies]", names(MyApp.vod_categories));
        assertEquals(2, MyApp.vod_categories.get(3).getMovieModels().size());
        assertEquals("[Drama, Kids]", names(MyApp.series_categories));
        assertEquals("The Harbour", MyApp.series_categories.get(3).getSeriesModels().get(0).getName().trim());
        assertEquals(3, MyApp.getInstance().getSeasonItems().size());
    }

    @Test
    public void aSavedPlaylistLogsInByItselfOnTheNextStart() throws Exception {
        // Seeding the current playlist as "0" before the start makes the login screen hide its
        // playlist area and log in without a pick.
        MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), "0");
        Activity login = User.startRegistered(null);

        assertEquals(View.GONE, login.findViewById(R.id.layNecessary).getVisibility());
        // follow picks up the activity the auto-login started, with no click by the test.
        assertTrue(Host.follow() instanceof HomeNewActivity);
    }

    @Test
    @Config(shadows = DroppedPanel.class)
    public void eachFailureEndsInAMessageOnAUsableScreen() throws Exception {
        // With a saved index of 0, the login tries the blocked account at once, so the first
        // dialog comes without a click.
        MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), "0");
        LoginNewActivity login = (LoginNewActivity) User.startRegistered(playlists(
                "/get.php?username=blocked&password=blocked", "xc ", "/missing.m3u", "/get.php?username=demo&password=demo"));
        // The saved playlist's account is inactive.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.account_is_not_activated), message());
        // After a failure the hidden playlist area shows again, so another entry can be picked.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layNecessary).getVisibility());

        // A wrong password, then a bad playlist address: no playlist, so no response; then a panel
        // whose connection drops after the login.
        for (int i = 1; i <= 3; i++) {
            // Resetting the dialog shadow makes waitFor see only the dialog this click opens, not
            // the one left from before.
            ShadowDialog.reset();
            android.widget.GridView grid = login.findViewById(R.id.playlist_grid);
            // A null view still reaches the grid's item listener with the position. Entries 1 to 3
            // are the wrong password, the missing file and the panel whose categories fail.
            grid.performItemClick(null, i, i);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(login.getString(R.string.no_response), message());
            // Each failure must also take the progress bar down.
            assertTrue(login.findViewById(R.id.login_progress).getVisibility() != View.VISIBLE);
        }

        // No network.
        ConnectivityManager manager = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the shadow ConnectivityManager reporting no active network, picking entry 2 ends in
        // the network_error toast instead of a dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        ((android.widget.GridView) login.findViewById(R.id.playlist_grid)).performItemClick(null, 2, 2);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_progress).getVisibility() != View.VISIBLE);

        // The older login screen, when the panel's connection drops after the login.
        ShadowToast.reset();
        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        // The older screen reads the stored portal answer, so it is rewritten to hold only the
        // demo playlist, whose category call still fails under DroppedPanel.
        info.setResult(playlists("/get.php?username=demo&password=demo"));
        MyApp.instance.getPreference().put(Constants.getAppInfoModel(), info);
        Activity older = Host.open(LoginActivity.class, new Intent(MyApp.instance, LoginActivity.class));
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // On the older screen the progress bar must end GONE, a stricter check than the
        // not-visible one used above.
        assertEquals(View.GONE, older.findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void theOlderLoginScreenShowsTheLicenceAndLogsInToItsOnlyPlaylist() throws Exception {
        User.start();
        Intent intent = new Intent(MyApp.instance, LoginActivity.class);
        Activity older = Host.open(LoginActivity.class, intent);
        // An unregistered device sees its MAC address, the app version and the not-registered
        // text.
        assertEquals(MyApp.mac_address, ((TextView) older.findViewById(R.id.login_mac_address)).getText().toString());
        assertEquals("v 1.0", ((TextView) older.findViewById(R.id.app_version_code)).getText().toString());
        assertEquals(older.getString(R.string.mac_not_registered), ((TextView) older.findViewById(R.id.txt_dec)).getText().toString());

        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        info.setSuccess(true);
        info.setExpiredDate("2000-01-01");
        info.setResult(playlists("/playlist.m3u"));
        MyApp.instance.getPreference().put(Constants.getAppInfoModel(), info);
        // Reopening after each change of the stored answer shows the screen's text for that
        // answer. A past expiry date gives account_ended instead of a login.
        older = Host.open(LoginActivity.class, intent);
        assertEquals(older.getString(R.string.account_ended), ((TextView) older.findViewById(R.id.txt_dec)).getText().toString());

        info.setExpiredDate("2100-01-01");
        Host.open(LoginActivity.class, intent);
        assertTrue(Host.follow() instanceof HomeNewActivity);
        // With a future expiry date and one playlist, the screen logs in on its own, shown by the
        // request for that playlist's file.
        assertTrue(standIn.requests().contains("/playlist.m3u"));
    }

    @Test
    public void theOlderLoginScreenLogsInToThePlaylistPickedFromSeveral() throws Exception {
        User.start();
        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        info.setSuccess(true);
        info.setResult(playlists("/get.php?username=demo&password=demo", "/playlist.m3u"));
        MyApp.instance.getPreference().put(Constants.getAppInfoModel(), info);
        // The playlist saved last time has since left the portal's list.
        MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), "2");
        // With two playlists and a saved index that no longer exists, the older screen asks by
        // dialog, and its positive button makes the pick.
        Host.open(LoginActivity.class, new Intent(MyApp.instance, LoginActivity.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Host.follow() instanceof HomeNewActivity);
        // This matches the category check in the demo login test.
        assertEquals("1", MyApp.fullModels.get(3).getCategory_id());
    }
}
