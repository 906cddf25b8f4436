/*
 * Reports a long press on a channel row to the adapter's callback in long-click mode, with the
 * channel and position fixed at construction.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

public final class VerticalChannelAdapterLongClickListener implements View.OnLongClickListener {
    public final VerticalChannelAdapter adapter;
    public final EPGChannel channel;
    public final int position;

    public VerticalChannelAdapterLongClickListener(VerticalChannelAdapter adapter, EPGChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.clickListenerFunction.invoke(this.channel, Integer.valueOf(this.position), MyApp.LISTVIEW_LONGCLICK_MODE);
        // Returning true consumes the long press, so the row's ordinary click listener is not also
        // fired.
        return true;
    }
}
