/*
 * Shows a full-screen playback overlay for the movie playing in VideoPlayActivity, with transport
 * buttons, a seek bar and elapsed and total time labels. Button clicks and the Back key reach the
 * host as numbered codes through SelectedEvent, while focus gains and every seek bar change fire
 * FocusedEvent. A Runnable on mHandler polls the player's duration and position, first 100 ms
 * after being posted and then every second, and writes them into the labels and the bar. Every
 * repost is preceded by removeCallbacks so only one poll chain runs, and the poll is cleared on
 * pause and destroy and started again on resume.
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
import androidx.fragment.app.DialogFragment;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.FocusStatus;
import com.mivemex.enoplayeriptvpro.utils.Utils;

public class ShowMovieInfoDlgFragment extends DialogFragment implements View.OnFocusChangeListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Starts on seekBar, matching the focus requested on the bar in onCreateView; this class only
     * stores it for callers through the getter and setter.
     */
    private FocusStatus focusStatus = FocusStatus.seekBar;
    private String movie_name;
    private ImageView image_play;
    private ImageView image_forward;
    private ImageView image_rewind;
    private ImageView image_next;
    private ImageView image_previous;
    private ImageView image_track;
    private ImageView image_audio;
    private ImageView image_switch;
    private ImageView image_about;
    private TextView txt_name;
    private TextView txt_start_time;
    private TextView txt_end_time;
    private SeekBar seekBar;
    /**
     * Carries the progress poll; every scheduling of mUpdateTimeTask goes through this handler so
     * that removeCallbacks can cancel it.
     */
    public Handler mHandler = new Handler();
    /**
     * Mirrors the player's play-when-ready flag and decides which icon the play button shows.
     */
    public boolean is_playing = false;

    /**
     * Receives the action codes: 1 forward, 2 next, 3 rewind, 4 previous, 5 audio, 6 track, 7
     * switch, 8 about, and 9 for the Back key.
     */
    public interface SelectedEvent {
        void onSelectedEvent(int pos);
    }
    public interface FocusedEvent {
        void onFocusedEvent();
    }

    private SelectedEvent selectedEvent;
    private FocusedEvent focusedEvent;

    /**
     * Both listeners must be set before the dialog is shown, because the click, key, focus and
     * progress handlers call them without null checks.
     */
    public void setSelectedEventListener(SelectedEvent listener)
    {
        selectedEvent = listener;
    }
    public void setFocusedEventListener(FocusedEvent listener)
    {
        focusedEvent = listener;
    }

    /**
     * The name is kept in a field and written to txt_name when the view is built.
     */
    public static ShowMovieInfoDlgFragment newInstance(String name)
    {
        ShowMovieInfoDlgFragment dialogFragment = new ShowMovieInfoDlgFragment();
        dialogFragment.movie_name = name;
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because setStyle has to run before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_info, container);

        image_play = view.findViewById(R.id.image_play);
        image_forward = view.findViewById(R.id.image_forward);
        image_rewind = view.findViewById(R.id.image_rewind);
        image_next = view.findViewById(R.id.image_next);
        image_previous = view.findViewById(R.id.image_previous);
        image_track = view.findViewById(R.id.image_track);
        image_audio = view.findViewById(R.id.image_audio);
        image_switch = view.findViewById(R.id.image_switch);
        image_about = view.findViewById(R.id.image_about);
        txt_start_time = view.findViewById(R.id.txt_start_time);
        txt_end_time = view.findViewById(R.id.txt_end_time);
        seekBar = view.findViewById(R.id.seekBar);
        txt_name = view.findViewById(R.id.txt_name);
        txt_name.setText(movie_name);
        // All buttons except play, plus the seek bar, report focus gains; all nine buttons report
        // clicks to onClick.
        image_audio.setOnFocusChangeListener(this);
        image_switch.setOnFocusChangeListener(this);
        image_track.setOnFocusChangeListener(this);
        image_forward.setOnFocusChangeListener(this);
        image_rewind.setOnFocusChangeListener(this);
        image_next.setOnFocusChangeListener(this);
        image_previous.setOnFocusChangeListener(this);
        image_about.setOnFocusChangeListener(this);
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
        image_about.setOnClickListener(this);

        seekBar.requestFocus();

        // If the host is not a VideoPlayActivity or its player is null, the exception is swallowed
        // and is_playing keeps its last value, false on the first build.
        try {
            is_playing = ((VideoPlayActivity)requireActivity()).player.getPlayWhenReady();
        }catch (Exception ignored) {}

        if (is_playing)
            image_play.setImageResource(R.drawable.icons_pause);
        else
            image_play.setImageResource(R.drawable.icons_play);

        // Cancelling before posting keeps a rebuilt view from leaving two poll chains updating the
        // bar.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();

        // Returning false leaves every key unconsumed, so the dialog's default handling still runs
        // after the host has been notified, for example after Back sends code 9.
        getDialog().setOnKeyListener((di, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    selectedEvent.onSelectedEvent(9);
                }
                else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    // The media seek keys act on the player directly through the activity instead
                    // of sending the codes 1 and 3 that the on-screen buttons use.
                    if (((VideoPlayActivity) requireActivity()).player != null) {
                        ((VideoPlayActivity) getActivity()).seekForward();
                    }
                    focusedEvent.onFocusedEvent();
                }
                else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    if (((VideoPlayActivity) requireActivity()).player != null) {
                        ((VideoPlayActivity) getActivity()).seekRewind();
                    }
                    focusedEvent.onFocusedEvent();
                }

            }

            return false;
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public FocusStatus getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(FocusStatus focusStatus) {
        this.focusStatus = focusStatus;
    }

    /**
     * Only focus gains notify the host; losing focus is ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
        {
            focusedEvent.onFocusedEvent();
        }
    }

    @Override
    public void onClick(View view) {
        // Forward and rewind repost the poll right after the host handles the seek so the labels
        // catch up within 100 ms; about, audio, switch and track only cancel it, leaving it off
        // until something posts it again, such as onResume; next and previous leave it alone.
        switch (view.getId())
        {
            case R.id.image_about:
                mHandler.removeCallbacks(mUpdateTimeTask);
                selectedEvent.onSelectedEvent(8);
                break;
            case R.id.image_audio:
                mHandler.removeCallbacks(mUpdateTimeTask);
                selectedEvent.onSelectedEvent(5);
                break;
            case R.id.image_forward:
                selectedEvent.onSelectedEvent(1);
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                break;
            case R.id.image_next:
                selectedEvent.onSelectedEvent(2);
                break;
            case R.id.image_play:
                // With no player the click does nothing, not even the icon swap.
                if (((VideoPlayActivity) requireActivity()).player == null)
                    break;
                try {
                    is_playing = ((VideoPlayActivity)requireActivity()).player.getPlayWhenReady();
                }catch (Exception ignored) {}

                // The icon shows what the next press will do: pausing shows the play icon and
                // resuming shows the pause icon.
                if (is_playing)
                {
                    image_play.setImageResource(R.drawable.icons_play);
                    ((VideoPlayActivity)requireActivity()).player.setPlayWhenReady(false);
                }
                else
                {
                    image_play.setImageResource(R.drawable.icons_pause);
                    ((VideoPlayActivity)requireActivity()).player.setPlayWhenReady(true);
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

    /**
     * Only the first run is delayed 100 ms here; the Runnable itself reposts at one-second
     * intervals.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try
            {
                // Any failure here, such as a host that is not VideoPlayActivity or a null player,
                // lands in the catch, which zeroes the bar but still reposts, so polling continues
                // until the player answers.
                long totalDuration = ((VideoPlayActivity)getActivity()).player.getDuration();
                long currentDuration = ((VideoPlayActivity)getActivity()).player.getCurrentPosition();

                // Displaying Total Duration time
                txt_end_time.setText(""+ Utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                txt_start_time.setText(""+ Utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                // setProgress also calls onProgressChanged with fromUser false, so each poll fires
                // FocusedEvent without seeking.
                seekBar.setProgress(progress);

                // Stop polling once playback is nearly finished
                if (progress > 98)
                {
                    // The return skips the repost at the end, which is what ends the chain:
                    // progress 99 or 100 stops it, 98 does not.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    return;
                }

            }
            catch (Exception e) {
                seekBar.setProgress(0);
            }
            // Running this thread after 1000 milliseconds
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires on every change, whether from the user or from the poll, before any other check.
        focusedEvent.onFocusedEvent();
        if (getActivity() != null && ((VideoPlayActivity) getActivity()).player != null) {
            if (fromUser)
            {
                // Polling waits while the user seeks so it cannot pull the bar back; it starts
                // again once the bar stops moving.
                mHandler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
                seekBar.setProgress(progress);

                // The target is the bar's share of the duration: for 7,200,000 ms at progress 50,
                // 7,200,000 * 50 / 100 gives 3,600,000 ms, which is also shown as the elapsed
                // time.
                long currentDuration = (int) (((VideoPlayActivity) requireActivity()).player.getDuration() * progress / 100);
                ((VideoPlayActivity) requireActivity()).player.seekTo(currentDuration);
                txt_start_time.setText("" + Utils.milliSecondsToTimer(currentDuration));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ends a drag by seeking once more to the position Utils.progressToTimer gives for the
        // final bar value, then restarts the poll.
        if (getActivity() != null && ((VideoPlayActivity) requireActivity()).player != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            long totalDuration = ((VideoPlayActivity) requireActivity()).player.getDuration();
            int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);

            ((VideoPlayActivity) requireActivity()).player.seekTo(currentPosition);
            txt_start_time.setText("" + Utils.milliSecondsToTimer(currentPosition));
            updateProgressBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending poll, so the Runnable cannot touch the views or the
        // activity after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the dialog is paused.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The poll dropped on pause starts again.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
    }
}
