/*
 * Forwards a two-argument Kotlin callback to CatchupFragment.onProgramFocus, position first and
 * EPGEvent second; arguments of other types fail with ClassCastException at the casts.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import kotlin.jvm.functions.Function2;

public final class CatchupFragmentProgramFocusListener implements Function2 {
    public final CatchupFragment catchupFragment;

    public CatchupFragmentProgramFocusListener(CatchupFragment catchupFragment) {
        this.catchupFragment = catchupFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        this.catchupFragment.onProgramFocus((Integer) obj, (EPGEvent) obj2);
        return null;
    }
}
