/*
 * Sorts channels by name in descending order by comparing the second name against the first; like
 * String.compareTo it is case-sensitive and fails on a null name.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

public final class LiveFragmentNameDescendingComparator implements Comparator {
    public static final LiveFragmentNameDescendingComparator INSTANCE = new LiveFragmentNameDescendingComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((EPGChannel) obj2).getName().compareTo(((EPGChannel) obj).getName());
    }
}
