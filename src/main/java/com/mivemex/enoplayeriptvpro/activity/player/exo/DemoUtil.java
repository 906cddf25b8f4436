package com.mivemex.enoplayeriptvpro.activity.player.exo;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Player helpers shared by ExoPlayerFragment and the full-screen players, after the ExoPlayer demo.
 */
public final class DemoUtil {

    /**
     * Built once and shared by every caller. Only an application context goes into it, so no
     * activity is held.
     */
    private static DataSource.Factory dataSourceFactory;
    private static DownloadTracker downloadTracker;

    private DemoUtil() {
    }

    /**
     * Extension decoders are used before the platform ones when preferred, otherwise only as a
     * fallback.
     */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        // The application context keeps the factory from holding the calling activity.
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    /**
     * Serves http, https and local URIs. Panels often redirect between http and https, so such
     * redirects are followed.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        // synchronized, so two threads racing here cannot build two factories. Later calls ignore
        // their context.
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(context.getApplicationContext(),
                    new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        }
        return dataSourceFactory;
    }

    /**
     * Every call gets the same tracker; the context argument is not used.
     */
    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker();
        }
        return downloadTracker;
    }
}
