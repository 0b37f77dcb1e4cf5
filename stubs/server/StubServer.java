/*
 * Stand-in for the app's server (the PhonePiFaWeb JSP back end that the dao classes in
 * com.app.t1zhaohuo.dao.search post to), which can't be had here. Plain Java 17 on the JDK's
 * com.sun.net.httpserver, no framework and no library. It answers every action under
 * /PhonePiFaWeb/<module>/<x>_json.jsp?action=NAME from its own small world loaded fresh from
 * stubs/server/seed.json at each start: reads filter, sort and page that data, writes change it
 * (in memory). Uploaded pictures are kept in a temp dir and served back by GET under
 * /PhonePiFaWeb/upload/<type>/<name>; the app package under /PhonePiFaWeb/app/download/<name>.
 *
 * Run: java -cp <classes> stubserver.StubServer [port]   (from the repo root; default port 8080)
 * Tests: StubServer s = StubServer.start(0); ConfigMain.host = "http://127.0.0.1:" + s.getPort();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class StubServer {
    static final long DAY = 24L * 3600 * 1000;

    private final HttpServer http;
    private final ExecutorService pool;
    final Path uploadDir;
    /** The whole world, as read from seed.json (dates added at load). Tests may read and change it. */
    final Map<String, Object> data;
    /** Session token -> user name; kept in data() as "sessions" (clear it to forget every sign-in). */
    final Map<String, Object> tokens = new ConcurrentHashMap<>();
    final Map<Long, Object[]> cats = new LinkedHashMap<>(); // id -> {pid, name}
    private long seq = 1000;

    /** One request: its action, form fields and uploaded files. */
    static final class Req {
        String path, action, host;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Forms.Upload> files = new LinkedHashMap<>();

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String token() {
            return get("wx_login_status");
        }
    }

    @SuppressWarnings("unchecked")
    private StubServer(int port) throws IOException {
        data = (Map<String, Object>) Json.parse(readSeed());
        uploadDir = Files.createTempDirectory("stubserver-upload");
        prepare();
        data.put("sessions", tokens);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live data (seed plus changes); lists of maps keyed as in seed.json. */
    public Map<String, Object> data() {
        return data;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub server running at http://127.0.0.1:" + s.getPort() + "/PhonePiFaWeb/");
    }

    private static String readSeed() throws IOException {
        for (String c : new String[]{"stubs/server/seed.json", "seed.json", "../stubs/server/seed.json"}) {
            Path p = Paths.get(c);
            if (Files.isRegularFile(p)) return Files.readString(p, StandardCharsets.UTF_8);
        }
        throw new IOException("stubs/server/seed.json not found from " + Paths.get("").toAbsolutePath());
    }

    // ---------------------------------------------------------------- data helpers

    /** Turns the seed's days-ago offsets into times (ms) and indexes the category tree. */
    private void prepare() {
        for (Object o : (List<?>) data.get("categories")) {
            List<?> c = (List<?>) o;
            cats.put(((Number) c.get(0)).longValue(), new Object[]{((Number) c.get(1)).longValue(), c.get(2)});
        }
        int n = 0;
        for (String key : new String[]{"quotes", "reports", "credit_details", "search_records"}) {
            for (Map<String, Object> m : list(key)) {
                m.put("ms", ago(m.remove("days_ago"), n++));
            }
        }
        for (Map<String, Object> q : list("quotes")) {
            List<Object> h = new ArrayList<>();
            if (q.get("history") != null) {
                for (Object o : (List<?>) q.get("history")) {
                    List<?> e = (List<?>) o;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("ms", ago(e.get(0), n++));
                    r.put("old_price", String.valueOf(e.get(1)));
                    r.put("new_price", String.valueOf(e.get(2)));
                    h.add(r);
                }
            }
            q.put("history", h);
            if (!q.containsKey("is_follow")) q.put("is_follow", "1");
            seq = Math.max(seq, Long.parseLong(str(q.get("id"))) + 1);
        }
        for (Map<String, Object> m : list("merchants")) {
            m.put("create_ms", ago(m.remove("create_days_ago"), n++));
            if (m.containsKey("audit_days_ago")) m.put("audit_ms", ago(m.remove("audit_days_ago"), n++));
            List<Object> days = new ArrayList<>();
            if (m.get("upload_days_ago") != null) {
                for (Object d : (List<?>) m.remove("upload_days_ago")) days.add(startOfDay(System.currentTimeMillis() - ((Number) d).longValue() * DAY));
            }
            m.put("upload_days", days);
        }
        for (Map<String, Object> r : list("reports")) seq = Math.max(seq, Long.parseLong(str(r.get("id"))) + 1);
    }

    private long ago(Object days, int n) {
        long d = days == null ? 0 : ((Number) days).longValue();
        long now = System.currentTimeMillis();
        if (d == 0) return Math.max(startOfDay(now), now - (n % 50) * 60000L - 60000L);
        return startOfDay(now - d * DAY) + 10 * 3600 * 1000L + (n % 400) * 60000L;
    }

    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole days between the time and today: 0 today, 1 yesterday. */
    static int daysAgo(Object ms) {
        long t = ((Number) ms).longValue();
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(t)) / (double) DAY);
    }

    static String fmt(Object ms) {
        if (ms == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) ms).longValue()));
    }

    synchronized String nextId() {
        return String.valueOf(seq++);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        if (v == null) {
            v = new ArrayList<>();
            data.put(key, v);
        }
        return (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        return (Map<String, Object>) data.get(key);
    }

    static String str(Object o) {
        return o == null ? "" : (o instanceof Double && ((Double) o) % 1 == 0) ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Map<String, Object> find(String key, String field, String value) {
        for (Map<String, Object> m : list(key)) if (str(m.get(field)).equals(value)) return m;
        return null;
    }

    Map<String, Object> merchant(String id) {
        return find("merchants", "id", id);
    }

    Map<String, Object> quote(String id) {
        return find("quotes", "id", id);
    }

    Map<String, Object> priceType(String id) {
        return find("price_types", "id", id);
    }

    /** The user of a session token, or null for an empty or unknown token. */
    Map<String, Object> user(String token) {
        String name = token == null || token.isEmpty() ? null : (String) tokens.get(token);
        return name == null ? null : find("users", "user_name", name);
    }

    String login(String userName) {
        String t = "tok_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userName);
        return t;
    }

    String catName(long id) {
        Object[] c = cats.get(id);
        return c == null ? "" : (String) c[1];
    }

    List<Long> children(long pid) {
        List<Long> r = new ArrayList<>();
        for (Map.Entry<Long, Object[]> e : cats.entrySet()) if ((Long) e.getValue()[0] == pid) r.add(e.getKey());
        return r;
    }

    static long pid(Map<String, Object> q, int k) {
        return ((Number) ((List<?>) q.get("pids")).get(k)).longValue();
    }

    static String pidStr(Map<String, Object> q, int k) {
        return String.valueOf(pid(q, k));
    }

    /** True when the posted pid0..pid4 (empty = "0") name this quote's or product's path. */
    static boolean samePath(Map<String, Object> q, String[] pids) {
        for (int k = 0; k < 5; k++) {
            String v = pids[k] == null || pids[k].isEmpty() ? "0" : pids[k];
            if (!v.equals(pidStr(q, k))) return false;
        }
        return true;
    }

    static String[] pids(Req r, String prefix) {
        String[] a = new String[5];
        for (int k = 0; k < 5; k++) a[k] = r.get(prefix + k);
        return a;
    }

    Map<String, Object> productOf(Map<String, Object> q) {
        for (Map<String, Object> p : list("products")) if (p.get("pids").equals(q.get("pids"))) return p;
        return null;
    }

    /** A product's id: its deepest category id. */
    static String productId(Map<String, Object> p) {
        long l = pid(p, 4);
        return String.valueOf(l != 0 ? l : pid(p, 3));
    }

    String title(Map<String, Object> q) {
        Map<String, Object> p = productOf(q);
        return p == null ? "" : str(p.get("title_name"));
    }

    /** The category names of a quote's path joined by "--", as the merchant's product rows name it. */
    String pathName(Map<String, Object> q) {
        java.util.StringJoiner j = new java.util.StringJoiner("--");
        for (int k = 0; k < 5; k++) if (pid(q, k) != 0) j.add(catName(pid(q, k)));
        return j.toString();
    }

    boolean approved(Map<String, Object> q) {
        Map<String, Object> m = merchant(str(q.get("buss_id")));
        return m != null && "0".equals(str(m.get("type")));
    }

    /** Average price (rounded) of the in-stock quotes on the same path, new/used and price type. */
    int avgPrice(List<Object> pids, String isAllNew, String priceType) {
        long sum = 0;
        int n = 0;
        for (Map<String, Object> q : list("quotes")) {
            if (!q.get("pids").equals(pids) || !isAllNew.equals(str(q.get("is_all_new")))) continue;
            if (priceType != null && !priceType.equals(str(q.get("price_type_conf_id")))) continue;
            if ("1".equals(str(q.get("stock_status"))) || !approved(q)) continue;
            try {
                sum += Long.parseLong(str(q.get("price")));
                n++;
            } catch (NumberFormatException ignored) {
            }
        }
        return n == 0 ? -1 : (int) Math.round(sum / (double) n);
    }

    String typeName(Map<String, Object> q) {
        Map<String, Object> t = priceType(str(q.get("price_type_conf_id")));
        return t == null ? "" : str(t.get("name"));
    }

    /** Sets a quote's stock from the app's three-code value: "0" confirmed, "2" maybe, "1" none. */
    static void setStockCode(Map<String, Object> q, String code) {
        q.put("stock_status", "1".equals(code) ? "1" : "0");
        q.put("is_confirm_have_stock", "0".equals(code) ? "0" : "1");
    }

    static String stockCode(Map<String, Object> q) {
        if (!"0".equals(str(q.get("stock_status")))) return "1";
        return "0".equals(str(q.get("is_confirm_have_stock"))) ? "0" : "2";
    }

    /** Marks a quote as updated now (and the merchant as having uploaded today). */
    @SuppressWarnings("unchecked")
    void touch(Map<String, Object> q) {
        long now = System.currentTimeMillis();
        q.put("ms", now);
        Map<String, Object> m = merchant(str(q.get("buss_id")));
        if (m != null) {
            List<Object> days = (List<Object>) m.get("upload_days");
            long today = startOfDay(now);
            if (!days.contains(today)) days.add(today);
        }
    }

    @SuppressWarnings("unchecked")
    void setPrice(Map<String, Object> q, String price) {
        String old = str(q.get("price"));
        if (!old.equals(price)) {
            ((List<Object>) q.get("history")).add(obj("ms", System.currentTimeMillis(), "old_price", old, "new_price", price));
            q.put("price", price);
        }
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = (page - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    String imgUrl(Req r, String type, String name) {
        if (name == null || name.isEmpty()) return "";
        return "http://" + r.host + "/PhonePiFaWeb/upload/" + type + "/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && !path.endsWith(".jsp")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path;
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) r.host = "127.0.0.1:" + getPort();
            Forms.parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.p);
            r.action = r.get("action");
            byte[] body = Forms.readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                Forms.parseMultipart(body, ct, r.p, r.files);
            } else {
                Forms.parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Object out;
            synchronized (this) {
                out = route(r);
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("error: unknown action " + path + "?action=" + r.action).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = out instanceof String ? (String) out : Json.write(out);
                send(ex, 200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(Req r) {
        String p = r.path.startsWith("/PhonePiFaWeb/") ? r.path.substring("/PhonePiFaWeb/".length()) : r.path;
        switch (p) {
            case "buss/buss_json.jsp":
            case "buss/credit_score/credit_score_json.jsp":
                return BussHandler.handle(this, r);
            case "product/product_json.jsp":
            case "remind/remind_json.jsp":
                return ProductHandler.handle(this, r);
            case "system_set/system_set_json.jsp":
            case "weixin/wx_json.jsp":
            case "app/app_json.jsp":
            case "code/import_baojia_ocr_json.jsp":
                return SysHandler.handle(this, r);
            default:
                return null;
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = null;
        String type = "image/png";
        Map<String, Object> app = map("app");
        if (path.startsWith("/PhonePiFaWeb/app/download/") && name.equals(str(app.get("file_name")))) {
            bytes = apk(app);
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/PhonePiFaWeb/upload/") && !name.isEmpty()) {
            Path f = uploadDir.resolve(name);
            if (!name.contains("..") && Files.isRegularFile(f)) bytes = Files.readAllBytes(f);
            else if (seedPicture(name)) bytes = Png.solid(name.hashCode());
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    /** A picture that the seed names (avatars and quote pictures): drawn as a small solid PNG. */
    private synchronized boolean seedPicture(String name) {
        for (Map<String, Object> m : list("merchants")) {
            if (name.equals(str(m.get("avatar")))) return true;
            for (String f : str(m.get("file_names")).split(",")) if (name.equals(f.trim())) return true;
        }
        return false;
    }

    /** Placeholder package bytes of the seed's size. */
    static byte[] apk(Map<String, Object> app) {
        int size = app.get("size") == null ? 4096 : ((Number) app.get("size")).intValue();
        byte[] b = new byte[size];
        byte[] head = ("PK placeholder package " + str(app.get("version"))).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, b, 0, Math.min(head.length, size));
        return b;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
        ex.close();
    }

    static Map<String, String> asStrings(Map<String, ?> m) {
        Map<String, String> r = new HashMap<>();
        for (Map.Entry<String, ?> e : m.entrySet()) r.put(e.getKey(), str(e.getValue()));
        return r;
    }
}
