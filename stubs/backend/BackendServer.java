/*
 * Stand-in for the app's backend server (the ride-hailing service's HTTP API, which cannot be had
 * here).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Its own program: it listens on 127.0.0.1, holds its data in memory (see {@link Store}) and does
 * the work of each path the app calls (ApiConstant for the Retrofit stack, URLConstant for the
 * OkHttp stack). The app never imports it; tests may start it in their JVM.
 * <p>
 * Every answer is one envelope that both stacks read: {"code":0,"status":0,"message":"","msg":"",
 * "data":...}. Success is code 0; a refusal carries another code and its reason in message/msg; a
 * token that is not the member's current one is answered code and status 99 (the OkHttp stack
 * turns status 99 into a login redirect).
 * <p>
 * Settings (system properties): "passenger.server", the app's base URL, whose port the server
 * takes (default 8080); "backend.orderStepMillis", the pace at which orders move on (default 5000).
 */
public class BackendServer {

    /** The work of one path: the answer's data, or an {@link ApiError}. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A refusal: the envelope carries its code, status and message. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final int status;

        public ApiError(int code, String message) {
            this(code, 0, message);
        }

        public ApiError(int code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** A success whose envelope also carries a message (a text the app shows). */
    public static class Reply {
        final Object data;
        final String message;

        public Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    /** An answer that is a web page, not an envelope (pages the app opens in its web view). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** An uploaded file. */
    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /**
     * One request: its query parameters, form fields, multipart text parts and the top-level
     * values of a JSON body, all looked up by name; the JSON body for nested values; the uploaded
     * files; the session token header.
     */
    public static class Req {
        public final String path;
        public final String token;
        public final String baseUrl;
        public final JSONObject json;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<Part>> files = new LinkedHashMap<>();

        Req(String path, String token, String baseUrl, JSONObject json) {
            this.path = path;
            this.token = token;
            this.baseUrl = baseUrl;
            this.json = json == null ? new JSONObject() : json;
        }

        /** The value of the first of the names that the request carries, trimmed, or "". */
        public String text(String... names) {
            for (String name : names) {
                if (params.get(name) != null) {
                    return params.get(name).trim();
                }
            }
            return "";
        }

        public double dbl(String... names) throws ApiError {
            try {
                return text(names).isEmpty() ? 0 : Double.parseDouble(text(names));
            } catch (NumberFormatException e) {
                throw new ApiError(4010, "参数错误: " + names[0]);
            }
        }

        public long longValue(String... names) throws ApiError {
            return (long) dbl(names);
        }

        public int integer(String... names) throws ApiError {
            return (int) dbl(names);
        }

        /** A value the request must carry, else a refusal with the message. */
        public String need(String name, String message) throws ApiError {
            if (text(name).isEmpty()) {
                throw new ApiError(1, message);
            }
            return text(name);
        }
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    /** Starts the server on 127.0.0.1:port with fresh data; a running one is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        store = new Store(Long.getLong("backend.orderStepMillis", 5000L));
        routes.clear();
        new AccountHandlers(store).register(routes);
        new RideHandlers(store).register(routes);
        new WalletHandlers(store).register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        System.out.println("[backend] listening on 127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The port of the "passenger.server" setting (read as the app reads its base URL). */
    public static int portFromSetting() {
        URI uri = URI.create(System.getProperty("passenger.server", "http://localhost:8080/"));
        return uri.getPort() > 0 ? uri.getPort() : 8080;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : portFromSetting());
    }

    // ---- hooks for tests (what a phone, a payment provider or an operator does) ----

    /** The last SMS code made for the phone (the text message the phone would get), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** Sets the pace at which orders move on from one state to the next. */
    public static void setOrderStepMillis(long millis) {
        synchronized (store) {
            store.stepMillis = millis;
        }
    }

    /** The trade number of the last pre-pay answered (trip or recharge, WeChat or Alipay). */
    public static String lastTradeNo() {
        synchronized (store) {
            return store.lastTradeNo;
        }
    }

    /**
     * The pay provider's word that a pre-paid trade was paid: its order is paid, or its recharge
     * credited. Only a test's own call says so (the pay stand-ins answer unpaid).
     */
    public static boolean confirmPayment(String tradeNo) {
        synchronized (store) {
            return store.confirmPayment(tradeNo, System.currentTimeMillis());
        }
    }

    /** The push messages (JSON payloads) handed to the push service for a device, oldest first. */
    public static List<String> pushesFor(String clientId) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (String[] push : store.pushes) {
                if (push[0].equals(clientId)) {
                    list.add(push[1]);
                }
            }
            return list;
        }
    }

    /**
     * The order's driver moves it on to its next state now (as the pace would, only sooner); the
     * next step then follows at the pace. False for an unknown order or one that has ended.
     */
    public static boolean moveOrderOn(long orderId) {
        synchronized (store) {
            long now = System.currentTimeMillis();
            store.advance(now);
            Store.Order o = store.orders.get(orderId);
            if (o == null || o.status >= 60) {
                return false;
            }
            o.nextAt = now;
            store.advance(now);
            return true;
        }
    }

    /**
     * The order the server holds, as the app reads it, with its requested products joined with
     * "," under "products" and its member's phone under "memberPhone"; null for an unknown order.
     */
    public static Map<String, Object> order(long orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null) {
                return null;
            }
            Map<String, Object> map = new LinkedHashMap<>(store.orderJson(o, ""));
            map.put("products", String.join(",", o.products));
            map.put("memberPhone", store.memberById(o.memberId).phone);
            return map;
        }
    }

    /** The operator publishes an activity for the area around the point (0, 0: every area). */
    public static void publishActivity(String title, String content, double lat, double lng) {
        synchronized (store) {
            store.publishActivity(title, content, String.valueOf(lat), String.valueOf(lng));
        }
    }

    /** The calls for help the service staff hold, oldest first: their fields and "state" (open, safe). */
    public static List<Map<String, String>> alarms() {
        synchronized (store) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Record r : store.alarms) {
                list.add(new LinkedHashMap<>(r.fields));
            }
            return list;
        }
    }

    /**
     * What was kept for the service staff, oldest first: "feedback" or "shares"; each record's
     * fields, and its files as "part:name:bytes" joined with "," under "files".
     */
    public static List<Map<String, String>> records(String kind) {
        synchronized (store) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Record r : kind.equals("feedback") ? store.feedback : store.shares) {
                Map<String, String> fields = new LinkedHashMap<>(r.fields);
                fields.put("files", String.join(",", r.files));
                list.add(fields);
            }
            return list;
        }
    }

    // ---- HTTP ----

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            // doubled slashes inside a path are collapsed (a path starting with "//", as
            // RELEASE_URL + "/mobile-passager/..." gives, is refused by the JDK server with 400)
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String host = exchange.getRequestHeaders().getFirst("Host");
            Req req = read(exchange, path, "http://" + (host == null ? "127.0.0.1" : host) + "/");
            Handler handler = routes.get(path.startsWith("/photos/") ? "/photos/" : path);
            Object result = null;
            JSONObject envelope;
            if (handler == null) {
                envelope = envelope(404, 0, "no such path: " + path, null);
            } else {
                try {
                    synchronized (store) {
                        store.advance(System.currentTimeMillis());
                        result = handler.handle(req);
                    }
                    envelope = result instanceof Reply ? envelope(0, 0, ((Reply) result).message, ((Reply) result).data)
                            : envelope(0, 0, "", result);
                } catch (ApiError e) {
                    envelope = envelope(e.code, e.status, e.getMessage(), null);
                }
            }
            if (result instanceof Page) {
                send(exchange, 200, "text/html; charset=utf-8", ((Page) result).html);
                return;
            }
            if (result instanceof Part) {
                byte[] bytes = ((Part) result).bytes;
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
                return;
            }
            String body = JSON.toJSONString(envelope);
            System.out.println("[backend] " + path + " " + req.params + " -> "
                    + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
            send(exchange, handler == null ? 404 : 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(envelope(5001, 5001, "服务器开小差啦，请稍后再试", null)));
        } finally {
            exchange.close();
        }
    }

    private static JSONObject envelope(int code, int status, String message, Object data) {
        return Store.obj("code", code, "status", status, "message", message == null ? "" : message,
                "msg", message == null ? "" : message, "data", data);
    }

    private static Req read(HttpExchange exchange, String path, String baseUrl) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Object json = text.startsWith("{") ? JSON.parse(text) : null;
        Req req = new Req(path, exchange.getRequestHeaders().getFirst("token"), baseUrl, (JSONObject) json);
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        if (json != null) {
            for (Map.Entry<String, Object> entry : req.json.entrySet()) {
                if (entry.getValue() != null && !(entry.getValue() instanceof JSONObject) && !(entry.getValue() instanceof JSONArray)) {
                    req.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        }
        return req;
    }

    private static void parseForm(String query, Map<String, String> into) {
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("[; ]filename=\"([^\"]*)\"");

    /** Splits a multipart body at its boundary: text parts become parameters, file parts files. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, blankLine, headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find() && fileName.find()) {
                req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Part(fileName.group(1), content));
            } else if (name.find(0)) {
                req.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
