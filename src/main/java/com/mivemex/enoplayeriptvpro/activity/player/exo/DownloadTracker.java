package com.mivemex.enoplayeriptvpro.activity.player.exo;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.DownloadRequest;

/**
 * Looks up finished downloads for the players. The app offers no downloads, so every item is
 * streamed from its own URI.
 */
public class DownloadTracker {

    /**
     * Always null, so players have to build their media source from the URI itself.
     */
    @Nullable
    public DownloadRequest getDownloadRequest(Uri uri) {
        return null;
    }
}
