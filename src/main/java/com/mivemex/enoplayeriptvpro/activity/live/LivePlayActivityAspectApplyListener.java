/*
 * Applies the aspect ratio picked in a dialog to the live player: the pending choice becomes
 * current, and each index from 0 to 5 sets a frame ratio and a resize mode.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.DialogInterface;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

public final class LivePlayActivityAspectApplyListener implements DialogInterface.OnClickListener {
    public final LivePlayActivity livePlayActivity;

    public LivePlayActivityAspectApplyListener(LivePlayActivity livePlayActivity) {
        this.livePlayActivity = livePlayActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // selected_item is written by LivePlayActivityAspectChoiceListener as options are tapped;
        // it takes effect only here.
        livePlayActivity.current_resolution = livePlayActivity.selected_item;
        int i2 = livePlayActivity.current_resolution;
        // An index outside 0 to 5 is still stored as current_resolution but leaves the frame and
        // resize mode unchanged.
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            if (i2 == 5) {
                                // Choice 5 is 3:2, a ratio of 1.5.
                                livePlayActivity.video_surface_frame.setAspectRatio(1.5f);
                                livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            }
                        } else {
                            // Choice 4 is 4:3, 4 divided by 3 rounded to float.
                            livePlayActivity.video_surface_frame.setAspectRatio(1.3333334f);
                            livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        }
                    } else {
                        // Choice 3 is 16:10, which is 1.6.
                        livePlayActivity.video_surface_frame.setAspectRatio(16.0f / 10.0f);
                        livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    }
                } else {
                    // Choice 2 is 16:9, 16 divided by 9 rounded to float.
                    livePlayActivity.video_surface_frame.setAspectRatio(1.7777778f);
                    livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
            } else {
                // Choice 1 uses the player's own size with the fit resize mode; a player_height of 0
                // gives an infinite ratio.
                livePlayActivity.video_surface_frame.setAspectRatio(((float) livePlayActivity.player_width) / ((float) livePlayActivity.player_height));
                livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        } else {
            // The screen's own ratio.
            livePlayActivity.video_surface_frame.setAspectRatio((float) MyApp.SCREEN_WIDTH / MyApp.SCREEN_HEIGHT);
            // Every choice except 1 uses the fill resize mode; casting the width first keeps the
            // ratio in floating point, e.g. 1920 by 1080 gives about 1.78.
            livePlayActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
    }
}
