package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

/**
 * Sorts channels by name, Z to A, by swapping the arguments; a null name throws.
 */
public final class _$$Lambda$LiveFragment$X84_j7S471YeiSVJBijdtEPJ1wk implements Comparator {
    public static final _$$Lambda$LiveFragment$X84_j7S471YeiSVJBijdtEPJ1wk INSTANCE = new _$$Lambda$LiveFragment$X84_j7S471YeiSVJBijdtEPJ1wk();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((EPGChannel) obj2).getName().compareTo(((EPGChannel) obj).getName());
    }
}
