/*
 * Orders EPG events by their start timestamp in the timestamp's own ascending compareTo order; the
 * single shared INSTANCE serves every sort.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import java.util.Comparator;

public final class CatchupFragmentStartTimeComparator implements Comparator {
    public static final CatchupFragmentStartTimeComparator INSTANCE = new CatchupFragmentStartTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((EPGEvent) obj).getStart_timestamp().compareTo(((EPGEvent) obj2).getStart_timestamp());
    }
}
