/*
 * A fresh player is built in onStart from the "url" extra and released in onStop, so the stream is
 * opened anew each time the screen comes back, and trackSelector exists only between the two
 * calls. dispatchKeyEvent turns colour and function keys into dialogs. The settings menu leads on
 * to the track, aspect-ratio and OSD dialogs, and the track and aspect dialogs go through
 * showImmersive so the system bars stay hidden. A player listener records the decoded video size
 * in player_width and player_height.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.player.exo.DemoUtil;
import com.mivemex.enoplayeriptvpro.dialog.MovieInfoDlg;
import com.mivemex.enoplayeriptvpro.dialog.OSDDlg;
import com.mivemex.enoplayeriptvpro.dialog.PackageDlg;

import java.util.Arrays;
import java.util.List;

/**
 * Full-screen player for one catch-up programme, started by CatchupFragment with the stream in the
 * "url" extra. The player's own controls pause and seek; MENU opens the settings (subtitles,
 * audio, aspect ratio, OSD), INFO shows the programme and BACK closes the screen.
 */
public class LivePlayActivity extends AppCompatActivity {
    public PlayerView playerView;
    public AspectRatioFrameLayout video_surface_frame;
    public SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;

    /**
     * Labels of the aspect-ratio dialog, indexed by current_resolution; entry 0, Fill, matches the
     * RESIZE_MODE_FILL set in onCreate, which is why current_resolution starts at 0.
     */
    public String[] resolutions = {"Fill", "Default", "16:9", "16:10", "4:3", "3:2"};
    public int current_resolution = 0;
    /**
     * The row picked while the aspect dialog is open; showResolutionDlg resets it to
     * current_resolution so that a pick left by a cancelled dialog is not carried over.
     */
    public int selected_item = 0;
    /**
     * Stay 0 until the player first reports a video size.
     */
    public int player_width, player_height;
    public List<String> pkg_datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order of this array must match the cases in showSettingDlg.
        pkg_datas = Arrays.asList(getResources().getStringArray(R.array.package_list1));

        video_surface_frame = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Every playback error shows the same small_problem text; the 0 is the error-code half of
        // the pair.
        playerView.setErrorMessageProvider(e -> Pair.create(0, getString(R.string.small_problem)));
        // Focus on the player view lets D-pad keys reach its controls.
        playerView.requestFocus();
        FullScreencall();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with releaseMediaPlayer in onStop, so each visible period gets its own player;
        // without the release, each return to the screen would leave the previous player holding
        // its decoders.
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }

    private void playVideo() {
        String url = getIntent().getStringExtra("url");
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url), "")))
                .build();
        trackSelector = new DefaultTrackSelector(this);
        // true asks for extension decoders ahead of the platform ones.
        player = new SimpleExoPlayer.Builder(this, DemoUtil.buildRenderersFactory(this, true))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(DemoUtil.getDataSourceFactory(this)))
                .setTrackSelector(trackSelector)
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                player_width = videoSize.width;
                player_height = videoSize.height;
            }
        });
        // Because audio focus is handled, the player reacts when another app takes focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
        player.setMediaItem(mediaItem);
        // Play-when-ready is set before prepare, so playback starts as soon as enough is buffered.
        player.setPlayWhenReady(true);
        player.prepare();
        playerView.setPlayer(player);
    }

    private void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            // Nulling trackSelector makes showTracksDlg show no_information instead of using a
            // released player's selector.
            player = null;
            trackSelector = null;
        }
    }

    public void FullScreencall() {
        // Sticky immersive mode hides the navigation bar, and a swipe shows it only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is acted on; the key-up of the same keys still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_PROG_RED:
                    showSettingDlg();
                    return true;
                case KeyEvent.KEYCODE_F2:
                case KeyEvent.KEYCODE_PROG_GREEN:
                    new OSDDlg(this, 0, LivePlayActivityOsdKeyListener.INSTANCE).show();
                    return true;
                case KeyEvent.KEYCODE_INFO:
                case KeyEvent.KEYCODE_PROG_YELLOW:
                    new MovieInfoDlg(this, getIntent().getStringExtra("current_dec"),
                            getIntent().getStringExtra("dec"), getIntent().getStringExtra("img")).show();
                    return true;
            }
        }
        // All other keys, BACK among them, keep their default handling, including the player
        // view's controls.
        return super.dispatchKeyEvent(event);
    }

    /**
     * The entries follow R.array.package_list1: 0 subtitles, 1 audio, 2 aspect ratio, 3 OSD.
     */
    private void showSettingDlg() {
        new PackageDlg(this, pkg_datas, new PackageDlg.DialogPackageListener() {
            @Override
            public void OnItemClick(Dialog dialog, int position) {
                // The menu closes before the next dialog opens, so the two never stack; a position
                // outside 0 to 3 only closes it.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        showTracksDlg(C.TRACK_TYPE_TEXT, getString(R.string.subtitles));
                        break;
                    case 1:
                        showTracksDlg(C.TRACK_TYPE_AUDIO, getString(R.string.audio));
                        break;
                    case 2:
                        showResolutionDlg();
                        break;
                    case 3:
                        new OSDDlg(LivePlayActivity.this, 0, LivePlayActivityOsdMenuListener.INSTANCE).show();
                        break;
                }
            }
        }).show();
    }

    /**
     * Picks the track of the given type (C.TRACK_TYPE_TEXT or C.TRACK_TYPE_AUDIO) among those the
     * stream carries.
     */
    private void showTracksDlg(int trackType, String title) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        // The last renderer of the wanted type that has track groups wins; for example, with audio
        // at renderer 1 only, renderer becomes 1. It stays -1 before the stream's tracks are
        // mapped, or when no track of that type exists.
        int renderer = -1;
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType && info.getTrackGroups(i).length > 0)
                renderer = i;
        }
        if (renderer == -1) {
            Toast.makeText(this, R.string.no_information, Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dlg = new TrackSelectionDialogBuilder(this, title, trackSelector, renderer).build();
        if (trackType == C.TRACK_TYPE_AUDIO)
            dlg.setOnDismissListener(new LivePlayActivityAudioDismissListener(dlg));
        else
            dlg.setOnDismissListener(new LivePlayActivitySubtitleDismissListener(dlg));
        showImmersive(dlg);
    }

    /**
     * The choice is kept in selected_item and applied on OK, by the frame's aspect ratio and the
     * player's resize mode.
     */
    private void showResolutionDlg() {
        selected_item = current_resolution;
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.aspect_ratio)
                .setSingleChoiceItems(resolutions, current_resolution, new LivePlayActivityAspectChoiceListener(this))
                .setPositiveButton(R.string.ok, new LivePlayActivityAspectApplyListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dlg.setOnDismissListener(new LivePlayActivityAspectDismissListener(dlg));
        showImmersive(dlg);
    }

    /**
     * The window is not focusable while it is shown, so showing it does not bring back the system
     * bars; it takes key input again right after.
     */
    private void showImmersive(Dialog dlg) {
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dlg.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dlg.show();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
