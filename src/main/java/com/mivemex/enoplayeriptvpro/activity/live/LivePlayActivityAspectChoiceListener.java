package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.DialogInterface;

/**
 * Only records the highlighted choice; the resize is applied when the dialog's confirm listener
 * runs.
 */
public final class LivePlayActivityAspectChoiceListener implements DialogInterface.OnClickListener {
    public final LivePlayActivity f$0;

    public LivePlayActivityAspectChoiceListener(LivePlayActivity livePlayActivity) {
        this.f$0 = livePlayActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index depends on the order of the items in the dialog.
        this.f$0.selected_item = i;
    }
}
