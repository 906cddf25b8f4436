package com.mivemex.enoplayeriptvpro.activity.live;

import android.widget.ListView;

/**
 * Deferred selection of a list row, so it runs after the list has laid out its items.
 */
public final class LiveFragmentListSelectionRunnable implements Runnable {
    public final ListView f$0;
    public final int f$1;

    public LiveFragmentListSelectionRunnable(ListView listView, int i) {
        this.f$0 = listView;
        this.f$1 = i;
    }

    @Override
    public final void run() {
        // The position is captured when the task is created, not read when it runs.
        this.f$0.setSelection(this.f$1);
    }
}
