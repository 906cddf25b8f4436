/*
 * Shows a full-screen dialog of playback controls over VideoPlayActivity: a seek bar with elapsed
 * and total time, transport and option buttons, and a horizontal list of episodes. It reads the
 * episode list and starting position from its arguments and builds the views in onCreateView. It
 * reads and drives the activity's player directly for play, pause and seeking. Other actions leave
 * as integer codes through SelectedEvent, episode clicks through SelectedEpisode, and focus,
 * selection and seek-bar changes through FocusedEvent; the three listeners are called without null
 * checks, so they must be set before the dialog is shown. A Handler re-posts one runnable to
 * refresh the time labels and bar, and a D-pad state in focusStatus decides when the episode strip
 * is expanded.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.FocusStatus;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class ShowEpisodesDlgFragment extends DialogFragment implements View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ConstraintLayout main_lay;
    private HListView episodeList;
    private ImageView image_next, image_previous, image_rewind, image_forward, image_track, image_switch, image_episode, image_audio, image_play;
    private TextView txt_start_time, txt_end_time, txt_name;
    private SeekBar seekBar;
    private FocusedEvent focusedEvent;
    /**
     * Index into episodeModels of the current episode; it must be within the list, since
     * onCreateView reads that entry's title.
     */
    private int episode_pos = 0;
    private EpisodeListAdapter adapter;
    private List<EpisodeModel> episodeModels;
    /**
     * Set once in onCreateView from the player; the play button reads the player again instead of
     * this field.
     */
    public boolean is_playing = false;
    /**
     * Carries the single refresh loop; callers remove mUpdateTimeTask before posting it again so
     * only one copy is ever pending.
     */
    public Handler mHandler = new Handler();
    /**
     * Tracks which row the D-pad is on: seekBar, play, features or episodes. It starts at seekBar
     * because onCreateView gives the seek bar focus.
     */
    private FocusStatus focusStatus = FocusStatus.seekBar;
    private SelectedEpisode selectedEpisode;
    private SelectedEvent selectedEvent;

    /**
     * The episode list and position go in the arguments, so a fragment recreated by the system
     * gets them back in onCreate.
     */
    public static ShowEpisodesDlgFragment newInstance(List<EpisodeModel> episodeModels, int episode_pos) {
        ShowEpisodesDlgFragment episodesDlgFragment = new ShowEpisodesDlgFragment();
        Bundle args = new Bundle();
        // ArrayList is Serializable where a plain List need not be; each EpisodeModel must also be
        // serializable when the bundle is written out.
        args.putSerializable("episodes", new ArrayList<>(episodeModels));
        args.putInt("episode_pos", episode_pos);
        episodesDlgFragment.setArguments(args);

        return episodesDlgFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // getSerializable returns Serializable, hence the unchecked cast; requireArguments throws
        // if the fragment was created without arguments, as it is when newInstance is bypassed.
        episodeModels = (List<EpisodeModel>) requireArguments().getSerializable("episodes");
        episode_pos = requireArguments().getInt("episode_pos");
    }

    public void setFocusedEventListener(FocusedEvent focusedEvent) {
        this.focusedEvent = focusedEvent;
    }

    public void setSelectedEpisodeListener(SelectedEpisode selectedEpisode) {
        this.selectedEpisode = selectedEpisode;
    }

    public void setSelectedEventListener(SelectedEvent selectedEvent) {
        this.selectedEvent = selectedEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_episode, container);
        episodeList = view.findViewById(R.id.episodeList);
        adapter = new EpisodeListAdapter(getContext(), episodeModels);
        episodeList.setAdapter(adapter);
        // Selects, scrolls to, checks and highlights the current episode so the strip opens on it.
        episodeList.setSelection(episode_pos);
        episodeList.smoothScrollToPosition(episode_pos);
        episodeList.setItemsCanFocus(true);
        episodeList.setItemChecked(episode_pos, true);
        adapter.selectItem(episode_pos);
        // A click passes only the list position on; acting on it is left to the SelectedEpisode
        // listener.
        episodeList.setOnItemClickListener((parent, view1, position, id) -> {
            selectedEpisode.onSelectedEpisode(position);
            adapter.selectItem(episode_pos);
        });
        episodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                focusedEvent.onFocusedEvent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        main_lay = view.findViewById(R.id.main_lay);
        image_play = view.findViewById(R.id.image_play);
        image_forward = view.findViewById(R.id.image_forward);
        image_rewind = view.findViewById(R.id.image_rewind);
        image_next = view.findViewById(R.id.image_next);
        image_previous = view.findViewById(R.id.image_previous);
        image_track = view.findViewById(R.id.image_track);
        image_audio = view.findViewById(R.id.image_audio);
        image_switch = view.findViewById(R.id.image_switch);
        image_episode = view.findViewById(R.id.image_episode);


        txt_start_time = view.findViewById(R.id.txt_start_time);
        txt_end_time = view.findViewById(R.id.txt_end_time);
        txt_name = view.findViewById(R.id.txt_name);
        seekBar = view.findViewById(R.id.seekBar);

        // Throws IndexOutOfBoundsException if episode_pos is outside the list.
        txt_name.setText(episodeModels.get(episode_pos).getTitle());

        image_audio.setOnFocusChangeListener(this);
        image_switch.setOnFocusChangeListener(this);
        image_track.setOnFocusChangeListener(this);
        image_forward.setOnFocusChangeListener(this);
        image_rewind.setOnFocusChangeListener(this);
        image_next.setOnFocusChangeListener(this);
        image_previous.setOnFocusChangeListener(this);
        image_episode.setOnFocusChangeListener(this);
        seekBar.setOnFocusChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        image_audio.setOnClickListener(this);
        image_switch.setOnClickListener(this);
        image_track.setOnClickListener(this);
        image_play.setOnClickListener(this);
        image_forward.setOnClickListener(this);
        image_rewind.setOnClickListener(this);
        image_next.setOnClickListener(this);
        image_previous.setOnClickListener(this);
        image_episode.setOnClickListener(this);
        // Matches the initial focusStatus of seekBar.
        seekBar.requestFocus();
        // Any failure here, such as a null player or a host that is not VideoPlayActivity, leaves
        // is_playing false, so the button shows the play icon.
        try {
            is_playing = ((VideoPlayActivity) requireActivity()).player.isPlaying();
        } catch (Exception e) {

        }
        if (is_playing) {
            image_play.setImageResource(R.drawable.icons_pause);
        } else {
            image_play.setImageResource(R.drawable.icons_play);
        }
        // Removing first keeps a single pending refresh, since onResume posts one as well.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        // Only ACTION_DOWN is handled. Returning false lets the dialog's own key handling run too,
        // so focus still moves and Back still reaches the dialog after code 9 is sent.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Up and Down step one row through seekBar, play, features and episodes; Up on
                    // seekBar and Down on episodes leave the state as it is. Entering episodes
                    // expands the strip and leaving it collapses it again.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        switch (getFocusStatus()) {
                            case play:
                                setFocusStatus(FocusStatus.seekBar);
                                break;
                            case features:
                                setFocusStatus(FocusStatus.play);
                                break;
                            case episodes:
                                setFocusStatus(FocusStatus.features);
                                setFull(false);
                                break;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        switch (getFocusStatus()) {
                            case seekBar:
                                setFocusStatus(FocusStatus.play);
                                break;
                            case play:
                                setFocusStatus(FocusStatus.features);
                                break;
                            case features:
                                setFocusStatus(FocusStatus.episodes);
                                setFull(true);
                                break;
                        }
                        break;
                    // The seek goes through the activity, and the listener is told as for any
                    // other control.
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        if (((VideoPlayActivity) requireActivity()).player != null) {
                            ((VideoPlayActivity) getActivity()).seekRewind();
                        }
                        focusedEvent.onFocusedEvent();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        if (((VideoPlayActivity) requireActivity()).player != null) {
                            ((VideoPlayActivity) getActivity()).seekForward();
                        }
                        focusedEvent.onFocusedEvent();
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        selectedEvent.onSelectedEvent(9);
                        break;
                }
            }
            return false;
        });
        return view;
    }

    // Moves the layout guidelines to show or hide the episode list
    private void setFull(boolean is_full) {
        // Cloning the current constraints means applying the set changes only the two guideline
        // percents. Expanded gives 0.7 and 1.0; collapsed gives 0.9 and 1.2, which places
        // guideline19 beyond the bottom edge.
        ConstraintSet set = new ConstraintSet();
        set.clone(main_lay);
        if (is_full) {
            set.setGuidelinePercent(R.id.guideline18, 0.7f);
            set.setGuidelinePercent(R.id.guideline19, 1f);
        } else {
            set.setGuidelinePercent(R.id.guideline18, 0.9f);
            set.setGuidelinePercent(R.id.guideline19, 1.2f);
        }
        set.applyTo(main_lay);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is reported; losing it is ignored.
        if (hasFocus) {
            focusedEvent.onFocusedEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post on this handler, not just the refresh task.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop while the dialog is not in front; onResume starts it again.
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh loop stopped on pause starts again.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
    }

    public FocusStatus getFocusStatus() {
        return focusStatus;
    }
    public void setFocusStatus(FocusStatus statusFocus) {
        focusStatus = statusFocus;
    }

    @Override
    public void onClick(View v) {
        // The codes sent are 1 forward, 2 next, 3 rewind, 4 previous, 5 audio, 6 track and 7
        // switch; the Back key in the key listener sends 9.
        switch (v.getId()) {
            case R.id.image_audio:
                // Audio, switch and track stop the refresh without posting it again. It restarts
                // only on a later updateProgressBar call, such as the one in onResume.
                mHandler.removeCallbacks(mUpdateTimeTask);
                selectedEvent.onSelectedEvent(5);
                break;
            case R.id.image_episode:
                setFocusStatus(FocusStatus.episodes);
                setFull(true);
                break;
            case R.id.image_forward:
                // After a forward or rewind the refresh restarts, so the bar catches up within 100
                // ms.
                selectedEvent.onSelectedEvent(1);
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                break;
            case R.id.image_next:
                selectedEvent.onSelectedEvent(2);
                break;
            case R.id.image_play:
                // Starts false, so a missing player or a failed call counts as not playing. The
                // else branch still checks for a null player before calling play.
                boolean isPlaying = false;
                try {
                    isPlaying = ((VideoPlayActivity) requireActivity()).player.isPlaying();
                } catch (Exception e) {

                }
                if (isPlaying) {
                    image_play.setImageResource(R.drawable.icons_play);
                    ((VideoPlayActivity) requireActivity()).player.pause();
                } else if (((VideoPlayActivity) requireActivity()).player != null) {
                    image_play.setImageResource(R.drawable.icons_pause);
                    ((VideoPlayActivity) requireActivity()).player.play();
                }
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                break;
            case R.id.image_previous:
                selectedEvent.onSelectedEvent(4);
                break;
            case R.id.image_rewind:
                selectedEvent.onSelectedEvent(3);
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                break;
            case R.id.image_switch:
                mHandler.removeCallbacks(mUpdateTimeTask);
                selectedEvent.onSelectedEvent(7);
                break;
            case R.id.image_track:
                mHandler.removeCallbacks(mUpdateTimeTask);
                selectedEvent.onSelectedEvent(6);
                break;
        }
    }


    public void updateProgressBar() {
        // The first refresh comes after 100 ms; the runnable then posts itself again every 1000
        // ms.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Reads the duration and position from the activity's player, writes both times and the
     * percentage to the views, then posts itself again for a second later.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                if (((VideoPlayActivity) requireActivity()).player != null) {
                    long totalDuration = ((VideoPlayActivity) requireActivity()).player.getDuration();
                    long currentDuration = ((VideoPlayActivity) requireActivity()).player.getCurrentPosition();
                    txt_end_time.setText("" + Utils.milliSecondsToTimer(totalDuration));
                    txt_start_time.setText("" + Utils.milliSecondsToTimer(currentDuration));
                    int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                    seekBar.setProgress(progress);
                    // Past 98 percent the polling stops and does not re-arm itself. Only a later
                    // updateProgressBar call from a click, a seek, opening the view or a resume
                    // starts it again.
                    if (progress > 98) {
                        mHandler.removeCallbacks(mUpdateTimeTask);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure, for example requireActivity throwing once the fragment is detached,
                // zeroes the bar, and the loop still posts itself again.
                seekBar.setProgress(0);
            }
            // A null player skips the update but keeps polling.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, including the runnable's own setProgress calls, which arrive with
        // fromUser false.
        focusedEvent.onFocusedEvent();
        if (((VideoPlayActivity) requireActivity()).player != null) {
            if (fromUser) {
                // The refresh waits while the bar moves, so it does not pull the bar back.
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                seekBar.setProgress(progress);
                // Progress is taken as a percent of the duration: 25 on a 600000 ms episode gives
                // 150000 ms. The multiplication is done in long before dividing, so a small
                // percent is not rounded down to 0 before the cast.
                int currentPosition = (int) (((VideoPlayActivity) requireActivity()).player.getDuration() * progress / 100);
                ((VideoPlayActivity) requireActivity()).player.seekTo(currentPosition);
                txt_start_time.setText("" + Utils.milliSecondsToTimer(currentPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // At the end of a touch drag this seeks to the position that Utils.progressToTimer gives
        // for the bar's progress, then restarts the refresh.
        if (((VideoPlayActivity) requireActivity()).player != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            long totalDuration = ((VideoPlayActivity) requireActivity()).player.getDuration();
            int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
            ((VideoPlayActivity) requireActivity()).player.seekTo(currentPosition);
            txt_start_time.setText("" + Utils.milliSecondsToTimer(currentPosition));
            updateProgressBar();
        }
    }

    /**
     * Raised when a control gains focus, when a list item is selected, on the media seek keys and
     * on every seek-bar change.
     */
    public interface FocusedEvent {
        void onFocusedEvent();
    }

    /**
     * Receives the position of the clicked list item.
     */
    public interface SelectedEpisode {
        void onSelectedEpisode(int click_position);
    }
    /**
     * Receives an action code; the values are the ones sent from onClick and from the Back key.
     */
    public interface SelectedEvent {
        void onSelectedEvent(int click_event);
    }
}
