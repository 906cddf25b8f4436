package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.CatchupModel;

import kotlin.jvm.functions.Function2;

/**
 * Bridges a catchup item callback to the fragment, passing the model and its position; the casts
 * fail if the caller passes other argument types.
 */
public final class CatchupFragmentDateSelectedListener implements Function2 {
    public final CatchupFragment f$0;

    public CatchupFragmentDateSelectedListener(CatchupFragment catchupFragment) {
        this.f$0 = catchupFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer is passed boxed, so a null position reaches the fragment unchanged.
        this.f$0.onDateSelected((CatchupModel) obj, (Integer) obj2);
        return null;
    }
}
