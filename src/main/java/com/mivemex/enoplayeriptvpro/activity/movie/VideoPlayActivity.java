/*
 * Plays a VOD movie or series episode full screen with ExoPlayer, picking the item from a static
 * list in MyApp by an index passed in the launching intent. onCreate chooses the list, playMovie
 * or playEpisode builds a single MediaItem from the chosen entry, and playVideo builds a fresh
 * player for it, offering to resume from a saved position first. Remote keys and taps open one of
 * two overlay fragments whose numeric event codes drive seeking, next/previous, track, aspect and
 * info dialogs. Each overlay closes itself through a five-second countdown Runnable posted on the
 * shared handler. releaseMediaPlayer runs on pause, leave, back, end and error: it stores the
 * watch position and nulls player and trackSelector, and onResume rebuilds from InitMediaItems.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import static com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO;
import static com.google.android.exoplayer2.C.TRACK_TYPE_TEXT;
import static com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.player.exo.DemoUtil;
import com.mivemex.enoplayeriptvpro.activity.player.exo.DownloadTracker;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.MovieInfoDlg;
import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;
import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;
import com.mivemex.enoplayeriptvpro.dialog.PositionDlg;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.PositionModel;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Owns one player at a time; player and trackSelector are created together in playVideo and nulled
 * together in releaseMediaPlayer, so a non-null trackSelector means a live player.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public StyledPlayerView playerView;
    public SimpleExoPlayer player;
    public LinearLayout def_lay;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Track groups last checked by onTracksChanged; reset to null for each new player so the
     * unsupported-track toasts can show again.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Items actually handed to the player, after createMediaItems has swapped in any downloaded
     * copies.
     */
    private List<MediaItem> mediaItems;
    private DataSource.Factory dataSourceFactory;
    /**
     * Single-item list for the current title, kept so onResume can rebuild the player for the same
     * content.
     */
    public List<MediaItem> InitMediaItems = new ArrayList<>();
    private List<MovieModel> movieModels;
    /**
     * Labels for the aspect dialog; each index matches a case in showResolutionDlg and is what
     * current_resolution holds.
     */
    public String[] resolutions = {"Fill", "Default", "16:9", "16:10", "4:3", "3:2"};
    public int current_resolution = 0;
    public AspectRatioFrameLayout video_surface_frame;
    /**
     * Created on the main thread, so every ticker posted here runs on the UI thread where the
     * dialogs and player are touched.
     */
    public Handler handler = new Handler();

    public String cont_url = "";
    public String title = "";
    public String description = "";
    public String image_url = "";
    /**
     * Seek step in seconds: seekForward and seekRewind add 30, use it, then set it back to 0, so
     * each call moves exactly 30 s.
     */
    public int duration = 0;
    /**
     * Seconds left before the movie overlay closes; counted down by mTicker.
     */
    public int maxTime;
    public int delay_max;
    private long delay_time;
    /**
     * Last video size reported by the player's video listener, in pixels.
     */
    public int player_width, player_height;
    /**
     * Radio choice in the aspect dialog, applied to current_resolution only when Ok is pressed.
     */
    public int selected_item = 0;

    private List<EpisodeModel> episodeModels;
    private boolean is_episode = false;
    /**
     * Index of the playing item in episodeModels or movieModels, depending on is_episode.
     */
    private int selected_pos = 0;

    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    /**
     * Shared by every instance and installed as the process-wide CookieHandler in onCreate, so
     * HTTP cookies persist across players.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    public List<String> pkg_datas;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Remote keys on key-down: centre and play/pause open the overlay and are consumed; seek-style
     * keys and 1 open it too but still reach the default handling; menu, F1 and red open the
     * settings list; back releases the player and finishes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (is_episode)
                            showEpisodesDlg();
                        else showMovieInfoDlg();
                        // Returning true stops these keys from also reaching the player view.
                        return true;
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_F1:
                    case KeyEvent.KEYCODE_PROG_RED:
                        showSettingDlg();
                        break;
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        if (is_episode)
                            showEpisodesDlg();
                        else showMovieInfoDlg();
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // Releasing before finish stores the watch position while the player still
                        // reports it.
                        releaseMediaPlayer();
                        finish();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every key, handled or not here, except the consumed centre and play/pause, goes on to
        // the framework, so back also gets its default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keeps the track selector parameters across recreation; onCreate reads them back under the
     * same key.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the full-screen view, subtitle style and cookie handling, then starts playback of
     * the item named by the intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        // Both StrictMode policies only log violations; nothing is killed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog()
                .detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Entries of the settings list shown by showSettingDlg; positions 0 to 3 map to subtitles,
        // audio, aspect and OSD.
        pkg_datas = new ArrayList<>();
        pkg_datas.addAll(Arrays.asList(getResources().getStringArray(R.array.package_list1)));

        playerView = findViewById(R.id.player_view);
        // Taps on the video and on its frame both open the overlay that matches the content type.
        playerView.setOnClickListener(view -> {
            if (is_episode)
                showEpisodesDlg();
            else showMovieInfoDlg();
        });
        def_lay = findViewById(R.id.def_lay);
        video_surface_frame = findViewById(R.id.video_surface_frame);
        video_surface_frame.setOnClickListener(view -> {
            if (is_episode)
                showEpisodesDlg();
            else showMovieInfoDlg();
        });

        // Lets the hardware volume keys change media volume while this screen is showing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Don't show the controls.
        playerView.setUseController(false);

        // Embedded subtitle styling is ignored so every cue uses the style below: white text with
        // transparent background and window and no edge.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(
                Color.WHITE /* foregroundColor */,
                Color.TRANSPARENT /* backgroundColor */,
                Color.TRANSPARENT /* windowColor */,
                0 /* edgeType */,
                0 /* edgeColor */,

                null /* typeface */);
        playerView.getSubtitleView().setStyle(captionStyleCompat);

        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();

        // DemoUtil supplies the data source factory used by every media source factory built in
        // playVideo.
        dataSourceFactory = DemoUtil.getDataSourceFactory(this);
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Saved track selector parameters are restored after recreation. Otherwise new parameters
        // are built; playVideo disables the text renderer, so subtitles stay off until the user
        // picks a track.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
        } else {
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ this)
                    .build();
        }

        // is_episode picks which static list and which intent index are used; it also decides
        // which overlay every later key or tap opens.
        is_episode = getIntent().getBooleanExtra("is_episode", false);
        if (is_episode) {
            episodeModels = MyApp.episodeModels;
            selected_pos = getIntent().getIntExtra("episode_pos", 0);
            playEpisode(selected_pos);
        } else {
            movieModels = MyApp.current_movies;
            selected_pos = getIntent().getIntExtra("movie_pos", 0);
            playMovie(selected_pos);
        }

        FullScreencall();
    }

    /**
     * Builds the single item for episode pos and plays it; the title set here is the key for saved
     * positions.
     */
    private void playEpisode(int pos) {
        releaseMediaPlayer();
        title = episodeModels.get(pos).getTitle();
        cont_url = Constants.getSeriesUrl(episodeModels.get(pos));

        InitMediaItems = new ArrayList<>();
        // The MIME type is guessed from the URL alone (empty extension override): an .m3u8 URL
        // gives the HLS type, while a progressive URL such as .mp4 gives null and ExoPlayer works
        // the format out from the stream.
        @Nullable String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(cont_url), ""));
        MediaItem.Builder builder =
                new MediaItem.Builder()
                        .setUri(Uri.parse(cont_url))
                        .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                        .setMimeType(adaptiveMimeType);
        InitMediaItems.add(builder.build());
        playVideo(InitMediaItems);
    }

    /**
     * Same as playEpisode, but also keeps description and poster URL for the info dialog;
     * description becomes empty when the movie has no info model.
     */
    private void playMovie(int pos) {
        releaseMediaPlayer();
        InitMediaItems = new ArrayList<>();
        cont_url = Constants.getMovieUrl(movieModels.get(pos));
        title = movieModels.get(pos).getName();
        if (movieModels.get(pos).getMovieInfoModel() != null)
            description = movieModels.get(pos).getMovieInfoModel().getDescription();
        else description = "";
        image_url = movieModels.get(pos).getStream_icon();

        @Nullable String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(cont_url), ""));
        MediaItem.Builder builder =
                new MediaItem.Builder()
                        .setUri(Uri.parse(cont_url))
                        .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                        .setMimeType(adaptiveMimeType);
        InitMediaItems.add(builder.build());
        playVideo(InitMediaItems);
    }

    /**
     * Immersive sticky mode: navigation hides, a swipe shows it briefly, and it hides again
     * without this being called.
     */
    public void FullScreencall() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Stored audio and subtitle track choices go back to 0 in their preference files before the
     * player is released and pending tickers are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor audio_track_editor = this.getSharedPreferences("PREF_AUDIO_TRACK", Context.MODE_PRIVATE).edit();
        audio_track_editor.putInt("AUDIO_TRACK", 0);
        audio_track_editor.apply();

        SharedPreferences.Editor sub_track_editor = this.getSharedPreferences("PREF_SUB_TRACK", Context.MODE_PRIVATE).edit();
        sub_track_editor.putInt("SUB_TRACK", 0);
        sub_track_editor.apply();

        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pausing releases the player, which saves the position and stops playback, and cancels every
     * ticker so none fires on a hidden screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        // A resume prompt still open belongs to the released player; onResume asks again.
        if (positionDlg != null)
            positionDlg.dismiss();
    }

    /**
     * Nothing is played if the player is still alive.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The player released on pause or on leaving is built again for the same item, from its
        // saved position if it has one.
        if (player == null)
            playVideo(InitMediaItems);
    }

    /**
     * Pressing home releases the player the same way as pausing, so the position is saved before
     * the app leaves the foreground.
     */
    @Override
    public void onUserLeaveHint() {
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        super.onUserLeaveHint();
    }

    /**
     * Jumps 30 s ahead, or to 10 ms before the end when less than 30 s remain. Example: at 100000
     * ms of 3600000 it seeks to 130000; at 3590000 only 10000 remain, so it seeks to 3599990.
     */
    public void seekForward() {
        if (player != null) {
            // The local duration is the stream length in ms and hides the field, which is why the
            // field is written as this.duration here.
            long current_pos = player.getCurrentPosition();
            long duration = player.getDuration();
            this.duration += 30;
            if (duration - current_pos < this.duration * 1000)
                player.seekTo(duration - 10);
            else
                player.seekTo(current_pos + this.duration * 1000L);
            this.duration = 0;
        }
    }

    /**
     * Jumps 30 s back, or to 1 ms when fewer than 30 s have played. Example: at 90000 ms it seeks
     * to 60000; at 20000 ms it seeks to 1.
     */
    public void seekRewind() {
        if (player != null) {
            long current_pos = player.getCurrentPosition();
            duration += 30;
            if (current_pos < duration * 1000)
                player.seekTo(1);
            else
                player.seekTo(current_pos - duration * 1000L);
            duration = 0;
        }
    }

    /**
     * Sets or clears only FLAG_FULLSCREEN on the window attributes, leaving other flags as they
     * are.
     */
    private void toggleFullscreen(boolean toFullscreen) {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (toFullscreen)
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Builds a new player for the given items and starts it; returns false, leaving player null,
     * when createMediaItems rejects them.
     */
    public boolean playVideo(List<MediaItem> movieLists) {
        if (def_lay.getVisibility() == View.VISIBLE) {
            def_lay.setVisibility(View.GONE);
        }
        toggleFullscreen(true);

        // releaseMediaPlayer always leaves player null, so the branch below builds a new player on
        // every call.
        releaseMediaPlayer();

        // The renderers factory is built with its second argument true, and the track selector and
        // its parameters are tied to this player only.
        if (player == null) {
            mediaItems = createMediaItems(movieLists);
            if (mediaItems.isEmpty()) {
                return false;
            }
            RenderersFactory renderersFactory = DemoUtil.buildRenderersFactory(this, true);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            trackSelector = new DefaultTrackSelector(/* context= */ this);
            lastSeenTrackGroupArray = null;

            player = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();
            // Must follow build(): getRendererIndex asks the player for its renderer types. The
            // text renderer starts disabled on top of the saved parameters.
            trackSelector.setParameters(trackSelectorParameters.buildUpon().setRendererDisabled(getRendererIndex(TRACK_TYPE_TEXT), true));
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger(trackSelector));
            // Keeps player_width and player_height in step with the decoded video size.
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    player_width = videoSize.width;
                    player_height = videoSize.height;
                }
            });
            // With handleAudioFocus true the player takes and gives up audio focus by itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        // Prepare is not called here; seekToPosition does it, so a resume seek can land before
        // loading starts.
        player.setMediaItems(mediaItems, /* resetPosition= */ true);

        seekToPosition();
        // Stores this URL as the last played one under the key from Constants.getLastUrl.
        MyApp.instance.getPreference().put(Constants.getLastUrl(), cont_url);
        return true;
    }

    /**
     * Prepares the player, first asking about resuming when a position is saved for the title.
     * Because playWhenReady is already true, prepare starts playback.
     */
    private void seekToPosition() {
        if (getCurrentPosition(title) != -1) {
            positionDlg = new PositionDlg(VideoPlayActivity.this, getCurrentPosition(title), new PositionDlg.PositionDlgListener() {
                @Override
                public void OnNoClick(Dialog dialog) {
                    // Starting from the beginning: no seek, and the overlay opens just as it does
                    // when no position was saved.
                    player.prepare();
                    if (is_episode)
                        showEpisodesDlg();
                    else showMovieInfoDlg();
                }

                @Override
                public void OnYesClick(Dialog dialog) {
                    // Seeking before prepare makes loading start at the saved time rather than at
                    // 0.
                    player.seekTo(getCurrentPosition(title));
                    player.prepare();
                }
            });
            positionDlg.show();
        } else {
            player.prepare();
            if (is_episode)
                showEpisodesDlg();
            else showMovieInfoDlg();
        }
    }

    /**
     * Saved position in ms for a title, matched ignoring case; -1 when the list has no entry for
     * it.
     */
    private long getCurrentPosition(String cont_title) {
        for (PositionModel positionModel : Constants.getCurrentPositionModels())
            if (positionModel.getName().equalsIgnoreCase(cont_title)) {
                return positionModel.getTime();
            }
        return -1;
    }

    /**
     * Reacts to the end of playback, errors and new track lists on the player built in playVideo.
     */
    public class PlayerEventListener implements Player.EventListener {
        private PlayerEventListener() {}

        /**
         * At the end the next item plays; on the last item the index stays, so that same item
         * plays again.
         */
        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                releaseMediaPlayer();
                if (is_episode) {
                    if (selected_pos < episodeModels.size() - 1)
                        selected_pos++;
                    playEpisode(selected_pos);
                } else {
                    if (selected_pos < movieModels.size() - 1)
                        selected_pos++;
                    playMovie(selected_pos);
                }
            }
        }

        /**
         * A playback error releases the player and shows def_lay; playVideo hides it again on the
         * next start.
         */
        @Override
        public void onPlayerError(@NonNull ExoPlaybackException e) {
            releaseMediaPlayer();
            def_lay.setVisibility(View.VISIBLE);
        }

        /**
         * Reference comparison: the checks run once for each new track group array, not on every
         * selection change.
         */
        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(
                @NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

            // Warns when the content has video or audio tracks that no renderer can play.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Opens the episode overlay; a fragment already shown under the shared tag is removed first,
     * so only one overlay exists.
     */
    private void showEpisodesDlg() {
        if (is_episode) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_alert");
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // Create and show the dialog.
            episodesDlgFragment = ShowEpisodesDlgFragment
                    .newInstance(episodeModels, selected_pos);

            // The lambda parameter hides the field, so this.selected_pos is the playing episode;
            // picking the playing one only closes the list.
            episodesDlgFragment.setSelectedEpisodeListener(selected_pos -> {
                episodesDlgFragment.dismiss();
                if (this.selected_pos != selected_pos) {
                    this.selected_pos = selected_pos;
                    releaseMediaPlayer();
                    playEpisode(selected_pos);
                }
            });
            // Event codes: 1 forward 30 s, 2 next, 3 back 30 s, 4 previous, 5 audio, 6 subtitles,
            // 7 aspect, 8 pause, 9 re-hide system bars.
            episodesDlgFragment.setSelectedEventListener(selected_pos -> {
                switch (selected_pos) {
                    // Next wraps from the last episode to the first; previous (4) wraps from the
                    // first to the last, e.g. with 10 episodes 0 goes to 9.
                    case 2:
                        if (this.selected_pos < episodeModels.size() - 1)
                            this.selected_pos++;
                        else this.selected_pos = 0;
                        playEpisode(this.selected_pos);
                        episodesDlgFragment.dismiss();
                        break;
                    case 4:
                        if (this.selected_pos > 0)
                            this.selected_pos--;
                        else this.selected_pos = episodeModels.size() - 1;
                        playEpisode(this.selected_pos);
                        episodesDlgFragment.dismiss();
                        break;
                    case 3:
                        seekRewind();
                        break;
                    case 1:
                        seekForward();
                        break;
                    case 5:
                        showAudioTracksList();
                        episodesDlgFragment.dismiss();
                        break;
                    case 6:
                        showSubTracksList();
                        episodesDlgFragment.dismiss();
                        break;
                    case 7:
                        showResolutionDlg();
                        break;
                    // Pause only sets playWhenReady false; nothing in this overlay sets it back to
                    // true.
                    case 8:
                        if (player != null)
                            player.setPlayWhenReady(false);
                        break;
                    case 9:
                        FullScreencall();
                        break;
                }
            });

            // Any focus change in the overlay restarts its five-second close countdown.
            episodesDlgFragment.setFocusedEventListener(() -> hideEpisodeDlg());
            episodesDlgFragment.show(fm, "fragment_alert");
            // Starts the countdown once the overlay is shown, so an untouched overlay closes after
            // five seconds.
            hideEpisodeDlg();
        }
    }

    /**
     * Movie version of the overlay with the same tag removal and event codes, except 8 opens the
     * info dialog; focus changes and showing restart the five-second timer.
     */
    private void showMovieInfoDlg() {
        if (!is_episode) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_alert");
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // Create and show the dialog.
            movieInfoDlgFragment = ShowMovieInfoDlgFragment.newInstance(title);
            movieInfoDlgFragment.setFocusedEventListener(() -> updateTimer());

            movieInfoDlgFragment.setSelectedEventListener(selected_item -> {
                switch (selected_item) {
                    case 2:
                        if (selected_pos < movieModels.size() - 1)
                            selected_pos++;
                        else selected_pos = 0;
                        playMovie(selected_pos);
                        movieInfoDlgFragment.dismiss();
                        break;
                    case 4:
                        if (selected_pos > 0)
                            selected_pos--;
                        else selected_pos = movieModels.size() - 1;
                        playMovie(selected_pos);
                        movieInfoDlgFragment.dismiss();
                        break;
                    case 3:
                        seekRewind();
                        break;
                    case 1:
                        seekForward();
                        break;
                    case 5:
                        showAudioTracksList();
                        movieInfoDlgFragment.dismiss();
                        break;
                    case 6:
                        showSubTracksList();
                        movieInfoDlgFragment.dismiss();
                        break;
                    case 7:
                        movieInfoDlgFragment.dismiss();
                        showResolutionDlg();
                        break;
                    // The overlay stays open behind the info dialog, and its close timer still
                    // runs.
                    case 8:
                        showInfoDlg();
                        break;
                    case 9:
                        FullScreencall();
                        break;
                }
            });

            movieInfoDlgFragment.show(fm, "fragment_alert");
            updateTimer();
        }
    }

    /**
     * Lets the user pick an aspect mode. Fill and Default change only the view's resize mode; the
     * ratio choices fix the width and set the frame's ratio, e.g. 16:9 gives a height of width × 9
     * / 16.
     */
    private void showResolutionDlg() {
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setTitle("Resolution");
        // Starts the radio choice at the mode in use; Cancel leaves current_resolution unchanged.
        selected_item = current_resolution;
        dlgBuilder.setSingleChoiceItems(resolutions, current_resolution, (dialog, which) -> selected_item = which);
        dlgBuilder.setPositiveButton("Ok", (dialog, which) -> {
            switch (selected_item) {
                case 0: {
                    current_resolution = 0;
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    break;
                }
                case 1: {
                    current_resolution = 1;
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    break;
                }
                case 2: {
                    current_resolution = 2;
                    video_surface_frame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    video_surface_frame.setAspectRatio(16.0f / 9.0f);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                }
                case 3: {
                    current_resolution = 3;
                    video_surface_frame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    video_surface_frame.setAspectRatio(16.0f / 10.0f);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                }
                case 4: {
                    current_resolution = 4;
                    video_surface_frame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    video_surface_frame.setAspectRatio(4.0f / 3.0f);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                }
                case 5: {
                    current_resolution = 5;
                    video_surface_frame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    video_surface_frame.setAspectRatio(3.0f / 2.0f);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                }
            }

        });
        dlgBuilder.setNegativeButton("Cancel", null);
        AlertDialog dlg = dlgBuilder.create();
        dlg.setOnDismissListener(new ImmersiveDismissListener(dlg));
        // The window is unfocusable while show() attaches it, so it takes the immersive flags
        // without bringing the system bars back, and is made focusable again afterwards for D-pad
        // use.
        dlg.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dlg.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dlg.show();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Settings list from package_list1; each choice closes the list and opens the matching dialog,
     * with 3 opening the OSD dialog and its five-second close countdown.
     */
    private void showSettingDlg() {
        new PackageDlg(VideoPlayActivity.this, pkg_datas, (dialog, position) -> {
            dialog.dismiss();
            switch (position) {
                case 0: {
                    showSubTracksList();
                    break;
                }
                case 1: {
                    showAudioTracksList();
                    break;
                }
                case 2: {
                    showResolutionDlg();
                    break;
                }
                case 3: {
                    // The dialog receives delay_time in seconds; its callback only closes it.
                    osdDlg = new OSDDlg(VideoPlayActivity.this, delay_time / 1000,
                            (osdDialog, delay) -> osdDialog.dismiss());
                    osdDlg.show();
                    delayTimer();
                    break;
                }
            }
        }).show();
    }

    /**
     * Drops any pending OSD tick before starting a fresh countdown.
     */
    private void delayTimer() {
        handler.removeCallbacks(delayTicker);
        updateDelayTimer();
    }

    /**
     * Looks the string up first; both forms show a long toast on the application context so it
     * outlives any dialog.
     */
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows title, description and poster URL as set by playMovie.
     */
    private void showInfoDlg() {
        new MovieInfoDlg(VideoPlayActivity.this, title, description, image_url).show();
    }

    /**
     * The index of the player's renderer for a track type (C.TRACK_TYPE_*): the renderer indices
     * that the track selector takes follow the renderers factory's order, not the track types.
     */
    private int getRendererIndex(int trackType) {
        int index = 0;
        while (player.getRendererType(index) != trackType)
            index++;
        return index;
    }

    /**
     * Subtitle track picker for the text renderer, or a toast when the selector is gone or has no
     * mapped tracks yet. A non-null trackSelector means player is live, so getRendererIndex can
     * query it.
     */
    private void showSubTracksList() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            // getRendererIndex picks a text renderer, so its type is TRACK_TYPE_TEXT and this
            // reduces to: adaptive choices only when the content has no video tracks.
            boolean allowAdaptiveSelections =
                    mappedTrackInfo.getRendererType(getRendererIndex(TRACK_TYPE_TEXT)) == TRACK_TYPE_VIDEO
                            || (mappedTrackInfo.getRendererType(getRendererIndex(TRACK_TYPE_TEXT)) == TRACK_TYPE_TEXT
                            && mappedTrackInfo.getTypeSupport(TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(VideoPlayActivity.this, "Subtitle Tracks", trackSelector, getRendererIndex(TRACK_TYPE_TEXT));
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);
            Dialog dlg = builder.build();
            dlg.setOnDismissListener(new ImmersiveDismissListener(dlg));

            dlg.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dlg.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dlg.show();
            dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            showToast("No Subtitle");
        }
    }

    /**
     * Audio track picker built like the subtitle one, for the audio renderer.
     */
    private void showAudioTracksList() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            // The renderer found for audio has type TRACK_TYPE_AUDIO, so adaptive choices are
            // allowed only when there are no video tracks.
            int rendererType = mappedTrackInfo.getRendererType(getRendererIndex(TRACK_TYPE_AUDIO));
            boolean allowAdaptiveSelections =
                    rendererType == TRACK_TYPE_VIDEO
                            || (rendererType == TRACK_TYPE_AUDIO
                            && mappedTrackInfo.getTypeSupport(TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(VideoPlayActivity.this, "Audio Tracks", trackSelector, getRendererIndex(TRACK_TYPE_AUDIO));
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);
            Dialog dlg = builder.build();
            dlg.setOnDismissListener(new ImmersiveDismissListener(dlg));

            dlg.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dlg.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dlg.show();
            dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            showToast("No Audio");
        }
    }

    /**
     * Turns a playback error into a message for the player view; the integer half is always 0.
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {
        private PlayerErrorMessageProvider() {}

        @Override
        @NonNull
        public Pair<Integer, String> getErrorMessage(@NonNull ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    DecoderInitializationException decoderInitializationException =
                            (DecoderInitializationException) cause;
                    // No codec info means no decoder was created: the message tells a failed
                    // decoder query, a missing secure decoder or a missing decoder for the MIME
                    // type apart. With codec info, that decoder failed to start.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                    getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Checks each item and returns the whole list, or an empty list after the first failing item.
     * Cleartext and DRM failures also toast and finish; a storage permission request returns empty
     * without finishing.
     */
    private List<MediaItem> createMediaItems(List<MediaItem> list) {
        List<MediaItem> mediaItems = createMediaItems(list, DemoUtil.getDownloadTracker(this));
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem mediaItem = mediaItems.get(i);

            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted);
                finish();
                return Collections.emptyList();
            }
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, mediaItem)) {
                return Collections.emptyList();
            }

            // DRM needs API 18 or higher and a crypto scheme the platform supports.
            @Nullable MediaItem.DrmConfiguration drmConfiguration =
                    Assertions.checkNotNull(mediaItem.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                if (Util.SDK_INT < 18) {
                    showToast(R.string.error_drm_unsupported_before_api_18);
                    finish();
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    showToast(R.string.error_drm_unsupported_scheme);
                    finish();
                    return Collections.emptyList();
                }
            }
        }
        return mediaItems;
    }

    /**
     * Replaces each item that has a download request with one that plays the download's URI, cache
     * key, MIME type, stream keys and DRM key set; other items pass through as they are.
     */
    private static List<MediaItem> createMediaItems(List<MediaItem> mediaItems, DownloadTracker downloadTracker) {
        List<MediaItem> result = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            MediaItem.PlaybackProperties playbackProperties = Assertions.checkNotNull(item.playbackProperties);
            @Nullable DownloadRequest downloadRequest = downloadTracker.getDownloadRequest(playbackProperties.uri);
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

    /**
     * Request headers of the item's DRM configuration, or null when it has none.
     */
    @Nullable
    private static Map<String, String> getDrmRequestHeaders(MediaItem item) {
        MediaItem.DrmConfiguration drmConfiguration = item.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Saves the watch position when worth it, then releases the player. Positions are kept only
     * past 5 minutes (300000 ms) with over a minute left; an unknown duration (C.TIME_UNSET,
     * negative) never passes, so those streams are not saved.
     */
    private void releaseMediaPlayer() {
        if (player == null)
            return;

        // Remember the position of partly watched content.
        if (player.getContentPosition() > 300000
                && (player.getContentPosition() + 60000 < player.getDuration())) {
            // The entry is named by title, the key seekToPosition looks up later.
            PositionModel positionModel = new PositionModel();
            positionModel.setName(title);
            // Percent watched with integer division: 600000 ms into 5400000 ms gives 60000000 /
            // 5400000 = 11.
            positionModel.setPro((int) (player.getContentPosition() * 100 / player.getDuration()));
            positionModel.setTime(player.getContentPosition());

            checkAddedRecent(positionModel);
            List<PositionModel> positionModels = Constants.getCurrentPositionModels();
            positionModels.add(0, positionModel);
            MyApp.instance.getPreference().put(Constants.getPosition(), positionModels);
        }
        // Nulling both fields is what playVideo, onResume and the track pickers test for a live
        // player.
        player.release();
        player = null;
        trackSelector = null;
    }

    /**
     * Removes entries whose name equals the new one exactly, case sensitive, from the list
     * Constants.getCurrentPositionModels returns.
     */
    private void checkAddedRecent(PositionModel positionModel) {
        Iterator<PositionModel> iterator = Constants.getCurrentPositionModels().iterator();
        while (iterator.hasNext()) {
            PositionModel recent = iterator.next();

            if (recent.getName().equals(positionModel.getName()))
                iterator.remove();
        }
    }

    /**
     * OSD dialog closed by delayTicker, and the resume prompt that onPause dismisses.
     */
    private OSDDlg osdDlg;
    private PositionDlg positionDlg;

    /**
     * Five-second countdown closing the OSD dialog: run with 5 posts itself with 4 a second later,
     * and so on, and the run that sees 0, five seconds in, closes it.
     */
    private void updateDelayTimer() {
        this.delay_max = 5;
        this.delayTicker = () -> {
            Log.e("delay_time", String.valueOf(this.delay_max));
            if (this.delay_max < 1) {
                if (osdDlg.isShowing()) {
                    osdDlg.dismiss();
                }
            } else {
                runNextDelayTicker();
            }
        };
        this.delayTicker.run();
    }

    private void runNextDelayTicker() {
        this.delay_max--;
        this.handler.postAtTime(this.delayTicker, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * The three overlay timers: mTicker closes the movie overlay, delayTicker the OSD dialog and
     * episodeTicker the episode overlay.
     */
    public Runnable mTicker;
    public Runnable delayTicker;
    private ShowMovieInfoDlgFragment movieInfoDlgFragment;
    private ShowEpisodesDlgFragment episodesDlgFragment;

    /**
     * Cancels the pending movie tick and starts a fresh five-second count, so the overlay stays up
     * while the user moves in it.
     */
    private void updateTimer() {
        handler.removeCallbacks(mTicker);
        startTimer();
    }

    /**
     * Counts from 5, one step per second on the handler; at 0 the movie overlay is closed if still
     * attached and the system bars are hidden again.
     */
    private void startTimer() {
        maxTime = 5;
        this.mTicker = () -> {
            if (maxTime < 1) {
                if (movieInfoDlgFragment != null)
                    if (movieInfoDlgFragment.isAdded()) {
                        movieInfoDlgFragment.dismiss();
                        FullScreencall();
                    }
            } else
                runNextTicker();
        };
        mTicker.run();
    }

    /**
     * Posts by uptime one second ahead, the same clock Handler uses, so deep sleep does not count
     * towards the delay.
     */
    private void runNextTicker() {
        maxTime--;
        handler.postAtTime(mTicker, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Seconds left before the episode overlay closes; counted down by episodeTicker.
     */
    public Runnable episodeTicker;
    public int hide_time;

    /**
     * Cancels the pending episode tick and restarts its five-second count.
     */
    private void hideEpisodeDlg() {
        handler.removeCallbacks(this.episodeTicker);
        hideEpisodeTimer();
    }

    /**
     * Same countdown as startTimer, for the episode overlay.
     */
    private void hideEpisodeTimer() {
        this.hide_time = 5;
        this.episodeTicker = () -> {
            if (this.hide_time < 1) {
                if (episodesDlgFragment != null)
                    if (episodesDlgFragment.isAdded()) {
                        episodesDlgFragment.dismiss();
                        VideoPlayActivity.this.FullScreencall();
                    }
            } else {
                runNextEpisodeTicker();
            }
        };
        this.episodeTicker.run();
    }

    private void runNextEpisodeTicker() {
        this.hide_time--;
        this.handler.postAtTime(this.episodeTicker, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Puts a dialog's window back into immersive sticky mode when it closes, so the navigation bar
     * stays hidden.
     */
    static class ImmersiveDismissListener implements DialogInterface.OnDismissListener {
        private final Dialog dialog;

        ImmersiveDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
