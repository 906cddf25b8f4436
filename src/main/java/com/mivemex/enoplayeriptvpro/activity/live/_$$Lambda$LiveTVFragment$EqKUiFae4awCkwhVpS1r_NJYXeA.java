package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

/**
 * Sorts channels by name, descending, by swapping the arguments.
 */
public final class _$$Lambda$LiveTVFragment$EqKUiFae4awCkwhVpS1r_NJYXeA implements Comparator {
    public static final _$$Lambda$LiveTVFragment$EqKUiFae4awCkwhVpS1r_NJYXeA INSTANCE = new _$$Lambda$LiveTVFragment$EqKUiFae4awCkwhVpS1r_NJYXeA();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((EPGChannel) obj2).getName().compareTo(((EPGChannel) obj).getName());
    }
}
