/*
 * Panel requests are built by api, which adds the URL-encoded username and password to the scheme
 * and address that setUrl kept, while the build methods put them into the path without encoding.
 * Each request goes through get, which turns any status other than 200 into an Exception and reads
 * the body as UTF-8.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import jalriren.ApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native Go library behind jalriren.ApiClient (a gomobile binding), which can't be
 * had here. Under Robolectric (robolectric.properties: instrumentedPackages=jalriren, shadows=this
 * class) it serves ApiClient's native methods that the app calls: each one does the real HTTP
 * request and returns the body. Panel calls go to the address given to setUrl, in the Xtream
 * conventions; portal calls go to the address in the system property "portal.url" (StandIn sets it).
 * A failure reaches the caller as an Exception.
 */
@Implements(ApiClient.class)
public class ShadowApiClient {
    private static int refnums;
    private String url = "";

    @Implementation
    protected static synchronized int __NewApiClient() {
        return ++refnums;
    }

    /** Keeps the scheme and address of the panel's URL. */
    @Implementation
    protected boolean setUrl(String url) {
        try {
            URL parsed = new URL(url);
            this.url = parsed.getProtocol() + "://" + parsed.getAuthority();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String api(String username, String password, String query) throws Exception {
        return get(url + "/player_api.php?username=" + encode(username) + "&password=" + encode(password) + query);
    }

    @Implementation
    protected String authenticate(String username, String password) throws Exception {
        return api(username, password, "");
    }

    @Implementation
    protected String getLiveCategories(String username, String password) throws Exception {
        return api(username, password, "&action=get_live_categories");
    }

    @Implementation
    protected String getMovieCategories(String username, String password) throws Exception {
        return api(username, password, "&action=get_vod_categories");
    }

    @Implementation
    protected String getSeriesCategories(String username, String password) throws Exception {
        return api(username, password, "&action=get_series_categories");
    }

    @Implementation
    protected String getLiveStreams(String username, String password) throws Exception {
        return api(username, password, "&action=get_live_streams");
    }

    @Implementation
    protected String getMovies(String username, String password) throws Exception {
        return api(username, password, "&action=get_vod_streams");
    }

    @Implementation
    protected String getSeries(String username, String password) throws Exception {
        return api(username, password, "&action=get_series");
    }

    @Implementation
    protected String getVodInfo(String username, String password, String vodId) throws Exception {
        return api(username, password, "&action=get_vod_info&vod_id=" + encode(vodId));
    }

    @Implementation
    protected String getSeriesInfo(String username, String password, String seriesId) throws Exception {
        return api(username, password, "&action=get_series_info&series_id=" + encode(seriesId));
    }

    @Implementation
    protected String getShortEPG(String username, String password, String streamId, long limit) throws Exception {
        return api(username, password, "&action=get_short_epg&stream_id=" + encode(streamId) + "&limit=" + limit);
    }

    @Implementation
    protected String getAllEPGOfStream(String username, String password, String streamId) throws Exception {
        return api(username, password, "&action=get_simple_data_table&stream_id=" + encode(streamId));
    }

    @Implementation
    protected String buildLiveStreamURL(String username, String password, String streamId, String extension) {
        return url + "/live/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    @Implementation
    protected String buildMovieStreamURL(String username, String password, String streamId, String extension) {
        return url + "/movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    @Implementation
    protected String buildSeriesStreamURL(String username, String password, String streamId, String extension) {
        return url + "/series/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    @Implementation
    protected String buildCatchupStreamURL(String username, String password, String streamId, String start, long minutes) {
        return url + "/timeshift/" + username + "/" + password + "/" + minutes + "/" + start + "/" + streamId + ".ts";
    }

    @Implementation
    protected String m3UPlaylist(String playlistUrl) throws Exception {
        return get(playlistUrl);
    }

    /** The device's licence and playlists; the argument is "MAC/android". */
    @Implementation
    protected String macPortal(String device) throws Exception {
        return get(System.getProperty("portal.url") + "/device/" + device);
    }

    /** The themes and adverts; the argument is "MAC/android". */
    @Implementation
    protected String getAppSetting(String device) throws Exception {
        return get(System.getProperty("portal.url") + "/settings/" + device);
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + address);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
