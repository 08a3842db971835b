/*
 * Stand-in for the app's backend, which can't be had here: the domain config file, the domain
 * probe, the api.php/Phoneapi/ endpoints, the parse API, media files and pictures. A plain JDK HTTP
 * server on a free port of 127.0.0.1, run in-process by the tests and the start; each reply is
 * computed from the request and the made-up catalogue stubs/backend/catalogue.json. RSA is the
 * app's protocol: the app's own RSAEncrypt with the key pair of stubs/keys.
 */
package com.galbevio.backend;

import com.galbevio.app.utils.RSAEncrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    private static final String API = "/api.php/Phoneapi/";
    /** A page overflows a tall phone's screen of these three-column grids (five rows). */
    private static final int PAGE_SIZE = 15;
    /** A csrf further than this from the server's clock is stale. */
    private static final long CSRF_SECONDS = 300;
    /** Media URLs carry this marker; the player skips its duration check for them. */
    private static final String ANTISTOP = "/media/";

    private final JsonObject data;
    private final String publicKey;
    private final String privateKey;
    private final HttpServer server;
    private final String base;

    /** Paths requested, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Devices reported by macDeviceSave (its parameters). */
    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    /** Messages stored by saveLeaveMsg (its parameters). */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    /** Paths that answer 503 while listed here, as a server that is down for them. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();

    /** Starts the server; dir is the project folder that holds stubs/. */
    public Backend(File dir) throws IOException {
        data = JsonParser.parseString(read(new File(dir, "stubs/backend/catalogue.json"))).getAsJsonObject();
        publicKey = read(new File(dir, "stubs/keys/public.txt")).trim();
        privateKey = read(new File(dir, "stubs/keys/private.txt")).trim();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", handled(this::root));
        server.createContext(API, handled(this::api));
        server.createContext("/parse/", handled(this::parse));
        server.createContext("/media/", handled(this::media));
        server.createContext("/pic/", handled(this::picture));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The backend's own domain, as its domain list names it. */
    public String baseUrl() {
        return base;
    }

    /** The catalogue the replies are computed from; a test may change it for its input and put it back. */
    public JsonObject catalogue() {
        return data;
    }

    /** The config file's URL, the setting Constant.CHONG_YOU_URL points at. */
    public String configUrl() {
        return base + "api.json";
    }

    private HttpHandler handled(HttpHandler handler) {
        return ex -> {
            calls.add(ex.getRequestURI().getPath());
            try {
                if (down.contains(ex.getRequestURI().getPath())) {
                    send(ex, 503, "text/plain", new byte[0]);
                } else {
                    handler.handle(ex);
                }
            } catch (Exception e) {
                try {
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
                } catch (IOException ignored) {
                    // the reply had already begun
                }
            } finally {
                ex.close();
            }
        };
    }

    // The config file at the config URL and the domain probe at the domain itself.
    private void root(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api.json")) {
            JsonObject domains = new JsonObject();
            domains.addProperty("url", base);
            JsonObject file = new JsonObject();
            file.add("data", domains);
            sendJson(ex, encrypt(file));
        } else if (path.equals("/")) {
            sendJson(ex, "ok");
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(API.length());
        Map<String, String> p = params(ex);
        if (!csrfValid(p.get("csrf"))) {
            JsonObject error = reply(2, "请求已失效，请重试");
            sendJson(ex, name.equals("videoDetail") ? error.toString() : encrypt(error));
            return;
        }
        JsonObject r = reply(1, "");
        switch (name) {
            case "versionNew":
            case "version":
                r.add("data", version(p.get("version")));
                break;
            case "advertNewInfo":
                r.add("data", data.get("advert"));
                break;
            case "macDeviceSave":
                devices.add(p);
                r.add("impose", data.get("impose"));
                break;
            case "locationWord":
                r.add("msg", data.get("location_word"));
                break;
            case "nav":
                r.add("data", nav());
                break;
            case "indexVideo":
                r.add("data", indexVideo());
                break;
            case "advert":
                r.add("data", banners());
                break;
            case "rankingList":
                r.add("data", rankings());
                break;
            case "rankingVideoList":
                r.add("data", rankingVideos(number(p.get("ranking_id")), page(p)));
                break;
            case "video":
                r.add("data", filtered(p));
                break;
            case "search":
                r.add("data", search(p.get("text"), page(p)));
                break;
            case "searchHot":
                r.add("data", searchHot());
                break;
            case "baiduHotSearch":
                r.add("data", hotSearch(p.get("tab"), p.get("category"), p.get("country")));
                break;
            case "videoPrefer":
                r.add("data", prefer(number(p.get("tid")), number(p.get("vid"))));
                break;
            case "notice":
                r.add("data", notices());
                break;
            case "saveLeaveMsg":
                if (blank(p.get("content"))) {
                    r = reply(2, "留言内容不能为空");
                } else {
                    // the app URL-encodes the text itself before the form does: decoded once more
                    p.put("content", decode(p.get("content")));
                    messages.add(p);
                    r.addProperty("msg", "留言成功");
                }
                break;
            case "videoDetail":
                sendJson(ex, videoDetail(number(p.get("id"))).toString());
                return;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        sendJson(ex, encrypt(r));
    }

    private boolean csrfValid(String csrf) {
        if (csrf == null) return false;
        // a '+' that travelled unencoded arrives as a space
        String seconds = RSAEncrypt.decryptByPrivateKey(csrf.replace(' ', '+'), privateKey).trim();
        try {
            return Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(seconds)) <= CSRF_SECONDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // The latest version; the update fields only for an app that is older.
    private JsonObject version(String appVersion) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        String download = base + "app/galbevio-" + v.get("number").getAsString() + ".apk";
        v.addProperty("download_url", download);
        if (compareVersions(appVersion, v.get("number").getAsString()) < 0) {
            v.addProperty("url", download);
        } else {
            for (String key : new String[]{"title", "desc", "must_update", "update_advance"}) {
                v.remove(key);
            }
        }
        return v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private JsonArray nav() {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject extend = new JsonObject();
            for (String key : new String[]{"class", "area", "year"}) {
                extend.add(key, type.get(key));
            }
            JsonObject nav = new JsonObject();
            nav.add("type_id", type.get("type_id"));
            nav.add("type_name", type.get("type_name"));
            nav.add("type_extend", extend);
            list.add(nav);
        }
        return list;
    }

    // One group per type with its newest videos.
    private JsonArray indexVideo() {
        JsonArray groups = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("type_id", type.get("type_id"));
            group.add("name", type.get("type_name"));
            group.addProperty("more_text", "更多");
            group.add("vlist", summaries(videos()
                    .filter(v -> v.get("type_id").equals(type.get("type_id")))
                    .sorted(newest()).limit(PAGE_SIZE)));
            groups.add(group);
        }
        return groups;
    }

    private JsonArray banners() {
        JsonArray list = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("banners")) {
            JsonObject v = video(id.getAsInt());
            JsonObject banner = new JsonObject();
            banner.add("name", v.get("vod_name"));
            banner.addProperty("content", picture(v));
            banner.addProperty("req_content", id.getAsString());
            banner.add("req_type", v.get("type_id"));
            list.add(banner);
        }
        return list;
    }

    private JsonArray rankings() {
        JsonArray list = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("rankings")) {
            JsonObject ranking = new JsonObject();
            ranking.add("type_id", r.getAsJsonObject().get("type_id"));
            ranking.add("name", r.getAsJsonObject().get("name"));
            list.add(ranking);
        }
        return list;
    }

    private JsonArray rankingVideos(int rankingId, int page) {
        for (JsonElement r : data.getAsJsonArray("rankings")) {
            if (r.getAsJsonObject().get("type_id").getAsInt() == rankingId) {
                return paged(videos().sorted(most(r.getAsJsonObject().get("by").getAsString())), page);
            }
        }
        return new JsonArray();
    }

    // Filters of the category grid: an empty or "全部…" value takes all.
    private JsonArray filtered(Map<String, String> p) {
        int tid = number(p.get("tid"));
        String category = p.get("class");
        String area = p.get("area");
        String year = p.get("year");
        return paged(videos()
                .filter(v -> tid == 0 || v.get("type_id").getAsInt() == tid)
                .filter(v -> all(category) || classes(v).contains(category))
                .filter(v -> all(area) || area.equals(v.get("vod_area").getAsString()))
                .filter(v -> all(year) || year.equals(v.get("vod_year").getAsString()))
                .sorted(newest()), page(p));
    }

    private JsonArray search(String text, int page) {
        Predicate<JsonObject> matches = v -> Stream.of("vod_name", "vod_actor", "vod_director")
                .anyMatch(key -> v.get(key).getAsString().contains(text));
        return blank(text) ? new JsonArray() : paged(videos().filter(matches).sorted(most("hits")), page);
    }

    private JsonObject searchHot() {
        JsonObject keys = new JsonObject();
        keys.addProperty("key", videos().sorted(most("hits")).limit(8)
                .map(v -> v.get("vod_name").getAsString()).collect(Collectors.joining(",")));
        return keys;
    }

    // The hot-search board of a tab ("movie", "teleplay"), by category and region.
    private JsonArray hotSearch(String tab, String category, String country) {
        List<JsonElement> typeIds = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("types")) {
            JsonElement hotTab = t.getAsJsonObject().get("hot_tab");
            if (hotTab != null && hotTab.getAsString().equals(tab)) typeIds.add(t.getAsJsonObject().get("type_id"));
        }
        JsonArray list = new JsonArray();
        videos().filter(v -> typeIds.contains(v.get("type_id")))
                .filter(v -> all(category) || classes(v).contains(category))
                .filter(v -> all(country) || country.equals(v.get("vod_area").getAsString()))
                .sorted(most("hits"))
                .forEach(v -> {
                    JsonObject row = new JsonObject();
                    row.add("word", v.get("vod_name"));
                    row.add("desc", v.get("vod_content"));
                    row.addProperty("img", picture(v));
                    row.add("actor", v.get("vod_actor"));
                    JsonArray type = new JsonArray();
                    classes(v).forEach(type::add);
                    row.add("type", type);
                    row.addProperty("hotScore", v.get("hits").getAsString());
                    list.add(row);
                });
        return list;
    }

    // Other videos of the same type, most watched first.
    private JsonArray prefer(int typeId, int videoId) {
        return summaries(videos()
                .filter(v -> v.get("type_id").getAsInt() == typeId && v.get("vod_id").getAsInt() != videoId)
                .sorted(most("hits")).limit(PAGE_SIZE));
    }

    private JsonArray notices() {
        List<JsonElement> list = new ArrayList<>();
        data.getAsJsonArray("notices").forEach(list::add);
        list.sort(Comparator.comparing((JsonElement n) -> n.getAsJsonObject().get("create_time").getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    // {"code","data","video_list"}: data is RSA of {"data":<detail>}, video_list the plain sources.
    private JsonObject videoDetail(int id) {
        JsonObject v = video(id);
        if (v == null) return reply(0, "视频不存在");
        JsonObject info = summary(v);
        for (String key : new String[]{"vod_content", "vod_score", "vod_time_add"}) {
            info.add(key, v.get(key));
        }
        JsonObject detail = new JsonObject();
        detail.add("time", data.get("play_timeout"));
        detail.add("copyright_tips", data.get("copyright_tips"));
        detail.addProperty("antistop", ANTISTOP);
        detail.add("vod_info", info);
        JsonObject sealed = new JsonObject();
        sealed.add("data", detail);
        JsonObject r = reply(1, "");
        r.addProperty("data", encrypt(sealed));
        r.add("video_list", sources(v));
        return r;
    }

    // Each source with its episodes as "label$source/video/episode#…" and its parse API URLs.
    private JsonArray sources(JsonObject v) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject("sources").entrySet()) {
            String code = e.getKey();
            int count = e.getValue().getAsInt();
            JsonObject source = data.getAsJsonObject("sources").getAsJsonObject(code).deepCopy();
            List<String> episodes = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                episodes.add((count == 1 ? "正片" : "第" + i + "集") + "$" + code + "/" + v.get("vod_id") + "/" + i);
            }
            JsonArray parseApi = new JsonArray();
            source.getAsJsonArray("parse_api").forEach(name -> parseApi.add(parseUrl(name.getAsString())));
            source.addProperty("code", code);
            source.addProperty("url", String.join("#", episodes));
            source.addProperty("player_icon", base + "pic/" + code + ".png");
            source.add("parse_api", parseApi);
            source.addProperty("projection_parse", URLEncoder.encode(parseUrl(source.remove("projection_parser").getAsString()), UTF_8));
            list.add(source);
        }
        return list;
    }

    private String parseUrl(String parser) {
        return base + "parse/" + parser + "?url=";
    }

    // The parse API: an episode's source URL to its media URL and header, {"encryption","code","data"}.
    private void parse(HttpExchange ex) throws IOException {
        JsonObject parser = data.getAsJsonObject("parsers").getAsJsonObject(ex.getRequestURI().getPath().substring("/parse/".length()));
        if (parser == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String episode = params(ex).get("url");
        JsonObject source = episode == null ? null : source(episode);
        JsonObject r = new JsonObject();
        boolean unresolved = source == null || !parser.getAsJsonArray("sources").contains(new JsonPrimitive(episode.split("/")[0]));
        if (unresolved && parser.has("empty_when_unresolved")) {
            // such a parser answers success with an encrypted empty payload
            r.addProperty("encryption", 1);
            r.addProperty("code", 1);
            r.addProperty("data", RSAEncrypt.encryptByPublicKey("", publicKey));
        } else if (unresolved && parser.has("miss_url")) {
            // a parser that answers what it can't resolve as a success with its miss_url
            JsonObject media = new JsonObject();
            media.add("url", parser.get("miss_url"));
            r.addProperty("encryption", 0);
            r.addProperty("code", 1);
            r.add("data", media);
        } else if (unresolved) {
            r.addProperty("encryption", 0);
            r.addProperty("code", 0);
            r.addProperty("msg", "解析失败");
        } else {
            JsonObject header = new JsonObject();
            header.add("User-Agent", source.get("user_agent"));
            JsonObject media = new JsonObject();
            media.addProperty("url", base + "media/" + episode + ".mp4");
            media.add("header", header);
            int encryption = parser.get("encryption").getAsInt();
            r.addProperty("encryption", encryption);
            r.addProperty("code", 1);
            r.add("data", encryption == 1 ? new JsonPrimitive(encrypt(media)) : media);
        }
        sendJson(ex, r.toString());
    }

    /** The source of an episode "source/video/episode" when the catalogue has that episode. */
    private JsonObject source(String episode) {
        String[] part = episode.split("/");
        if (part.length != 3) return null;
        JsonObject v = video(number(part[1]));
        JsonElement count = v == null ? null : v.getAsJsonObject("sources").get(part[0]);
        int n = number(part[2]);
        return count != null && n >= 1 && n <= count.getAsInt() ? data.getAsJsonObject("sources").getAsJsonObject(part[0]) : null;
    }

    // Small generated bytes per episode, with HTTP Range.
    private void media(HttpExchange ex) throws IOException {
        String episode = ex.getRequestURI().getPath().substring("/media/".length()).replaceFirst("\\.mp4$", "");
        if (source(episode) == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = new byte[data.get("media_bytes").getAsInt()];
        new Random(episode.hashCode()).nextBytes(bytes);
        int from = 0;
        int to = bytes.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            String[] r = range.substring(6).split("-", -1);
            from = Math.min(Integer.parseInt(r[0]), bytes.length);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, partial ? 206 : 200, "video/mp4", Arrays.copyOfRange(bytes, from, Math.max(from, to + 1)));
    }

    // Posters and source icons: one solid colour per name.
    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pic/".length());
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        graphics.fillRect(0, 0, 120, 160);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private Stream<JsonObject> videos() {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("videos").forEach(v -> list.add(v.getAsJsonObject()));
        return list.stream();
    }

    private JsonObject video(int id) {
        return videos().filter(v -> v.get("vod_id").getAsInt() == id).findFirst().orElse(null);
    }

    private String picture(JsonObject v) {
        return base + "pic/" + v.get("vod_id") + ".png";
    }

    // The fields every list shows; the first source names the player.
    private JsonObject summary(JsonObject v) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"vod_id", "type_id", "vod_name", "vod_remarks", "vod_year", "vod_area", "vod_class", "vod_director", "vod_actor"}) {
            s.add(key, v.get(key));
        }
        s.addProperty("vod_pic", picture(v));
        String first = v.getAsJsonObject("sources").keySet().iterator().next();
        s.add("vod_player_name", data.getAsJsonObject("sources").getAsJsonObject(first).get("name"));
        s.addProperty("vod_player_icon", base + "pic/" + first + ".png");
        return s;
    }

    private JsonArray summaries(Stream<JsonObject> videos) {
        JsonArray list = new JsonArray();
        videos.forEach(v -> list.add(summary(v)));
        return list;
    }

    private JsonArray paged(Stream<JsonObject> videos, int page) {
        return summaries(videos.skip((long) (Math.max(page, 1) - 1) * PAGE_SIZE).limit(PAGE_SIZE));
    }

    private static int page(Map<String, String> p) {
        return number(p.get("pg"));
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparing((JsonObject v) -> v.get("vod_time_add").getAsString()).reversed();
    }

    private static Comparator<JsonObject> most(String field) {
        return Comparator.comparingInt((JsonObject v) -> v.get(field).getAsInt()).reversed();
    }

    private static List<String> classes(JsonObject v) {
        return Arrays.asList(v.get("vod_class").getAsString().split(","));
    }

    private static boolean all(String filter) {
        return blank(filter) || filter.startsWith("全部");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private String encrypt(JsonElement json) {
        return RSAEncrypt.encryptByPublicKey(json.toString(), publicKey);
    }

    /** Query and form parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void sendJson(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }
}
