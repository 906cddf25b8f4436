package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;

import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

/**
 * Reports focus gaining on a row with action code 0; losing focus is ignored.
 */
public final class VerticalChannelAdapterFocusListener implements View.OnFocusChangeListener {
    public final VerticalChannelAdapter f$0;
    public final EPGChannel f$1;
    public final int f$2;

    public VerticalChannelAdapterFocusListener(VerticalChannelAdapter verticalChannelAdapter, EPGChannel ePGChannel, int i) {
        this.f$0 = verticalChannelAdapter;
        this.f$1 = ePGChannel;
        this.f$2 = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            // The position is captured when the row is bound, so it is stale if the list changes
            // without rebinding.
            this.f$0.clickListenerFunction.invoke(this.f$1, Integer.valueOf(this.f$2), MyApp.LISTVIEW_SELECT_MODE);
        }
    }
}
