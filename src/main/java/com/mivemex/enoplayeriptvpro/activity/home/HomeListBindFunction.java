package com.mivemex.enoplayeriptvpro.activity.home;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import kotlin.jvm.functions.Function4;

/**
 * Adapts the four-argument callback to the adapter's bind handler, fixing the row position at
 * construction. The casts throw ClassCastException on mismatched argument types.
 */
public final class HomeListBindFunction implements Function4 {
    public final HomeListAdapter adapter;
    public final int position;

    public HomeListBindFunction(HomeListAdapter homeListAdapter, int i) {
        this.adapter = homeListAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        this.adapter._lambda$onBindViewHolder$0$HomeListAdapter(this.position, (Integer) obj, (EPGChannel) obj2, (MovieModel) obj3, (SeriesModel) obj4);
        // The handler returns void, so null stands in for the callback's return value.
        return null;
    }
}
