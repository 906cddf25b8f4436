/*
 * Selects a fixed position in a LiveVerticalGridView when run, so the selection can be queued, for
 * example with View.post, and applied later.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

public final class LiveTVFragmentGridSelectionRunnable implements Runnable {
    public final LiveVerticalGridView gridView;
    public final int position;

    public LiveTVFragmentGridSelectionRunnable(LiveVerticalGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.gridView.setSelectedPosition(this.position);
    }
}
