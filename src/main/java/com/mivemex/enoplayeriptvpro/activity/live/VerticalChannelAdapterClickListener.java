/*
 * Handles a tap on a channel row: marks the row's position as selected in the adapter, then
 * reports the channel and position to the adapter's callback.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

public final class VerticalChannelAdapterClickListener implements View.OnClickListener {
    public final VerticalChannelAdapter adapter;
    public final int position;
    public final EPGChannel channel;

    public VerticalChannelAdapterClickListener(VerticalChannelAdapter adapter, int position, EPGChannel channel) {
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        adapter.setSelectedPos(position);
        // The same callback also gets select and long-click modes from the focus and long-click
        // listeners, so the third argument tells them apart.
        adapter.clickListenerFunction.invoke(channel, Integer.valueOf(position), MyApp.LISTVIEW_CLICK_MODE);
    }
}
