/*
 * Holds a ListView and a position and selects that row when run, so the selection can be queued,
 * for example with View.post, and applied later.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.widget.ListView;

public final class LiveFragmentListSelectionRunnable implements Runnable {
    public final ListView listView;
    public final int position;

    public LiveFragmentListSelectionRunnable(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.listView.setSelection(this.position);
    }
}
