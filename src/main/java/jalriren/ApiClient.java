package jalriren;

import go.Seq;

import java.util.Arrays;

/**
 * Go-backed IPTV API client; each call is forwarded to the native library.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ApiClient implements Seq.Proxy {
    static {
        // Loads the native library before any native method of this class can run; every instance
        // depends on it.
        Jalriren.touch();
    }

    @Override
    public boolean equals(Object o) {
        // Any two ApiClient instances compare equal, because no Java-side state is compared, not
        // even the native handle.
        if (o == null || !(o instanceof ApiClient)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes an empty array, so every instance gets the same hash code, consistent with equals
        // treating all instances as equal.
        return Arrays.hashCode(new Object[] {
        });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ApiClient").append("{");
        return b.append("}").toString();
    }

    public ApiClient() {
        // Creates the native-side object first; the returned refnum is the only link between this
        // Java object and its native counterpart.
        this.refnum = __NewApiClient();
        // Registers this object against the refnum so the native object stays alive while this
        // Java object is reachable.
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewApiClient();

    // Returns a boolean from the native side instead of throwing, so the caller must check the
    // result to know whether the URL was accepted.
    public native boolean setUrl(/* @Nullable */ String url);

    public native String getToken();

    public native String getUrl();

    public native String getShakUrl();

    public native String getExpired();

    // Native errors reach Java as an Exception; callers must handle it for every method declared
    // with throws.
    public native String macVodCmd(/* @Nullable */ String cmd) throws Exception;

    /**
     * vod get info
     */
    public native String getVodInfo(/* @Nullable */ String username, /* @Nullable */ String password, /* @Nullable */ String vodId) throws Exception;

    public native String macSeriesCmd(/* @Nullable */ String cmd, /* @Nullable */ String seriesId) throws Exception;

    /**
     * series get info
     */
    public native String getSeriesInfo(/* @Nullable */ String username, /* @Nullable */ String password, /* @Nullable */ String seriesId) throws Exception;

    // Result comes back as a String from the native side; any structure in it has to be parsed by
    // the caller.
    public native String authenticate(/* @Nullable */ String username, /* @Nullable */ String password) throws Exception;

    public native String login(/* @Nullable */ String serialNumber) throws Exception;

    /**
     * vod category
     */
    public native String macGetVodCategory() throws Exception;

    /**
     * ordered list by category
     */
    public native String macGetVodOrderedList(/* @Nullable */ String categoryId) throws Exception;

    public native String macPortal(/* @Nullable */ String categoryId) throws Exception;

    // Both arguments may be null; how null is treated is decided on the native side.
    public native String m3UXtreamApi(/* @Nullable */ String type, /* @Nullable */ String categoryId) throws Exception;

    /**
     * M3U Playlist
     */
    public native String m3UPlaylist(/* @Nullable */ String baseUrl) throws Exception;

    /**
     * xmltv
     */
    public native String streaminyXML(/* @Nullable */ String code) throws Exception;

    /**
     * get short epg by stream id
     */
    public native String getShortEPG(/* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String streamId, long limit) throws Exception;

    // Fetches the EPG for all streams at once, unlike the per-stream and short variants.
    public native String getAllEPG(/* @Nullable */ String u, /* @Nullable */ String p) throws Exception;

    /**
     * get categories
     */
    public native String getMovieCategories(/* @Nullable */ String u, /* @Nullable */ String p) throws Exception;

    /**
     * get stream data
     */
    public native String getMovies(/* @Nullable */ String u, /* @Nullable */ String p) throws Exception;

    /**
     * get stream data for category
     */
    public native String getMoviesForCategory(/* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String categoryId) throws Exception;

    /**
     * get categories
     */
    public native String getLiveCategories(/* @Nullable */ String u, /* @Nullable */ String p) throws Exception;

    /**
     * get stream data
     */
    public native String getLiveStreams(/* @Nullable */ String u, /* @Nullable */ String p) throws Exception;

    /**
     * get stream data for category
     */
    public native String getLiveStreamsForCategory(/* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String categoryId) throws Exception;

    /**
     * build the URL for the catchup
     */
    public native String buildCatchupStreamURL(/* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String streamId, /* @Nullable */ String ts, long duration);

    // URL builders declare no exception, so a failure cannot be reported through a throw.
    public native String buildSeriesStreamURL(/* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String streamId, /* @Nullable */ String extension);

    /**
     * get stream data
     */
    public native String getSeries(
        /* @Nullable */ String u, /* @Nullable */ String p
    ) throws Exception;

    /**
     * get stream data for category
     */
    public native String getSeriesForCategory(
        /* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String categoryId
    ) throws Exception;

    /**
     * get categories
     */
    public native String getSeriesCategories(
        /* @Nullable */ String u, /* @Nullable */ String p
    ) throws Exception;

    /**
     * get all epg of a stream
     */
    public native String getAllEPGOfStream(
        /* @Nullable */ String u, /*  @Nullable */ String p, /* @Nullable */ String streamId
    ) throws Exception;

    // Builds a URL only; no request is declared and no exception can be thrown.
    public native String buildXmlURL(/* @Nullable */ String u, /* @Nullable */ String p);

    public native String buildMovieStreamURL(
        /* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String streamId, /* @Nullable */ String extension
    );

    public native String buildLiveStreamURL(
        /* @Nullable */ String u, /* @Nullable */ String p, /* @Nullable */ String streamId, /* @Nullable */ String extension
    );

    /**
     * get app settings
     */
    public native String getAppSetting(/* @Nullable */ String version) throws Exception;

    /**
     * get token, mac api
     */
    public native String macGetTokenApi(
        /* @Nullable */ String emptyString, /* @Nullable */ String macAddr
    ) throws Exception;

    /**
     * get radio ordered list
     */
    public native String macGetOrderedRadioList(/* @Nullable */ String categoryId) throws Exception;

    /**
     * get ordered list
     */
    public native String macGetOrderedList(/* @Nullable */ String categoryId) throws Exception;

    // Generic command entry point; the meaning of cmd is defined on the native side.
    public native String macCmd(/* @Nullable */ String cmd) throws Exception;

    // Handle to the native object; fixed for the life of this instance.
    private final int refnum;

    // Adds a native reference before the refnum is handed out, so the native object cannot be
    // released while another holder uses it.
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    // Wraps an existing native object by refnum and tracks it like a newly created one.
    public ApiClient(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
}
