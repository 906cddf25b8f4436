package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import kotlin.jvm.functions.Function2;

/**
 * Bridges a programme click, position first, then the event, to the fragment, which plays it.
 */
public final class CatchupFragmentProgramClickListener implements Function2 {
    public final CatchupFragment catchupFragment;

    public CatchupFragmentProgramClickListener(CatchupFragment catchupFragment) {
        this.catchupFragment = catchupFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts rely on the caller passing an Integer and an EPGEvent in that order.
        this.catchupFragment.onProgramClick((Integer) obj, (EPGEvent) obj2);
        // null is returned in place of Unit, so no caller may rely on the result of this callback.
        return null;
    }
}
