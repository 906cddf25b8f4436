/*
 * Sorts channels by name in ascending String.compareTo order, which is case-sensitive, so "Zoo"
 * comes before "apple"; a null name throws.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

public final class LiveTVFragmentNameAscendingComparator implements Comparator {
    public static final LiveTVFragmentNameAscendingComparator INSTANCE = new LiveTVFragmentNameAscendingComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((EPGChannel) obj).getName().compareTo(((EPGChannel) obj2).getName());
    }
}
