package backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.common.utils.EasyAES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the API host, which can't be had here): a small HTTP server on a
 * loopback port, in the same JVM as the app. It speaks the app's protocol (common/http/OkHttp.java):
 * a POST whose form field "params" is the EasyAES-encrypted JSON of the request, "Authorization:
 * Bearer token" naming the member, and an EasyAES-encrypted reply {status_code, message, data}
 * (200 = OK, 403 = login needed). Every answer is computed from the state in {@link Store}, seeded
 * from seed.json beside this file.
 */
public class Backend {
    /** One API path's handler: returns the reply's data, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A plain (unencrypted) handler for other hosts: H5 pages, downloads, object storage. */
    public interface RawHandler {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    public final Store store;
    /** The money area, for tests that mark an order paid. */
    public MoneyArea money;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, RawHandler> raw = new HashMap<>();

    private Backend() throws IOException {
        store = new Store();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        // Requests are answered side by side, as a real server answers them: a download streaming
        // on one thread doesn't hold up the API calls.
        server.setExecutor(executor);
        Areas.register(this);
    }

    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();    // a download still streaming ends with its connection
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves requests whose path starts with key, or whose host names it (the other hosts). */
    public void onRaw(String prefix, RawHandler handler) {
        raw.put(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            Handler handler = routes.get(path);
            if (handler == null) {
                for (Map.Entry<String, RawHandler> e : raw.entrySet()) {
                    if (path.startsWith(e.getKey()) || host != null && host.contains(e.getKey())) {
                        e.getValue().handle(exchange, body);
                        return;
                    }
                }
            }
            JSONObject reply = new JSONObject();
            if (handler == null) {
                reply.put("status_code", 404);
                reply.put("message", "接口不存在：" + path);
            } else {
                Call call = new Call(this, path, params(exchange, body), token(exchange));
                try {
                    Object data;
                    synchronized (store) {    // one API call changes the state at a time, as a database transaction would
                        data = handler.handle(call);
                    }
                    reply.put("status_code", 200);
                    reply.put("message", call.message);
                    reply.put("data", data == null ? new JSONObject() : data);
                } catch (Fail f) {
                    reply.put("status_code", f.code);
                    reply.put("message", f.getMessage());
                    reply.put("data", f.data == null ? new JSONObject() : f.data);
                }
            }
            send(exchange, 200, "text/plain", EasyAES.encryptString(reply.toJSONString()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject params(HttpExchange exchange, byte[] body) {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(body, StandardCharsets.UTF_8);
        for (String text : new String[]{query, form}) {
            if (text == null || text.isEmpty() || text.startsWith("--")) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (key.equals("params")) {
                    params.putAll(JSON.parseObject(EasyAES.decryptString(value)));
                } else {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    private static String token(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
