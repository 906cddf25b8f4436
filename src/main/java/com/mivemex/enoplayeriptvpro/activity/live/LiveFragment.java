/*
 * Drives the live TV screen, which has a category list, a channel list, a preview player, a
 * four-row guide panel and a full-screen mode worked by remote keys. onViewCreated restores the
 * saved category, channel and sort order, wires the listeners and starts the first channel. The
 * listeners, the key handler and CategoryPinListener all share three fields: category_pos,
 * channel_pos (the focused row) and preview_pos (the playing row, -1 for none). One Handler runs
 * three countdowns: hiding the full-screen overlay, committing a typed channel number and delaying
 * guide fetches, which then run on an io thread.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.CategoryListAdapter;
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

/**
 * Listens for clicks on the preview surface and the three buttons, and for player events so the
 * player can hand focus back to the channel list.
 */
public class LiveFragment extends MyFragment implements View.OnClickListener, ExoPlayerFragment.OnPlayerEventListener {

    public ConstraintLayout main_lay;
    public ListView category_list, channel_list;
    public CategoryListAdapter categoryAdapter;
    public MainListAdapter adapter;
    public TextView txt_channel_name, firstTime, firstTitle, secondTime, secondTitle, thirdTime, thirdTitle, fourthTime, fourthTitle, num_txt;
    public RelativeLayout ly_surface;
    private Button btn_fav, btn_search, btn_guide;

    /**
     * Replaced by MyApp.fullModels_filter in onViewCreated. It is indexed by the same category_pos
     * as MyApp.live_categories_filter, which is used for the lock checks.
     */
    public List<FullModel> full_datas = new ArrayList<>();
    /**
     * Channels of the current category. The adapter, the key handler, the timers and the guide
     * code all index it with channel_pos and preview_pos.
     */
    public List<EPGChannel> channels = new ArrayList<>();
    /**
     * Channel found by a typed channel number, set on each commit of the move ticker and null when
     * nothing matched.
     */
    public EPGChannel sel_model;
    public String contentUri;

    /**
     * Row that has focus or was last acted on. Favourites, the guide panel, catch-up and the
     * player factory all read it.
     */
    public int channel_pos = 0;
    /**
     * Row now playing. It is -1 when nothing from the current list is playing, and then a row
     * click plays that row instead of opening full screen.
     */
    public int preview_pos = -1;
    public int category_pos;
    /**
     * move_pos is the number typed so far, maxTime counts the seconds left before the overlay
     * hides, and moveTime counts the ticks left before a typed number is committed.
     */
    public int move_pos = 0, maxTime, moveTime;
    /**
     * Ticks left before the guide fetch runs. Each tick is 500 ms.
     */
    public int epg_time;

    /**
     * Digits typed on the remote that are not yet committed. It is reset to empty after each
     * commit or overflow.
     */
    public String key = "";
    public Handler handler = new Handler();
    public List<String> pkg_data;
    /**
     * is_full is true in full screen. is_catch is true while a time-shift (catch-up) stream is
     * playing, and most keys change behaviour while it is set.
     */
    public boolean is_full = false, is_catch = false;

    /**
     * Events shown in the guide panel, at most four from showEpg. gotoEPGFragment opens catch-up
     * only while this list is non-empty.
     */
    public List<EPGEvent> epgModelList;

    public VideoFragment videoFragment;
    /**
     * sort_pos selects the mode used by getChannelSort. internal_pos is read from preferences in
     * onViewCreated.
     */
    public int sort_pos=0, internal_pos=0;
    /**
     * Only the latest guide subscription is held here. It is disposed in onPause, onStop and
     * onDestroy.
     */
    private Disposable bookSubscription;


    /**
     * Overlay hide ticker built by listTimer.
     */
    public Runnable mTicker;
    /**
     * Guide fetch ticker built by EpgTimer.
     */
    public Runnable mEpgTicker;
    /**
     * Channel-number commit ticker built by moveTimer.
     */
    public Runnable moveTicker;


    /**
     * Makes pos both the focused row and the playing row, then plays it. When category_pos is 0,
     * the channel is moved to the front of the recent model and both indices are reset to 0, so
     * PlayChannel reads row 0. PlayChannel then removes the channel by name and puts it at the
     * front again, so it stays listed once.
     */
    final void playSelectedChannel(int pos) {
        channel_pos = pos;
        preview_pos = pos;
        Constants.setChannel_pos(pos);
        adapter.selectItem(channel_pos);
        if (category_pos == 0) {
            EPGChannel model = channels.get(preview_pos);
            checkAddedRecent(model);
            Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().add(0, model);
            preview_pos = 0;
            channel_pos = 0;
            channel_list.requestFocus();
            channel_list.setSelection(0);
        }
        // The guide panel list is cleared and the delayed fetch restarted, so the panel follows
        // the new row after half a second.
        epgModelList = new ArrayList<>();
        handler.removeCallbacks(mEpgTicker);
        EpgTimer();
        PlayChannel(false);
    }

    /**
     * A long press toggles the favourite state of the pressed row. Returning true consumes the
     * press, so no item click follows it.
     */
    public boolean onChannelLongClick(AdapterView<?> parent, View view, int position, long id) {
        channel_pos = position;
        ControlFav();
        return true;
    }


    /**
     * Setup order matters: full_datas and category_pos must be set before the category adapter.
     * channels must be loaded, sorted and bounded before the channel adapter is built and the
     * first channel plays, because every listener indexes channels with those positions.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both policies detect every kind of violation and only log it, without crashing.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy
                .Builder().penaltyLog().detectAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build());
        Constants.getTimeFormat();
        ((HomeNewActivity) getActivity()).setFullScreen(true);

        // The internal player choice defaults to 0 when nothing is saved.
        if (MyApp.instance.getPreference().get(Constants.getInternalPlayer()) != null) {
            internal_pos = (int) MyApp.instance.getPreference().get(Constants.getInternalPlayer());
        } else internal_pos =0;

        // Labels for the menu opened by the red, F1 and menu keys. Entry 0 is relabelled between
        // adding and removing a favourite by showPackageDlg and ControlFav.
        pkg_data = new ArrayList<>();
        pkg_data.addAll(Arrays.asList(getResources().getStringArray(R.array.package_list)));

        full_datas = MyApp.fullModels_filter;

        // With no saved category, or with a saved index past the end of the list, category 1 is
        // used.
        if (MyApp.instance.getPreference().get(Constants.getCategory_POS()) == null)
            category_pos = 1;
        else {
            category_pos = (int) MyApp.instance.getPreference().get(Constants.getCategory_POS());
            if (category_pos > full_datas.size() - 1) {
                category_pos = 1;
            }
        }

        // A saved channel index is used once and then removed, so a later opening starts at row 0
        // unless an index is saved again.
        if (MyApp.instance.getPreference().get(Constants.getChannel_Pos()) != null) {
            channel_pos = (int) MyApp.instance.getPreference().get(Constants.getChannel_Pos());
            MyApp.instance.getPreference().remove(Constants.getChannel_Pos());
        }

        preview_pos = channel_pos;
        if (MyApp.instance.getPreference().get(Constants.getSORT()) != null)
            sort_pos = (int) MyApp.instance.getPreference().get(Constants.getSORT());

        main_lay = view.findViewById(R.id.main_lay);
        category_list = view.findViewById(R.id.category_list);
        categoryAdapter = new CategoryListAdapter(getContext(), MyApp.live_categories_filter);
        // Category clicks depend on the mode. In full screen, the clicked category is matched by
        // name to MyApp.live_categories to decide whether it needs the PIN, and after the switch
        // the first channel starts playing. Outside full screen, only the list changes and
        // playback is left alone, with a locked category going through CategoryPinListener.
        category_list.setOnItemClickListener((parent, view1, position, id) -> {
            if (is_full) {
                // Index in the unfiltered list of the category with the same name. If several
                // names match, the last one wins. With no match it stays 0.
                int old_channel = 0;
                for (int i = 0; i < MyApp.live_categories.size(); i++) {
                    if (MyApp.live_categories.get(i).getName().equals(MyApp.live_categories_filter.get(position).getName()))
                        old_channel = i;
                }

                // The categories listed in xxx_category_id (the adult ones) ask for the PIN.
                if (Constants.xxx_category_id.contains(MyApp.live_categories.get(old_channel).getId())) {
                    new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                        @Override
                        public void OnCancelClick(Dialog dialog, String pinCode) {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnYesClick(Dialog dialog, String pinCode) {
                            // The dialog is dismissed before the PIN check, so a wrong PIN also
                            // closes it.
                            dialog.dismiss();
                            String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                            if (pinCode.trim().equals(pin.trim())) {
                                category_pos = position;
                                categoryAdapter.selectItem(category_pos);
                                MyApp.instance.getPreference().put(Constants.getCategory_POS(), category_pos);
                                channels = full_datas.get(category_pos).getChannels();
                                adapter.setDatas(channels);
                                playSelectedChannel(0);
                            } else {
                                dialog.dismiss();

                                Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                            }

                        }
                    }).show();
                } else {
                    category_pos = position;
                    categoryAdapter.selectItem(category_pos);
                    MyApp.instance.getPreference().put(Constants.getCategory_POS(), category_pos);
                    channels = full_datas.get(category_pos).getChannels();
                    adapter.setDatas(channels);
                    playSelectedChannel(0);
                }
            } else if (Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(position).getId())) {
                new PinDlg(getContext(), new CategoryPinListener(this, position)).show();
            } else {
                category_pos = position;
                categoryAdapter.selectItem(category_pos);
                MyApp.instance.getPreference().put(Constants.getCategory_POS(), category_pos);
                channels = full_datas.get(category_pos).getChannels();
                adapter.setDatas(channels);
                preview_pos = -1;
                // A position beyond the new list, from a longer category, is reset to the first
                // channel.
                if (channel_pos > channels.size() - 1)
                    channel_pos = 0;
            }
        });
        category_list.setAdapter(categoryAdapter);
        // The saved category is scrolled to and highlighted once the adapter is set.
        category_list.setSelection(category_pos);
        categoryAdapter.selectItem(category_pos);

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

        // An empty or null channel list is replaced with a new empty list, so the later size
        // checks and the adapter always get a list.
        channels = full_datas.get(category_pos).getChannels();
        if (channels == null || channels.size() == 0) {
            channels = new ArrayList<>();
        }

        // The recent list is not sorted, so it keeps its most-recent-first order. Every other
        // category is sorted in place by the saved mode.
        if (!full_datas.get(category_pos).getCategory_name().equalsIgnoreCase(Constants.Recently_Viewed))
            channels = getChannelSort(channels);

        // A saved channel index past the end of a shorter list falls back to the first row.
        if (channel_pos > channels.size() - 1)
            channel_pos = 0;

        adapter = new MainListAdapter(getContext(), channels);
        // The whole if/else chain below runs only when not in full screen or not on a tablet, so
        // on a tablet in full screen a row click is ignored. Otherwise a click on the row already
        // playing opens full screen. A locked channel outside the PIN-protected categories asks
        // for the PIN first. Any other row plays at once.
        channel_list.setOnItemClickListener((parent, view1, position, id) -> {
            if (!is_full ||  !getResources().getBoolean(R.bool.isTablet))
                if (preview_pos >= 0 && preview_pos <= channels.size()-1 && channels.get(preview_pos).getStream_id().equalsIgnoreCase(channels.get(position).getStream_id())) {
                    is_full = true;
                    setFull();
                } else if (channels.get(position).is_locked() && !Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(category_pos).getId())) {
                    new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                        @Override
                        public void OnCancelClick(Dialog dialog, String pinCode) {

                            dialog.dismiss();
                        }

                        @Override
                        public void OnYesClick(Dialog dialog, String pinCode) {

                            String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                            if (pinCode.trim().equals(pin.trim())) {
                                dialog.dismiss();
                                playSelectedChannel(position);
                            } else {
                                dialog.dismiss();

                                Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                            }
                        }
                    }).show();
                } else {
                    playSelectedChannel(position);
                }
        });
        // Moving through the list with the D-pad fires this listener. It only updates the focused
        // row and restarts the delayed guide fetch, and nothing plays until a click.
        channel_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (!is_full || !getResources().getBoolean(R.bool.isTablet)) {
                    channel_pos = pos;
                    epgModelList = new ArrayList<>();
                    handler.removeCallbacks(mEpgTicker);
                    EpgTimer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        channel_list.setOnItemLongClickListener(this::onChannelLongClick);
        channel_list.setAdapter(adapter);

        // Initial playback starts from the restored row. The list must be non-empty for anything
        // to play, because channel_pos was already bounded to 0 for a shorter list.
        preview_pos = channel_pos;
        channel_list.requestFocus();
        adapter.selectItem(preview_pos);
        channel_list.setSelection(preview_pos);
        if (channels.size() > channel_pos) {
            // Channels in PIN-protected categories skip their own lock, since entering the
            // category already asks for the PIN.
            if (channels.get(preview_pos).is_locked() && !Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(category_pos).getId())) {
                new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                    @Override
                    public void OnCancelClick(Dialog dialog, String pinCode) {

                        dialog.dismiss();
                    }

                    @Override
                    public void OnYesClick(Dialog dialog, String pinCode) {

                        dialog.dismiss();
                        String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                        if (pinCode.trim().equals(pin.trim())) {
                            PlayChannel(false);
                        } else {
                            Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
            } else
                PlayChannel(false);
        }
    }

    /**
     * Sorts the given list in place and returns the same instance. Mode 0 (default) sorts by
     * channel number, a number that is not numeric counting as 0. Mode 1 sorts by name A to Z
     * ignoring case. Mode 2 sorts by name Z to A and is case-sensitive. Any other value leaves the
     * order unchanged.
     */
    private List<EPGChannel> getChannelSort(List<EPGChannel> sortChannels) {
        switch (sort_pos) {
            case 1:
                Collections.sort(sortChannels, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));
                break;
            case 0:
                Collections.sort(sortChannels, LiveFragmentNumberComparator.INSTANCE);
                break;
            case 2:
                Collections.sort(sortChannels, (lhs, rhs) -> rhs.getName().compareTo(lhs.getName()));
                break;
        }
        return sortChannels;
    }


    /**
     * Every pending tick on the shared handler and any running guide fetch are cancelled, so no
     * callback touches the views after the fragment pauses. onStop and onDestroy repeat this, and
     * the isDisposed check makes the second dispose a no-op.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    // Replaces the player container with the given fragment.
    private void loadFragment(Fragment fragment) {
        // The child fragment manager keeps the player nested in this fragment's view. commit only
        // schedules the replacement, so it runs after this method returns.
        FragmentManager transaction = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = transaction.beginTransaction();
        fragmentTransaction.replace(R.id.player_fragment, fragment);
        fragmentTransaction.commit(); // save the changes
    }

    /**
     * Returns true when this fragment consumes the key, and false to let the activity or the
     * focused view handle it. Only ACTION_DOWN events are examined. Several handled cases end in
     * break and so still return false.
     */
    @Override
    public boolean myOnKeyDown(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Channel and D-pad up move to the next row, with a higher index. nextChannel acts
                // only in full screen, and only then is the key reported as consumed, so in the
                // split view the list moves its own focus.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    nextChannel();
                    return is_full;
                // Center leaves full screen. Outside full screen it is not consumed, so the
                // focused row gets the click.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (is_full) {
                        is_full = false;
                        setFull();
                    } else {
                        return false;
                    }
                    return true;
                // Down moves to the previous row, mirroring the up key.
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    previousChannel();
                    return is_full;
                // In full screen, left starts time shift when the current channel has tv_archive
                // "1". Its full guide is fetched on an io thread, stored on the channel, and the
                // channel is replayed in catch-up mode. A channel without an archive shows a
                // toast. Once in time shift, left goes to the player fragment.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (is_full) {
                        if (!is_catch) {
                            EPGChannel channel = channels.get(channel_pos);
                            if (channel.getTv_archive().equalsIgnoreCase("1")) {
                                is_catch = true;
                                bookSubscription = Observable.fromCallable(this::getEpg)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(epgModels -> {
                                            channels.get(channel_pos).setEvents(epgModels);
                                            playVideo(true, true);
                                        });

                            } else
                                Toast.makeText(getContext(), getString(R.string.no_time_shift), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        videoFragment.myOnKeyDown(event);
                        return false;
                    }

                    // In the split view, left moves focus one column to the left: from the channel
                    // list to the category list, and from the guide button back to the channel
                    // list.
                    if (channel_list.hasFocus()) {
                        category_list.requestFocus();
                        categoryAdapter.selectItem(category_pos);
                        category_list.setSelection(category_pos);
                        return true;
                    } else if (btn_guide.hasFocus()) {
                        channel_list.requestFocus();
                        // With no playing row, the list is put at its top. Otherwise it returns to
                        // the playing row.
                        if (preview_pos == -1) {
                            adapter.selectItem(preview_pos);
                            channel_list.setSelection(0);
                        } else {
                            adapter.selectItem(preview_pos);
                            channel_list.setSelection(preview_pos);
                        }
                        return true;
                    } else {
                        return false;
                    }
                // In time shift, right goes to the player. Otherwise it moves focus one column to
                // the right: from the category list to the channel list and from the channel list
                // to the guide button. From the favourite button it opens the catch-up guide.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (is_full && is_catch) {
                        videoFragment.myOnKeyDown(event);
                        return false;
                    }

                    if (btn_fav.hasFocus()) {
                        gotoEPGFragment();
                        return false;
                    } else if (category_list.hasFocus()) {
                        channel_list.requestFocus();
                        if (preview_pos == -1) {
                            adapter.selectItem(preview_pos);
                            channel_list.setSelection(0);
                        } else {
                            adapter.selectItem(preview_pos);
                            channel_list.setSelection(preview_pos);
                        }
                        return true;
                    } else if (channel_list.hasFocus()) {
                        btn_guide.requestFocus();
                        return true;
                    }
                    return false;
                // In time shift, Back asks before returning to live full-screen playback and
                // restarts the overlay timer. In plain full screen, Back leaves full screen. In
                // the split view it is not consumed, so the activity handles it.
                case KeyEvent.KEYCODE_BACK:
                    if (is_full) {
                        if (is_catch) {
                            String yes_txt = getString(R.string.ok);
                            String no_txt = getString(R.string.no);
                            new ConnectionDlg(getContext(), new ConnectionDlg.DialogConnectionListener() {
                                @Override
                                public void OnYesClick(Dialog dialog) {

                                    dialog.dismiss();
                                    is_catch = false;
                                    playVideo(false, true);
                                    listTimer();
                                }

                                @Override
                                public void OnNoClick(Dialog dialog) {

                                    dialog.dismiss();
                                }
                            }, "Do you want to quit the Time Shift mode?", yes_txt, no_txt).show();
                        } else {
                            is_full = false;
                            setFull();
                        }
                        return true;
                    }
                    return false;
                // The menu keys open the options menu, but not during time shift.
                case KeyEvent.KEYCODE_PROG_RED:
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_MENU:
                    if (!is_catch)
                        showPackageDlg();
                    break;

                // Page keys move focus 20 rows without playing. They are ignored on a tablet in
                // full screen.
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (is_full && getResources().getBoolean(R.bool.isTablet))
                        return false;
                    jumpChannel(20);
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (is_full && getResources().getBoolean(R.bool.isTablet))
                        return false;
                    jumpChannel(-20);
                    break;


                // The yellow and F3 keys toggle the favourite of the focused row, except during
                // time shift.
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_PROG_YELLOW:
                    if (!is_catch)
                        ControlFav();
                    break;

                // Digit keys build a channel number. The 0 key is added only after another digit.
                case KeyEvent.KEYCODE_0:
                    if (num_txt.getVisibility() == View.GONE) {
                        num_txt.setVisibility(View.VISIBLE);
                    }
                    // a leading zero is ignored
                    if (!key.isEmpty()) {
                        // A number above MyApp.channel_size clears the entry. With a channel_size
                        // of 500, typing 6, 0, 0 gives 600 and the entry is cleared.
                        key = key + "0";
                        move_pos = Integer.parseInt(key);
                        if (move_pos > MyApp.channel_size) {
                            num_txt.setText("");
                            key = "";
                            move_pos = 0;
                            handler.removeCallbacks(moveTicker);
                            return false;
                        }
                        handler.removeCallbacks(moveTicker);
                        num_txt.setText(key);
                        moveTimer();
                    }
                    break;

                // Each digit is appended and parsed. If the number does not exceed
                // MyApp.channel_size, it is shown and the one-second commit timer restarts. Typing
                // 1 then 2 shows 12, and channel number 12 is looked up about a second after the
                // last key. Digits 2 to 9 below work the same way.
                case KeyEvent.KEYCODE_1:
                    if (num_txt.getVisibility() == View.GONE) {
                        num_txt.setVisibility(View.VISIBLE);
                    }
                    key = key + "1";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
                    break;

                case KeyEvent.KEYCODE_2:
                    if (num_txt.getVisibility() == View.GONE) {
                        num_txt.setVisibility(View.VISIBLE);
                    }
                    key = key + "2";
                    move_pos = Integer.parseInt(key);
                    if (move_pos > MyApp.channel_size) {
                        key = "";
                        num_txt.setText("");
                        move_pos = 0;
                        handler.removeCallbacks(moveTicker);
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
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
                        return false;
                    }
                    handler.removeCallbacks(moveTicker);
                    num_txt.setText(key);
                    moveTimer();
                    break;

                default:
                    return false;
            }

        }
        return false;
    }


    /**
     * Commits a typed number after one tick. moveTime starts at 2, so the first run only
     * decrements it to 1 and posts itself for one second later, and that run commits. The number
     * is matched against each channel's num, parsed as an integer, in the current category only,
     * and the first match wins. With no match, the entry is cleared with a toast.
     */
    private void moveTimer() {
        moveTime = 2;
        moveTicker = () -> {
            if (moveTime == 1) {
                sel_model = null;
                for (int i = 0; i < channels.size(); i++) {
                    if (Integer.parseInt(channels.get(i).getNum()) == move_pos) {
                        sel_model = channels.get(i);
                        channel_pos = i;
                        Constants.setChannel_pos(i);
                        break;
                    }
                }

                if (sel_model == null) {
                    key = "";
                    num_txt.setText("");
                    num_txt.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.no_channels, Toast.LENGTH_SHORT).show();
                    return;
                }

                key = "";
                num_txt.setText("");
                num_txt.setVisibility(View.GONE);
                preview_pos = channel_pos;
                channel_list.setSelection(preview_pos);
                channel_list.requestFocus();
                epgModelList = new ArrayList<>();
                handler.removeCallbacks(mEpgTicker);
                EpgTimer();
                // The overlay countdown is cancelled, and in full screen listTimer restarts it so
                // the new channel's overlay shows for the full five seconds.
                handler.removeCallbacks(mTicker);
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
     * postAtTime uses the uptime clock, so the tick lands one second after this call.
     */
    private void moveNextTicker() {
        moveTime--;
        long next = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(moveTicker, next);
    }


    /**
     * Posting to the list waits for the list layout, so the row to select is known.
     */
    private void scrollToLast(final ListView listView, final int mainPos) {
        listView.post(new LiveFragmentListSelectionRunnable(listView, mainPos));
    }

    /**
     * Hides the player overlay after five seconds. maxTime 5 is decremented and reposted each
     * second, and the run that finds 0, five seconds in, calls hide. A restart only replaces the
     * field, and an already posted tick stays queued, so callers remove the pending mTicker first.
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

    private void runNextTicker() {
        maxTime--;
        long next = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(mTicker, next);
    }

    /**
     * Guide ticks are half a second apart.
     */
    private void runNextEpgTicker() {
        epg_time--;
        long next = SystemClock.uptimeMillis() + 500;
        handler.postAtTime(mEpgTicker, next);
    }


    /**
     * Removes every recent entry with the same name, so putting the channel at the front
     * afterwards keeps one entry per name.
     */
    private void checkAddedRecent(EPGChannel recModel) {
        Iterator<EPGChannel> iter = Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().iterator();
        while (iter.hasNext()) {
            EPGChannel model = iter.next();
            if (model.getName().equals(recModel.getName())) {
                iter.remove();
            }
        }
    }


    private void showPackageDlg() {
        // The first menu entry is relabelled to match the current channel's favourite state before
        // the menu is shown. In a category with no channels it offers to add, and ControlFav then
        // does nothing.
        if (full_datas.get(category_pos).getChannels().size() != 0 && full_datas.get(category_pos).getChannels().get(channel_pos).is_favorite()) {
            pkg_data.set(0, getString(R.string.remove_favorites));
        } else pkg_data.set(0, getString(R.string.add_to_favorite));

        // Menu index 0 toggles the favourite, 1 opens search over the current list and 2 offers
        // player resize modes. The indices follow the order of R.array.package_list.
        new PackageDlg(getContext(), pkg_data, (dialog, which) -> {
            switch (which) {
                case 0:
                    ControlFav();
                    break;
                case 1:
                    showSearchDlg(channels);
                    break;
                case 2:
                    showRenderDlg();
                    break;
            }
            dialog.dismiss();
        }).show();
    }

    /**
     * The picked result is matched back by name, ignoring case, and the first match wins. If
     * nothing matches, channel_pos keeps its old value and that row plays. The list scrolls after
     * layout, highlights the row and plays it with a PIN check, without full screen.
     */
    private void showSearchDlg(List<EPGChannel> channelList) {
        SearchDlg dlg = new SearchDlg(getContext(), channelList, (dialog, model) -> {
            dialog.dismiss();

            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getName().equalsIgnoreCase(model.getName())) {
                    channel_pos = i;
                    break;
                }
            }
            scrollToLast(channel_list, channel_pos);
            adapter.selectItem(channel_pos);

            preview_pos = channel_pos;
            Constants.setChannel_pos(preview_pos);

            playChannelWithPin(channelList.get(preview_pos), false);
        });
        dlg.show();
    }

    private void showRenderDlg() {
        // No player yet, so no resize modes to offer.
        if (videoFragment == null)
            return;
        // The chosen index is passed straight to the player as the resize mode.
        List<String> res = videoFragment.getResizeModes();
        if (res.size() > 0) {
            PackageDlg reDlg = new PackageDlg(getContext(), res, (dialog, position) -> {
                dialog.dismiss();
                videoFragment.setResizeMode(position, true);
            });
            reDlg.show();
        }
    }

    /**
     * Toggles the favourite state of the row at channel_pos in the current category, and does
     * nothing for an empty category. Removing takes out the last entry in the favourite model with
     * the same name. Adding appends the channel object itself. Either way the favourite names are
     * saved to preferences, the menu label is flipped and the list is redrawn.
     */
    private void ControlFav() {
        if (full_datas.get(category_pos).getChannels().size() == 0) return;
        if (full_datas.get(category_pos).getChannels().get(channel_pos).is_favorite()) {
            full_datas.get(category_pos).getChannels().get(channel_pos).setIs_favorite(false);
            pkg_data.set(0, getString(R.string.add_to_favorite));
            int remove_key = 0;
            boolean is_contain = false;
            // Errors while scanning are ignored, and the entry is removed only if a match was
            // found before the error.
            try {
                for (int i = 0; i < Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().size(); i++) {
                    if (Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().get(i).getName().equals(full_datas.get(category_pos).getChannels().get(channel_pos).getName())) {
                        remove_key = i;
                        is_contain = true;
                    }
                }
            } catch (Exception ignored) {

            }
            if (is_contain)
                Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().remove(remove_key);
            MyApp.instance.getPreference().put(Constants.getFavChannelNames(), Constants.getListStrFromListEpg(Constants.getFavFullModel(MyApp.fullModels_filter).getChannels()));
        } else {
            full_datas.get(category_pos).getChannels().get(channel_pos).setIs_favorite(true);
            Constants.getFavFullModel(MyApp.fullModels_filter).getChannels().add(full_datas.get(category_pos).getChannels().get(channel_pos));
            MyApp.instance.getPreference().put(Constants.getFavChannelNames(), Constants.getListStrFromListEpg(Constants.getFavFullModel(MyApp.fullModels_filter).getChannels()));
            pkg_data.set(0, getString(R.string.remove_favorites));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Guideline 5 is the left edge, 6 the bottom edge and 7 the top, as fractions of the layout.
     * Full screen uses 0, 1 and 0. The split view uses 0.45, 0.55 and 0.1.
     */
    private void setFull() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(main_lay);

        if (is_full) {
            constraintSet.setGuidelinePercent(R.id.guideline5, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline6, 1.0f);
            constraintSet.setGuidelinePercent(R.id.guideline7, 0.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.guideline5, 0.45f);
            constraintSet.setGuidelinePercent(R.id.guideline6, 0.55f);
            constraintSet.setGuidelinePercent(R.id.guideline7, 0.1f);
        }
        constraintSet.applyTo(main_lay);

        // Full screen shows the player overlay, starts its five-second hide timer and hides the
        // three buttons.
        if (is_full) {
            videoFragment.showAll();

            listTimer();
            btn_search.setVisibility(View.GONE);
            btn_fav.setVisibility(View.GONE);
            btn_guide.setVisibility(View.GONE);
        } else {
            // During time shift the buttons stay hidden after leaving full screen.
            if (!is_catch) {
                btn_fav.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.VISIBLE);
                btn_guide.setVisibility(View.VISIBLE);
            }

            // The overlay is hidden and focus returns to the playing row.
            videoFragment.hide(true);
            channel_list.requestFocus();
            channel_list.setSelection(preview_pos);
        }

    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_surface:
                // Tapping the preview opens full screen, except on a tablet that is already in
                // full screen, or while no channel has been played yet (no player).
                if (is_full && getResources().getBoolean(R.bool.isTablet) || videoFragment == null)
                    return;
                is_full = true;
                setFull();
                // setFull has started the hide timer already; restart it instead of running two.
                handler.removeCallbacks(mTicker);
                listTimer();
                break;
            case R.id.btn_fav:
                ControlFav();
                break;
            case R.id.btn_guide:
                gotoEPGFragment();
                break;
            case R.id.btn_catch:
                showSearchDlg(channels);
                break;
        }
    }

    /**
     * Takes the event found by Constants.findNowEvent and up to three that follow it. With 10
     * events and the current one at index 8, the end index is 10, so rows 8 and 9 are shown. When
     * findNowEvent returns -1, the panel is cleared.
     */
    private void showEpg(EPGChannel currentChannel) {
        int first_index = Constants.findNowEvent(currentChannel.getEvents());
        txt_channel_name.setText(currentChannel.getName());
        epgModelList = new ArrayList<>();
        if (first_index != -1) {

            int end_index = currentChannel.getEvents().size() > first_index + 4 ? first_index + 4 : currentChannel.getEvents().size();
            epgModelList.addAll(currentChannel.getEvents().subList(first_index, end_index));
        }
        printEpgData();
    }

    /**
     * Runs on an io thread for the channel taken before the request, so moving to another row
     * meanwhile caches nothing on the wrong channel. Events already on the channel are reused
     * without a request, otherwise the short EPG (limit 4) is fetched and cached on the channel.
     * Any failure returns an empty list instead of throwing.
     */
    private List<EPGEvent> getFourEpg(EPGChannel channel) {
        // Events already cached on the channel are reused without a request.
        if (channel.getEvents() != null && channel.getEvents().size() != 0) {
            return channel.getEvents();
        }

        try {
            String full_epg = MyApp.instance.getJalriren().getShortEPG(MyApp.user, MyApp.pass, channel.getStream_id(), 4L);
            Log.e(getClass().getSimpleName(), full_epg);

            // Every non-ASCII character is removed before parsing.
            full_epg = full_epg.replaceAll("[^\\x00-\\x7F]", "");
            JSONArray jsonArray;
            // A response containing this marker yields an empty list.
            if (!full_epg.contains("null_error_response")) {
                Log.e("response", full_epg);
                JSONObject mainObject = null;
                try {
                    mainObject = new JSONObject(full_epg);
                    jsonArray = mainObject.getJSONArray("epg_listings");

                    List<EPGEvent> epgEvents = new ArrayList<>();
                    EPGEvent epgModel;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        epgModel = new EPGEvent();
                        epgModel.setId(jsonObject.getString("id"));
                        epgModel.setEpg_id(jsonObject.getString("epg_id"));
                        // Titles and descriptions arrive Base64-encoded and are decoded with the
                        // platform default charset, which is UTF-8 on Android.
                        byte[] data = Base64.decode(jsonObject.getString("title"), Base64.DEFAULT);
                        String text = new String(data);
                        epgModel.setTitle(text);
                        epgModel.setT_time(jsonObject.getString("start"));
                        epgModel.setT_time_to(jsonObject.getString("end"));
                        byte[] data2 = Base64.decode(jsonObject.getString("description"), Base64.DEFAULT);
                        String text2 = new String(data2);
                        epgModel.setDec(text2);
                        epgModel.setChannel_id(jsonObject.getString("channel_id"));
                        epgModel.setStart_timestamp(jsonObject.getString("start_timestamp"));
                        epgModel.setStop_timestamp(jsonObject.getString("stop_timestamp"));

                        epgEvents.add(epgModel);
                    }
                    // Cached on the channel, so the next selection of this row needs no request.
                    channel.setEvents(epgEvents);
                    return epgEvents;
                } catch (JSONException e) {
                    e.printStackTrace();

                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Fetches the full guide for the row at channel_pos, read when it runs on the io thread. It
     * also replaces epgModelList. It does not cache anything itself, and the time-shift subscriber
     * stores the result on the channel. Any failure yields an empty list.
     */
    private List<EPGEvent> getEpg() {
        try {
            String full_epg = MyApp.instance.getJalriren().getAllEPGOfStream(MyApp.user, MyApp.pass, channels.get(channel_pos).getStream_id() + "");
            Log.e("full_epg", full_epg);

            full_epg = full_epg.replaceAll("[^\\x00-\\x7F]", "");
            JSONArray jsonArray;
            if (!full_epg.contains("null_error_response")) {
                JSONObject mainObject = null;
                try {
                    mainObject = new JSONObject(full_epg);
                    jsonArray = mainObject.getJSONArray("epg_listings");
                    epgModelList = new ArrayList<>();

                    EPGEvent epgModel;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        epgModel = new EPGEvent();
                        epgModel.setId(jsonObject.getString("id"));
                        epgModel.setEpg_id(jsonObject.getString("epg_id"));
                        byte[] data = Base64.decode(jsonObject.getString("title"), Base64.DEFAULT);
                        String text = new String(data);
                        epgModel.setTitle(text);
                        epgModel.setT_time(jsonObject.getString("start"));
                        epgModel.setT_time_to(jsonObject.getString("end"));
                        byte[] data2 = Base64.decode(jsonObject.getString("description"), Base64.DEFAULT);
                        String text2 = new String(data2);
                        epgModel.setDec(text2);
                        epgModel.setChannel_id(jsonObject.getString("channel_id"));
                        epgModel.setStart_timestamp(jsonObject.getString("start_timestamp"));
                        epgModel.setStop_timestamp(jsonObject.getString("stop_timestamp"));
                        epgModelList.add(epgModel);
                    }
                    return epgModelList;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Restarting this cancels any pending tick first, so only the latest selection gets a fetch.
     * When it finishes, the panel is redrawn on the main thread for the row selected by then.
     */
    private void EpgTimer() {
        // epg_time 1 makes the first run decrement it to 0 and post itself, and the run 500 ms
        // later fetches. Each new selection removes that post, so while scrolling fast the fetch
        // happens only after a half-second pause.
        epg_time = 1;
        mEpgTicker = () -> {
            handler.removeCallbacks(mEpgTicker);
            if (epg_time < 1) {
                EPGChannel channel = channels.get(channel_pos);
                bookSubscription = Observable.fromCallable(() -> getFourEpg(channel))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(epgModels -> {
                            // The emitted list is not used. The panel is drawn from the events
                            // cached on whatever row is focused when the result arrives.
                            showEpg(channels.get(channel_pos));

                        });
            } else {
                runNextEpgTicker();
            }
        };
        mEpgTicker.run();
    }

    /**
     * Fills as many of the four rows as there are events. Rows past the list size keep their
     * earlier text, and an empty list clears all four rows.
     */
    @SuppressLint("DefaultLocale")
    private void printEpgData() {

        txt_channel_name.setText(channels.get(channel_pos).getName());
        if (epgModelList.size() > 0) {
            firstTime.setText(Constants.Offset(true, epgModelList.get(0).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(0).getT_time_to()));
            firstTitle.setText(epgModelList.get(0).getTitle());

            if (epgModelList.size() > 1) {
                secondTime.setText(Constants.Offset(true, epgModelList.get(1).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(1).getT_time_to()));
                secondTitle.setText(epgModelList.get(1).getTitle());
            }
            if (epgModelList.size() > 2) {
                thirdTime.setText(Constants.Offset(true, epgModelList.get(2).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(2).getT_time_to()));
                thirdTitle.setText(epgModelList.get(2).getTitle());
            }
            if (epgModelList.size() > 3) {
                fourthTime.setText(Constants.Offset(true, epgModelList.get(3).getT_time()) + " ~ " + Constants.Offset(true, epgModelList.get(3).getT_time_to()));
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
     * Plays the row at preview_pos. The channel goes to the front of the recent model, and the
     * recent names are saved in that order. The stream URL comes from Constants.getLiveChannelUrl.
     * playVideo builds the player from channel_pos, so callers keep preview_pos and channel_pos
     * equal before calling this.
     */
    private void PlayChannel(boolean full_screen) {
        EPGChannel model = channels.get(preview_pos);
        checkAddedRecent(model);

        Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels().add(0, model);
        ArrayList<String> recentChannels = new ArrayList<>();
        for (EPGChannel chan:Constants.getRecentFullModel(MyApp.fullModels_filter).getChannels()){
            recentChannels.add(chan.getName());
        }
        MyApp.instance.getPreference().put(Constants.getRecentChannels(), recentChannels);
        contentUri = Constants.getLiveChannelUrl(model);

        Log.e("url", contentUri);
        playVideo(false, full_screen);

    }

    /**
     * The channel argument only decides whether a PIN is asked, and PlayChannel plays the row at
     * preview_pos. Channels in PIN-protected categories skip this check, since entering the
     * category already asked.
     */
    private void playChannelWithPin(EPGChannel channel, boolean full_screen) {
        if (channel.is_locked() && !Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(category_pos).getId())) {
            new PinDlg(getContext(), new PinDlg.DlgPinListener() {
                @Override
                public void OnCancelClick(Dialog dialog, String pinCode) {
                    dialog.dismiss();
                }

                @Override
                public void OnYesClick(Dialog dialog, String pinCode) {
                    dialog.dismiss();
                    String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                    if (pinCode.trim().equals(pin.trim())) {
                        PlayChannel(full_screen);
                    } else {
                        Toast.makeText(getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
        } else
            PlayChannel(full_screen);
    }

    /**
     * Moves focus by digit rows without playing, then restarts the guide fetch. Past either end it
     * goes to the opposite end rather than wrapping by the remainder. With 50 channels, row 40
     * plus 20 gives row 0, and row 10 minus 20 gives row 49.
     */
    private void jumpChannel(int digit) {
        // No row to move to in a category with no channels.
        if (channels.size() == 0) return;
        if (digit > 0) {
            if (channel_pos + digit <= channels.size() - 1) {
                channel_pos = channel_pos + digit;
            } else {
                channel_pos = 0;
            }


        } else {
            if (channel_pos + digit >= 0) {
                channel_pos = channel_pos + digit;
            } else {
                channel_pos = channels.size() - 1;
            }
        }

        channel_list.requestFocus();
        channel_list.setSelection(channel_pos);

        handler.removeCallbacks(mEpgTicker);
        EpgTimer();
    }

    /**
     * Acts only in full screen outside time shift. At the last row the index stays put and the
     * same channel is played again. The guide and the overlay timer restart for the new row.
     */
    private void nextChannel() {
        if (!is_full || is_catch)
            return;

        if (preview_pos < channels.size() - 1)
            preview_pos = preview_pos + 1;

        channel_pos = preview_pos;

        channel_list.requestFocus();
        channel_list.setSelection(preview_pos);

        adapter.selectItem(preview_pos);


        playChannelWithPin(channels.get(preview_pos), true);

        handler.removeCallbacks(mEpgTicker);

        epgModelList = new ArrayList<>();
        EpgTimer();
        handler.removeCallbacks(mTicker);
        listTimer();
    }

    /**
     * Mirrors nextChannel and stops at row 0.
     */
    private void previousChannel() {
        if (!is_full || is_catch)
            return;

        // With no row previewed, as after a category switch, the first channel is taken.
        if (preview_pos > 0)
            preview_pos = preview_pos - 1;
        else
            preview_pos = 0;

        channel_pos = preview_pos;

        channel_list.requestFocus();
        channel_list.setSelection(preview_pos);
        adapter.selectItem(preview_pos);


        playChannelWithPin(channels.get(preview_pos), true);

        handler.removeCallbacks(mEpgTicker);

        epgModelList = new ArrayList<>();
        EpgTimer();
        handler.removeCallbacks(mTicker);
        listTimer();
    }

    /**
     * The old player is stopped by calling its lifecycle methods directly, with errors ignored,
     * before a new ExoPlayerFragment for channel_pos replaces it. The URL saved as the last one is
     * contentUri as set by the latest PlayChannel, including in catch-up mode.
     */
    private void playVideo(final boolean is_catchup, boolean full_screen) {
        try {
            if (videoFragment != null) {
                videoFragment.onPause();
                videoFragment.onStop();
            }
        } catch (Exception ignored) {
        }

        videoFragment = ExoPlayerFragment.newInstance(channels.get(channel_pos), is_catchup, full_screen, getActivity());
        loadFragment(videoFragment);

        MyApp.instance.getPreference().put(Constants.getLastUrl(), contentUri);
    }


    /**
     * Opens CatchupFragment for channel_pos in the activity's content frame, added to the back
     * stack so Back returns here. It opens only when the guide panel holds events. Otherwise, or
     * on any error, a toast is shown.
     */
    public void gotoEPGFragment(){
        try {
            if (epgModelList.size()>0) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, CatchupFragment.newInstance(channels.get(channel_pos)))
                        .addToBackStack(null)
                        .commit();
            } else Toast.makeText(requireContext(), getString(R.string.no_time_shift), Toast.LENGTH_LONG).show();
        } catch (Exception e){Toast.makeText(requireContext(), getString(R.string.no_time_shift), Toast.LENGTH_LONG).show();}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onPlayerEvent(String action) {
        // "channel_showing" hands focus back to the channel list, and other actions are ignored.
        switch (action) {
            case "channel_showing":
                channel_list.requestFocus();
                break;
            default:
                break;
        }
    }

}
