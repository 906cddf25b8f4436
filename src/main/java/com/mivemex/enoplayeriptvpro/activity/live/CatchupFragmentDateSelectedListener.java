/*
 * Forwards a two-argument Kotlin callback to CatchupFragment.onDateSelected, casting its arguments
 * to CatchupModel and Integer in that order.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.CatchupModel;

import kotlin.jvm.functions.Function2;

public final class CatchupFragmentDateSelectedListener implements Function2 {
    public final CatchupFragment catchupFragment;

    public CatchupFragmentDateSelectedListener(CatchupFragment catchupFragment) {
        this.catchupFragment = catchupFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        this.catchupFragment.onDateSelected((CatchupModel) obj, (Integer) obj2);
        // The callback's result is unused, so null is returned.
        return null;
    }
}
