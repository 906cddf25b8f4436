/*
 * Focus handler for the package tile: Cn_package is drawn at full size while it has focus and
 * shrunk to 90 percent on both axes once focus leaves it.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.view.View;

public final class PackageFocusListener implements View.OnFocusChangeListener {
    public final HomeNewActivity activity;

    public PackageFocusListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.Cn_package.setScaleX(1.0F);
            this.activity.Cn_package.setScaleY(1.0F);
        } else {
            this.activity.Cn_package.setScaleX(0.9F);
            this.activity.Cn_package.setScaleY(0.9F);
        }
    }
}
