/*
 * Reports a channel row gaining focus to the adapter's callback in select mode, with the row's
 * channel and position fixed at construction.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

public final class VerticalChannelAdapterFocusListener implements View.OnFocusChangeListener {
    public final VerticalChannelAdapter adapter;
    public final EPGChannel channel;
    public final int position;

    public VerticalChannelAdapterFocusListener(VerticalChannelAdapter adapter, EPGChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Losing focus, with z false, reports nothing, so only the newly focused row is sent.
        if (z) {
            this.adapter.clickListenerFunction.invoke(this.channel, Integer.valueOf(this.position), MyApp.LISTVIEW_SELECT_MODE);
        }
    }
}
