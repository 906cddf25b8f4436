/*
 * Focus handler for the movie tile: Cn_movie is drawn at full size while focused and shrunk to 90
 * percent on both axes once focus leaves it.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.view.View;

public final class MovieFocusListener implements View.OnFocusChangeListener {
    public final HomeNewActivity activity;

    public MovieFocusListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.Cn_movie.setScaleX(1.0F);
            this.activity.Cn_movie.setScaleY(1.0F);
        } else {
            this.activity.Cn_movie.setScaleX(0.9F);
            this.activity.Cn_movie.setScaleY(0.9F);
        }
    }
}
