/*
 * Passes a long press on a channel list row, with all four AdapterView arguments, to
 * LiveFragment.onChannelLongClick.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;
import android.widget.AdapterView;

public final class LiveFragmentChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LiveFragment liveFragment;

    public LiveFragmentChannelLongClickListener(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        this.liveFragment.onChannelLongClick(adapterView, view, i, j);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
