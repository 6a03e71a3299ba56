// Stand-in for the app's backend server, which cannot be had: a small working
// implementation of its HTTP/JSON API (JDK HttpServer + Gson), with in-memory state
// seeded from the class path resource /stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class BackendServer {

    private static final int BATCH = 6;
    private static final Comparator<Card> NEWEST =
            Comparator.comparingLong((Card c) -> -c.contentCreateTime).thenComparingInt(c -> c.cid);
    private static final Comparator<Card> MOST_VIEWED =
            Comparator.comparingInt((Card c) -> -c.view).thenComparingInt(c -> c.cid);

    // Seed data, as read from seed.json (field names match it).
    static class Seed { List<Tag> tags; List<Card> cards; List<Message> messages; }
    static class Tag { int id; String name; String cover; }
    static class Card {
        int cid, mainTagId, type, view, realView, favourCount;
        long contentCreateTime;
        String title, content, contentAuthor, contentFrom, image, url, videoPost, videoUrl, videoRealPost;
    }
    static class Message {
        transient int id; // position in the seed, used to remember what a user has been shown
        int cid; String title; String message; long createTime; int messageType;
    }

    private static class User {
        final int uid;
        final String refreshToken = UUID.randomUUID().toString();
        final List<Integer> interests = new ArrayList<>();
        final Set<Integer> praised = new HashSet<>();
        final Map<Integer, Set<Integer>> handedOut = new HashMap<>(); // card type -> cids already sent
        final Set<Integer> listedMessages = new HashSet<>();
        User(int uid) { this.uid = uid; }
    }

    private record Token(int uid, long expiresAt) {}

    /** A request the server answers with {retcode: 0}. */
    private static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String why) { super(why); }
    }

    private final int port;
    private final String basePath;
    private final long tokenLifetimeMillis;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Tag> tags;
    private final List<Card> cards;
    private final List<Message> messages;
    private final Map<Integer, Card> cardsById = new HashMap<>();

    // Mutable state; all access is synchronized on `this`.
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();

    private HttpServer server;
    private ExecutorService executor;
    private String urlPrefix;

    public BackendServer(int port, String basePath, long tokenLifetimeMillis) {
        this.port = port;
        String p = basePath == null ? "" : basePath.trim();
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        this.basePath = p.isEmpty() || p.startsWith("/") ? p : "/" + p;
        this.tokenLifetimeMillis = tokenLifetimeMillis;

        InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("class path resource /stubserver/seed.json not found");
        Seed seed;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        tags = seed.tags;
        cards = seed.cards;
        messages = seed.messages;
        for (Card c : cards) cardsById.put(c.cid, c);
        for (int i = 0; i < messages.size(); i++) {
            Message m = messages.get(i);
            m.id = i;
            if (m.title == null) m.title = "";
            if (m.message == null) m.message = "";
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        urlPrefix = "http://localhost:" + server.getAddress().getPort() + basePath + "/";
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext(basePath + "/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8370;
        String base = args.length > 1 ? args[1] : "/lady";
        long lifetime = args.length > 2 ? Long.parseLong(args[2]) : 30 * 60 * 1000L;
        BackendServer s = new BackendServer(port, base, lifetime);
        s.start();
        System.out.println("Stand-in backend running at " + s.urlPrefix + " (token lifetime " + lifetime + " ms)");
    }

    /** Copies of the stored feedback bodies (whole numbers as Integer/Long, not Double). */
    public synchronized List<Map<String, Object>> feedbacks() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : feedbacks) out.add(new LinkedHashMap<>(f));
        return out;
    }

    /** The tag ids stored as the user's interests (empty for an unknown uid). */
    public synchronized List<Integer> interestsOf(int uid) {
        User u = users.get(uid);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.interests);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(basePath.length() + 1);
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (method.equals("GET") && path.startsWith("img/")) {
                serveImage(ex, path.substring(4));
            } else if (method.equals("GET") && (path.startsWith("article/") || path.startsWith("video/"))) {
                servePage(ex, path);
            } else if (method.equals("POST") && path.equals("user/login")) {
                sendJson(ex, 200, login(readBody(ex)));
            } else if (method.equals("GET") && path.equals("refresh/token")) {
                Map<String, Object> r = refresh(ex, query);
                sendJson(ex, r == null ? 401 : 200, r == null ? retcode(0) : r);
            } else if (path.startsWith("auth/")) {
                Integer uid = authenticate(ex);
                if (uid == null) {
                    sendJson(ex, 401, retcode(0));
                    return;
                }
                Map<String, Object> body = method.equals("POST") ? readBody(ex) : Collections.emptyMap();
                Map<String, Object> r = authRoute(method + " " + path.substring(5), uid, query, body);
                if (r == null) sendText(ex, 404, "text/plain; charset=utf-8", "Not found");
                else sendJson(ex, 200, r);
            } else {
                sendText(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (BadRequest e) {
            sendJson(ex, 200, retcode(0));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain; charset=utf-8", "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = gson.fromJson(text, Map.class);
            return body == null ? Collections.emptyMap() : body;
        } catch (JsonParseException | ClassCastException e) {
            throw new BadRequest("body is not a JSON object");
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        sendText(ex, status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A whole number from a JSON body (Gson gives doubles) or a string; null if absent or not whole. */
    private static Integer toInt(Object o) {
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? (int) d : null;
        }
        if (o instanceof String) {
            try {
                return Integer.parseInt(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static int intParam(Map<String, ?> params, String name, Integer dflt) {
        Object v = params.get(name);
        Integer i = v == null || "".equals(v) ? dflt : toInt(v);
        if (i == null) throw new BadRequest("missing or bad parameter " + name);
        return i;
    }

    private static Map<String, Object> retcode(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retcode", code);
        return m;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = retcode(1);
        m.put(key, value);
        return m;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        int cur = intParam(query, "curPage", 1), size = intParam(query, "pageSize", 10);
        if (cur < 1 || size < 1) throw new BadRequest("bad paging");
        long from = (long) (cur - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private String absolute(String relative) {
        if (relative == null || relative.isEmpty() || relative.startsWith("http://") || relative.startsWith("https://")) {
            return relative;
        }
        return urlPrefix + relative;
    }

    // ---------------------------------------------------------------- auth

    private synchronized Map<String, Object> login(Map<String, Object> body) {
        Object device = body.get("deviceToken");
        if (!(device instanceof String) || ((String) device).isEmpty()) return retcode(0);
        User u = usersByDevice.get(device);
        if (u == null) {
            u = new User(users.size() + 1);
            usersByDevice.put((String) device, u);
            users.put(u.uid, u);
        }
        return userEntity(u, issueAccessToken(u.uid));
    }

    private synchronized Map<String, Object> refresh(HttpExchange ex, Map<String, String> query) {
        Integer uid = toInt(ex.getRequestHeaders().getFirst("X-User"));
        Integer queryUid = toInt(query.get("uid"));
        if (uid == null) uid = queryUid;
        if (uid == null || (queryUid != null && !queryUid.equals(uid))) return null;
        User u = users.get(uid);
        String given = ex.getRequestHeaders().getFirst("X-Refresh");
        if (u == null || !u.refreshToken.equals(given)) return null;
        return userEntity(u, issueAccessToken(uid));
    }

    private String issueAccessToken(int uid) {
        long now = System.currentTimeMillis();
        accessTokens.values().removeIf(t -> t.expiresAt() <= now);
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, new Token(uid, now + tokenLifetimeMillis));
        return token;
    }

    /** The uid of a request whose X-User / X-Token headers name a live access token of that user, else null. */
    private synchronized Integer authenticate(HttpExchange ex) {
        Integer uid = toInt(ex.getRequestHeaders().getFirst("X-User"));
        String token = ex.getRequestHeaders().getFirst("X-Token");
        Token t = token == null ? null : accessTokens.get(token);
        if (uid == null || t == null || t.uid() != uid || t.expiresAt() <= System.currentTimeMillis()) return null;
        return uid;
    }

    private static Map<String, Object> userEntity(User u, String accessToken) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", u.uid);
        Map<String, Object> m = ok("user", user);
        if (accessToken != null) {
            m.put("access_token", accessToken);
            m.put("refresh_token", u.refreshToken);
        }
        return m;
    }

    // ---------------------------------------------------------------- auth/ endpoints

    private synchronized Map<String, Object> authRoute(String route, int uid, Map<String, String> q,
                                                       Map<String, Object> body) {
        User user = users.get(uid);
        switch (route) {
            case "GET card/pages": return ok("cards", nextBatch(user, intParam(q, "type", null)));
            case "GET card/selection": {
                List<Card> all = new ArrayList<>(cards);
                all.sort(MOST_VIEWED);
                return ok("cards", cardsJson(page(all, q), user));
            }
            case "GET card/get_by_tag": {
                int tid = intParam(q, "tid", null);
                List<Card> found = cards.stream().filter(c -> c.mainTagId == tid).sorted(NEWEST).collect(Collectors.toList());
                return ok("cards", cardsJson(page(found, q), user));
            }
            case "GET card/search": {
                int type = intParam(q, "type", null);
                String kw = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<Card> found = cards.stream()
                        .filter(c -> c.type == type && c.title.toLowerCase(Locale.ROOT).contains(kw))
                        .sorted(NEWEST).collect(Collectors.toList());
                return ok("cards", cardsJson(page(found, q), user));
            }
            case "GET card/get_by_cids": {
                Card c = cardsById.get(intParam(q, "cids", null));
                return ok("cards", c == null ? new ArrayList<>() : cardsJson(List.of(c), user));
            }
            case "POST card/view": {
                Card c = cardsById.get(intParam(body, "cid", null));
                if (c == null) return retcode(0);
                c.view++;
                c.realView++;
                return ok("card", cardJson(c, user));
            }
            case "POST favour/card": {
                Card c = cardsById.get(intParam(body, "cid", null));
                if (c == null) return retcode(0);
                if (user.praised.remove(c.cid)) c.favourCount--;
                else if (user.praised.add(c.cid)) c.favourCount++;
                return retcode(1);
            }
            case "GET main_tag/get": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Tag t : tags) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", t.id);
                    m.put("name", t.name);
                    m.put("cover", absolute(t.cover));
                    out.add(m);
                }
                return ok("tags", out);
            }
            case "POST user/interests": return setInterests(user, body);
            case "POST feedback/create": return createFeedback(body);
            case "GET message/list": {
                List<Message> all = new ArrayList<>(messages);
                all.sort(Comparator.comparingLong((Message m) -> -m.createTime).thenComparingInt(m -> m.id));
                List<Message> shown = page(all, q);
                for (Message m : shown) user.listedMessages.add(m.id);
                return ok("messages", shown);
            }
            case "GET message/new_count": {
                Set<Integer> types = new TreeSet<>();
                for (Message m : messages) types.add(m.messageType);
                List<Map<String, Object>> counts = new ArrayList<>();
                for (int type : types) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", type);
                    m.put("newCount", messages.stream()
                            .filter(x -> x.messageType == type && !user.listedMessages.contains(x.id)).count());
                    counts.add(m);
                }
                return ok("newCounts", counts);
            }
            default: return null;
        }
    }

    /** The next cards of a type not yet handed to the user: interest tags first, newest first within each group. */
    private List<Map<String, Object>> nextBatch(User user, int type) {
        Set<Integer> handed = user.handedOut.computeIfAbsent(type, k -> new HashSet<>());
        Comparator<Card> order = Comparator.comparingInt((Card c) -> user.interests.contains(c.mainTagId) ? 0 : 1)
                .thenComparing(NEWEST);
        List<Card> batch = cards.stream().filter(c -> c.type == type && !handed.contains(c.cid))
                .sorted(order).limit(BATCH).collect(Collectors.toList());
        for (Card c : batch) handed.add(c.cid);
        return cardsJson(batch, user);
    }

    private Map<String, Object> setInterests(User user, Map<String, Object> body) {
        Object positions = body.get("tags");
        if (!(positions instanceof List)) throw new BadRequest("tags must be a list");
        user.interests.clear();
        for (Object p : (List<?>) positions) {
            Integer i = toInt(p);
            if (i != null && i >= 0 && i < tags.size() && !user.interests.contains(tags.get(i).id)) {
                user.interests.add(tags.get(i).id);
            }
        }
        return userEntity(user, null);
    }

    private Map<String, Object> createFeedback(Map<String, Object> body) {
        Object email = body.get("email"), content = body.get("content");
        if (email == null || email.toString().trim().isEmpty() || content == null || content.toString().trim().isEmpty()) {
            return retcode(0);
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                long l = ((Double) v).longValue();
                v = l == (int) l ? (Object) (int) l : (Object) l;
            }
            stored.put(e.getKey(), v);
        }
        feedbacks.add(stored);
        return retcode(1);
    }

    private List<Map<String, Object>> cardsJson(List<Card> list, User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Card c : list) out.add(cardJson(c, user));
        return out;
    }

    private Map<String, Object> cardJson(Card c, User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", c.cid);
        m.put("title", c.title);
        m.put("content", c.content);
        m.put("contentAuthor", c.contentAuthor);
        m.put("contentFrom", c.contentFrom);
        m.put("image", absolute(c.image));
        m.put("url", absolute(c.url));
        m.put("videoPost", absolute(c.videoPost));
        m.put("videoUrl", absolute(c.videoUrl));
        m.put("videoRealPost", absolute(c.videoRealPost));
        m.put("contentCreateTime", c.contentCreateTime);
        m.put("mainTagId", c.mainTagId);
        m.put("type", c.type);
        m.put("view", c.view);
        m.put("realView", c.realView);
        m.put("favourCount", c.favourCount);
        m.put("isFavoured", user != null && user.praised.contains(c.cid) ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- images and pages (no auth)

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        InputStream in = name.isEmpty() || name.contains("/") || name.contains("..")
                ? null : BackendServer.class.getResourceAsStream("/stubserver/img/" + name);
        if (in == null) {
            sendText(ex, 404, "text/plain; charset=utf-8", "No such image");
            return;
        }
        try (in) {
            sendBytes(ex, 200, "image/png", in.readAllBytes());
        }
    }

    private void servePage(HttpExchange ex, String path) throws IOException {
        boolean video = path.startsWith("video/");
        Integer cid = toInt(path.substring(path.indexOf('/') + 1));
        Card c;
        synchronized (this) {
            c = cid == null ? null : cardsById.get(cid);
        }
        if (c == null || (video && c.type != 1)) {
            sendText(ex, 404, "text/plain; charset=utf-8", "No such card");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(c.title) + "</title></head>\n<body>\n<h1>" + esc(c.title) + "</h1>\n"
                + "<p><small>" + esc(c.contentAuthor) + " · " + esc(c.contentFrom) + "</small></p>\n");
        if (video) {
            html.append("<video id=\"video\" width=\"100%\" controls src=\"").append(esc(absolute(c.videoUrl)))
                .append("\" poster=\"").append(esc(absolute(c.videoPost))).append("\"></video>\n")
                .append("<button onclick=\"android.changeOrientation()\">全屏</button>\n")
                .append("<script>function play() { document.getElementById('video').play(); }</script>\n");
        }
        html.append("<p>").append(esc(c.content)).append("</p>\n</body></html>\n");
        sendText(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
