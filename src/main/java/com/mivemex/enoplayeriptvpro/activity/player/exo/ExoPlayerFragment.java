/*
 * Plays one channel's stream, live or catch-up, in an ExoPlayer inside a parent fragment that must
 * implement OnPlayerEventListener, and draws its own overlay with the title, play and pause icons,
 * EPG times and a program progress bar. newInstance fixes the stream url (contentUri) and, for
 * catch-up, the start point epg_start_time. onStart or onResume then runs startVideoPlay, which
 * passes getMediaItems(contentUri) to playVideo, which releases any old player and builds a new
 * one. onPause or onStop releases the player and clears the main-looper handler, whose messages
 * refresh progress, hide the overlay, apply seeks, hide the volume and brightness boxes and retry
 * after errors. Touch scrolls change volume or brightness, taps cycle the overlay, and DPAD left
 * or right move the catch-up point and restart playback.
 */
package com.mivemex.enoplayeriptvpro.activity.player.exo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.VideoFragment;
import com.mivemex.enoplayeriptvpro.activity.live.LiveFragment;
import com.mivemex.enoplayeriptvpro.activity.live.LiveTVFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.squareup.picasso.Picasso;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** A fragment that plays media using {@link SimpleExoPlayer}. */
public class ExoPlayerFragment extends VideoFragment
    implements PlaybackPreparer, View.OnClickListener, VideoRendererEventListener {

    /**
     * Bundle key under which onSaveInstanceState stores the track selector parameters and under
     * which onViewCreated reads them back after recreation.
     */
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    /**
     * True selects catch-up mode: the url is built from epg_start_time, message 1 calls
     * setCatchProgress instead of setProgress, and startVideoPlay always shows the overlay.
     */
    public boolean is_catch;
    /**
     * Only matters when is_catch is false: then it decides whether startVideoPlay shows the whole
     * overlay or hides it.
     */
    public boolean is_showing;
    /**
     * Set by newInstance and set again in onViewCreated; every string lookup, the audio service,
     * the screen width and the window brightness go through it.
     */
    public Activity activity;
    public PlayerView playerView;
    /**
     * The url every restart replays: startVideoPlay, the retry message, the behind-live-window
     * recovery and a non-live completion all call getMediaItems(contentUri). Null gives an empty
     * item list, so no player is built.
     */
    public String contentUri;
    private DefaultTrackSelector trackSelector;
    /**
     * Outlives each player: every DefaultTrackSelector made in playVideo receives these
     * parameters, and they are what gets saved in the Bundle.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Compared by reference in onTracksChanged, so the unsupported-track toasts appear once per
     * new track group array and not on every callback.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Set by playVideo and set back to null by releaseMediaPlayer; while it is null, show() keeps
     * the overlay hidden.
     */
    private SimpleExoPlayer player;
    private List<MediaItem> mediaItems;
    private DataSource.Factory dataSourceFactory;
    /**
     * EPG events of the channel in list order; setProgress reloads it from the channel on each
     * tick, while catch-up lookups use it as stored.
     */
    private List<EPGEvent> eventList;
    private TextView tv_current_time, tv_current_program, tv_next_program_time, tv_next_program;
    private String title;
    private EPGChannel channel;
    private EPGEvent current_event;

    /**
     * One manager for all instances, installed in onViewCreated as the process-wide default
     * CookieHandler so the stream's HTTP requests keep cookies set by the server they came from.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Splits the touch area in half: a vertical scroll that starts right of the middle changes
     * volume, one that starts left of it changes brightness.
     */
    private int screenWidthPixels;
    private AppCompatImageView exo_play;
    private AppCompatImageView exo_pause;
    private TextView app_video_title;
    private LinearLayout controls;
    private LinearLayout app_video_status;
    private TextView app_video_status_text;
    private LinearLayout app_video_top_box;
    private LinearLayout app_video_volume_box;
    private TextView app_video_volume;
    private TextView app_video_brightness;
    private LinearLayout app_video_brightness_box;
    private ImageView app_video_volume_icon;
    private LinearLayout ll_seekbar_time;
    private AudioManager audioManager;
    private SeekBar seekBar;

    /**
     * Status codes written only by statusChange; doPauseResume reads STATUS_COMPLETED to decide
     * between restarting from zero and toggling pause.
     */
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_PAUSE = 3;
    private static final int STATUS_COMPLETED = 4;
    private int status = STATUS_IDLE;
    /**
     * Milliseconds statusChange waits before posting message 5, which rebuilds the player after a
     * live error; a value of zero or less schedules no retry.
     */
    private long defaultRetryTime = 5000;
    /**
     * Milliseconds after which message 2 hides the overlay; show() restarts this countdown on
     * every call.
     */
    private int defaultTimeout = 7000;
    private boolean isDragging;
    /**
     * True after show() has made the overlay visible and until hide() runs; message 1 keeps
     * re-posting itself only while it is true.
     */
    private boolean isShowing;
    /**
     * While true, show() leaves the bottom bar as it is, message 3 performs no seek and a
     * STATE_ENDED does not replay the url but only records STATUS_COMPLETED.
     */
    private boolean isLive = true;
    /**
     * Pending seek target in milliseconds; -1 means none. endGesture hands it to message 3, which
     * seeks and resets it to -1.
     */
    private long newPosition = -1;
    /**
     * Volume index at the start of the current gesture; -1 tells onVolumeSlide to read the current
     * stream volume, and endGesture sets it back to -1.
     */
    private int volume = -1;
    /**
     * Window brightness at the start of the current gesture; a negative value makes
     * onBrightnessSlide read it afresh, and endGesture sets it back.
     */
    private float brightness = -1;
    /**
     * Largest STREAM_MUSIC index, used to turn a swipe fraction into volume steps and the step
     * back into a percentage.
     */
    private int mMaxVolume;
    /**
     * Catch-up playback point in milliseconds on the server clock, as computed in newInstance and
     * moved by the DPAD keys; it stays 0 for live channels.
     */
    private long epg_start_time = 0;
    /**
     * The parent fragment, cast in onAttachToParentFragment; playVideo tells it "channel_showing"
     * after each prepare when it is not null.
     */
    private OnPlayerEventListener mOnPlayerEventListener;
    /** The resize mode last chosen from the menu; every new player, one per channel, keeps it. */
    private static int render = AspectRatioFrameLayout.RESIZE_MODE_FILL;

    /**
     * Builds the fragment before it is attached; the host must pass a channel whose events are
     * loaded if is_catch is true, because the catch-up event is looked up here.
     */
    public static ExoPlayerFragment newInstance(EPGChannel channel, boolean is_catch, boolean is_showing,
                                                Activity mActivity) {
        ExoPlayerFragment f = new ExoPlayerFragment();
        f.activity = mActivity;
        f.is_catch = is_catch;
        f.title = channel.getName();
        f.eventList = channel.getEvents();
        f.channel = channel;
        f.is_showing = is_showing;

        if (is_catch) {
            // The start point is EPG_TIME before the current server time, found by taking
            // SEVER_OFFSET off the device clock.
            f.epg_start_time = System.currentTimeMillis() - Constants.SEVER_OFFSET - Constants.EPG_TIME;
            int event_index = Constants.findCatchEvent(channel.getEvents(), f.epg_start_time);
            // When no event covers the start time, contentUri stays null: getMediaItems then gives
            // no item, and nothing plays.
            if (event_index != -1) {
                f.current_event = channel.getEvents().get(event_index);
                // The last argument is the found event's length in whole minutes: an event from
                // 20:00 to 21:30 spans 5400000 ms, which becomes 5400 s and then 90.
                f.contentUri = MyApp.instance.getJalriren().buildCatchupStreamURL(MyApp.user, MyApp.pass,
                                                                      channel.getStream_id()+"",
                                                                      Constants.catchupFormat.format(new Date(f.epg_start_time)), ((f.current_event.getEndTime().getTime() - f.current_event.getStartTime().getTime()) / 1000) / 60);
                Log.e("url", f.contentUri);
            }
        } else {
            // Live channels need no EPG lookup; the url comes straight from the channel.
            f.contentUri = Constants.getLiveChannelUrl(channel);
        }
        return f;
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates was not made by newInstance.
        activity = requireActivity();

        // The index of each label is also the resize mode constant that setRender passes to
        // setResizeMode: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom, matching
        // AspectRatioFrameLayout's values.
        resolutions = new String[5];
        resolutions[0] = "Fit Screen";
        resolutions[1] = "Fixed Width";
        resolutions[2] = "Fixed Height";
        resolutions[3] = "Fill";
        resolutions[4] = "Zoom";

        // Throws ClassCastException when the parent does not implement OnPlayerEventListener; a
        // null parent casts to a null listener, which playVideo skips.
        onAttachToParentFragment(getParentFragment());

        playerView = view.findViewById(R.id.player_view);

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        dataSourceFactory = DemoUtil.getDataSourceFactory(/* context= */ getContext());
        // The identity check means the default handler is replaced only when something else is
        // installed at that moment.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // Hardware volume keys then change the music stream, the same stream that the volume
        // gesture sets.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The built-in controller is turned off; this fragment's own overlay views take its place
        // and are driven by show, hide and the handler.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);

        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
        } else {
            // Fresh parameters are built with renderer index 3 enabled; a saved instance restores
            // them from onSaveInstanceState.
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ requireContext())
                                                     .setRendererDisabled(3, false)
                                                     .build();
        }

        app_video_status_text = view.findViewById(R.id.app_video_status_text);
        app_video_volume = view.findViewById(R.id.app_video_volume);
        app_video_brightness = view.findViewById(R.id.app_video_brightness);
        app_video_title = view.findViewById(R.id.app_video_title);
        app_video_top_box = view.findViewById(R.id.app_video_top_box);
        exo_play = view.findViewById(R.id.image_exo_play);
        exo_play.setOnClickListener(this);
        view.findViewById(R.id.im_epg).setOnClickListener(this);
        view.findViewById(R.id.app_video_replay_icon).setOnClickListener(this);
        exo_pause = view.findViewById(R.id.image_exo_pause);
        controls = view.findViewById(R.id.controls);
        app_video_volume_icon = view.findViewById(R.id.app_video_volume_icon);
        ll_seekbar_time = view.findViewById(R.id.ll_seekbar_time);
        app_video_volume_box = view.findViewById(R.id.app_video_volume_box);
        app_video_brightness_box = view.findViewById(R.id.app_video_brightness_box);
        app_video_status = view.findViewById(R.id.app_video_status);

        tv_current_program = view.findViewById(R.id.tv_current_program);
        tv_current_time = view.findViewById(R.id.tv_current_time);
        tv_next_program = view.findViewById(R.id.tv_next_program);
        tv_next_program_time = view.findViewById(R.id.tv_next_program_time);
        seekBar = view.findViewById(R.id.progressBar);
        // A scale of 0 to 100 matches the percentages from getEpgPro and getEpgCatchPro and the
        // buffered percentage set as secondary progress.
        seekBar.setMax(100);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        // Fed by the touch listener below; PlayerGestureListener does the volume, brightness and
        // tap handling.
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());

        View app_video_box = view.findViewById(R.id.app_video_box);
        app_video_box.setClickable(true);
        // Every non-null event is consumed. An ACTION_UP that the detector does not handle ends
        // the gesture, which happens after a scroll; a single tap is taken by onSingleTapUp, which
        // returns true, so endGesture does not run for it.
        app_video_box.setOnTouchListener(
            (v, event) -> {
                if (event != null) {
                    if (gestureDetector.onTouchEvent(event))
                        return true;

                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        endGesture();
                    }
                    return true;
                }
                return false;
            });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exo_player, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and above playback starts in onStart and stops in onStop; on older levels
        // onResume and onPause do it, so the player lives only while the fragment is visible.
        if (Util.SDK_INT > 23) {
            startVideoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check also starts playback on newer API levels when onStart built no player,
        // for example because the item list was empty.
        if (Util.SDK_INT <= 23 || player == null) {
            startVideoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping also drops every pending handler message, including a scheduled retry, so no
        // message can rebuild the player after the fragment has gone.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            Log.e("onPause", "exo player fragment");
            releaseMediaPlayer();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            Log.e("onStop", "exo player fragment");
            releaseMediaPlayer();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array means the permission request was interrupted, and nothing changes.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is checked; a denied read permission releases the player so the
        // item that needed storage is not played.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast(R.string.storage_permission_denied);
            releaseMediaPlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only track selector parameters survive recreation; the playback position is not saved,
        // and the stream restarts from its default position.
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
    }

    @Override
    public void preparePlayback() {

    }

    // Activity input

    @SuppressLint("InlinedApi")
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        Log.e("child_event", "" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The time moves back even when no event covers it, so repeated presses keep
                    // stepping back from the new point while the old stream goes on playing.
                    epg_start_time = epg_start_time - Constants.EPG_TIME;
                    int event_index = Constants.findCatchEvent(eventList, epg_start_time);
                    if (event_index != -1) {
                        current_event = eventList.get(event_index);
                        contentUri = MyApp.instance.getJalriren().buildCatchupStreamURL(MyApp.user, MyApp.pass,
                                                                              channel.getStream_id() + "",
                                                                              Constants.catchupFormat.format(new Date(epg_start_time)), ((current_event.getEndTime().getTime() - current_event.getStartTime().getTime()) / 1000) / 60);
                        releaseMediaPlayer();
                        playVideo(getMediaItems(contentUri));
                        // showAll puts up the overlay with the new program and restarts the
                        // auto-hide countdown.
                        showAll();
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right is only allowed while the new point is still in the past in server
                    // time; a refused press leaves the time where it was.
                    if (epg_start_time + Constants.EPG_TIME < System.currentTimeMillis() - Constants.SEVER_OFFSET) {
                        epg_start_time = epg_start_time + Constants.EPG_TIME;
                        event_index = Constants.findCatchEvent(eventList, epg_start_time);
                        if (event_index != -1) {
                            current_event = eventList.get(event_index);
                            contentUri = MyApp.instance.getJalriren().buildCatchupStreamURL(MyApp.user, MyApp.pass,
                                                                                  channel.getStream_id() + "",
                                                                                  Constants.catchupFormat.format(new Date(epg_start_time)), ((current_event.getEndTime().getTime() - current_event.getStartTime().getTime()) / 1000) / 60);
                            releaseMediaPlayer();
                            playVideo(getMediaItems(contentUri));
                            showAll();
                        }
                    }
                    return false;
            }
        }

        return false;
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // The play button toggles playback and, through show, restarts the hide countdown so the
        // overlay stays up after a press.
        switch (view.getId()) {
            case R.id.image_exo_play:
                doPauseResume();
                show(defaultTimeout);
                break;
            case R.id.im_epg:
                // The parent type depends on the device: television builds sit in LiveTVFragment
                // and others in LiveFragment, and either opens its EPG screen.
                if (Utils.checkIsTelevision(getContext())) {
                    ((LiveTVFragment) getParentFragment()).gotoEPGFragment();
                } else {
                    ((LiveFragment) getParentFragment()).gotoEPGFragment();
                }
                break;
            case R.id.app_video_replay_icon:
                // Restarts from the start.
                player.seekTo(0);
                player.setPlayWhenReady(true);
                break;
        }
    }

    // Internal methods

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mOnPlayerEventListener = (OnPlayerEventListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    fragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    /**
     * Resolves strings through the stored activity, so the inner listener classes can format error
     * messages with one argument.
     */
    public String getStringFromRes(int res, String param) {
        return activity.getString(res, param);
    }

    public String getStringFromRes(int res) {
        return activity.getString(res);
    }

    /**
     * Shows the status box with the given text; hideAll and showAll both set it to GONE again.
     */
    private void showStatus(String text) {
        app_video_status.setVisibility(View.VISIBLE);
        app_video_status_text.setText(text);
    }

    @SuppressLint("RtlHardcoded")
    private void setTitle(CharSequence title) {
        app_video_title.setText(title);
    }

    @Override
    public void showAll() {
        setTitle(title);
        controls.setVisibility(View.VISIBLE);
        ll_seekbar_time.setVisibility(View.VISIBLE);
        app_video_title.setVisibility(View.VISIBLE);
        app_video_status.setVisibility(View.GONE);
        showBottomControl(true);
        show(defaultTimeout);
    }

    @Override
    public void hideAll() {
        setTitle(title);
        controls.setVisibility(View.GONE);
        ll_seekbar_time.setVisibility(View.GONE);
        app_video_status.setVisibility(View.GONE);
        app_video_title.setVisibility(View.GONE);
        showBottomControl(false);
    }

    @SuppressLint("SetTextI18n")
    private void updatePausePlay() {
        if (player.getPlayWhenReady()) {
            exo_play.setVisibility(View.GONE);
            exo_pause.setVisibility(View.VISIBLE);
        } else {
            exo_pause.setVisibility(View.GONE);
            exo_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the start and end times and the progress bar together; the program titles keep their
     * visibility.
     */
    public void showBottomControl(boolean show) {
        if (show) {
            tv_current_time.setVisibility(View.VISIBLE);
            tv_next_program_time.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        } else {
            tv_current_time.setVisibility(View.GONE);
            tv_next_program_time.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Messages: 1 refreshes progress and repeats every second while controls are shown and no drag
     * is active; 2 hides the controls; 3 applies a pending seek; 4 hides the volume and brightness
     * boxes; 5, sent on error, retries the stream.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (is_catch)
                        setCatchProgress();
                    else
                        setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(1);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;
                case 2:
                    hide(false);
                    break;
                case 3:
                    if (!isLive && newPosition >= 0) {
                        player.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case 4:
                    app_video_volume_box.setVisibility(View.GONE);
                    app_video_brightness_box.setVisibility(View.GONE);
                    break;
                case 5:
                    startVideoPlay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call after a hide makes the overlay visible; every call refreshes the icons,
     * starts a progress tick and restarts the hide countdown. For example, show(7000) at t=0 and
     * again at t=5000 cancels the first hide and hides at t=12000; a timeout of 0 keeps the
     * overlay up until hide is called.
     */
    public void show(int timeout) {
        // With no player, as when playVideo built none, the controls stay hidden.
        if (player == null) {
            hide(true);
            return;
        }
        if (!isShowing) {
            app_video_top_box.setVisibility(View.VISIBLE);
            controls.setVisibility(View.VISIBLE);
            ll_seekbar_time.setVisibility(View.VISIBLE);
            if (!isLive)
                showBottomControl(true);
            isShowing = true;
        }
        updatePausePlay();

        handler.sendEmptyMessage(1);
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }

    @Override
    public void hide(boolean instantly) {
        // Passing true hides even when isShowing is already false; the top box is left visible,
        // which onSingleTapUp relies on to cycle the overlay.
        if (instantly || isShowing) {
            handler.removeMessages(1);
            showBottomControl(false);
            controls.setVisibility(View.GONE);
            app_video_title.setVisibility(View.GONE);
            ll_seekbar_time.setVisibility(View.GONE);
            isShowing = false;
        }
    }

    /**
     * Resets the volume and brightness bases so the next gesture reads fresh values, applies any
     * pending seek at once, and hides the volume and brightness boxes after 500 ms.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            // Removing a queued message 3 first keeps a single seek in the queue.
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Called by the lifecycle methods and by retry message 5; each call rebuilds the player
     * through playVideo and then sets the overlay for the channel type.
     */
    private void startVideoPlay() {
        Log.e(getClass().getSimpleName(), "startVideoPlay");
        playVideo(getMediaItems(contentUri));
        // A live channel opened without is_showing starts with the overlay hidden; catch-up always
        // shows it.
        if (!is_catch && !is_showing) {
            hideAll();
        } else {
            showAll();
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Releases the current player first, so every call with a non-empty item list builds a new
     * SimpleExoPlayer with the saved track parameters and the last chosen resize mode, then
     * prepares it from the start. Returns false, with no player left, when createMediaItems yields
     * nothing.
     */
    public boolean playVideo(List<MediaItem> mediaItems) {
        releaseMediaPlayer();
        if (player == null) {
            this.mediaItems = createMediaItems(mediaItems);
            if (this.mediaItems.isEmpty()) {
                // An empty list means there was no url or a check in createMediaItems failed, and
                // no player is built.
                return false;
            }

            RenderersFactory renderersFactory =
                DemoUtil.buildRenderersFactory(/* context= */ requireContext(), true);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            trackSelector = new DefaultTrackSelector(requireContext());
            trackSelector.setParameters(trackSelectorParameters);
            player =
                new SimpleExoPlayer.Builder(/* context= */ requireContext(), renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();
            player.addListener(new PlayerEventListener());
            // EventLogger writes player and track events to logcat.
            player.addAnalyticsListener(new EventLogger(trackSelector));
            // With audio focus handling on, the player asks for focus itself and reacts when
            // another app takes it.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            // Playback begins as soon as the player has buffered enough after prepare.
            player.setPlayWhenReady(true);

            playerView.setPlayer(player);
            playerView.setResizeMode(render);
        }

        // resetPosition true starts the items from their default position instead of a remembered
        // one.
        player.setMediaItems(this.mediaItems, /* resetPosition= */ true);
        player.prepare();

        // The parent hears "channel_showing" after every successful prepare, including restarts
        // and DPAD moves.
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent("channel_showing");
        }

        return true;
    }

    @Override
    public List<String> getResizeModes() {
        // The list is backed by the resolutions array, so its order is the resize mode order that
        // setRender expects.
        return Arrays.asList(resolutions);
    }

    /**
     * Stores the choice in the static render as well, so a player rebuilt later, even in another
     * instance, uses the same mode.
     */
    @Override
    public void setRender(final int i) {
        this.current_resolution = i;
        render = i;
        playerView.setResizeMode(i);
    }

    /**
     * Swaps in downloaded versions and then checks each item; the first item that fails makes the
     * whole result empty. Failures are cleartext traffic not permitted, a storage permission
     * request being started (its answer comes in onRequestPermissionsResult), or DRM content below
     * API 18 or with a scheme the device lacks.
     */
    private List<MediaItem> createMediaItems(List<MediaItem> mediaItems) {
        List<MediaItem> result =
            createMediaItems(mediaItems, DemoUtil.getDownloadTracker(/* context= */ requireContext()));
        for (int i = 0; i < result.size(); i++) {
            MediaItem item = result.get(i);
            if (!Util.checkCleartextTrafficPermitted(item)) {
                return Collections.emptyList();
            }
            if (Util.maybeRequestReadExternalStoragePermission(getActivity(), item)) {
                return Collections.emptyList();
            }

            // Items built by getMediaItems always have a uri and so have playback properties;
            // checkNotNull throws for an item without them.
            MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(item.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                if (Util.SDK_INT < 18) {
                    releaseMediaPlayer();
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    releaseMediaPlayer();
                    return Collections.emptyList();
                }
            }
        }

        return result;
    }

    // Replaces items that have a download with the downloaded version.
    private static List<MediaItem> createMediaItems(List<MediaItem> mediaItems, DownloadTracker downloadTracker) {
        List<MediaItem> result = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            DownloadRequest downloadRequest =
                downloadTracker.getDownloadRequest(Assertions.checkNotNull(item.playbackProperties).uri);
            if (downloadRequest != null) {
                MediaItem.Builder builder = item.buildUpon();
                builder
                    .setMediaId(downloadRequest.id)
                    .setUri(downloadRequest.uri)
                    .setCustomCacheKey(downloadRequest.customCacheKey)
                    .setMimeType(downloadRequest.mimeType)
                    .setStreamKeys(downloadRequest.streamKeys)
                    .setDrmKeySetId(downloadRequest.keySetId)
                    .setDrmLicenseRequestHeaders(getDrmRequestHeaders(item));
                result.add(builder.build());
            } else {
                result.add(item);
            }
        }
        return result;
    }

    @Nullable
    private static Map<String, String> getDrmRequestHeaders(MediaItem item) {
        MediaItem.DrmConfiguration drmConfiguration = item.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Only source errors are examined; their cause chain is walked until a
     * BehindLiveWindowException turns up, which means the live stream has moved past the player's
     * position.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Does nothing when no player exists, so the many callers may call it twice in a row; the
     * track selector is dropped with the player because each player gets a new one.
     */
    public void releaseMediaPlayer() {
        if (player != null) {
            Log.e("releaseMediaPlayer", "exo player fragment");
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showControls() {
    }

    private void showToast(String message) {
        // Uses LENGTH_LONG for every toast, from permission denial to unsupported tracks.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns an empty list for a null url, one item otherwise. The mime type is guessed from the
     * url's extension: a path ending in .m3u8 is taken as HLS and given the HLS mime type, while a
     * url with no adaptive extension gets null and is treated as a progressive stream.
     */
    private List<MediaItem> getMediaItems(String url){

        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        if (url == null) {
            return mediaItems;
        }

        String mimeType =
            Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url), ""));

        MediaItem.Builder builder =
            new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                .setMimeType(mimeType);

        mediaItems.add(builder.build());

        return mediaItems;
    }

    /**
     * A finished stream restarts from position 0; otherwise this toggles playWhenReady and records
     * the matching status, which for PLAYING also hides the overlay.
     */
    public void doPauseResume() {
        if (status == STATUS_COMPLETED) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        } else if (player.getPlayWhenReady()) {
            statusChange(STATUS_PAUSE);
            player.setPlayWhenReady(false);
        } else {
            statusChange(STATUS_PLAYING);
            player.setPlayWhenReady(true);
        }
    }

    @SuppressLint({"SetTextI18n", "InlinedApi"})
    private void statusChange(int newStatus) {
        status = newStatus;
        if (!isLive && newStatus == STATUS_COMPLETED) {
            playVideo(getMediaItems(contentUri));
        } else if (newStatus == STATUS_ERROR) {
            handler.removeMessages(1);
            hideAll();
            if (isLive) {
                showStatus(activity.getResources().getString(R.string.small_problem));
                // The retry is scheduled as message 5.
                if (defaultRetryTime > 0) {
                    handler.sendEmptyMessageDelayed(5, defaultRetryTime);
                }
            } else {
                showStatus(activity.getResources().getString(R.string.small_problem));
            }
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
        } else if (newStatus == STATUS_PLAYING) {
            exo_play.setVisibility(View.GONE);
            exo_pause.setVisibility(View.VISIBLE);
            hideAll();
        } else if (newStatus == STATUS_PAUSE) {
            exo_play.setVisibility(View.VISIBLE);
            exo_pause.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
            ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
            : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * The percent is the share of the view's height swiped upward since the gesture began, added
     * to the brightness captured at its start, so each step sets an absolute level. A window value
     * of zero or below, including the negative value that means no override, starts from 0.5.
     * Example: base 0.5 and a quarter-height swipe up give 0.75, shown as "75%"; results are kept
     * between 0.01 and 1.
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Log.d(PlayerGestureListener.class.getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        app_video_brightness_box.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        app_video_brightness.setText(((int) (lpa.screenBrightness * 100)) + "%");
        activity.getWindow().setAttributes(lpa);
    }

    @SuppressLint("DefaultLocale")
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) {
                volume = 0;
            }
        }
        // The player overlay is hidden at once so only the volume box is visible while swiping.
        hide(true);
        int index = (int) (percent * mMaxVolume) + volume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        int i = (int) (index * 1.0 / mMaxVolume * 100);
        String text = i + "%";
        if (i == 0) {
            text = "off";
        }
        // Icon loading failures are swallowed so the volume change and its text still take effect.
        try {
            if (i == 0) {
                Picasso.get().load(R.drawable.ic_volume_off_white_36dp).into(app_video_volume_icon);
            } else {
                Picasso.get().load(R.drawable.ic_volume_up_white_36dp).into(app_video_volume_icon);
            }
        } catch (Exception ignored) {
        }
        app_video_brightness_box.setVisibility(View.GONE);
        app_video_volume_box.setVisibility(View.VISIBLE);
        app_video_volume.setText(text);
        app_video_volume.setVisibility(View.VISIBLE);
    }

    @SuppressLint("Range")
    private int getEpgPro(EPGEvent event) {
        try {
            Date stt = Constants.stampFormat.parse(event.getT_time());
            stt.setTime(stt.getTime() + Constants.SEVER_OFFSET);
            long st = stt.getTime();
            Date endd = Constants.stampFormat.parse(event.getT_time_to());
            endd.setTime(endd.getTime() + Constants.SEVER_OFFSET);
            long en = endd.getTime();
            long progress = (System.currentTimeMillis() - st) * 100 / (en - st);
            return (int) progress;
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("Range")
    private int getEpgCatchPro(EPGEvent event) {
        try {
            Date stt = Constants.stampFormat.parse(event.getT_time());
            stt.setTime(stt.getTime() + Constants.SEVER_OFFSET);
            long st = stt.getTime();
            Date endd = Constants.stampFormat.parse(event.getT_time_to());
            endd.setTime(endd.getTime() + Constants.SEVER_OFFSET);
            long en = endd.getTime();
            long progress = (epg_start_time + Constants.SEVER_OFFSET - st) * 100 / (en - st);
            return (int) progress;
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("Range")
    private String getEpgStartTime(EPGEvent event) {
        try {
            Date stt = Constants.stampFormat.parse(event.getT_time());
            stt.setTime(stt.getTime() + Constants.SEVER_OFFSET);
            return Constants.clockFormat.format(stt.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("Range")
    private String getEpgEndTime(EPGEvent event) {
        try {
            Date endd = Constants.stampFormat.parse(event.getT_time_to());
            endd.setTime(endd.getTime() + Constants.SEVER_OFFSET);
            return Constants.clockFormat.format(endd.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("SetTextI18n")
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        EPGEvent nowevent = null;

        String next_title = activity.getString(R.string.no_information);
        // The channel's EPG often arrives after its player was made, so it is read afresh.
        eventList = channel.getEvents();

        if (eventList != null && eventList.size() > 0) {
            int pos = Constants.findNowEvent(eventList);
            if (pos != -1) {
                nowevent = eventList.get(pos);
            }
            // The pre-increment turns the current index into the next one before the bounds check.
            if (eventList.size() > ++pos) {
                next_title = eventList.get(pos).getTitle();
            }
        }

        if (nowevent != null) {
            tv_current_time.setText(getEpgStartTime(nowevent));
            tv_next_program_time.setText(getEpgEndTime(nowevent));
            tv_current_program.setText(nowevent.getTitle());
            tv_next_program.setText(next_title);
        }

        if (seekBar != null) {
            seekBar.setProgress(getEpgPro(nowevent));
            // The secondary bar shows how much the player has buffered, in the same 0 to 100
            // scale.
            seekBar.setSecondaryProgress(player.getBufferedPercentage());
        }
        return getEpgPro(nowevent);
    }

    @SuppressLint("SetTextI18n")
    private long setCatchProgress() {
        if (isDragging) {
            return 0;
        }
        EPGEvent nowevent = null;

        String next_title = activity.getString(R.string.no_information);

        if (eventList != null && eventList.size() > 0) {
            int pos = Constants.findCatchEvent(eventList, epg_start_time);
            if (pos != -1) {
                nowevent = eventList.get(pos);
                if (eventList.size() > ++pos) {
                    next_title = eventList.get(pos).getTitle();
                }
            }
        }

        if (nowevent != null) {
            tv_current_time.setText(getEpgStartTime(nowevent));
            tv_next_program_time.setText(getEpgEndTime(nowevent));
            tv_current_program.setText(nowevent.getTitle());
            tv_next_program.setText(next_title);
        }

        if (seekBar != null) {
            seekBar.setProgress(getEpgCatchPro(nowevent));
            seekBar.setSecondaryProgress(player.getBufferedPercentage());
        }
        return getEpgPro(nowevent);
    }

    /**
     * Callback the parent fragment implements; playVideo sends the string "channel_showing"
     * through it.
     */
    public interface OnPlayerEventListener {
        void onPlayerEvent(String event);
    }

    /**
     * Non-static so it can reach the fragment's player, url and status handling; one instance is
     * added to each new player.
     */
    public class PlayerEventListener implements Player.EventListener {
        private final String LOG_TAG = PlayerEventListener.class.getSimpleName();

        private PlayerEventListener() {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            Log.d(LOG_TAG, "onPlaybackParametersChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (isBehindLiveWindow(e)) {
                playVideo(getMediaItems(contentUri));
            } else {
                showControls();
                statusChange(STATUS_ERROR);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only the end of playback is handled here; other states leave status untouched.
            if (playbackState == Player.STATE_ENDED) {
                statusChange(STATUS_COMPLETED);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
            Log.d(LOG_TAG, "onSeekProcessed");
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(
            TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Reference comparison is enough because a newly prepared source reports a new array
            // object, while repeated callbacks for the same tracks reuse it.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.getCurrentMappedTrackInfo();
                // Mapped info is null until the selector has made a first selection, and then no
                // toast is shown.
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Supplies PlayerView with the text it shows for a playback error; the integer half of the
     * pair is always 0.
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        private PlayerErrorMessageProvider() {
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        @NonNull
        public Pair<Integer, String> getErrorMessage(@NonNull ExoPlaybackException e) {
            // Errors other than decoder initialization failures keep the generic message.
            String errorString = getStringFromRes(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                    // Without codec info no decoder was chosen: either listing the decoders
                    // failed, or none exists for the mime type, with a separate message when a
                    // secure decoder was needed. With codec info the named decoder existed but
                    // could not be started.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getStringFromRes(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                getStringFromRes(
                                    R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                getStringFromRes(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                            getStringFromRes(
                                R.string.error_instantiating_decoder,
                                decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Turns touches on the video box into volume, brightness and overlay changes; its state lives
     * only for one gesture, starting at onDown.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks the start of a gesture so the first scroll event decides what the whole
            // gesture controls.
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed without any effect.
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            float x = e2.getX();
            float y = e2.getY();
            if (firstTouch) {
                // The direction of the first scroll step fixes the mode: mostly horizontal counts
                // as seeking, for which this method changes neither volume nor brightness.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }
            if (!toSeek) {
                // Measured from the gesture's starting point, so upward swipes are positive: a
                // view 1000 px high, a start at y 800 and a finger at y 550 give 0.25.
                float percent = (mOldY - y) / playerView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isShowing) {
                hide(false);
            } else {
                if (app_video_top_box.getVisibility() == View.VISIBLE) {
                    app_video_top_box.setVisibility(View.GONE);
                    controls.setVisibility(View.GONE);
                    ll_seekbar_time.setVisibility(View.GONE);
                } else {
                    show(defaultTimeout);
                }
            }
            return true;
        }
    }
}
