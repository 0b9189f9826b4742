/*
 * Stands in for: the app's backend (the API gateway at ApiParams.apiHost, and the file, stat, image
 * and diagnosis hosts). A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver only) that keeps
 * its state in memory and computes every answer from the requests. Not part of the app.
 *
 * Wire format (one shape, the one com.solvevio.network.ResponseConverterFactory unwraps):
 *   request:  POST <path>, body = a JSON object (the service's @Body plus the common params that
 *             CommonHeaderInterceptor adds: token, h_m, h_did, h_av, ...)
 *   answer:   {"ret": 1, "msg": "", "data": <payload>}            success (the app reads data)
 *             {"ret": <code>, "msg": "<text>", "data": {...}|null}  error (ClientErrorException)
 *   A path nobody registered answers HTTP 404 and is kept in unhandled().
 *   The same handlers are also served over TLS on a second port (startTls, tlsHost()), for the
 *   app's "https://" + host calls; BackendRule starts it and points the stat and diagnosis hosts there.
 *
 * USE FROM A TEST (src/test/java/backend/BackendRule.kt; list that file in build/dev-test.sh too).
 *   Under Robolectric it writes the host keys into the "Config" preferences before the test agrees
 *   privacy; one server per JVM, emptied before each test (keep part state in b.state so it empties):
 *   @get:Rule val backend = BackendRule()          // starts the server, points key_maga_*_host at it
 *   backend.server.state.config.put("some_key", 1)  // state the endpoints compute from
 *   backend.server.requests("/account/register_guest")   // what the app sent
 *   backend.awaitUntil { AuthManager.getMemberId() != 0L } // idles the main looper while waiting
 *
 * ADD YOUR PART'S ENDPOINTS: write stubs/backend/<Part>Endpoints.java implementing Endpoints:
 *   public final class ChatEndpoints implements Endpoints {
 *     public void register(MagaBackend b) {
 *       b.on("/chat/sessions_v2", req -> {                 // return the payload (JSONObject,
 *         Account me = req.account();                      // JSONArray, String, number or null)
 *         if (me == null) throw new ApiError(201, "token expired");   // or throw an error envelope
 *         return new JSONObject().put("list", new JSONArray());
 *       });
 *     }
 *   }
 * and add one line `new ChatEndpoints(),` to AllEndpoints.LIST. Keep part state in b.state.table("chat")
 * (a map per name) or in fields of your Endpoints object. Accounts: b.state.accounts (see Account).
 *
 * Run it alone (README start): java -cp <classes> backend.MagaBackend [port]  -> prints the host.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MagaBackend {

    /** One endpoint: returns the payload for "data", or throws ApiError for an error envelope. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** An error answer: {"ret": code, "msg": msg, "data": data}. */
    public static final class ApiError extends Exception {
        public final int code;
        public final JSONObject data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, JSONObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer sent as it is, outside the envelope (e.g. the chat reply's event stream). */
    public static final class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        /** Bytes as they are (e.g. a stored image served on the image host). */
        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One received call, as the app sent it. */
    public static final class Request {
        public final String path;
        public final JSONObject body;
        public final Map<String, List<String>> headers;
        final MagaBackend backend;

        Request(MagaBackend backend, String path, JSONObject body, Map<String, List<String>> headers) {
            this.backend = backend;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        /** The account whose token the request carries (common param "token"), or null. */
        public Account account() {
            String token = body.optString("token", "");
            return token.isEmpty() ? null : backend.state.byToken(token);
        }

        /** Like account(), but answers the auth-expired code the app logs out on. */
        public Account requireAccount() throws ApiError {
            Account a = account();
            if (a == null) throw new ApiError(201, "登录已过期");
            return a;
        }
    }

    /** A member account (guest or registered). */
    public static final class Account {
        public final long mid;
        public volatile String token;    // null once logged out
        public final Set<String> previousTokens = ConcurrentHashMap.newKeySet(); // tokens refreshes (/account/auth) replaced ...
        public volatile String refreshedToken; // ... the last by this one: good only while this one is
        public final String did;
        public volatile int loginType;   // LoginType: 0 guest, others registered
        public volatile int isreg;       // 1 when registered (phone, email, third party)
        public volatile String name;
        public volatile String phone = "";
        public volatile String password = "";
        public volatile String oid = "";  // the app user id the user sees ("ID:"), handed out apart from mid
        public final JSONObject extra = new JSONObject();  // free fields other parts may add

        Account(long mid, String token, String did, int loginType, int isreg, String name) {
            this.mid = mid;
            this.token = token;
            this.did = did;
            this.loginType = loginType;
            this.isreg = isreg;
            this.name = name;
        }

        /** The Member JSON the app reads (entity Member), with the account's own app user id ("oid"). */
        public JSONObject member() {
            try {
                JSONObject m = new JSONObject(extra.toString());
                m.put("id", mid).put("oid", oid).put("name", name).put("isreg", isreg).put("phone", phone)
                        .put("isbind", phone.isEmpty() ? 0 : 1).put("password", password);
                return m;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The XCAuth JSON the app reads after a login or a guest registration. */
        public JSONObject auth(boolean isNew) {
            try {
                return new JSONObject().put("aid", String.valueOf(mid)).put("token", token)
                        .put("did", did).put("is_new", isNew ? 1 : 0).put("register", isNew ? 1 : 0)
                        .put("login_type", loginType).put("member_info", member());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** All state, in memory, shared by every part's endpoints. */
    public static final class State {
        private long nextId = 100000L;
        private long nextOid = 8800000L;
        public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
        /** Remote config served by /config/config ("config" object of the answer). */
        public final JSONObject config = new JSONObject();
        /** A/B experiment values served by /config/get_exp_conf. */
        public final JSONObject abConfig = new JSONObject();
        /** H5 common config served by /config/get_h5_common_conf. */
        public final JSONObject h5Config = new JSONObject();
        private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();

        /** A new id, unique across the server (members, posts, messages, ...). */
        public synchronized long newId() {
            return ++nextId;
        }

        /** A named map for a part's own records. */
        public Map<String, Object> table(String name) {
            return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        }

        public Account byToken(String token) {
            for (Account a : accounts.values()) {
                // Calls already under way when the token was refreshed still carry the one it
                // replaced, good until the session ends or changes its token again.
                if (token.equals(a.token)) return a;
                if (a.token != null && a.token.equals(a.refreshedToken) && a.previousTokens.contains(token)) return a;
            }
            return null;
        }

        public Account byDevice(String did) {
            for (Account a : accounts.values()) {
                if (did.equals(a.did) && a.token != null) return a;
            }
            return null;
        }

        public synchronized Account newAccount(String did, int loginType, int isreg, String name) {
            long mid = newId();
            Account a = new Account(mid, newToken(mid), did, loginType, isreg,
                    name == null ? "用户" + mid : name);
            a.oid = String.valueOf(++nextOid);
            accounts.put(mid, a);
            return a;
        }

        /** Empties everything (accounts, configs, tables); ids keep counting. */
        public synchronized void clear() {
            accounts.clear();
            tables.clear();
            for (JSONObject o : new JSONObject[]{config, abConfig, h5Config}) {
                List<String> keys = new ArrayList<>();
                o.keys().forEachRemaining(keys::add);
                for (String k : keys) o.remove(k);
            }
        }

        public String newToken(long mid) {
            return "t" + mid + "-" + Long.toHexString(System.nanoTime());
        }
    }

    public final State state = new State();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final List<String> unhandled = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private HttpsServer tlsServer;
    private ExecutorService executor;

    public MagaBackend() {
        for (Endpoints e : AllEndpoints.LIST) {
            e.register(this);
        }
    }

    /** Serves path (e.g. "/config/config"; a path without the leading "/" is the same). */
    public void on(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    /** The handler serving path, or null (a test that swaps in its own puts this one back). */
    public Handler handler(String path) {
        return handlers.get(normalize(path));
    }

    /** Back to an empty server (state, received calls), keeping the port and the endpoints. */
    public void reset() {
        state.clear();
        received.clear();
        unhandled.clear();
    }

    public synchronized MagaBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /**
     * Also serves the same endpoints over TLS on another port of 127.0.0.1 (for the app's
     * "https://" + host calls: stat and diagnosis hosts). keyStore: a PKCS12 file holding the
     * server's key and certificate (src/test/resources/backend/backend-tls.p12, password
     * "backend"; its certificate names 127.0.0.1, localhost and gateway-character.example).
     */
    public synchronized MagaBackend startTls(int port, InputStream keyStore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(keyStore, password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", this::serve);
        tlsServer.start();
        return this;
    }

    /** "127.0.0.1:port" of the TLS listener (startTls). */
    public String tlsHost() {
        return "127.0.0.1:" + tlsServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the app's host preferences hold. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** Every call received on path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        String p = normalize(path);
        for (Request r : received) {
            if (r.path.equals(p)) out.add(r);
        }
        return out;
    }

    public List<Request> requests() {
        return new ArrayList<>(received);
    }

    /** Paths the app called that no part serves yet. */
    public List<String> unhandled() {
        return new ArrayList<>(unhandled);
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.startsWith("//")) p = p.substring(1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            String text = readAll(ex.getRequestBody());
            JSONObject body;
            try {
                body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException notJson) {
                body = new JSONObject().put("raw", text);
            }
            Request req = new Request(this, path, body, ex.getRequestHeaders());
            received.add(req);
            Handler h = handlers.get(path);
            if (h == null) {
                unhandled.add(path);
                send(ex, 404, new JSONObject().put("ret", -404).put("msg", "no endpoint " + path));
                return;
            }
            JSONObject envelope = new JSONObject();
            try {
                Object data = h.handle(req);
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    ex.getResponseHeaders().set("Content-Type", raw.contentType);
                    // A HEAD request (a downloader's first look) gets the headers, with the body's length, without a body.
                    if ("HEAD".equals(ex.getRequestMethod())) {
                        ex.getResponseHeaders().set("Content-Length", String.valueOf(raw.body.length));
                        ex.sendResponseHeaders(200, -1);
                        return;
                    }
                    ex.sendResponseHeaders(200, raw.body.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(raw.body);
                    }
                    return;
                }
                envelope.put("ret", 1).put("msg", "").put("data", data == null ? JSONObject.NULL : data);
            } catch (ApiError e) {
                envelope.put("ret", e.code).put("msg", e.getMessage())
                        .put("data", e.data == null ? JSONObject.NULL : e.data);
            }
            send(ex, 200, envelope);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JSONObject json) throws IOException {
        byte[] b = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Stand-alone run for the README's start: prints host, serves until killed. */
    public static void main(String[] args) throws Exception {
        MagaBackend b = new MagaBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.host());
        Thread.currentThread().join();
    }
}
