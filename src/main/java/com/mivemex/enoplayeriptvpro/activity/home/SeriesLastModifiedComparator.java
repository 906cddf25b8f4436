/*
 * Sorts SeriesModel items by getLast_modified() in descending order; one shared INSTANCE serves
 * all sorts.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.util.Comparator;

public final class SeriesLastModifiedComparator implements Comparator {
    public static final SeriesLastModifiedComparator INSTANCE = new SeriesLastModifiedComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped: if a's value sorts after b's, a goes first.
        return ((SeriesModel) obj2).getLast_modified().compareTo(((SeriesModel) obj).getLast_modified());
    }
}
