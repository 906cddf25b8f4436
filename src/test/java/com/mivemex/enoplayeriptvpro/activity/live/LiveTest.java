/*
 * Robolectric tests of the Live screen, both LiveFragment and, with a television UI mode and
 * qualifier, LiveTVFragment. They cover category and channel order, the PIN-locked adult category,
 * preview and full-screen playback, key zapping, the programme strip, favourites and recents,
 * search, the options menu, the catch-up guide with LivePlayActivity, time shift and activity
 * recreation. Playback is proved twice: the ExoPlayer media item URL must match and the StandIn
 * request log must hold the path. Tests set up cases by writing to MyApp's static lists and
 * preferences, then reopen Live through liveTile so the new screen reads them.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.activity.player.exo.ExoPlayerFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.Host;
import standin.StandIn;

/**
 * Each test runs in Robolectric with its own StandIn rule, whose base URL prefixes every expected
 * stream path.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openLive or by the test itself; liveTile and key both act on it, so it must be
     * assigned before either is used.
     */
    private HomeNewActivity home;

    /** Logs in with the demo playlist and opens Live from Home's tile. */
    private Fragment openLive() throws Exception {
        home = (HomeNewActivity) User.demoLogin();
        return liveTile();
    }

    /** As openLive, on a TV box: its system reports the television UI mode. */
    private Fragment openLiveOnATvBox() throws Exception {
        // The UI mode is set to television before logging in, so the app builds the TV Live
        // screen, which the tests cast to LiveTVFragment.
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        return openLive();
    }

    /** Home's Live tile: each press opens the Live screen anew. */
    private Fragment liveTile() {
        // Each press builds a new Live screen, so preferences changed just before, such as SORT or
        // the category position, are read afresh.
        home.findViewById(R.id.cn_live).performClick();
        // Idling commits the fragment transaction, so the lookup below finds the new screen.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Keeps the list's order, so a toString of the names checks both content and sort.
     */
    private static List<String> names(List<EPGChannel> channels) {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels)
            names.add(channel.getName());
        return names;
    }

    /** Fills the list with 32 channels, enough for the sort to merge runs: streams 0 to 31, the even ones with no number, the odd ones all number 1. */
    private static void channelsSharingANumber(List<EPGChannel> channels) {
        channels.clear();
        for (int i = 0; i < 32; i++) {
            EPGChannel channel = new EPGChannel();
            channel.setStream_id(String.valueOf(i));
            channel.setNum(i % 2 == 0 ? null : "1");
            channels.add(channel);
        }
    }

    /** Waits until the live player plays the given URL and the panel got its request. */
    private void waitForPlay(Fragment live, String path) throws Exception {
        // Both conditions must hold at once: the player's current media URI equals base plus path,
        // and the panel has logged a request for that path.
        String url = standIn.base() + path;
        Host.waitFor(() -> {
            // Each step may be null while fragments or players are being swapped, so they are
            // checked before reading the media item.
            Player p = player(live) == null || player(live).playerView == null ? null : player(live).playerView.getPlayer();
            return p != null && p.getCurrentMediaItem() != null && url.equals(p.getCurrentMediaItem().playbackProperties.uri.toString()) && requested(path);
        });
    }

    private List<String> requests() {
        // The checked exception becomes an AssertionError, so the boolean helpers and wait lambdas
        // can call this without a throws clause.
        try {
            return standIn.requests();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean requested(String path) {
        return requests().contains(path);
    }

    private ExoPlayerFragment player(Fragment live) {
        // The player is a child fragment of Live in player_fragment, so it is looked up anew each
        // time it may have been replaced.
        return (ExoPlayerFragment) live.getChildFragmentManager().findFragmentById(R.id.player_fragment);
    }

    private void key(int code) {
        // Only the down action is sent, and the looper is idled so posted zaps or dialogs have run
        // before the caller asserts.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowLooper.idleMainLooper();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Types the PIN into the PIN dialog on screen and presses OK. */
    private static Dialog pin(String pin) {
        // The PIN dialog must be the newest dialog; it is returned so the caller can check whether
        // it closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_pin)).setText(pin);
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Clicks row position of the list in the dialog on screen. */
    private static void pickInDialog(int listId, int position) {
        click(ShadowDialog.getLatestDialog().findViewById(listId), position);
    }

    /** The programme the stand-in panel airs on the stream at the hour that is offset hours from now. */
    private static String programme(int stream, int offset) {
        // Six titles rotate by hour: the index is (hours since the epoch + offset + stream) mod 6,
        // so at an hour h where (h + 102) % 6 is 0, stream 102 airs Morning Show now and Headlines
        // at offset 1.
        String[] titles = {"Morning Show", "Headlines", "Documentary", "Talk Time", "Evening Report", "Late Film"};
        long hour = System.currentTimeMillis() / 3600000 + offset;
        return titles[(int) ((hour + stream) % titles.length)];
    }

    @Test
    public void categoriesAndChannelsShowInTheSortOrderAndAdultOnesAskForThePin() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        // Six categories are listed, and the opened category shows its five channels in the
        // panel's number order.
        assertEquals(6, live.category_list.getAdapter().getCount());
        assertEquals("[News One, World News, Arena Sport, Cup Live, Night Club]", names(live.channels).toString());

        // The settings' sort picker is not joined (its choice is stored under SORT): 1 A to Z, 2 Z to A, 0 by number.
        String[] orders = {"[Arena Sport, Cup Live, News One, Night Club, World News]", "[World News, Night Club, News One, Cup Live, Arena Sport]",
                "[News One, World News, Arena Sport, Cup Live, Night Club]"};
        // (sort + 2) % 3 maps each stored order to its expected row: 1 gives 0 (A to Z), 2 gives 1
        // (Z to A) and 0 gives 2 (by number).
        for (int sort : new int[]{1, 2, 0}) {
            MyApp.instance.getPreference().put(Constants.getSORT(), sort);
            live = (LiveFragment) liveTile();
            assertEquals(orders[(sort + 2) % 3], names(live.channels).toString());
        }
        // By number, channels without one (as 0) come first, and those sharing a number keep their order.
        channelsSharingANumber(MyApp.fullModels_filter.get(1).getChannels());
        live = (LiveFragment) liveTile();
        // The 16 even streams with no number sort as 0 and keep their order, so index 15 is stream
        // 30; the odd streams all numbered 1 follow, starting at stream 1 on index 16.
        assertEquals("30", live.channels.get(15).getStream_id());
        assertEquals("1", live.channels.get(16).getStream_id());

        // Category 3 holds two channels; category 5 then asks for the PIN.
        click(live.category_list, 3);
        assertEquals("[News One, World News]", names(live.channels).toString());
        click(live.category_list, 5);
        Dialog dialog = pin("1234");
        // A wrong PIN only toasts and leaves category_pos on 3; the second pin call types into the
        // same dialog, which then closes.
        assertEquals(home.getString(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(3, live.category_pos);
        pin("0000");
        assertFalse(dialog.isShowing());
        assertEquals("[Night Club]", names(live.channels).toString());
        // In the adult category its channels play without asking again.
        click(live.channel_list, 0);
        waitForPlay(live, "/live/demo/demo/105.ts");
    }

    @Test
    public void aChannelPlaysInThePreviewThenFullScreenZapsAndTakesANumber() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        // Opening Live plays the first channel, stream 101, without a click.
        waitForPlay(live, "/live/demo/demo/101.ts");
        // A first click on a row plays it in the preview; a second click on that same row switches
        // to full screen.
        click(live.channel_list, 2);
        waitForPlay(live, "/live/demo/demo/103.ts");
        click(live.channel_list, 2);
        assertTrue(live.is_full);

        // In full screen up moves to the next channel, 103 to 104, and two downs go back to 102.
        key(KeyEvent.KEYCODE_DPAD_UP);
        waitForPlay(live, "/live/demo/demo/104.ts");
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitForPlay(live, "/live/demo/demo/102.ts");

        // The last channel, number 5, is the adult one: it asks for the PIN.
        key(KeyEvent.KEYCODE_5);
        // The digit shows in num_txt straight away, but the channel is tuned later, so the test
        // waits for the PIN dialog of the adult channel.
        assertEquals("5", live.num_txt.getText().toString());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pin("0000");
        waitForPlay(live, "/live/demo/demo/105.ts");
        // Back from full screen returns to the preview rather than leaving Live.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(live.is_full);

        // After a category switch no row is previewed: down in full screen plays its first channel.
        click(live.category_list, 3);
        live.ly_surface.performClick();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitForPlay(live, "/live/demo/demo/101.ts");
    }

    @Test
    public void theStripAndTheOverlayShowTheProgrammeOnNow() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        click(live.channel_list, 1);
        // The strip is filled once the short EPG for stream 102 arrives: firstTitle holds the
        // programme on now and secondTitle the next one.
        Host.waitFor(() -> live.firstTitle.getText().length() > 0);
        assertEquals(programme(102, 0), live.firstTitle.getText().toString());
        assertEquals(programme(102, 1), live.secondTitle.getText().toString());
        assertEquals("World News", live.txt_channel_name.getText().toString());

        // The second click goes full screen, where the player fragment's overlay shows the same
        // two programmes and a progress between 0 and 100.
        click(live.channel_list, 1);
        View overlay = player(live).getView();
        Host.waitFor(() -> ((TextView) overlay.findViewById(R.id.tv_current_program)).getText().length() > 0);
        assertEquals(programme(102, 0), ((TextView) overlay.findViewById(R.id.tv_current_program)).getText().toString());
        assertEquals(programme(102, 1), ((TextView) overlay.findViewById(R.id.tv_next_program)).getText().toString());
        int progress = ((SeekBar) overlay.findViewById(R.id.progressBar)).getProgress();
        assertTrue(String.valueOf(progress), progress >= 0 && progress <= 100);
    }

    /** Whether the app waits for the panel's answer to a short EPG request. */
    private static boolean askingShortEpg() {
        // True while any thread has a getShortEPG frame on its stack, that is, while the app is
        // inside that call waiting for the panel.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("getShortEPG")));
    }

    /** The panel answers the short EPG request only after the user has moved on with move. */
    private static void moveDuringTheShortEpg(Runnable move) throws Exception {
        // The wait and the move both run while this thread holds the monitor of the server's
        // request list.
        synchronized (StandIn.server().requests) {
            Host.waitFor(LiveTest::askingShortEpg);
            move.run();
        }
    }

    @Test
    public void theStripShowsEachRowsOwnProgrammesWhenTheUserMovesOnDuringTheRequest() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        waitForPlay(live, "/live/demo/demo/101.ts");
        // The start-up request for stream 101 must finish first, so the request caught below
        // belongs to row 1.
        Host.waitFor(() -> !askingShortEpg());
        AdapterView.OnItemSelectedListener rows = live.channel_list.getOnItemSelectedListener();
        // Row 1 asks for stream 102's guide and row 2 is selected while that request is pending;
        // the strip must end on 103's programme while 102's events are still stored on its own
        // channel.
        rows.onItemSelected(live.channel_list, null, 1, 1);
        moveDuringTheShortEpg(() -> rows.onItemSelected(live.channel_list, null, 2, 2));
        Host.waitFor(() -> programme(103, 0).equals(live.firstTitle.getText().toString()));
        assertEquals(programme(102, 0), live.channels.get(1).getEvents().get(0).getTitle());
    }

    @Test
    @Config(qualifiers = "+television")
    public void onATvBoxTheStripShowsEachRowsOwnProgrammesWhenTheUserMovesOnDuringTheRequest() throws Exception {
        LiveTVFragment live = (LiveTVFragment) openLiveOnATvBox();
        waitForPlay(live, "/live/demo/demo/101.ts");
        Host.waitFor(() -> !askingShortEpg());
        // The TV screen is moved with onChannelEvent(channel, position, 0) instead of a list
        // selection listener.
        live.onChannelEvent(live.channels.get(1), 1, 0);
        moveDuringTheShortEpg(() -> live.onChannelEvent(live.channels.get(2), 2, 0));
        Host.waitFor(() -> programme(103, 0).equals(live.firstTitle.getText().toString()));
        assertEquals(programme(102, 0), live.channels.get(1).getEvents().get(0).getTitle());
    }

    @Test
    public void favouritesToggleAndRecentChannelsAreListed() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        // The star marks the previewed World News and stores its name; category 2 lists
        // favourites, and a long press there removes it from both the list and the stored names.
        click(live.channel_list, 1);
        live.getView().findViewById(R.id.btn_fav).performClick();
        assertTrue(live.channels.get(1).is_favorite());
        assertEquals("[World News]", MyApp.instance.getPreference().get(Constants.getFavChannelNames()).toString());
        click(live.category_list, 2);
        assertEquals("[World News]", names(live.channels).toString());
        live.channel_list.getOnItemLongClickListener().onItemLongClick(live.channel_list, null, 0, 0);
        assertEquals("[]", names(live.channels).toString());
        assertEquals("[]", MyApp.instance.getPreference().get(Constants.getFavChannelNames()).toString());

        // Category 0 lists recent channels, newest first: World News after News One, which played
        // at start.
        click(live.category_list, 0);
        assertEquals("[World News, News One]", names(live.channels).toString());
        assertEquals("[World News, News One]", MyApp.instance.getPreference().get(Constants.getRecentChannels()).toString());

        // After the fourth row of All, News has two channels: the star takes its first.
        click(live.category_list, 1);
        click(live.channel_list, 3);
        click(live.category_list, 3);
        live.getView().findViewById(R.id.btn_fav).performClick();
        assertTrue(live.channels.get(0).is_favorite());
    }

    @Test
    public void searchFindsAChannelByNameAndPlaysIt() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        // The search dialog matches CUP to Cup Live regardless of case; clicking the result closes
        // the dialog, plays 104 and sets preview_pos to its row, 3.
        live.getView().findViewById(R.id.btn_catch).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_txt)).setText("CUP");
        ListView results = search.findViewById(R.id.search_list);
        assertEquals(1, results.getAdapter().getCount());
        click(results, 0);
        assertFalse(search.isShowing());
        waitForPlay(live, "/live/demo/demo/104.ts");
        assertEquals(3, live.preview_pos);
    }

    @Test
    public void theOptionsMenuTogglesTheFavouriteSearchesAndSetsTheAspectRatio() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        waitForPlay(live, "/live/demo/demo/101.ts");
        // The options menu's rows are favourite, search and aspect; the first stars the channel
        // playing in row 0.
        key(KeyEvent.KEYCODE_MENU);
        pickInDialog(R.id.package_list, 0);
        assertTrue(live.channels.get(0).is_favorite());

        key(KeyEvent.KEYCODE_MENU);
        pickInDialog(R.id.package_list, 1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.search_txt) != null);
        ShadowDialog.getLatestDialog().dismiss();

        key(KeyEvent.KEYCODE_MENU);
        pickInDialog(R.id.package_list, 2);
        Dialog modes = ShadowDialog.getLatestDialog();
        // The aspect list has five modes; its last one sets zoom and closes the list.
        assertEquals(5, ((ListView) modes.findViewById(R.id.package_list)).getAdapter().getCount());
        pickInDialog(R.id.package_list, 4);
        assertFalse(modes.isShowing());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player(live).playerView.getResizeMode());

        // The choice holds for the next channel.
        click(live.channel_list, 1);
        waitForPlay(live, "/live/demo/demo/102.ts");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player(live).playerView.getResizeMode());
    }

    @Test
    public void inACategoryWithNoChannelsThePreviewStaysAndTheMenuOpens() throws Exception {
        home = (HomeNewActivity) User.demoLogin();
        // The helper runs its own checks; here only the preview staying small is asserted.
        assertFalse(((LiveFragment) emptyFavouritesTappedThenTheAspectEntry()).is_full);
    }

    /**
     * Opens Live in Favourites, still empty and chosen last, so nothing plays; taps the preview,
     * then picks the menu's aspect entry, which opens nothing with no player.
     */
    private Fragment emptyFavouritesTappedThenTheAspectEntry() {
        // Stored before opening so the new Live screen starts on category 2, favourites.
        MyApp.instance.getPreference().put(Constants.getCategory_POS(), 2);
        Fragment live = liveTile();
        live.getView().findViewById(R.id.ly_surface).performClick();
        key(KeyEvent.KEYCODE_MENU);
        pickInDialog(R.id.package_list, 2);
        // The newest dialog is still the closed menu, which shows that the aspect entry opened
        // nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return live;
    }

    /** The URL the live player plays now. */
    private String playing(Fragment live) {
        // Only valid once a player holds a media item, so callers use it after a wait that proves
        // playback.
        return player(live).playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out, since findViewHolderForAdapterPosition
        // returns null for positions without a bound holder.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCatchUpGuideListsPastProgrammesByDayAndPlaysOne() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        // Row 2 is Arena Sport, stream 103; its strip must be filled before the guide button opens
        // the CatchupFragment.
        click(live.channel_list, 2);
        Host.waitFor(() -> live.firstTitle.getText().length() > 0);
        live.getView().findViewById(R.id.btn_guide).performClick();
        ShadowLooper.idleMainLooper();
        CatchupFragment guide = (CatchupFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView days = guide.getView().findViewById(R.id.dateRecyclerView);
        Host.waitFor(() -> days.getAdapter().getItemCount() > 0);
        // The days list ends with today, which shows today's date once chosen.
        int today = days.getAdapter().getItemCount() - 1;
        clickRow(days, today);
        assertEquals(new SimpleDateFormat("d MMM, yyyy").format(new Date()), ((TextView) days.findViewHolderForAdapterPosition(today).itemView.findViewById(R.id.txt_date)).getText().toString());
        RecyclerView programmes = guide.getView().findViewById(R.id.epg_recyclerview);
        ShadowLooper.idleMainLooper();
        int last = programmes.getAdapter().getItemCount() - 1;
        // Scrolling binds a holder for the last programme, which is today's programme on now.
        programmes.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        // Today ends with the programme on now.
        assertEquals(programme(103, 0), ((TextView) programmes.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.txt_title)).getText().toString());
        clickRow(programmes, last);

        Intent intent = shadowOf(home).peekNextStartedActivity();
        // The start is the current hour: for 14:37 the division and product give 14:00, then
        // SEVER_OFFSET is subtracted before catchupFormat renders it into the timeshift path.
        long start = System.currentTimeMillis() / 3600000 * 3600000 - Constants.SEVER_OFFSET;
        String path = "/timeshift/demo/demo/60/" + Constants.catchupFormat.format(new Date(start)) + "/103.ts";
        assertEquals(standIn.base() + path, intent.getStringExtra("url"));
        assertEquals("Arena Sport", intent.getStringExtra("title"));
        assertEquals(programme(103, 0), intent.getStringExtra("current_dec"));
        assertEquals(programme(103, 0) + " on Arena Sport.", intent.getStringExtra("dec"));

        // The catch-up programme opens LivePlayActivity with the extras above, which must request
        // and play the same URL.
        LivePlayActivity play = (LivePlayActivity) Host.follow();
        Host.waitFor(() -> requested(path));
        assertEquals(standIn.base() + path, play.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // This player's aspect entry opens a choice dialog applied by the positive button; its
        // second row sets fit.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        pickInDialog(R.id.package_list, 2);
        AlertDialog aspect = (AlertDialog) ShadowDialog.getLatestDialog();
        aspect.getListView().performItemClick(null, 1, 1);
        aspect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, play.playerView.getResizeMode());

        // The stand-in's stream carries video and audio, no subtitles.
        Host.waitFor(() -> play.player.getCurrentTrackGroups().length > 1);
        ShadowToast.reset();
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        pickInDialog(R.id.package_list, 0);
        // With no subtitle track the first entry only toasts, while the second opens a dialog
        // titled Audio.
        assertEquals(play.getString(R.string.no_information), ShadowToast.getTextOfLatestToast());
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        pickInDialog(R.id.package_list, 1);
        Dialog tracks = ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.audio), ((TextView) tracks.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        tracks.dismiss();

        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The fourth entry opens a dialog starting at 10, and the right button raises it to 60.
        pickInDialog(R.id.package_list, 3);
        Dialog osd = ShadowDialog.getLatestDialog();
        TextView current = osd.findViewById(R.id.txt_current);
        assertEquals("10", current.getText().toString());
        osd.findViewById(R.id.btn_right).performClick();
        assertEquals("60", current.getText().toString());
    }

    @Test
    public void timeShiftStepsBackAndForthAndLeavesBackToLive() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        click(live.channel_list, 2);
        waitForPlay(live, "/live/demo/demo/103.ts");
        click(live.channel_list, 2);
        // Left in full screen starts a time shift of the same stream, playing a timeshift path for
        // 103.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        Host.waitFor(() -> playing(live).contains("/timeshift/"));
        String shift = playing(live);
        String base = standIn.base();
        assertTrue(shift, shift.startsWith(base + "/timeshift/demo/demo/60/") && shift.endsWith("/103.ts"));
        Host.waitFor(() -> requested(shift.substring(base.length())));

        key(KeyEvent.KEYCODE_DPAD_LEFT);
        Host.waitFor(() -> !playing(live).equals(shift));
        // If the base is scheme plus host, splitting gives "http:", "", host, timeshift, demo,
        // demo, 60, the time and 103.ts, so index 7 is the time; a second left goes back exactly
        // EPG_TIME.
        long step = Constants.catchupFormat.parse(shift.split("/")[7]).getTime() - Constants.catchupFormat.parse(playing(live).split("/")[7]).getTime();
        assertEquals(Constants.EPG_TIME, step);
        // Right steps forward by the same amount, returning to the first shift URL.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(shift, playing(live));

        // Back asks before leaving time shift; confirming clears is_catch and returns to the live
        // 103 stream.
        key(KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_con_retry_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(live.is_catch);
        waitForPlay(live, "/live/demo/demo/103.ts");
    }

    @Test
    public void timeShiftWithNoProgrammeAtItsStartPlaysNothing() throws Exception {
        // An M3U channel with a tvg-id counts as catchable, but the panel gives it no guide.
        home = (HomeNewActivity) User.pick(User.startRegistered(null), 1);
        LiveFragment live = (LiveFragment) liveTile();
        // With playlist 1 the first channel still plays on the live demo path, and channel 0 is
        // the tvg-id one.
        waitForPlay(live, "/live/demo/demo/101.ts");
        click(live.channel_list, 0);
        ExoPlayerFragment before = player(live);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The left key replaces the player fragment, so the test waits for a new, resumed instance
        // before asserting it has no player and hidden controls.
        Host.waitFor(() -> player(live) != before && player(live).isResumed());
        assertEquals(null, player(live).playerView.getPlayer());
        assertEquals(View.GONE, player(live).getView().findViewById(R.id.controls).getVisibility());
    }

    @Test
    public void theLiveScreenSurvivesItsActivityBeingRecreated() throws Exception {
        LiveFragment live = (LiveFragment) openLive();
        waitForPlay(live, "/live/demo/demo/101.ts");
        // Android restores the player fragment without newInstance, as on a configuration change.
        home.recreate();
        // The test passes if recreating Home and running its posted work throws nothing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "+television")
    public void onATvBoxTheGridsBrowsePlayAndAskForThePin() throws Exception {
        LiveTVFragment live = (LiveTVFragment) openLiveOnATvBox();
        waitForPlay(live, "/live/demo/demo/101.ts");
        assertEquals("[News One, World News, Arena Sport, Cup Live, Night Club]", names(live.channels).toString());
        // The TV grids are RecyclerViews, so rows are clicked through their view holders; category
        // 5 asks for the PIN as on phones.
        clickRow(live.category_list, 5);
        pin("1234");
        assertEquals(home.getString(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        pin("0000");
        assertEquals("[Night Club]", names(live.channels).toString());
        clickRow(live.channel_list, 0);
        waitForPlay(live, "/live/demo/demo/105.ts");
        clickRow(live.channel_list, 0);
        assertTrue(live.is_full);
        key(KeyEvent.KEYCODE_MENU);
        // On the TV screen the aspect list's first mode is fit, and the overlay's EPG button opens
        // the catch-up guide in content_frame.
        pickInDialog(R.id.package_list, 2);
        Dialog modes = ShadowDialog.getLatestDialog();
        pickInDialog(R.id.package_list, 0);
        assertFalse(modes.isShowing());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player(live).playerView.getResizeMode());
        Host.waitFor(() -> live.firstTitle.getText().length() > 0);
        player(live).getView().findViewById(R.id.im_epg).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CatchupFragment);

        // In Favourites, still empty, the preview stays small.
        assertFalse(((LiveTVFragment) emptyFavouritesTappedThenTheAspectEntry()).is_full);
        // By number, channels without one (as 0) come first, and those sharing a number keep their order.
        channelsSharingANumber(MyApp.fullModels_filter.get(2).getChannels());
        LiveTVFragment sorted = (LiveTVFragment) liveTile();
        assertEquals("30", sorted.channels.get(15).getStream_id());
        assertEquals("1", sorted.channels.get(16).getStream_id());
    }
}
