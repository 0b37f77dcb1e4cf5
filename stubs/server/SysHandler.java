// Part of the stand-in for the app's server (stubs/server, see StubServer.java), which can't be had here.
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/** system_set, weixin (sign-in and follows), app (update, crash reports) and code (quote text import). */
final class SysHandler {
    private SysHandler() {
    }

    static Object handle(StubServer s, StubServer.Req r) {
        switch (r.action) {
            case "getSystemParamValueByName": {
                Object v = s.map("system_params").get(r.get("name"));
                return v == null ? "" : str(v);
            }
            case "getTotalRootProductConfJson": {
                List<Object> out = new ArrayList<>();
                for (long id : s.children(0)) out.add(obj("id", String.valueOf(id), "name", s.catName(id)));
                return out;
            }
            case "getTotalSubProductConfJson_app": {
                long parent = ProductHandler.toLong(r.get("pid1"));
                if (parent <= 0) parent = ProductHandler.toLong(r.get("pid0"));
                List<Object> out = new ArrayList<>();
                for (long id : s.children(parent)) {
                    List<Object> sub = new ArrayList<>();
                    for (long c : s.children(id)) sub.add(obj("id", String.valueOf(c), "name", s.catName(c), "pid", String.valueOf(id)));
                    out.add(obj("id", String.valueOf(id), "name", s.catName(id), "pid", String.valueOf(parent), "sub", sub));
                }
                return out;
            }
            case "search_total_product_wx": return search(s, r);
            case "app_login": return login(s, r);
            case "getIsFollowProduct_wx": {
                Map<String, Object> u = s.user(r.token());
                return String.valueOf(u == null ? 0 : followedProduct(s, u, r) == null ? 0 : 1);
            }
            case "followProduct_wx": {
                Map<String, Object> u = s.user(r.token());
                if (u == null) return "-1";
                Map<String, Object> f = followedProduct(s, u, r);
                if ("0".equals(r.get("is_follow_pre"))) {
                    if (f != null) s.list("follow_products").remove(f);
                } else if (f == null) {
                    List<Object> pids = new ArrayList<>();
                    for (String p : StubServer.pids(r, "pid")) pids.add(p.isEmpty() ? 0L : Long.parseLong(p));
                    s.list("follow_products").add(obj("user_name", str(u.get("user_name")), "pids", pids,
                            "is_all_new", r.get("is_all_new"), "title_name", r.get("title_name")));
                }
                return "1";
            }
            case "getIsFollowBuss_wx": {
                Map<String, Object> u = s.user(r.token());
                return BussHandler.followsMerchant(s, u == null ? "" : str(u.get("user_name")), r.get("buss_id")) ? "1" : "0";
            }
            case "followBuss_wx": {
                Map<String, Object> u = s.user(r.token());
                if (u == null || s.merchant(r.get("buss_id")) == null) return "-1";
                String name = str(u.get("user_name"));
                s.list("follow_merchants").removeIf(f -> name.equals(str(f.get("user_name"))) && r.get("buss_id").equals(str(f.get("buss_id"))));
                if (!"0".equals(r.get("is_follow"))) s.list("follow_merchants").add(obj("user_name", name, "buss_id", r.get("buss_id")));
                return "1";
            }
            case "checkAppUpdate": {
                Map<String, Object> app = s.map("app");
                return obj("version", str(app.get("version")), "app_url", "http://" + r.host + "/PhonePiFaWeb/app/download/" + str(app.get("file_name")));
            }
            case "saveErrorToServer": {
                Map<String, Object> u = s.user(r.token());
                s.list("errors").add(obj("device_info", Forms.decode(r.get("device_info")), "error_info", Forms.decode(r.get("error_info")),
                        "buss_id", r.get("buss_id"), "user_name", u == null ? "" : str(u.get("user_name")), "ms", System.currentTimeMillis()));
                return "1";
            }
            case "upload_baojia_text_wx": return importText(s, r);
            default: return null;
        }
    }

    private static Map<String, Object> followedProduct(StubServer s, Map<String, Object> u, StubServer.Req r) {
        for (Map<String, Object> f : s.list("follow_products")) {
            if (str(u.get("user_name")).equals(str(f.get("user_name"))) && StubServer.samePath(f, StubServer.pids(r, "pid"))
                    && r.get("is_all_new").equals(str(f.get("is_all_new")))) return f;
        }
        return null;
    }

    private static Object login(StubServer s, StubServer.Req r) {
        Map<String, Object> u = s.find("users", "user_name", r.get("user_name"));
        if (u == null || r.get("user_name").isEmpty() || !str(u.get("password")).equals(r.p.get("password"))) return "-1";
        String token = s.login(str(u.get("user_name")));
        Map<String, Object> m = s.merchant(str(u.get("buss_id")));
        boolean has = m != null && "0".equals(str(m.get("type")));
        String parent = !has ? "" : "0".equals(str(m.get("pid"))) ? str(m.get("id")) : str(m.get("pid"));
        return obj("wx_login_status", token, "app_login_status", token, "my_own_buss_id", has ? str(m.get("id")) : "",
                "parent_buss_id", parent, "is_wx_user_ruzhu_buss", has ? "0" : "1", "province", str(u.get("province")),
                "user_name", str(u.get("user_name")));
    }

    static String norm(String t) {
        return t.toLowerCase().replaceAll("\\s+", "");
    }

    private static Object search(StubServer s, StubServer.Req r) {
        String[] words = r.get("search_name").toLowerCase().trim().split("\\s+");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> p : s.list("products")) {
            String text = norm(s.catName(StubServer.pid(p, 0)) + s.catName(StubServer.pid(p, 1)) + str(p.get("title_name")));
            boolean ok = !r.get("search_name").trim().isEmpty() && !"null".equals(r.get("search_name"));
            for (String w : words) if (!text.contains(w)) ok = false;
            if (ok) hits.add(p);
        }
        return ProductHandler.productRows(s, StubServer.page(hits, r.num("page", 1), r.num("limit", 20)));
    }

    /**
     * Pasted quote text, one product a line ("iPhone 15 黑色 128G 5200"): each line names a product by model,
     * colour and memory, and its price is the last number left. Stock from is_confirm_have_stock
     * ("0" confirmed, "1" maybe, "3" none); is_only_import_stock "0" only sets the stock of existing quotes.
     */
    private static Object importText(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null || !"0".equals(str(m.get("type")))) return "-1";
        String text = Forms.decode(r.get("baojia_content"));
        String code = "0".equals(r.get("is_confirm_have_stock")) ? "0" : "3".equals(r.get("is_confirm_have_stock")) ? "1" : "2";
        boolean onlyStock = "0".equals(r.get("is_only_import_stock"));
        String type = "1";
        int n = 0;
        for (String line : text.split("[\\r\\n;；]+")) {
            String l = norm(line);
            Map<String, Object> best = null;
            int bestLen = -1;
            String rest = null;
            for (Map<String, Object> p : s.list("products")) {
                String model = norm(s.catName(StubServer.pid(p, 2)));
                String colour = norm(s.catName(StubServer.pid(p, 3)));
                String mem = StubServer.pid(p, 4) == 0 ? "" : norm(s.catName(StubServer.pid(p, 4)));
                if (!l.contains(model) || !l.contains(colour) || !l.contains(mem)) continue;
                int len = model.length() * 100 + mem.length();
                if (len > bestLen) {
                    bestLen = len;
                    best = p;
                    rest = l.replace(model, " ").replace(colour, " ");
                    if (!mem.isEmpty()) rest = rest.replace(mem, " ");
                }
            }
            if (best == null) continue;
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\\d+").matcher(rest);
            String price = null;
            while (mt.find()) price = mt.group();
            Map<String, Object> q = null;
            for (Iterator<Map<String, Object>> it = s.list("quotes").iterator(); it.hasNext(); ) {
                Map<String, Object> o = it.next();
                if (r.get("buss_id").equals(str(o.get("buss_id"))) && o.get("pids").equals(best.get("pids"))
                        && "0".equals(str(o.get("is_all_new"))) && type.equals(str(o.get("price_type_conf_id")))) q = o;
            }
            if (onlyStock) {
                if (q == null) continue;
            } else {
                if (price == null) continue;
                if (q == null) q = ProductHandler.newQuote(s, r.get("buss_id"), best, "0", type, price);
                else s.setPrice(q, price);
            }
            StubServer.setStockCode(q, code);
            s.touch(q);
            n++;
        }
        return String.valueOf(n);
    }
}
