/*
 * Forwards a three-argument callback to LiveTVFragment.onChannelEvent, casting the arguments to
 * EPGChannel, Integer and Integer; the callback has no result, so null is returned.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import kotlin.jvm.functions.Function3;

public final class LiveTVFragmentChannelEventListener implements Function3 {
    public final LiveTVFragment liveTVFragment;

    public LiveTVFragmentChannelEventListener(LiveTVFragment liveTVFragment) {
        this.liveTVFragment = liveTVFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        this.liveTVFragment.onChannelEvent((EPGChannel) obj, (Integer) obj2, (Integer) obj3);
        return null;
    }
}
