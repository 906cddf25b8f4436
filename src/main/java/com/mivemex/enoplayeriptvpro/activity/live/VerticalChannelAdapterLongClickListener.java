package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

/**
 * Reports a long click with action code 2.
 */
public final class VerticalChannelAdapterLongClickListener implements View.OnLongClickListener {
    public final VerticalChannelAdapter f$0;
    public final EPGChannel f$1;
    public final int f$2;

    public VerticalChannelAdapterLongClickListener(VerticalChannelAdapter verticalChannelAdapter, EPGChannel ePGChannel, int i) {
        this.f$0 = verticalChannelAdapter;
        this.f$1 = ePGChannel;
        this.f$2 = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.f$0.clickListenerFunction.invoke(this.f$1, Integer.valueOf(this.f$2), MyApp.LISTVIEW_LONGCLICK_MODE);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
