// Part of the stand-in for the app's backend server: HTTP listener, multipart parsing, routing and the JSON envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement of the app's backend on 127.0.0.1: the app API under /remote/ and the
 * push registration API under /vlorpn/service/email/.
 */
public class StandInServer {

    /** One endpoint: returns reqData or throws ApiError. */
    interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswer;
    private final Mailboxes mailboxes = new Mailboxes();
    private volatile PushSink pushSink = mailboxes;

    private StandInServer(int port) throws IOException {
        store.load();
        UserEndpoints.register(this);
        AdvisorEndpoints.register(this);
        AnswerEndpoints.register(this);
        FactionEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening on " + s.baseUrl() + " (app base URL " + s.baseUrl() + "remote/), push mailboxes on IMAPS port " + s.imapsPort());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Points the app's server addresses (Java system properties read by the app) at this server:
     * the API, the push service, the push mailboxes, the upgrade download and the terms page.
     */
    public void pointAppHere() {
        System.setProperty("cnb.server", baseUrl() + "remote/");
        System.setProperty("cnb.push.server", baseUrl());
        System.setProperty("cnb.download.url", baseUrl() + "remote/version.download.do");
        System.setProperty("cnb.term.url", baseUrl() + "remote/serve.term.do");
        System.setProperty("cnb.imap.host", "127.0.0.1");
        System.setProperty("cnb.imap.port", String.valueOf(imapsPort()));
        System.setProperty("cnb.imap.ssl.trust", "127.0.0.1");
    }

    /** The port of the devices' push mailboxes (IMAPS on 127.0.0.1). */
    public int imapsPort() {
        return mailboxes.imapsPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        mailboxes.stop();
    }

    /**
     * Waits until no request has been in progress for the given time (at most timeoutMillis), so
     * that requests a client sent earlier are not answered from what comes after.
     */
    public void awaitQuiet(long quietMillis, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + timeoutMillis * 1000000L;
        while (System.nanoTime() < end && (busy.get() > 0 || System.nanoTime() - lastAnswer < quietMillis * 1000000L)) {
            Thread.sleep(20);
        }
    }

    /** Reloads the seed and drops everything stored since (users, sessions, images, devices...). */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The store, for tests that check what the server holds. Lock on it while reading. */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to this mobile (null if none is pending). */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    public void setPushSink(PushSink sink) {
        synchronized (store) {
            pushSink = sink;
            for (Store.Channel c : store.channels) sink.createMailbox(c.email, c.password);
        }
    }

    public PushSink pushSink() {
        return pushSink;
    }

    /** Review result of an application: kind "A" advisor or "S" answer expert; status N, X, A or Y. */
    public void setAuditStatus(String userUniq, String kind, String status) {
        synchronized (store) {
            Store.User u = store.user(userUniq);
            boolean expert = "S".equals(kind);
            if (expert) u.answer = status; else u.advisor = status;
            String what = expert ? "达人" : "导师";
            if ("Y".equals(status)) push(userUniq, 1000201, "审核通过", "恭喜，您的" + what + "申请已通过审核");
            if ("X".equals(status)) push(userUniq, 1000202, "审核未通过", "很抱歉，您的" + what + "申请未通过审核，请修改后重新提交");
        }
    }

    /** Records a notification for the user and hands it to the sink for every device bound to the user. */
    void push(String userUniq, int category, String title, String content) {
        if (userUniq == null) return;
        store.addMessage(userUniq, category, title, content);
        String json = GSON.toJson(Beans.obj("category", category, "title", title, "content", content));
        for (Store.Channel c : store.channels) {
            if (!userUniq.equals(c.userId)) continue;
            try {
                pushSink.push(c.email, title, json);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        busy.incrementAndGet();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/vlorpn/service/email/")) {
                Object env;
                synchronized (store) {
                    env = PushEndpoints.handle(this, ex.getRequestHeaders(), path.substring("/vlorpn/service/email/".length()));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.startsWith("/remote/") ? path.substring("/remote/".length()) : null;
            if (name == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("image/")) {
                Store.Image img;
                synchronized (store) {
                    img = store.images.get(name.substring("image/".length()));
                }
                if (img == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, img.contentType, img.data);
            } else if (name.equals("version.download.do")) {
                byte[] apk;
                synchronized (store) {
                    apk = store.apk;
                }
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (name.equals("serve.term.do")) {
                String terms;
                synchronized (store) {
                    terms = store.terms;
                }
                send(ex, 200, "text/html; charset=utf-8", terms.getBytes(StandardCharsets.UTF_8));
            } else if (routes.containsKey(name)) {
                Req r = new Req(store, ex.getRequestHeaders(), parseParts(ex, body));
                Map<String, Object> env = new LinkedHashMap<>();
                synchronized (store) {
                    try {
                        Object data = routes.get(name).handle(r);
                        env.put("errCode", 0);
                        env.put("errInfo", "成功");
                        env.put("reqData", data);
                    } catch (ApiError e) {
                        env.put("errCode", e.code);
                        env.put("errInfo", e.getMessage());
                        env.put("reqData", e.data);
                    }
                }
                System.out.println("[stand-in] " + name + " -> " + env.get("errCode"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("unknown endpoint " + name).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastAnswer = System.nanoTime();
            busy.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- request parts ----

    /** One form field or file of a request. */
    static class Part {
        String name, filename, contentType;
        byte[] data;

        /** The text value; a JSON-encoded string part (Gson converter) is unquoted. */
        String text() {
            String s = new String(data, StandardCharsets.UTF_8);
            if (contentType != null && contentType.contains("json") && s.startsWith("\"")) return GSON.fromJson(s, String.class);
            return s;
        }
    }

    /** Query string, urlencoded body, or multipart/form-data body (Retrofit @Multipart). */
    private static Map<String, Part> parseParts(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        addUrlEncoded(parts, ex.getRequestURI().getRawQuery());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null) return parts;
        if (ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            addUrlEncoded(parts, new String(body, StandardCharsets.UTF_8));
            return parts;
        }
        Matcher bm = BOUNDARY.matcher(ct);
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/") || !bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                Part p = new Part();
                p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        String v = line.substring("content-disposition:".length());
                        Matcher m = NAME.matcher(v);
                        if (m.find()) p.name = m.group(1);
                        m = FILENAME.matcher(v);
                        if (m.find()) p.filename = m.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                if (p.name != null) parts.put(p.name, p);
            }
            pos = next;
        }
        return parts;
    }

    private static void addUrlEncoded(Map<String, Part> parts, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                Part p = new Part();
                p.name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.data = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8);
                parts.put(p.name, p);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A parsed API request: its parts and the session user. */
    static class Req {
        final Store store;
        final Headers headers;
        final Map<String, Part> parts;

        Req(Store store, Headers headers, Map<String, Part> parts) {
            this.store = store;
            this.headers = headers;
            this.parts = parts;
        }

        /** The part's text, or null when it was not sent. */
        String str(String name) {
            Part p = parts.get(name);
            return p == null ? null : p.text();
        }

        /** The part's trimmed text, "" when not sent. */
        String opt(String name) {
            String s = str(name);
            return s == null ? "" : s.trim();
        }

        String need(String name) {
            String s = opt(name);
            if (s.isEmpty()) throw new ApiError(100101, "缺少参数：" + name);
            return s;
        }

        int num(String name, int def) {
            String s = opt(name);
            try {
                return s.isEmpty() ? def : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                throw new ApiError(100101, "参数格式错误：" + name);
            }
        }

        Part file(String name) {
            Part p = parts.get(name);
            if (p == null) for (Part q : parts.values()) if (q.filename != null) p = q;
            if (p == null || p.data.length == 0) throw new ApiError(100101, "缺少文件：" + name);
            return p;
        }

        /** Every Auth-Ticket value (the app may send one from the interceptor and one explicitly). */
        List<String> tickets() {
            List<String> t = headers.get("Auth-Ticket");
            return t == null ? java.util.Collections.<String>emptyList() : t;
        }

        /** The logged-in user, or null. */
        Store.User viewer() {
            for (String t : tickets()) {
                String id = store.sessions.get(t == null ? "" : t.trim());
                if (id != null && store.users.containsKey(id)) return store.users.get(id);
            }
            return null;
        }

        /** The logged-in user; errCode 100100 when there is none. */
        Store.User user() {
            Store.User u = viewer();
            if (u == null) throw new ApiError(100100, "请先登录");
            return u;
        }
    }
}
