package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's servers, which cannot be had here: the main site (port 80, and 443 over TLS
 * for www.service.example), the :8088 binding/journey/pay service, the :10001 OBD data service, the
 * forum API (443, api.forum.example) and the forum SDK's key-check server (80). One plain Java program
 * on the JDK alone (com.sun.net.httpserver, no Android classes), listening on 127.0.0.1, state in memory
 * (Store). stubs/hosts maps every host name the app uses to 127.0.0.1, so requests are routed by port
 * and path only, whatever the host name.
 *
 * Start: Servers.start() (idempotent, once per JVM, also from inside a Robolectric sandbox), or alone from
 * the project root: javac -d target/stubserver stubs/server/stubserver/*.java && java -cp target/stubserver stubserver.Servers
 * It reads stubs/server/seed.json and the TLS key stubs/server/keystore.p12 (folder: -Dstubserver.dir).
 *
 * How an area registers: one class in this folder (JDK only) with a static register() that calls
 * Servers.site(path, handler) for the main site or Servers.route(port, path, handler), plus one line in
 * registerAreas() below. Paths are matched lower-cased. Main-site paths drop "/index.php/" and ".html";
 * segments after module/controller/action are ThinkPHP key/value pairs that join the parameters
 * (".../home/app/helps/id/3.html" is path "home/app/helps" with id=3). Other paths are taken without the
 * leading "/" ("service.aspx", "obd/obd.ashx"); dispatch on a parameter (method=...) in the handler.
 * A handler gets a Call (parameters from query, urlencoded or multipart body, files, raw body, headers)
 * and returns the reply: a Map or List is sent as JSON, a String as HTML, a Reply as it is. Handlers run
 * one at a time on one thread: no locking needed. Uploaded files: saveUpload() keeps one and returns its
 * path relative to the site root, which GET serves back on ports 80 and 443.
 */
public final class Servers {

    /** The areas, one line each. */
    private static void registerAreas() {
        Accounts.register();
        KeyCheck.register();
        Forum.register();
        Shop.register();
        Obd.register();
        AppVersion.register();
        Rescue.register();
        Profile.register();
        AfterSales.register();
        Cars.register();
        CarSchool.register();
        Background.register();
    }

    /** Handles one request; see the class comment for what it may return. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply with its own status and content type. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Handler> routes = new HashMap<String, Handler>();
    private static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private static int uploadCount;
    private static boolean started;

    private Servers() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in servers listening on 127.0.0.1:80, 443 (TLS), 8088, 10001");
        new CountDownLatch(1).await();
    }

    /** Starts the servers once per JVM; later calls return at once. */
    public static synchronized void start() {
        try {
            Class<?> shared = shared();
            if (shared != Servers.class) {
                shared.getMethod("start").invoke(null);
                return;
            }
            if (started) {
                return;
            }
            File seed = new File(dir(), "seed.json");
            if (seed.exists()) {
                Store.loadSeed(seed);
            }
            registerAreas();
            ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            for (int port : new int[] {80, 8088, 10001}) {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                listen(server, port, worker);
            }
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            listen(tls, 443, worker);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /**
     * Copies of a table's rows, for tests that check what the servers stored (from a Robolectric sandbox
     * too: the servers run in the system class loader).
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String table) {
        try {
            Class<?> shared = shared();
            if (shared != Servers.class) {
                return (List<Map<String, Object>>) shared.getMethod("rows", String.class).invoke(null, table);
            }
            return Store.table(table).all();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A main-site endpoint, on port 80 and, over TLS, 443. */
    public static void site(String path, Handler handler) {
        route(80, path, handler);
        route(443, path, handler);
    }

    public static void route(int port, String path, Handler handler) {
        routes.put(port + " " + path.toLowerCase(Locale.ROOT), handler);
    }

    /** Keeps an uploaded file and returns its path relative to the site root ("Upload/3_a.jpg"). */
    public static synchronized String saveUpload(Call.Upload file) {
        String name = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "Upload/" + (++uploadCount) + "_" + name;
        uploads.put(path.toLowerCase(Locale.ROOT), file.data);
        return path;
    }

    /** The same class as loaded by the system class loader, where the one running instance lives. */
    private static Class<?> shared() {
        try {
            return ClassLoader.getSystemClassLoader().loadClass(Servers.class.getName());
        } catch (ClassNotFoundException e) {
            return Servers.class;
        }
    }

    private static File dir() {
        return new File(System.getProperty("stubserver.dir", "stubs/server"));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "keystore.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void listen(HttpServer server, final int port, ExecutorService worker) {
        server.createContext("/", exchange -> serve(port, exchange));
        server.setExecutor(worker);
        server.start();
    }

    private static void serve(int port, HttpExchange exchange) {
        try {
            Call call = new Call(port, exchange);
            Handler handler = routes.get(port + " " + call.path);
            Object out;
            if (handler != null) {
                out = handler.handle(call);
            } else if (uploads.containsKey(call.path) && (port == 80 || port == 443)) {
                String type = URLConnection.guessContentTypeFromName(call.path);
                out = new Reply(200, type == null ? "application/octet-stream" : type, uploads.get(call.path));
            } else {
                out = Reply.json(404, Json.obj("status", "0", "msg1", "no such endpoint: " + call.path));
            }
            send(exchange, out);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(exchange, Reply.json(500, Json.obj("status", "0", "msg1", String.valueOf(t))));
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Object out) throws Exception {
        Reply reply;
        if (out instanceof Reply) {
            reply = (Reply) out;
        } else if (out instanceof String) {
            reply = new Reply(200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        } else {
            reply = Reply.json(200, out);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(reply.body);
        }
    }
}
