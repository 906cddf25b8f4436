package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

/**
 * A click marks the row as selected before it notifies the listener, so the listener sees the new
 * selection.
 */
public final class VerticalChannelAdapterClickListener implements View.OnClickListener {
    public final VerticalChannelAdapter f$0;
    public final int f$1;
    public final EPGChannel f$2;

    public VerticalChannelAdapterClickListener(VerticalChannelAdapter verticalChannelAdapter, int i, EPGChannel ePGChannel) {
        this.f$0 = verticalChannelAdapter;
        this.f$1 = i;
        this.f$2 = ePGChannel;
    }

    @Override
    public final void onClick(View view) {
        VerticalChannelAdapter verticalChannelAdapter = this.f$0;
        int i = this.f$1;
        EPGChannel ePGChannel = this.f$2;
        verticalChannelAdapter.setSelectedPos(i);
        verticalChannelAdapter.clickListenerFunction.invoke(ePGChannel, Integer.valueOf(i), MyApp.LISTVIEW_CLICK_MODE);
    }
}
