/*
 * Focus handler for the live tile: Cn_live is drawn at full size while focused and shrunk to 90
 * percent on both axes once focus leaves.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.view.View;

public final class LiveFocusListener implements View.OnFocusChangeListener {
    public final HomeNewActivity activity;

    public LiveFocusListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.Cn_live.setScaleX(1.0F);
            this.activity.Cn_live.setScaleY(1.0F);
        } else {
            this.activity.Cn_live.setScaleX(0.9F);
            this.activity.Cn_live.setScaleY(0.9F);
        }
    }
}
