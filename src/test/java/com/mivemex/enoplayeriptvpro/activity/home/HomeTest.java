/*
 * Robolectric tests that log in (mostly with the demo playlist) and drive HomeNewActivity through
 * its menu tiles, refresh and playlist dialogs, and each Settings row. The helpers chain together:
 * setting presses the settings tile, clicks a row of setting_list and returns the newest dialog,
 * and pick then checks a row of a choice dialog and confirms it. Results are read back from
 * MyApp's static fields, its preference store, toasts, the fragment in content_frame and the
 * request log of the StandIn rule. Settings rows are addressed by index, so the tests depend on
 * that list's order.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;
import com.mivemex.enoplayeriptvpro.activity.live.LiveFragment;
import com.mivemex.enoplayeriptvpro.activity.movie.MovieFragment;
import com.mivemex.enoplayeriptvpro.activity.series.SeriesFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import standin.Host;
import standin.StandIn;

/**
 * RobolectricTestRunner runs these Android classes on the JVM, so views, dialogs and toasts are
 * observed through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh StandIn rule per test; standIn.requests() lists what the app fetched, which the
     * playlist and refresh tests search for paths and query text.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Home swaps its screens in content_frame, so the fragment found there tells which section is
     * on screen.
     */
    private static Fragment content(HomeNewActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The background shown: the theme image (160 wide) once loaded, the bundled one before. */
    private static Drawable background(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.image_background)).getDrawable();
    }

    /**
     * Any other drawable type, or a bitmap of another width, counts as not themed, which is how
     * the tests tell the bundled image from a loaded theme.
     */
    private static boolean themed(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 160;
    }

    /** Opens Settings and picks a row; returns the dialog the row opened. */
    private static Dialog setting(HomeNewActivity home, int row) {
        // The latest dialog must be the Settings list, so nothing else may open a dialog between
        // this click and the next line.
        home.Cn_setting.performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_list), row);
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int row) {
        click(dialog.getListView(), row);
        // A choice dialog's row is only applied on the positive button; idling the main looper
        // then runs work the app posted before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(AdapterView<?> list, int row) {
        // The row view comes from the adapter rather than null, and the position doubles as the
        // id, so listeners that read the clicked view get a real one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Both halves of the key press are sent, so a handler watching either the down or the up
     * action sees the back press.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theMenuOpensLiveMoviesAndSeriesOnTheThemeBackground() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // The theme image arrives after login, so the test waits for it before using the menu.
        Host.waitFor(() -> themed(background(home)));

        home.Cn_live.performClick();
        Host.waitFor(() -> content(home) instanceof LiveFragment);
        // The menu strip is hidden while a section fills the screen and shown again once back
        // returns to HomeNewFragment.
        assertEquals(View.GONE, home.menu_lay.getVisibility());
        back(home);
        Host.waitFor(() -> content(home) instanceof HomeNewFragment);
        assertEquals(View.VISIBLE, home.menu_lay.getVisibility());

        home.Cn_movie.performClick();
        Host.waitFor(() -> content(home) instanceof MovieFragment);
        back(home);
        home.Cn_series.performClick();
        Host.waitFor(() -> content(home) instanceof SeriesFragment);
        back(home);

        // With the series list emptied, the Series tile stays on the home fragment and only shows
        // the no_series toast.
        MyApp.seriesModels.clear();
        home.Cn_series.performClick();
        Host.waitFor(() -> content(home) instanceof HomeNewFragment);
        assertEquals(home.getString(R.string.no_series), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReloadsOrCloses() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // The refresh dialog's labels cross its ids: btn_ok reads Cancel and only closes the
        // dialog, while btn_cancel reads Reload and finishes Home.
        home.Cn_refresh.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.cancel), ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.Cn_refresh.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.home_reload), ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(home.isFinishing());
        // An unregistered device has only the demo: the login screen offers it again.
        Activity login = Host.follow();
        assertTrue(login instanceof LoginNewActivity);
        // Only requests sent after the login click are searched, so earlier demo logins in this
        // test cannot satisfy the check.
        int before = standIn.requests().size();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(User.pick(login, 0) instanceof HomeNewActivity);
        assertTrue(standIn.requests().subList(before, standIn.requests().size()).toString().contains("username=demo"));
    }

    @Test
    public void anotherPlaylistIsSwitchedTo() throws Exception {
        // Behind the licence: the device's playlists are the panel's (xc panel, M3U).
        HomeNewActivity home = (HomeNewActivity) User.pick(User.startRegistered(null), 0);
        home.Cn_package.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCount());
        // Picking the second of the two rows stores "1" as text under the current-playlist key and
        // 1 in firstServer, then Home finishes and the app passes through login to a new Home on
        // the M3U playlist.
        pick(dialog, 1);

        assertTrue(home.isFinishing());
        assertEquals("1", MyApp.instance.getPreference().get(Constants.getCurrentPlayList()));
        assertEquals(1, MyApp.firstServer.getValue());
        assertTrue(Host.follow() instanceof LoginNewActivity);
        assertTrue(Host.follow() instanceof HomeNewActivity);
        assertTrue(MyApp.is_m3u);
        assertTrue(standIn.requests().contains("/playlist.m3u"));
    }

    @Test
    public void parentalPinIsChangedAndOpensTheLockedCategory() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // Row 0 is the PIN dialog; "1111" is refused as a wrong old PIN, then "0000" is accepted
        // but the mismatched confirmation keeps the dialog open, and the third try saves "4321" as
        // text.
        Dialog dialog = setting(home, 0);
        EditText old = dialog.findViewById(R.id.txt_old_pin), pin = dialog.findViewById(R.id.txt_new_pin), confirm = dialog.findViewById(R.id.txt_confirm_pin);
        old.setText("1111");
        pin.setText("4321");
        confirm.setText("4321");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(home.getString(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        old.setText("0000");
        confirm.setText("4322");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(home.getString(R.string.pin_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        confirm.setText("4321");
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("4321", MyApp.instance.getPreference().get(Constants.getPIN_CODE()));

        home.Cn_live.performClick();
        Host.waitFor(() -> content(home) instanceof LiveFragment);
        LiveFragment live = (LiveFragment) content(home);
        // Row 5 of the live categories asks for a PIN, and the new "4321" now opens it, leaving
        // category_pos on the "Adult" entry.
        click(live.getView().findViewById(R.id.category_list), 5);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.txt_pin)).setText("4321");
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals("Adult", MyApp.live_categories_filter.get(live.category_pos).getName());
    }

    @Test
    public void hideCategoriesOkHidesTheChosenCancelKeeps() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // Row 2 lists three live categories; unchecking row 1 and pressing OK saves the hidden
        // list as the single entry "2".
        Dialog dialog = setting(home, 2);
        ListView rows = dialog.findViewById(R.id.category_list);
        assertEquals(3, rows.getCount());
        assertEquals("Adult", rows.getAdapter().getItem(2));
        click(rows, 1);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Collections.singletonList("2"), MyApp.instance.getPreference().get(Constants.getInvisibleLiveCategories()));

        dialog = setting(home, 2);
        // On reopening, checkedItems is rebuilt from the saved list, and a toggle followed by
        // Cancel leaves the stored value unchanged.
        assertArrayEquals(new boolean[]{true, false, true}, home.checkedItems);
        click((ListView) dialog.findViewById(R.id.category_list), 0);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Collections.singletonList("2"), MyApp.instance.getPreference().get(Constants.getInvisibleLiveCategories()));

        // Movie categories start all shown: nothing carries over from the live list.
        dialog = setting(home, 3);
        // checkedItems is refilled for the movie row as all true, so the unchecked live row does
        // not leak into it.
        assertArrayEquals(new boolean[]{true, true, true}, home.checkedItems);
        dialog.findViewById(R.id.btn_cancel).performClick();

        home.Cn_live.performClick();
        Host.waitFor(() -> content(home) instanceof LiveFragment);
        // Live's category filter comes back with five entries and none named Sports after the
        // hidden one is applied.
        assertEquals(5, MyApp.live_categories_filter.size());
        assertFalse(MyApp.live_categories_filter.toString(), MyApp.live_categories_filter.stream().anyMatch(c -> c.getName().equals("Sports")));
    }

    @Test
    public void accountExternalPlayerThemeAndTimeFormatRows() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // Row 5 shows the account: status, user name, open connections and the maximum allowed.
        Dialog account = setting(home, 5);
        assertEquals("Active", ((TextView) account.findViewById(R.id.txt_active)).getText().toString());
        assertEquals("demo", ((TextView) account.findViewById(R.id.username)).getText().toString());
        assertEquals("0", ((TextView) account.findViewById(R.id.txt_connection)).getText().toString());
        assertEquals("2", ((TextView) account.findViewById(R.id.txt_max)).getText().toString());
        account.dismiss();

        // Row 1's third choice stores the integer 2 as the external player.
        pick((AlertDialog) setting(home, 1), 2);
        assertEquals(2, MyApp.instance.getPreference().get(Constants.getExternalPlayer()));

        Host.waitFor(() -> themed(background(home)));
        // The old drawable is kept so the wait below can tell when a different themed bitmap has
        // replaced it.
        Drawable blue = background(home);
        // Row 6's second choice stores theme_position 1, switches the login image path to the
        // green theme and reloads the background.
        pick((AlertDialog) setting(home, 6), 1);
        assertEquals(1, MyApp.instance.getPreference().get("theme_position"));
        assertTrue(Constants.GetLoginImage(home).endsWith("/images/theme-green.png"));
        Host.waitFor(() -> background(home) != blue && themed(background(home)));

        // Row 7 is reopened for each button: 12 stores "12" and a clock pattern of "hh:mm a", 24
        // switches the pattern to "HH:mm".
        setting(home, 7).findViewById(R.id.btn_12).performClick();
        assertEquals("12", MyApp.instance.getPreference().get("time_format"));
        assertEquals("hh:mm a", Constants.clockFormat.toPattern());
        setting(home, 7).findViewById(R.id.btn_24).performClick();
        assertEquals("HH:mm", Constants.clockFormat.toPattern());
    }

    @Test
    public void autoStartLanguageAndClearCacheRows() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // The auto-start row's label is only refreshed when the row is opened, so right after
        // saving true it still reads Off and reads On once reopened; the other button then saves
        // false.
        setting(home, 8).findViewById(R.id.dlg_con_retry_btn).performClick();
        assertEquals(true, MyApp.instance.getPreference().get("AUTO_START"));
        assertTrue(home.settingDatas.get(8).endsWith("(Status: Off)"));
        setting(home, 8);
        assertTrue(home.settingDatas.get(8).endsWith("(Status: On)"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_con_help_btn).performClick();
        assertEquals(false, MyApp.instance.getPreference().get("AUTO_START"));

        // Clearing the cache removes files under the cache directory but leaves the preference
        // file in the files directory.
        File cached = new File(home.getCacheDir(), "cached.bin");
        assertTrue(cached.createNewFile());
        setting(home, 10);
        assertFalse(cached.exists());
        assertTrue(new File(home.getFilesDir(), "preference").exists());

        // Row 9's second language stores 1 and switches both the default locale and the activity's
        // configuration to German.
        pick((AlertDialog) setting(home, 9), 1);
        assertEquals(1, MyApp.instance.getPreference().get("language"));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void backOnHomeAsksToExit() throws Exception {
        HomeNewActivity home = (HomeNewActivity) User.demoLogin();
        // Back on the home screen opens an exit confirmation; idling first lets any work the key
        // press posted run before the dialog is read.
        back(home);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exit_app), ((TextView) dialog.findViewById(R.id.body)).getText().toString());
        assertEquals(home.getString(R.string.ok), ((TextView) dialog.findViewById(R.id.dlg_con_retry_btn)).getText().toString());
        // The help button dismisses the question and Home stays open on its home fragment.
        dialog.findViewById(R.id.dlg_con_help_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(content(home) instanceof HomeNewFragment);
    }
}
