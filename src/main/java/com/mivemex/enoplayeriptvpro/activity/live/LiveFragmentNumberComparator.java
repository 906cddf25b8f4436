/*
 * Sorts channels by their number parsed as an int, lowest first; Integer.compare is used, so large
 * numbers cannot overflow as a subtraction could.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.Comparator;

public final class LiveFragmentNumberComparator implements Comparator {
    public static final LiveFragmentNumberComparator INSTANCE = new LiveFragmentNumberComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        int i2 = 0;
        EPGChannel ePGChannel = (EPGChannel) obj;
        EPGChannel ePGChannel2 = (EPGChannel) obj2;
        // A number that is null, empty or not an integer parses to 0, so "abc" against "12"
        // compares 0 with 12 and sorts first.
        try {
            i = Integer.parseInt(ePGChannel.getNum());
        } catch (Exception unused) {
            i = 0;
        }
        try {
            i2 = Integer.parseInt(ePGChannel2.getNum());
        } catch (Exception unused2) {
        }
        // Equal numbers compare as 0, so ties keep their order.
        return Integer.compare(i, i2);
    }
}
