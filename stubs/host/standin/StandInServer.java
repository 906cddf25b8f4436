/*
 * Answers as an Xtream panel and device portal would, but only from the fixed panel.json, with
 * each {base} replaced by this server's address, and from data made up on each request, so nothing
 * a test sees comes from a live service.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IPTV panel and the maker's device portal, which can't be had here: one HTTP
 * server on 127.0.0.1 at a free port, answering from panel.json beside it and the request.
 * The panel speaks the Xtream conventions (player_api.php, get.php, the stream paths); the portal
 * (under /portal) is a licence server, so it answers every device as not registered.
 */
public class StandInServer {
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long HOUR = 3600;

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final ZoneId zone;
    /** Every request, as "path?query", in the order they came. */
    public final List<String> requests = new ArrayList<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(new String(read("panel.json"), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        zone = ZoneId.of(data.get("timezone").getAsString());
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null)
                return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(path + (query == null ? "" : "?" + query));
        }
        Map<String, String> params = new HashMap<>();
        if (query != null)
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        try {
            if (path.equals("/player_api.php")) {
                send(exchange, 200, "application/json", panel(params).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get.php") || path.equals("/playlist.m3u")) {
                JsonObject user = path.equals("/get.php") ? user(params) : data.getAsJsonArray("users").get(0).getAsJsonObject();
                send(exchange, 200, "audio/x-mpegurl", (user == null ? "" : m3u(user)).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/(live|movie|series|timeshift)/.+")) {
                // Unlike a real panel, every live, movie, series or timeshift path gets the same
                // bytes of stream.ts, whatever stream id, extension or credentials it names; the
                // credentials in the path are never checked.
                send(exchange, 200, "video/mp2t", read("stream.ts"));
            } else if (path.startsWith("/images/") && read(path.substring(8)) != null) {
                send(exchange, 200, "image/png", read(path.substring(8)));
            } else if (path.matches("/portal/device/.+")) {
                send(exchange, 200, "application/json", device(path.substring(15)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/portal/settings/.+")) {
                JsonObject settings = new JsonObject();
                settings.add("themes", portal().get("themes"));
                settings.add("adverts", portal().get("adverts"));
                send(exchange, 200, "application/json", settings.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject portal() {
        return data.getAsJsonObject("portal");
    }

    /** The playlists the portal holds for a registered device; tests that stand behind the licence use them. */
    public JsonArray playlists() {
        return portal().getAsJsonArray("urls");
    }

    /** The portal's answer for a device: its key, the demo, and no playlists, never registered. */
    private JsonObject device(String device) {
        JsonObject answer = portal().deepCopy();
        answer.remove("adverts");
        answer.add("urls", new JsonArray());
        answer.addProperty("mac_registered", false);
        // The key comes from the hash of the first path segment, upper-cased, so the same device
        // always gets the same key; for example, a hash of -1234567 gives 1234567 % 1000000 =
        // 234567, sent as "234567".
        answer.addProperty("device_key", String.format("%06d", Math.abs(device.split("/")[0].toUpperCase().hashCode()) % 1000000));
        answer.addProperty("expire_date", "");
        answer.addProperty("is_trial", 0);
        answer.add("slider", new JsonArray());
        return answer;
    }

    private JsonObject user(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(params.get("username"))
                    && user.get("password").getAsString().equals(params.get("password")))
                return user;
        }
        return null;
    }

    private JsonElement panel(Map<String, String> params) {
        JsonObject user = user(params);
        String action = params.get("action");
        if (user == null || action != null && !"Active".equals(user.get("status").getAsString())) {
            JsonObject denied = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("auth", 0);
            denied.add("user_info", info);
            return denied;
        }
        if (action == null)
            return authenticate(user);
        switch (action) {
            case "get_live_categories":
                return data.get("live_categories");
            case "get_vod_categories":
                return data.get("vod_categories");
            case "get_series_categories":
                return data.get("series_categories");
            case "get_live_streams":
                return data.get("live_streams");
            case "get_vod_streams":
                return without(data.getAsJsonArray("vod_streams"), "info");
            case "get_series":
                return without(data.getAsJsonArray("series"), "seasons");
            case "get_vod_info":
                return vodInfo(find(data.getAsJsonArray("vod_streams"), "stream_id", params.get("vod_id")));
            case "get_series_info":
                return seriesInfo(find(data.getAsJsonArray("series"), "series_id", params.get("series_id")));
            case "get_short_epg":
                // The guide is made up rather than real: get_short_epg gives `limit` hours from
                // the current one, and 4 hours when no limit is given.
                return epg(params.get("stream_id"), 0, Integer.parseInt(params.getOrDefault("limit", "4")), false);
            case "get_simple_data_table":
                // The table covers 78 hours, from 72 hours back to 5 hours ahead, and marks
                // archive only on past hours of channels whose tv_archive is 1.
                return epg(params.get("stream_id"), -72, 78, true);
            default:
                return new JsonArray();
        }
    }

    private JsonObject authenticate(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.addProperty("auth", 1);
        JsonArray formats = new JsonArray();
        formats.add("ts");
        formats.add("m3u8");
        info.add("allowed_output_formats", formats);
        long now = Instant.now().getEpochSecond();
        JsonObject server = new JsonObject();
        server.addProperty("url", "127.0.0.1");
        server.addProperty("port", base.substring(base.lastIndexOf(':') + 1));
        server.addProperty("server_protocol", "http");
        server.addProperty("timezone", zone.getId());
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", LOCAL.format(Instant.ofEpochSecond(now).atZone(zone)));
        JsonObject answer = new JsonObject();
        answer.add("user_info", info);
        answer.add("server_info", server);
        return answer;
    }

    private static JsonArray without(JsonArray items, String key) {
        JsonArray copy = items.deepCopy();
        for (JsonElement element : copy)
            element.getAsJsonObject().remove(key);
        return copy;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items)
            if (element.getAsJsonObject().get(key).getAsString().equals(value))
                return element.getAsJsonObject();
        return null;
    }

    private static JsonElement vodInfo(JsonObject movie) {
        if (movie == null)
            return new JsonArray();
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.addProperty("name", movie.get("name").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        answer.add("movie_data", without(wrap(movie), "info").get(0));
        return answer;
    }

    private static JsonArray wrap(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** Xtream's series info: the seasons, and the episodes as an object keyed by season number. */
    private static JsonElement seriesInfo(JsonObject series) {
        if (series == null)
            return new JsonArray();
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement element : series.getAsJsonArray("seasons")) {
            JsonObject season = element.getAsJsonObject();
            String number = season.get("season_number").getAsString();
            JsonObject meta = season.deepCopy();
            meta.remove("episodes");
            meta.addProperty("id", series.get("series_id").getAsString() + number);
            meta.addProperty("episode_count", season.getAsJsonArray("episodes").size());
            meta.addProperty("cover", series.get("cover").getAsString());
            seasons.add(meta);
            JsonArray list = season.getAsJsonArray("episodes").deepCopy();
            for (JsonElement episode : list)
                episode.getAsJsonObject().addProperty("season", Integer.parseInt(number));
            episodes.add(number, list);
        }
        JsonObject info = without(wrap(series), "seasons").get(0).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    /**
     * One programme an hour around now for a channel with an EPG id, from `from` hours to
     * `from + count` hours off the current one; titles and descriptions in Base64, times in the
     * panel's local time and as epoch seconds.
     */
    private JsonObject epg(String streamId, int from, int count, boolean table) {
        JsonArray listings = new JsonArray();
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", streamId);
        if (channel != null && !channel.get("epg_channel_id").getAsString().isEmpty()) {
            JsonArray titles = data.getAsJsonArray("programmes");
            long current = Instant.now().getEpochSecond() / HOUR * HOUR;
            for (int k = from; k < from + count; k++) {
                long start = current + k * HOUR;
                // Titles cycle through the programmes list by hour, offset by the stream id; for
                // example, with 5 titles, stream id 3 and an hour number of 100 since the epoch,
                // the index is (100 + 3) % 5 = 3.
                String title = titles.get((int) ((start / HOUR + Long.parseLong(streamId)) % titles.size())).getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(start / HOUR));
                item.addProperty("epg_id", "1");
                item.addProperty("title", base64(title));
                item.addProperty("lang", "en");
                item.addProperty("start", LOCAL.format(Instant.ofEpochSecond(start).atZone(zone)));
                item.addProperty("end", LOCAL.format(Instant.ofEpochSecond(start + HOUR).atZone(zone)));
                item.addProperty("description", base64(title + " on " + channel.get("name").getAsString() + "."));
                item.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
                item.addProperty("start_timestamp", String.valueOf(start));
                item.addProperty("stop_timestamp", String.valueOf(start + HOUR));
                if (table) {
                    item.addProperty("now_playing", k == 0 ? 1 : 0);
                    item.addProperty("has_archive", k < 0 && channel.get("tv_archive").getAsInt() == 1 ? 1 : 0);
                }
                listings.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The user's playlist in M3U: channels, then movies, then episodes as "Series Sxx Eyy". */
    private String m3u(JsonObject user) {
        String credentials = user.get("username").getAsString() + "/" + user.get("password").getAsString();
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        for (JsonElement element : data.getAsJsonArray("live_streams")) {
            JsonObject channel = element.getAsJsonObject();
            entry(out, channel.get("epg_channel_id").getAsString(), channel.get("name").getAsString(), channel.get("stream_icon").getAsString(),
                    category(data.getAsJsonArray("live_categories"), channel), "/live/" + credentials + "/" + channel.get("stream_id").getAsString() + ".ts");
        }
        for (JsonElement element : data.getAsJsonArray("vod_streams")) {
            JsonObject movie = element.getAsJsonObject();
            entry(out, "", movie.get("name").getAsString(), movie.get("stream_icon").getAsString(), category(data.getAsJsonArray("vod_categories"), movie),
                    "/movie/" + credentials + "/" + movie.get("stream_id").getAsString() + "." + movie.get("container_extension").getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            for (JsonElement season : series.getAsJsonArray("seasons"))
                for (JsonElement item : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = item.getAsJsonObject();
                    entry(out, "", episode.get("title").getAsString(), series.get("cover").getAsString(), category(data.getAsJsonArray("series_categories"), series),
                            "/series/" + credentials + "/" + episode.get("id").getAsString() + "." + episode.get("container_extension").getAsString());
                }
        }
        return out.toString();
    }

    private static String category(JsonArray categories, JsonObject item) {
        JsonObject category = find(categories, "category_id", item.get("category_id").getAsString());
        return category == null ? "" : category.get("category_name").getAsString();
    }

    private void entry(StringBuilder out, String id, String name, String logo, String group, String path) {
        out.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo)
                .append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(base).append(path).append('\n');
    }
}
