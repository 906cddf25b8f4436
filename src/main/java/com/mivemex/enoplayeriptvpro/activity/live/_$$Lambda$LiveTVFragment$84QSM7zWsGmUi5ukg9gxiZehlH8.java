package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

/**
 * Sorts channels by name, ascending and case-sensitive.
 */
public final class _$$Lambda$LiveTVFragment$84QSM7zWsGmUi5ukg9gxiZehlH8 implements Comparator {
    public static final _$$Lambda$LiveTVFragment$84QSM7zWsGmUi5ukg9gxiZehlH8 INSTANCE = new _$$Lambda$LiveTVFragment$84QSM7zWsGmUi5ukg9gxiZehlH8();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((EPGChannel) obj).getName().compareTo(((EPGChannel) obj2).getName());
    }
}
