// Stand-in for the app's backend (stubs/server): Server.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's backend: a small working server on the JDK's HTTP
 * server, on loopback, speaking the app's own protocol (util/ApiClient,
 * protocal/Service, the Retrofit interfaces): form field cmd (or log) holding
 * the encrypted JSON command with its funcID, JSON bodies, GET with a query; the
 * os/version query every address carries is ignored. Replies to cmd/log requests
 * are encrypted JSON strings with result/reason; JSON-body and GET requests get
 * plain JSON; pictures come back as bytes. All state lives in memory for the run
 * (one store per area) and every reply is computed from it.
 *
 * Start: main(args) (port from args[0], 0 or none = a free port; prints the
 * port), or from tests start(port) / startForApp() and stop(). The security
 * code last issued for a phone is read back with lastCode(phone): it is never
 * sent over HTTP.
 */
public final class Server {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /** The system property the app's settings (support.AppConfig) take the server base from. */
    public static final String APP_SERVER_PROPERTY = "yooyang.server";

    private static Server running;
    /** The port the app was pointed at by startForApp, 0 before the first call. */
    private static int appPort;

    final Settings settings;
    final ProtocolCipher cipher;
    final AccountStore accounts = new AccountStore();
    final PhotoStore photos = new PhotoStore();
    final ImStore im = new ImStore();
    final SettingStore settingStore = new SettingStore();
    final SchoolStore schools = new SchoolStore();
    final NoticeStore notices = new NoticeStore();
    final RelationStore relations = new RelationStore();
    final ProfileStore profiles = new ProfileStore();
    final CardStore cards = new CardStore();
    final TopicStore topics = new TopicStore();
    final SearchStore searches = new SearchStore();
    final MediaStore media = new MediaStore();
    final WalletStore wallet = new WalletStore();
    final RecordStore records = new RecordStore();
    final SocialStore socials = new SocialStore();
    final LiveStore live = new LiveStore(wallet, records);
    final VideoStore videos = new VideoStore(photos, accounts, topics);
    final BannerStore banners = new BannerStore();
    final LivePkStore livePk = new LivePkStore(live, accounts, im);

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> funcRoutes = new HashMap<>();
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");
    private HttpServer http;
    private ExecutorService pool;

    private Server(Settings settings) {
        this.settings = settings;
        this.cipher = new ProtocolCipher(settings);
        AccountHandlers.register(this);
        PhotoHandlers.register(this);
        ImHandlers.register(this);
        SettingHandlers.register(this);
        SchoolHandlers.register(this);
        NoticeHandlers.register(this);
        ProfileHandlers.register(this);
        RelationHandlers.register(this);
        ShellHandlers.register(this);
        CardHandlers.register(this);
        TopicHandlers.register(this);
        SearchHandlers.register(this);
        MediaHandlers.register(this);
        WalletHandlers.register(this);
        RecordHandlers.register(this);
        SocialHandlers.register(this);
        LiveHandlers.register(this);
        VideoHandlers.register(this);
        YouKuHandlers.register(this);
        BannerHandlers.register(this);
        WebPageHandlers.register(this);
        LivePkHandlers.register(this);
        LiveRoomHandlers.register(this);
    }

    // ---- starting and stopping ----

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int bound = start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + bound);
        System.out.println("port " + bound);
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(Server::stop));
        Thread.currentThread().join();
    }

    /** Starts the server on loopback (port 0 = a free port); answers the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) {
            throw new IllegalStateException("the stub server already runs on port " + running.port());
        }
        Server s = new Server(Settings.load());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        running = s;
        return s.port();
    }

    /**
     * Starts the server on a free loopback port and points the app's settings at
     * it (system property yooyang.server, read by support.AppConfig); answers the
     * port. The app keeps the address it read for the whole run, so a later call
     * in the same JVM (after stop) starts again on that same port, with new state;
     * a loopback address already set in the property names the port to use.
     */
    public static synchronized int startForApp() throws IOException {
        if (running != null) {
            return running.port();
        }
        String set = System.getProperty(APP_SERVER_PROPERTY);
        if (appPort == 0 && set != null && set.matches("http://127\\.0\\.0\\.1:\\d+")) {
            appPort = Integer.parseInt(set.substring(set.lastIndexOf(':') + 1));
        }
        int port = start(appPort);
        appPort = port;
        System.setProperty(APP_SERVER_PROPERTY, baseUrl());
        return port;
    }

    /** Stops the server and forgets its state. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    public static synchronized Server instance() {
        if (running == null) {
            throw new IllegalStateException("the stub server is not running");
        }
        return running;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + instance().port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- for tests (Java only, never over HTTP) ----

    /** The security code last issued for a phone, or null. */
    public static String lastCode(String phone) {
        return instance().accounts.lastCode(phone);
    }

    /** Bans a user: their sessions end and every later call is refused with result 15. */
    public static void ban(String userID, String reason) {
        instance().accounts.ban(userID, reason);
    }

    public static AccountStore accounts() {
        return instance().accounts;
    }

    public static PhotoStore photos() {
        return instance().photos;
    }

    public static ImStore im() {
        return instance().im;
    }

    public static SettingStore settings() {
        return instance().settingStore;
    }

    public static RecordStore records() {
        return instance().records;
    }

    public static NoticeStore notices() {
        return instance().notices;
    }

    public static RelationStore relations() {
        return instance().relations;
    }

    public static ProfileStore profiles() {
        return instance().profiles;
    }

    public static CardStore cards() {
        return instance().cards;
    }

    public static TopicStore topics() {
        return instance().topics;
    }

    public static SearchStore searches() {
        return instance().searches;
    }

    public static MediaStore media() {
        return instance().media;
    }

    public static WalletStore wallet() {
        return instance().wallet;
    }

    public static SocialStore socials() {
        return instance().socials;
    }

    public static LiveStore live() {
        return instance().live;
    }

    public static VideoStore videos() {
        return instance().videos;
    }

    public static BannerStore banners() {
        return instance().banners;
    }

    public static LivePkStore livePk() {
        return instance().livePk;
    }

    // ---- routes ----

    /** Adds a route, e.g. "login.do" or "getSecurityCode.do" (the path less /api, /sns or /img). */
    void route(String route, boolean needsLogin, Handler handler) {
        routes.put(route, new Route(needsLogin, handler));
    }

    /** Adds to a route's successful JSON answers the fields another area keeps (the route stays). */
    void extend(String route, java.util.function.BiConsumer<Request, JsonObject> more) {
        Route r = routes.get(route);
        routes.put(route, new Route(r.needsLogin, req -> {
            Reply reply = r.handler.handle(req);
            if (reply.json != null && reply.json.get("result").getAsInt() == Reply.OK) {
                more.accept(req, reply.json);
            }
            return reply;
        }));
    }

    /** Answers cmd requests of this funcID at addresses no route names. */
    void funcRoute(String funcID, boolean needsLogin, Handler handler) {
        funcRoutes.put(funcID, new Route(needsLogin, handler));
    }

    // ---- the frame ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Request req = read(ex);
            Reply reply = dispatch(req);
            if (verbose) {
                System.err.println("stubserver " + req.method + " " + req.path + " funcID=" + req.funcID()
                        + " -> " + (reply.json != null ? reply.json : reply.status));
            }
            write(ex, req, reply);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Request req) throws Exception {
        Route r = routes.get(req.route);
        if (r == null && req.route.startsWith("upload/")) {
            r = routes.get("upload/");
        }
        if (r == null && req.route.startsWith("download/")) {
            r = routes.get("download/");
        }
        if (r == null && req.cipherKey != null) {
            r = funcRoutes.get(req.funcID());
        }
        if (r == null) {
            return Reply.status(404);
        }
        if (r.needsLogin) {
            Account u = accounts.checkToken(req.str("userID"), req.str("token"));
            if (u == null) {
                Account named = accounts.byId(req.str("userID"));
                if (named != null && named.banned) {
                    return banned(req, named);
                }
                return Reply.fail(req, Reply.TOKEN_ERROR, "token expired, please log in again");
            }
            if (u.banned) {
                return banned(req, u);
            }
            req.user = u;
        }
        return r.handler.handle(req);
    }

    static Reply banned(Request req, Account u) {
        Reply reply = Reply.fail(req, Reply.BANNED, u.banReason.isEmpty() ? "account banned" : u.banReason);
        reply.json.addProperty("userID", u.userID);
        return reply;
    }

    private Request read(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject params = null;
        String key = null;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form = parseForm(new String(body, StandardCharsets.UTF_8));
            String sealed = form.containsKey("cmd") ? form.get("cmd") : form.get("log");
            if (sealed != null) {
                String[] opened = cipher.open(sealed);
                if (opened != null) {
                    key = opened[0];
                    params = parseObject(opened[1]);
                } else if (sealed.trim().startsWith("{")) {
                    // a command a converter sent unencrypted: read it, answer in the protocol's cipher
                    key = cipher.primaryKey();
                    params = parseObject(sealed);
                } else {
                    throw new IllegalArgumentException("the cmd field does not open with the app's key");
                }
            }
        } else if (body.length > 0 && (type == null || !type.startsWith("image/") && !type.startsWith(
                "application/octet-stream"))) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params = parseObject(text);
            }
        }
        return new Request(method, path, routeOf(path), query, form, params, body, key, type);
    }

    private static JsonObject parseObject(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static String routeOf(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        if (slash > 0) {
            String first = p.substring(0, slash);
            if (first.equals("api") || first.equals("sns") || first.equals("img")) {
                p = p.substring(slash + 1);
            }
        }
        return p;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void write(HttpExchange ex, Request req, Reply reply) throws IOException {
        byte[] out;
        String type;
        if (reply.json != null) {
            String text = reply.json.toString();
            if (req.cipherKey != null) {
                out = ProtocolCipher.encrypt(text, req.cipherKey).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = text.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } else {
            out = reply.bytes;
            type = reply.contentType;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
