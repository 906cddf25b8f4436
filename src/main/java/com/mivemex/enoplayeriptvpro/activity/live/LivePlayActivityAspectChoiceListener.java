/*
 * Records the option tapped in the aspect ratio dialog into selected_item without applying it;
 * LivePlayActivityAspectApplyListener applies it later.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.DialogInterface;

public final class LivePlayActivityAspectChoiceListener implements DialogInterface.OnClickListener {
    public final LivePlayActivity livePlayActivity;

    public LivePlayActivityAspectChoiceListener(LivePlayActivity livePlayActivity) {
        this.livePlayActivity = livePlayActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.livePlayActivity.selected_item = i;
    }
}
