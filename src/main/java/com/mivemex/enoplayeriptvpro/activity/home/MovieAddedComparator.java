/*
 * Sorts MovieModel items by getAdded() in descending order; one shared INSTANCE is enough.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import com.mivemex.enoplayeriptvpro.models.MovieModel;

import java.util.Comparator;

public final class MovieAddedComparator implements Comparator {
    public static final MovieAddedComparator INSTANCE = new MovieAddedComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped: if a's added value sorts after b's, a goes first.
        return ((MovieModel) obj2).getAdded().compareTo(((MovieModel) obj).getAdded());
    }
}
