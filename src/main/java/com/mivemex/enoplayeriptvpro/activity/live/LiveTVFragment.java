/*
 * Runs the live TV screen: a category list, the channel list of the chosen category, a preview
 * player hosted as a child fragment, and up to four programme-guide entries for the selected
 * channel. onViewCreated restores the category, channel and sort positions from preferences, sorts
 * the channels and plays the saved one. After that, list events, remote keys and button clicks
 * reach the rest of the code through onChannelEvent, myOnKeyDown and onClick. The shared positions
 * channel_pos (selected row) and preview_pos (playing row) are read and written across most
 * methods, and the channels list is swapped when the category changes. Three Handler countdowns
 * run here: one delays the guide load, one hides the full-screen overlay, and one commits a typed
 * channel number; pause, stop and destroy drop all of them together with the latest Rx
 * subscription.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.activity.home.MyFragment;
import com.mivemex.enoplayeriptvpro.activity.home.VideoFragment;
import com.mivemex.enoplayeriptvpro.activity.player.exo.ExoPlayerFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.ConnectionDlg;
import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;
import com.mivemex.enoplayeriptvpro.dialog.PinDlg;
import com.mivemex.enoplayeriptvpro.dialog.SearchDlg;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;
import com.mivemex.enoplayeriptvpro.models.FullModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTVFragment extends MyFragment implements View.OnClickListener, ExoPlayerFragment.OnPlayerEventListener {
    /**
     * URL of the channel last handed to the player. PlayChannel builds it and playVideo saves it
     * under the last-URL preference.
     */
    public String contentUri;
    /**
     * The paired time and title views show up to four guide events. num_txt shows the channel
     * digits typed on the remote.
     */
    public TextView txt_channel_name, thirdTime, thirdTitle, firstTime, firstTitle, num_txt, secondTime, secondTitle, fourthTime, fourthTitle;
    public ConstraintLayout main_lay;
    /**
     * Events shown in the four guide rows. It stays null until the first selection or guide load
     * sets it. gotoEPGFragment uses its size to decide whether the catch-up screen may open.
     */
    public List<EPGEvent> epgModelList;
    public VerticalChannelAdapter adapter;
    public VerticalCategoryAdapter categoryAdapter;
    public LiveVerticalGridView category_list, channel_list;
    /**
     * Replaced by MyApp.fullModels_filter in onViewCreated and indexed by category_pos. Its
     * categories line up with MyApp.live_categories_filter, which the lock checks index with the
     * same position.
     */
    public List<FullModel> full_datas = new ArrayList<>();
    public List<String> pkg_data;

    /**
     * The list the channel adapter shows. When the category has channels it is that category's own
     * list object, so sorting reorders the category in place.
     */
    public List<EPGChannel> channels = new ArrayList<>();
    public VideoFragment videoFragment;
    /**
     * category_pos indexes full_datas. channel_pos is the selected row and preview_pos the playing
     * row; preview_pos is -1 when no row of the current list is playing. maxTime and epg_time are
     * countdown counters, and move_pos is the typed channel number.
     */
    public int category_pos, channel_pos = 0, maxTime, epg_time, preview_pos = -1, move_pos = 0;
    public EPGChannel sel_model;
    private Button btn_fav, btn_search, btn_guide;

    /**
     * Holds the most recent guide request, so the lifecycle callbacks can dispose it.
     */
    private Disposable bookSubscription;

    /**
     * mTicker hides the player overlay, mEpgTicker loads the guide, and moveTicker commits a typed
     * number. listTimer, EpgTimer and moveTimer create a fresh lambda for each of them whenever
     * they run.
     */
    public Runnable mTicker, mEpgTicker, moveTicker;
    /**
     * Digits typed so far. It is emptied when a number is rejected or committed.
     */
    public String key = "";
    public int moveTime;
    public RelativeLayout ly_surface;

    /**
     * Bound to the looper of the thread that constructs the fragment; every ticker is posted
     * through it.
     */
    public Handler handler = new Handler();
    /**
     * True while the player fills the screen. It is set by a surface click or a second click on
     * the playing row, and cleared by Back or Center.
     */
    public boolean is_full = false;
    /**
     * True while archive (time-shift) playback runs. It is set by D-pad Left in full screen and
     * cleared only when the user confirms leaving from the Back dialog.
     */
    public boolean is_catch = false;

    /**
     * sort_pos picks the order used by getChannelSort. internal_pos is read from the
     * internal-player preference and is 0 when that preference is absent.
     */
    public int sort_pos = 0, internal_pos = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on detection of every thread and VM policy violation; violations are only logged
        // and do not crash the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build());
        Constants.getTimeFormat();

        ((HomeNewActivity) getActivity()).setFullScreen(true);

        // A missing preference falls back to 0 rather than unboxing null.
        if (MyApp.instance.getPreference().get(Constants.getInternalPlayer()) != null)
            internal_pos = (int) MyApp.instance.getPreference().get(Constants.getInternalPlayer());
        else
            internal_pos = 0;

        // Menu entries for showPackageDlg in the order the menu handles them: 0 toggles favourite,
        // 1 opens search, 2 picks the resize mode. Entry 0 is relabelled at runtime.
        pkg_data = new ArrayList<>();
        pkg_data.addAll(Arrays.asList(getResources().getStringArray(R.array.package_list)));

        full_datas = MyApp.fullModels_filter;
        // An unset or out-of-range category falls back to index 1, not 0. For example, with five
        // categories a saved value of 7 becomes 1.
        if (MyApp.instance.getPreference().get(Constants.getCategory_POS()) == null) {
            category_pos = 1;
        } else {
            category_pos = (int) MyApp.instance.getPreference().get(Constants.getCategory_POS());
            if (category_pos > full_datas.size() - 1)
                category_pos = 1;
        }

        // The saved channel position is read once and then removed, so a later open starts at row
        // 0 unless something saves it again.
        if (MyApp.instance.getPreference().get(Constants.getChannel_Pos()) != null) {
            channel_pos = (int) MyApp.instance.getPreference().get(Constants.getChannel_Pos());
            MyApp.instance.getPreference().remove(Constants.getChannel_Pos());
        }

        // This value may still be out of range; it is set again after channel_pos is clamped
        // below.
        preview_pos = channel_pos;

        if (MyApp.instance.getPreference().get(Constants.getSORT()) != null)
            sort_pos = (int) MyApp.instance.getPreference().get(Constants.getSORT());

        main_lay = view.findViewById(R.id.main_lay);
        category_list = view.findViewById(R.id.category_list);
        categoryAdapter = new VerticalCategoryAdapter(getContext(), MyApp.live_categories_filter, new LiveTVFragmentCategoryClickListener(this));
        category_list.setAdapter(categoryAdapter);
        category_list.setSelectedPosition(category_pos);
        categoryAdapter.setSelectedPos(category_pos);
        channel_list = view.findViewById(R.id.channel_list);
        txt_channel_name = view.findViewById(R.id.txt_channel_name);
        firstTime = view.findViewById(R.id.txt_firstTime);
        firstTitle = view.findViewById(R.id.txt_firstTitle);
        secondTime = view.findViewById(R.id.secondTime);
        secondTitle = view.findViewById(R.id.secondTitle);
        thirdTime = view.findViewById(R.id.thirdTime);
        thirdTitle = view.findViewById(R.id.thirdTitle);
        fourthTime = view.findViewById(R.id.fourthTime);
        fourthTitle = view.findViewById(R.id.fourthTitle);
        num_txt = view.findViewById(R.id.txt_num);
        btn_fav = view.findViewById(R.id.btn_fav);
        btn_search = view.findViewById(R.id.btn_catch);
        btn_guide = view.findViewById(R.id.btn_guide);

        ly_surface = view.findViewById(R.id.ly_surface);
        ly_surface.setOnClickListener(this);

        btn_fav.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_guide.setOnClickListener(this);

        // A null or empty category is replaced by a fresh empty list so the size checks below and
        // the adapter never see null.
        channels = full_datas.get(category_pos).getChannels();
        if (channels == null || channels.size() == 0)
            channels = new ArrayList<>();

        // The recently viewed category keeps its own order, with the most recent first, instead of
        // being sorted.
        if (!full_datas.get(category_pos).getCategory_name().equalsIgnoreCase(Constants.Recently_Viewed))
            getChannelSort(channels);

        // A saved row beyond a shorter list restarts at row 0. For example, saved row 30 in a
        // 12-channel category becomes 0.
        if (channel_pos > channels.size() - 1)
            channel_pos = 0;

        adapter = new VerticalChannelAdapter(getContext(), channels, new LiveTVFragmentChannelEventListener(this));
        channel_list.setAdapter(adapter);

        preview_pos = channel_pos;

        // Focus goes to the channel list so remote keys move through channels first.
        channel_list.requestFocus();
        adapter.setSelectedPos(preview_pos);
        channel_list.setSelectedPosition(preview_pos);

        // Nothing plays for an empty category. A locked channel asks for the PIN before playing.
        if (channels.size() > channel_pos)
            playChannelWithPin(channels.get(preview_pos), false);
    }

    /**
     * The PIN listener for a locked category: the right PIN switches to the category at i.
     */
    final PinDlg.DlgPinListener categoryPinListener(int i) {
        return new PinDlg.DlgPinListener() {
            @Override
            public void OnCancelClick(Dialog dialog, String pin) {
                dialog.dismiss();
            }

            @Override
            public void OnYesClick(Dialog dialog, String pin) {
                // Both the typed PIN and the stored PIN are trimmed before comparing, so
                // surrounding spaces do not matter.
                String pin_code = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                if (pin.trim().equals(pin_code.trim())) {
                    dialog.dismiss();
                    category_pos = i;
                    MyApp.instance.getPreference().put(Constants.getCategory_POS(), category_pos);
                    // The new category's list is shown as it comes, without getChannelSort.
                    channels = full_datas.get(category_pos).getChannels();
                    adapter.setDatas(channels);
                    // With -1 here, the next click on any row plays it instead of switching to
                    // full screen, and D-pad focus moves select row 0.
                    preview_pos = -1;
                    // A position beyond the new list, from a longer category, is reset to the
                    // first channel.
                    if (channel_pos > channels.size() - 1)
                        channel_pos = 0;
                } else {
                    Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Dispatches adapter events. Select moves channel_pos and reloads the guide without playing.
     * Click plays a row, or switches to full screen when that row is already playing. Long click
     * toggles the favourite. On a tablet in full screen, select and click are ignored.
     */
    final void onChannelEvent(EPGChannel channel, Integer position, Integer action) {
        switch (action) {
            case MyApp.LISTVIEW_SELECT_MODE:
                if (is_full && getResources().getBoolean(R.bool.isTablet))
                    break;
                channel_pos = position;
                // The guide rows are cleared and any pending load is cancelled, so only the latest
                // selection is fetched once EpgTimer's delay passes.
                epgModelList = new ArrayList<>();
                handler.removeCallbacks(mEpgTicker);
                EpgTimer();
                break;
            case MyApp.LISTVIEW_CLICK_MODE:
                if (is_full && getResources().getBoolean(R.bool.isTablet))
                    break;
                // A second click on the row already previewing switches to full screen and
                // does not restart playback.
                if (preview_pos >= 0 && preview_pos <= channels.size() - 1 && channels.get(preview_pos).getStream_id().equalsIgnoreCase(channels.get(position).getStream_id())) {
                    is_full = true;
                    setFull();
                } else {
                    // A locked channel asks for the PIN unless the current category's id is listed
                    // in Constants.xxx_category_id.
                    if (channels.get(position).is_locked() && !Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(category_pos).getId())) {

                        new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                            @Override
                            public void OnCancelClick(Dialog dialog, String pin) {
                                dialog.dismiss();
                            }

                            @Override
                            public void OnYesClick(Dialog dialog, String pin) {
                                String pin_code = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                                // A wrong PIN closes the dialog and shows a toast; nothing plays
                                // and the positions stay as they were.
                                if (pin.trim().equals(pin_code.trim())) {
                                    dialog.dismiss();
                                    playSelectedChannel(position);
                                    epgModelList = new ArrayList<>();
                                    handler.removeCallbacks(mEpgTicker);
                                    EpgTimer();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                                }
                            }
                        }).show();
                    } else {
                        playSelectedChannel(position);
                        epgModelList = new ArrayList<>();
                        handler.removeCallbacks(mEpgTicker);
                        EpgTimer();
                    }
                }
                break;
            case MyApp.LISTVIEW_LONGCLICK_MODE:
                // The favourite toggle acts on channel_pos, so it is moved to the long-clicked row
                // first.
                channel_pos = position;
                ControlFav();
                break;
        }
    }

    /**
     * Toggles the favourite flag of the selected channel in the current category and mirrors the
     * change in the favourites model of MyApp.fullModels_filter. It then saves that model's
     * channel names under the favourite-names preference and relabels menu entry 0. It does
     * nothing for an empty category.
     */
    private void ControlFav() {
        if (full_datas.get(category_pos).getChannels().size() != 0) {
            if (full_datas.get(category_pos).getChannels().get(channel_pos).is_favorite()) {
                full_datas.get(category_pos).getChannels().get(channel_pos).setIs_favorite(false);
                pkg_data.set(0, getString(R.string.add_to_favorite));

                // The loop keeps the last entry whose name matches, and only that one entry is
                // removed. With matches at 2 and 5, index 5 is removed.
                int favIndex = 0;
                boolean isContained = false;
                try {
                    // Any exception during the lookup is swallowed. isContained then keeps
                    // whatever the loop reached, and nothing is removed if no match was found.
                    for (int i = 0; i < Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().size(); i++) {
                        if (Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().get(i).getName().equals(full_datas.get(category_pos).getChannels().get(channel_pos).getName())) {
                            favIndex = i;
                            isContained = true;
                        }
                    }
                } catch (Exception e) {

                }

                if (isContained)
                    Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().remove(favIndex);
                MyApp.instance.getPreference().put(Constants.getFavChannelNames(), Constants.getListStrFromListEpg(Constants.getFavFullModel(MyApp.fullModels_filter).getChannels()));

            } else {
                full_datas.get(category_pos).getChannels().get(channel_pos).setIs_favorite(true);
                // The same channel object is appended, so its favourite flag reads the same in
                // both lists.
                Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().add(full_datas.get(category_pos).getChannels().get(channel_pos));
                MyApp.instance.getPreference().put(Constants.getFavChannelNames(), Constants.getListStrFromListEpg(Constants.getFavFullModel(MyApp.fullModels_filter).getChannels()));
                pkg_data.set(0, getString(R.string.remove_favorites));
            }
            // Redraws the rows so the favourite marker matches the new flag.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the guide after a short pause. With epg_time 1, the first run decrements it to 0 and
     * reposts 500 ms later, and the second run starts the request. A new call within those 500 ms
     * is expected to be preceded by removeCallbacks, so only the last selection is fetched.
     */
    final void EpgTimer() {
        epg_time = 1;
        mEpgTicker = () -> {
            // Drops any other queued copy of this ticker so a single chain runs.
            handler.removeCallbacks(mEpgTicker);
            if (epg_time < 1) {

                // The channel is taken here, on the main thread, and getFourEpg fills only its own
                // list on the io scheduler. showEpg runs on the main thread afterwards and shows
                // the selected channel's events from the one airing now.
                EPGChannel channel = channels.get(channel_pos);
                // The new subscription replaces bookSubscription, which the lifecycle callbacks
                // dispose.
                bookSubscription = Observable.fromCallable(() -> getFourEpg(channel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(iptv_modelList -> showEpg(channels.get(channel_pos)));
            } else {
                runNextEpgTicker();
            }
        };
        mEpgTicker.run();
    }

    /**
     * Makes pos both the selected and the playing row, records it globally, restarts the guide
     * countdown and plays without maximising.
     */
    final void playSelectedChannel(int pos) {
        channel_pos = pos;
        preview_pos = pos;
        Constants.setChannel_pos(pos);
        // In category 0 the clicked channel is moved to the front of the recent list and both
        // positions become 0. For example, clicking C in [A, B, C] gives [C, A, B] and row 0 plays
        // C.
        if (category_pos == 0) {
            //recent view
            EPGChannel epgChannel = channels.get(preview_pos);
            checkAddedRecent(epgChannel);
            Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().add(0, epgChannel);
            preview_pos = 0;
            channel_pos = 0;
            channel_list.requestFocus();
            channel_list.setSelectedPosition(0);

        }
        epgModelList = new ArrayList<>();
        handler.removeCallbacks(mEpgTicker);
        EpgTimer();
        PlayChannel(false);
    }

    /**
     * Plays the row at preview_pos. It moves that channel to the front of the recent list with one
     * entry per name, saves the recent names to preferences, builds the stream URL and replaces
     * the player.
     */
    private void PlayChannel(boolean is_max) {

        final EPGChannel model = channels.get(preview_pos);
        EPGChannel item = channels.get(preview_pos);

        // Any entry with the same name is removed first, so the channel appears once, at index 0.
        checkAddedRecent(item);
        Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().add(0, item);
        List<String> list = new ArrayList<>();
        for (EPGChannel test : Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels()) {
            list.add(test.getName());
        }
        MyApp.instance.getPreference().put(Constants.getRecentChannels(), list);
        contentUri = Constants.getLiveChannelUrl(model);

        // playVideo builds the player from channels.get(channel_pos). Every caller shown sets
        // channel_pos equal to preview_pos before this point.
        playVideo(false, is_max);

    }

    /**
     * Plays like PlayChannel, asking for the PIN first when the channel is locked, as LiveFragment
     * does.
     */
    private void playChannelWithPin(EPGChannel channel, boolean is_max) {
        // The channel argument only decides whether the PIN is needed; PlayChannel still plays the
        // row at preview_pos.
        if (channel.is_locked() && !Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(category_pos).getId())) {
            new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                @Override
                public void OnCancelClick(Dialog dialog, String pin) {
                    dialog.dismiss();
                }

                @Override
                public void OnYesClick(Dialog dialog, String pin) {
                    // The dialog closes on any answer; a wrong PIN leaves the current playback
                    // running and shows a toast.
                    dialog.dismiss();
                    String pin_code = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                    if (pin.trim().equals(pin_code.trim())) {
                        PlayChannel(is_max);
                    } else {
                        Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
        } else
            PlayChannel(is_max);
    }

    /**
     * Removes every recent entry whose name equals the item's. Removing through the iterator lets
     * entries be deleted while the list is being walked.
     */
    private void checkAddedRecent(EPGChannel item) {
        Iterator<EPGChannel> iterator = Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().iterator();
        while (iterator.hasNext()) {
            EPGChannel test = iterator.next();
            if (test.getName().equals(item.getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Opens the catch-up screen for the selected channel on the activity's back stack, so Back
     * returns here. Before any guide load, epgModelList is null; the resulting exception is caught
     * and the same no-time-shift toast is shown.
     */
    public void gotoEPGFragment() {
        try {
            if (epgModelList.size() > 0) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, CatchupFragment.newInstance(channels.get(channel_pos))).addToBackStack(null).commit();
            } else {
                Toast.makeText(requireContext(), getString(R.string.no_time_shift), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), getString(R.string.no_time_shift), Toast.LENGTH_LONG).show();
        }
    }

    private void playVideo(boolean is_tv_arch, boolean is_max) {
        try {
            // The old player is paused and stopped by hand before it is replaced. Any exception
            // from it is ignored so the new player still loads.
            if (videoFragment != null) {
                videoFragment.onPause();
                videoFragment.onStop();
            }
        } catch (Exception e) {

        }
        // is_tv_arch chooses archive rather than live playback; is_max tells the player it starts
        // in full-screen mode.
        videoFragment = ExoPlayerFragment.newInstance(channels.get(channel_pos), is_tv_arch, is_max, getActivity());
        loadFragment(videoFragment);
        MyApp.instance.getPreference().put(Constants.getLastUrl(), contentUri);
    }

    /**
     * Replaces whatever fills the player container of the child fragment manager. commit is
     * asynchronous, so the new fragment attaches on a later frame.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.player_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onPlayerEvent(String state) {
        // Only "channel_showing" is handled: it returns focus to the channel list. Other states
        // are ignored.
        switch (state) {
            case "channel_showing":
                channel_list.requestFocus();
                break;
        }
    }

    /**
     * Shows a search dialog over the given list. The picked channel is matched back by name,
     * ignoring case, and the first match becomes both the selected and the playing row.
     */
    private void showSearchDlg(List<EPGChannel> iptv_channel_list) {

        new SearchDlg(getContext(), iptv_channel_list, (dialog, iptv) -> {
            dialog.dismiss();
            // If no name matches, channel_pos keeps its old value, and that row is scrolled to and
            // played.
            for (int i = 0; i < iptv_channel_list.size(); i++) {
                if (iptv_channel_list.get(i).getName().equalsIgnoreCase(iptv.getName())) {
                    channel_pos = i;
                    break;
                }
            }
            scrollToLast(channel_list, channel_pos);
            preview_pos = channel_pos;
            Constants.setChannel_pos(preview_pos);
            // The element is read from the list passed in, while PlayChannel reads channels; both
            // callers pass channels, so they agree.
            playChannelWithPin(iptv_channel_list.get(preview_pos), false);
        }).show();
    }

    private void scrollToLast(final LiveVerticalGridView listView, int position) {

        // Posting defers the selection until the view's queue runs, after any pending layout.
        listView.post(() -> listView.setSelectedPosition(position));

    }

    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        // Only key-down events are handled. A true return means the key was consumed; false lets
        // the caller process it further.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_1:
                    // The number overlay appears on the first digit and hides again when moveTimer
                    // commits or finds nothing.
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "1";
                    // Digits build a channel number. Once the number exceeds MyApp.channel_size,
                    // the entry resets and no jump is scheduled. For example, with channel_size
                    // 150, typing 1, 5, 1 rejects at 151.
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        // Each accepted digit restarts the commit countdown, so the jump waits for
                        // a pause. Typing 1 then 2 within a second gives key "12" and one jump to
                        // the channel numbered 12.
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_2:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "2";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_3:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "3";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_4:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "4";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_5:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "5";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_6:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "6";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_7:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "7";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_8:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "8";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_9:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    key = key + "9";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                    } else {
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_0:
                    if (num_txt.getVisibility() == View.GONE)
                        num_txt.setVisibility(View.VISIBLE);
                    // A leading 0 is ignored.
                    if (!key.isEmpty()) {
                        key = key + "0";
                        move_pos = Integer.parseInt(key);
                        if (move_pos > MyApp.channel_size) {
                            key = "";
                            num_txt.setText("");
                            move_pos = 0;
                            handler.removeCallbacks(moveTicker);
                        } else {
                            handler.removeCallbacks(moveTicker);
                            num_txt.setText(key);
                            moveTimer();
                        }
                    }
                    break;
                // nextChannel and previousChannel return at once unless the player is full screen
                // and not in time shift.
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    nextChannel();
                    break;
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    previousChannel();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // In full screen, Back leaves full screen, or during time shift asks to leave
                    // it. A yes restarts live playback maximised and restarts the hide timer,
                    // while staying in full screen. Returning true stops Back from leaving the
                    // screen.
                    if (is_full) {
                        if (!is_catch) {
                            is_full = false;
                            setFull();
                        } else {
                            String yes_txt = getString(R.string.ok);
                            String no_txt = getString(R.string.no);
                            new ConnectionDlg(getContext(), new ConnectionDlg.DialogConnectionListener() {
                                @Override
                                public void OnNoClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void OnYesClick(Dialog dialog) {
                                    dialog.dismiss();
                                    is_catch = false;
                                    playVideo(false, true);
                                    listTimer();
                                }
                            }, "Do you want to quit the Time Shift mode?", yes_txt, no_txt).show();
                        }

                        return true;
                    }
                    break;
                // Returns is_full so that, outside full screen, the list still receives Up and
                // moves its own selection.
                case KeyEvent.KEYCODE_DPAD_UP:
                    nextChannel();
                    return is_full;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    previousChannel();
                    return is_full;
                // Page keys move the selection 20 rows through jumpChannel and refresh the guide
                // without changing what plays.
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (is_full && getResources().getBoolean(R.bool.isTablet))
                        break;
                    jumpChannel(-20);
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (is_full && getResources().getBoolean(R.bool.isTablet))
                        break;
                    jumpChannel(20);
                    break;
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_PROG_RED:
                    // The menu is withheld during time shift.
                    if (!is_catch)
                        showPackageDlg();
                    break;
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_PROG_YELLOW:
                    if (!is_catch)
                        ControlFav();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // In full screen, Left starts time shift when the channel's tv_archive is "1".
                    // is_catch is set before the full guide loads on the io scheduler; the events
                    // are then stored on the channel and archive playback begins maximised. During
                    // time shift, Left goes to the player instead.
                    if (is_full) {
                        if (!is_catch) {
                            if (channels.get(channel_pos).getTv_archive().equalsIgnoreCase("1")) {
                                is_catch = true;
                                bookSubscription = Observable.fromCallable(() -> getEpg())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(iptv_modelList -> {
                                            channels.get(channel_pos).setEvents(iptv_modelList);
                                            playVideo(true, true);
                                        });
                            } else {
                                Toast.makeText(getContext(), getString(R.string.no_time_shift), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            videoFragment.myOnKeyDown(event);
                        }
                        break;
                    }
                    // Outside full screen, Left moves focus from channels to categories, or from
                    // the guide button back to channels.
                    if (channel_list.hasFocus()) {
                        category_list.requestFocus();
                        categoryAdapter.setSelectedPos(category_pos);
                        category_list.setSelectedPosition(category_pos);
                        return true;
                    } else if (btn_guide.hasFocus()) {
                        channel_list.requestFocus();
                        if (preview_pos == -1) {
                            // With preview_pos -1, the adapter gets -1 so no row is highlighted as
                            // playing, while the list cursor sits on row 0.
                            adapter.setSelectedPos(preview_pos);
                            channel_list.setSelectedPosition(0);
                        } else {
                            adapter.setSelectedPos(preview_pos);
                            channel_list.setSelectedPosition(preview_pos);
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // During time shift, Right goes to the player. Otherwise Right moves focus
                    // from categories to channels and from channels to the guide button; with the
                    // favourite button focused, it opens the catch-up screen.
                    if (is_full && is_catch) {
                        videoFragment.myOnKeyDown(event);
                        break;
                    } else if (btn_fav.hasFocus()) {
                        gotoEPGFragment();
                        break;
                    } else if (category_list.hasFocus()) {
                        channel_list.requestFocus();
                        if (preview_pos == -1) {
                            adapter.setSelectedPos(preview_pos);
                            channel_list.setSelectedPosition(0);
                        } else {
                            adapter.setSelectedPos(preview_pos);
                            channel_list.setSelectedPosition(preview_pos);
                        }
                        return true;
                    } else if (channel_list.hasFocus()) {
                        btn_guide.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Center only acts in full screen, where it returns to the split layout and
                    // consumes the key.
                    if (is_full) {
                        is_full = false;
                        setFull();
                        return true;
                    }
                    break;
            }
        }
        // Keys not handled above, and key-up events, are reported as not consumed.
        return false;
    }

    private void showRenderDlg() {
        // No player yet, so no resize modes to offer.
        if (videoFragment != null && videoFragment.getResizeModes().size() > 0) {
            // The chosen index is handled by LiveTVFragmentRenderChoiceListener.
            new PackageDlg(getContext(), videoFragment.getResizeModes(), new LiveTVFragmentRenderChoiceListener(this)).show();
        }

    }

    /**
     * Moves only the selection by count rows and restarts the guide countdown; preview_pos and
     * playback are untouched.
     */
    private void jumpChannel(int count) {
        // No row to move to in a category with no channels.
        if (channels.size() == 0)
            return;
        if (count > 0) {
            // A jump that lands on the last row stays there. With 50 channels, channel_pos 29
            // plus 20 equals 49.
            if (channel_pos + count <= channels.size() - 1) {
                channel_pos = channel_pos + count;
            } else {
                // Moving past the end wraps to the top. With 50 channels, row 40 plus 20 gives 60,
                // which is more than 49, so the selection goes to row 0.
                channel_pos = 0;
            }
        } else {
            if (channel_pos + count >= 0) {
                channel_pos = channel_pos + count;
            } else {
                // Moving before the start wraps to the bottom. With 50 channels, row 5 minus 20
                // gives -15, so the selection goes to row 49.
                channel_pos = channels.size() - 1;
            }
        }
        channel_list.requestFocus();
        channel_list.setSelectedPosition(channel_pos);
        channel_list.setSelectedPosition(channel_pos);
        handler.removeCallbacks(mEpgTicker);
        EpgTimer();
    }

    private void showPackageDlg() {

        // The first menu entry is relabelled to match the current favourite state before the menu
        // is shown. In a category with no channels it offers to add, and ControlFav then does
        // nothing.
        if (full_datas.get(category_pos).getChannels().size() != 0 && full_datas.get(category_pos).getChannels().get(channel_pos).is_favorite())
            pkg_data.set(0, getString(R.string.remove_favorites));
        else
            pkg_data.set(0, getString(R.string.add_to_favorite));

        // The index matches the order of pkg_data entries; the dialog closes after the chosen
        // action runs.
        new PackageDlg(getContext(), pkg_data, (dialog, i) -> {
            switch (i) {
                case 0: //fav
                    ControlFav();
                    break;
                case 1: //search
                    showSearchDlg(channels);
                    break;
                case 2: //resize mode
                    showRenderDlg();
                    break;
            }
            dialog.dismiss();
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_surface:
                // No full screen while no channel has been played yet (no player).
                if (is_full && getResources().getBoolean(R.bool.isTablet) || videoFragment == null)
                    break;
                is_full = true;
                setFull();
                // setFull has started the hide timer already; restart it instead of running two.
                handler.removeCallbacks(mTicker);
                listTimer();
                break;
            case R.id.btn_fav:
                ControlFav();
                break;
            // The view with this id is the btn_search field, so it opens search rather than
            // catch-up.
            case R.id.btn_catch:
                showSearchDlg(channels);
                break;
            case R.id.btn_guide:
                gotoEPGFragment();
                break;
        }
    }

    /**
     * Hides the player overlay about five seconds after starting. A run at t0 takes maxTime from 5
     * to 4, and the runs at t1 to t4 reach 0. The run at t5 sees 0 and hides. Callers remove any
     * pending mTicker first so two chains do not run.
     */
    private void listTimer() {
        maxTime = 5;
        mTicker = () -> {
            if (maxTime < 1) {
                videoFragment.hide(true);
            } else {
                runNextTicker();
            }
        };
        mTicker.run();
    }

    // jumps to the typed channel number once no further digit arrives
    private void moveTimer() {
        // The first run takes moveTime from 2 to 1 and reposts one second later. The second run
        // commits, so the jump happens about one second after the last digit.
        moveTime = 2;
        moveTicker = () -> {

            if (moveTime == 1) {
                sel_model = null;
                // move_pos is compared with each channel's number parsed as an int, not with its
                // row index. The first row whose number matches is taken.
                for (int i = 0; i < channels.size(); i++) {
                    if (Integer.parseInt(channels.get(i).getNum()) == move_pos) {
                        sel_model = channels.get(i);
                        channel_pos = i;
                        Constants.setChannel_pos(i);
                        break;
                    }
                }

                // When no number matches, the digits are cleared, the overlay is hidden and a
                // toast is shown; positions and playback stay as they were.
                if (sel_model == null) {
                    key = "";
                    num_txt.setText(key);
                    num_txt.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.no_channels, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    key = "";
                    num_txt.setText(key);
                    num_txt.setVisibility(View.GONE);
                }

                preview_pos = channel_pos;
                channel_list.setSelectedPosition(preview_pos);
                channel_list.requestFocus();

                epgModelList = new ArrayList<>();
                handler.removeCallbacks(mEpgTicker);
                EpgTimer();
                handler.removeCallbacks(mTicker);
                // In full screen the new channel starts maximised and the overlay's hide countdown
                // restarts. Otherwise it plays in the preview.
                if (is_full) {
                    playChannelWithPin(sel_model, true);
                    listTimer();
                } else {
                    playChannelWithPin(sel_model, false);
                }
            } else {
                moveNextTicker();
            }
        };
        moveTicker.run();
    }

    /**
     * Both this and the other next-ticker methods schedule against uptimeMillis, the clock
     * postAtTime uses, so a tick does not advance while the device is in deep sleep.
     */
    private void runNextTicker() {
        maxTime--;
        long next = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(mTicker, next);
    }

    private void moveNextTicker() {
        moveTime--;
        long next = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(moveTicker, next);
    }

    /**
     * Half-second step of the guide countdown, shorter than the one-second steps of the other two
     * timers.
     */
    private void runNextEpgTicker() {
        epg_time--;
        long next = SystemClock.uptimeMillis() + 500;
        handler.postAtTime(mEpgTicker, next);
    }

    /**
     * Moves three layout guidelines between full-screen values (0, 1, 0) and split values (0.45,
     * 0.55, 0.1). It then shows or hides the player overlay and the buttons. Both branches call
     * into videoFragment, so a player must already exist.
     */
    private void setFull() {

        ConstraintSet set = new ConstraintSet();
        set.clone(main_lay);
        if (is_full) {
            set.setGuidelinePercent(R.id.guideline5, 0f);
            set.setGuidelinePercent(R.id.guideline6, 1f);
            set.setGuidelinePercent(R.id.guideline7, 0f);
        } else {
            set.setGuidelinePercent(R.id.guideline5, 0.45f);
            set.setGuidelinePercent(R.id.guideline6, 0.55f);
            set.setGuidelinePercent(R.id.guideline7, 0.1f);
        }
        set.applyTo(main_lay);
        if (is_full) {
            videoFragment.showAll();
            // Entering full screen starts the hide countdown. onClick removes and restarts it
            // right after, so only one chain runs.
            listTimer();
            btn_search.setVisibility(View.GONE);
            btn_fav.setVisibility(View.GONE);
            btn_guide.setVisibility(View.GONE);
        } else {
            // During time shift the buttons stay hidden when leaving full screen.
            if (!is_catch) {
                btn_fav.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.VISIBLE);
                btn_guide.setVisibility(View.VISIBLE);
            }
            videoFragment.hide(true);
            channel_list.requestFocus();
            // Focus and the cursor return to the playing row so the list matches what is shown.
            channel_list.setSelectedPosition(preview_pos);
        }
    }

    /**
     * The channel list is sorted in place. sort_pos 0 sorts by num ascending (a num that is not a
     * number counts as 0), 1 by name ignoring case, and 2 by name descending. Any other value
     * leaves the order unchanged.
     */
    private List<EPGChannel> getChannelSort(List<EPGChannel> channels) {

        switch (sort_pos) {
            case 1:
                // CASE_INSENSITIVE_ORDER compares names ignoring case, so "abc" and "ABC" sort as
                // equal and keep their relative order, because Collections.sort is stable.
                Collections.sort(channels, (o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));
                break;
            case 2:
                Collections.sort(channels, LiveTVFragmentNameDescendingComparator.INSTANCE);
                break;
            case 0:
                Collections.sort(channels, LiveTVFragmentNumberComparator.INSTANCE);
                break;
        }
        return channels;
    }

    /**
     * Plays the row after preview_pos maximised, then restarts both the guide and hide countdowns.
     * On the last row preview_pos stays put, so the same channel is played again.
     */
    private void nextChannel() {
        if (!is_full || is_catch)
            return;

        if (preview_pos >= channels.size() - 1) {

        } else {
            preview_pos++;
        }

        channel_pos = preview_pos;
        channel_list.requestFocus();
        channel_list.setSelectedPosition(preview_pos);

        adapter.setSelectedPos(preview_pos);
        playChannelWithPin(channels.get(preview_pos), true);

        handler.removeCallbacks(mEpgTicker);
        epgModelList = new ArrayList<>();
        EpgTimer();

        handler.removeCallbacks(mTicker);
        listTimer();

    }

    private void previousChannel() {
        if (!is_full || is_catch) {
            return;
        }

        // With no row previewed, as after a category switch, the first channel is taken.
        if (preview_pos <= 0) {
            preview_pos = 0;
        } else {
            preview_pos--;
        }

        channel_pos = preview_pos;
        channel_list.requestFocus();
        channel_list.setSelectedPosition(preview_pos);

        adapter.setSelectedPos(preview_pos);
        playChannelWithPin(channels.get(preview_pos), true);

        handler.removeCallbacks(mEpgTicker);
        epgModelList = new ArrayList<>();
        EpgTimer();

        handler.removeCallbacks(mTicker);
        listTimer();
    }

    /**
     * Shows the guide from the event airing now, as chosen by Constants.findNowEvent, taking at
     * most four. With ten events and now at index 8, 8 + 4 = 12 is more than 10, so indexes 8 and
     * 9 are shown.
     */
    private void showEpg(EPGChannel model) {

        int pos = Constants.findNowEvent(model.getEvents());

        txt_channel_name.setText(model.getName());
        epgModelList = new ArrayList<>();
        // With no current event, pos is -1 and epgModelList stays empty, so printEpgData clears
        // all four rows.
        if (pos != -1) {
            int endIndex;
            if (model.getEvents().size() <= 4 + pos) {
                endIndex = model.getEvents().size();
            } else {
                endIndex = pos + 4;
            }
            // addAll copies the subList view into a new list, so later changes to the channel's
            // events do not reach the rows shown.
            epgModelList.addAll(model.getEvents().subList(pos, endIndex));
        }
        printEpgData();
    }

    private void printEpgData() {

        // The name shown comes from channels.get(channel_pos), which replaces the name showEpg
        // just set from its argument.
        txt_channel_name.setText(channels.get(channel_pos).getName());
        if (epgModelList.size() > 0) {
            // Both times go through Constants.Offset and are joined as "start ~ end".
            firstTime.setText((Constants.Offset(true, epgModelList.get(0).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(0).getT_time_to())));
            firstTitle.setText(epgModelList.get(0).getTitle());

            if (epgModelList.size() > 1) {
                secondTime.setText((Constants.Offset(true, epgModelList.get(1).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(1).getT_time_to())));
                secondTitle.setText(epgModelList.get(1).getTitle());
            }

            if (epgModelList.size() > 2) {
                thirdTime.setText((Constants.Offset(true, epgModelList.get(2).getT_time()) + " ~ " +
                        Constants.Offset(true, epgModelList.get(2).getT_time_to())));
                thirdTitle.setText(epgModelList.get(2).getTitle());
            }

            if (epgModelList.size() > 3) {
                fourthTime.setText(Constants.Offset(true, (epgModelList.get(3).getT_time())) + " ~ " +
                        Constants.Offset(true, epgModelList.get(3).getT_time_to()));
                fourthTitle.setText(epgModelList.get(3).getTitle());
            }
        } else {
            firstTime.setText("");
            firstTitle.setText("");

            secondTime.setText("");
            secondTitle.setText("");

            thirdTime.setText("");
            thirdTitle.setText("");

            fourthTime.setText("");
            fourthTitle.setText("");
        }
    }

    /**
     * Runs on the io scheduler, fetching the channel's whole guide through getAllEPGOfStream. It
     * parses the epg_listings array into events, assigning epgModelList as it goes. A response
     * containing "null_error_response", bad JSON or any other exception gives an empty list.
     */
    private List<EPGEvent> getEpg() {
        try {
            String response = MyApp.instance.getJalriren().getAllEPGOfStream(MyApp.user, MyApp.pass, channels.get(channel_pos).getStream_id() + "");
            Log.e("full_epg", response);
            // Non-ASCII characters are stripped before parsing. Base64 text is pure ASCII, so the
            // encoded title and description survive intact.
            String str = response.replaceAll("[^\\x00-\\x7F]", "");
            if (!str.contains("null_error_response")) {
                try {
                    JSONObject body_obj = new JSONObject(str);
                    JSONArray itemsArray = body_obj.getJSONArray("epg_listings");
                    epgModelList = new ArrayList<>();
                    for (int j = 0; j < itemsArray.length(); j++) {
                        JSONObject item_obj = itemsArray.getJSONObject(j);
                        EPGEvent model = new EPGEvent();
                        model.setId(item_obj.getString("id"));
                        model.setEpg_id(item_obj.getString("epg_id"));
                        // Titles and descriptions arrive Base64 encoded and are decoded into
                        // Strings with the platform default charset.
                        model.setTitle(new String(Base64.decode(item_obj.getString("title"), Base64.DEFAULT)));
                        model.setT_time(item_obj.getString("start"));
                        model.setT_time_to(item_obj.getString("end"));
                        model.setDec(new String(Base64.decode(item_obj.getString("description"), Base64.DEFAULT)));
                        model.setChannel_id(item_obj.getString("channel_id"));
                        model.setStart_timestamp(item_obj.getString("start_timestamp"));
                        model.setStop_timestamp(item_obj.getString("stop_timestamp"));
                        epgModelList.add(model);
                    }
                    return epgModelList;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Cached events on the channel are reused. Otherwise up to 4 short-EPG entries are fetched and
     * cached on the channel given, the one selected when the request began. Failures return an
     * empty list and leave the cache untouched.
     */
    private List<EPGEvent> getFourEpg(EPGChannel channel) {
        if (channel.getEvents() != null && channel.getEvents().size() != 0) {
            return channel.getEvents();
        }

        try {
            // Asks the server for at most four entries, enough for the four guide rows.
            String response = MyApp.instance.getJalriren().getShortEPG(MyApp.user, MyApp.pass, channel.getStream_id(), 4L);
            Log.e(getClass().getSimpleName(), response);
            String str = response.replaceAll("[^\\x00-\\x7F]", "");
            if (!str.contains("null_error_response")) {

                Log.e("response", str);
                try {
                    JSONObject body_obj = new JSONObject(str);
                    JSONArray itemsArray = body_obj.getJSONArray("epg_listings");
                    List<EPGEvent> epgEvents = new ArrayList<>();
                    for (int j = 0; j < itemsArray.length(); j++) {
                        JSONObject item_obj = itemsArray.getJSONObject(j);
                        EPGEvent model = new EPGEvent();
                        model.setId(item_obj.getString("id"));
                        model.setEpg_id(item_obj.getString("epg_id"));
                        model.setTitle(new String(Base64.decode(item_obj.getString("title"), Base64.DEFAULT)));
                        model.setT_time(item_obj.getString("start"));
                        model.setT_time_to(item_obj.getString("end"));
                        model.setDec(new String(Base64.decode(item_obj.getString("description"), Base64.DEFAULT)));
                        model.setChannel_id(item_obj.getString("channel_id"));
                        model.setStart_timestamp(item_obj.getString("start_timestamp"));
                        model.setStop_timestamp(item_obj.getString("stop_timestamp"));
                        epgEvents.add(model);
                    }
                    // The parsed events are stored on the channel, so the next selection of it
                    // skips the network.
                    channel.setEvents(epgEvents);
                    return epgEvents;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, stopping all three countdowns.
        // A later selection, click or digit starts them again.
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the same countdowns and any guide request still in flight, so no callback
        // touches the views while the fragment is in the background.
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup in case pause and stop did not run first; disposing an already
        // disposed subscription is skipped by the isDisposed check.
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }
}
