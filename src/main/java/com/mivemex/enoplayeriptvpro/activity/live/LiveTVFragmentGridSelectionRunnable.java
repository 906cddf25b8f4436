package com.mivemex.enoplayeriptvpro.activity.live;

/**
 * Deferred grid selection, so it is applied once the grid is ready.
 */
public final class LiveTVFragmentGridSelectionRunnable implements Runnable {
    public final LiveVerticalGridView f$0;
    public final int f$1;

    public LiveTVFragmentGridSelectionRunnable(LiveVerticalGridView liveVerticalGridView, int i) {
        this.f$0 = liveVerticalGridView;
        this.f$1 = i;
    }

    @Override
    public final void run() {
        this.f$0.setSelectedPosition(this.f$1);
    }
}
