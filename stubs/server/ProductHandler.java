// Part of the stand-in for the app's server (stubs/server, see StubServer.java), which can't be had here.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fmt;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/** product/product_json.jsp and remind/remind_json.jsp: products, prices, a merchant's own quotes. */
final class ProductHandler {
    private ProductHandler() {
    }

    static Object handle(StubServer s, StubServer.Req r) {
        switch (r.action) {
            case "getRemaindPriceTypeJson": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> t : s.list("price_types")) out.add(obj("id", str(t.get("id")), "name", str(t.get("name")), "is_all_new", str(t.get("is_all_new"))));
                return out;
            }
            case "getAllProductPriceTypeSelectInfos": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> t : s.list("price_types")) {
                    if (r.get("is_all_new").isEmpty() || r.get("is_all_new").equals(str(t.get("is_all_new")))) out.add(obj("id", str(t.get("id")), "name", str(t.get("name"))));
                }
                return out;
            }
            case "getErshouProductCount": {
                int n = 0;
                for (Map<String, Object> q : s.list("quotes")) {
                    if (StubServer.samePath(q, StubServer.pids(r, "pid")) && "1".equals(str(q.get("is_all_new"))) && s.approved(q)
                            && BussHandler.inCities(s, q, r.get("total_sel_city_ids"))) n++;
                }
                return String.valueOf(n);
            }
            case "getAvgPrice_color_switch": return variants(s, r);
            case "addSearchProduct_wx": {
                Map<String, Object> u = s.user(r.token());
                List<Object> pids = new ArrayList<>();
                for (String p : StubServer.pids(r, "pid")) pids.add(p.isEmpty() ? 0L : Long.parseLong(p));
                s.list("search_records").add(obj("user_name", u == null ? "" : str(u.get("user_name")), "pids", pids,
                        "client_type", r.get("client_type"), "ms", System.currentTimeMillis()));
                return "1";
            }
            case "getProductByBussInfo_wx": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> q : s.list("quotes")) {
                    if (!r.get("buss_id").equals(str(q.get("buss_id"))) || !StubServer.samePath(q, StubServer.pids(r, "product_conf_pid"))) continue;
                    // ERP mode (修改价格 on an ERP row): only the quote of the posted erp_product_id
                    if ("0".equals(r.get("is_erp")) && !r.get("product_id").equals(str(q.get("erp_product_id")))) continue;
                    out.add(obj("id", str(q.get("id")), "is_all_new", str(q.get("is_all_new")), "price_type_conf_id", str(q.get("price_type_conf_id")),
                            "price_type_name", s.typeName(q), "price", str(q.get("price")), "price_type_remark", str(q.get("price_type_remark")),
                            "stock_status", str(q.get("stock_status")), "is_confirm_have_stock", str(q.get("is_confirm_have_stock"))));
                }
                return out;
            }
            case "getAvgPriceByWxImport": {
                Map<String, Object> p = product(s, StubServer.pids(r, "pid"));
                int avg = p == null ? -1 : s.avgPrice(castList(p.get("pids")), "0", null);
                return avg < 0 ? obj() : obj("avg_price", String.valueOf(avg));
            }
            case "updateProductPriceObj_wx": return savePrice(s, r);
            case "set_stock_status": return setStock(s, r);
            case "getTotalProductUpdateJson": {
                Map<String, Object> q = s.quote(r.get("product_id"));
                if (q == null) return obj("error", "商品不存在");
                List<Map<String, Object>> h = new ArrayList<>(castMaps(q.get("history")));
                h.sort(Comparator.comparingLong(x -> -((Number) x.get("ms")).longValue()));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : StubServer.page(h, r.num("page", 1), r.num("limit", 5))) {
                    out.add(obj("old_price", x.get("old_price"), "new_price", x.get("new_price"), "update_time", fmt(x.get("ms"))));
                }
                return obj("count", h.size(), "data", out);
            }
            case "getSearchProductJson_wx": {
                List<Map<String, Object>> hits = new ArrayList<>();
                long type = toLong(r.get("type"));
                for (Map<String, Object> p : s.list("products")) if (castList(p.get("pids")).contains(type)) hits.add(p);
                return productRows(s, StubServer.page(hits, r.num("page", 1), r.num("limit", 20)));
            }
            case "getTotalAvgPrice": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> p : s.list("products")) {
                    if (r.get("pid0").equals(StubServer.pidStr(p, 0)) && (r.get("pid1").isEmpty() || "0".equals(r.get("pid1")) || r.get("pid1").equals(StubServer.pidStr(p, 1)))) hits.add(p);
                }
                return productRows(s, hits);
            }
            case "getProductDefineRemark": return remarks(s, r);
            case "updateProductTime": return refreshYesterday(s, r);
            case "getProductSelectByPid": {
                List<Object> out = new ArrayList<>();
                for (long id : s.children(toLong(r.get("pid")))) out.add(obj("id", String.valueOf(id), "name", s.catName(id)));
                return out;
            }
            case "getTotalProductJson": return myProducts(s, r);
            case "get_product_category_baojia_num_list": return categoryCounts(s, r);
            case "check_batch_set_price_type": {
                String e = batchTypeError(s, r, mine(s, r, null));
                return obj("error", e == null ? "" : e);
            }
            case "batch_exec_opt_wx": return batch(s, r);
            case "updateProductFieldById": return updateField(s, r);
            case "get_zuotian_qiantian_product_count": {
                String buss = bussId(s, r);
                int y = 0, older = 0;
                for (Map<String, Object> q : s.list("quotes")) {
                    if (!buss.equals(str(q.get("buss_id")))) continue;
                    int d = StubServer.daysAgo(q.get("ms"));
                    if (d == 1) y++;
                    else if (d >= 2) older++;
                }
                return obj("zuotian", y, "total_qiantian", older);
            }
            case "getNoBaoJiaProductJson": return unquoted(s, r);
            case "batch_add_product_price": return batchAdd(s, r);
            default: return null;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object> castList(Object o) {
        return (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> castMaps(Object o) {
        return (List<Map<String, Object>>) o;
    }

    static long toLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean isNumber(String v) {
        return v != null && v.matches("\\d{1,9}");
    }

    static Map<String, Object> product(StubServer s, String[] pids) {
        for (Map<String, Object> p : s.list("products")) if (StubServer.samePath(p, pids)) return p;
        return null;
    }

    static Map<String, Object> productById(StubServer s, String id) {
        for (Map<String, Object> p : s.list("products")) if (StubServer.productId(p).equals(id)) return p;
        return null;
    }

    /** Search/category rows: product_name, title_name, pid0..pid4 (strings), is_all_new "0", avg_price. */
    static List<Object> productRows(StubServer s, List<Map<String, Object>> ps) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : ps) {
            int avg = s.avgPrice(castList(p.get("pids")), "0", null);
            Map<String, Object> o = obj("id", StubServer.productId(p), "product_name", s.catName(StubServer.pid(p, 1)) + " " + str(p.get("title_name")),
                    "title_name", str(p.get("title_name")), "is_all_new", "0", "avg_price", avg < 0 ? "" : String.valueOf(avg));
            for (int k = 0; k < 5; k++) o.put("pid" + k, StubServer.pidStr(p, k));
            out.add(o);
        }
        return out;
    }

    /** The product's colour/memory variants: the siblings of its deepest level. */
    private static Object variants(StubServer s, StubServer.Req r) {
        String[] pids = StubServer.pids(r, "pid");
        boolean four = !pids[4].isEmpty() && !"0".equals(pids[4]);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : s.list("products")) {
            if (!StubServer.pidStr(p, 2).equals(pids[2])) continue;
            if (four && !StubServer.pidStr(p, 3).equals(pids[3])) continue;
            if (four == (StubServer.pid(p, 4) == 0)) continue;
            long id = four ? StubServer.pid(p, 4) : StubServer.pid(p, 3);
            String name = four ? s.catName(StubServer.pid(p, 3)) + " " + s.catName(id) : s.catName(id);
            int avg = s.avgPrice(castList(p.get("pids")), "0", null);
            out.add(obj("id", String.valueOf(id), "name", name, "avg_price", avg < 0 ? "" : String.valueOf(avg)));
        }
        return out;
    }

    /**
     * Upload or change a quote (BussBaoJiaUploadDialog): its id, "-2" when the type is taken by another quote.
     * An ERP quote (is_erp "0") is named by its erp_product_id; an empty price keeps its price as the synced one,
     * a given price makes it the merchant's own.
     */
    private static Object savePrice(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        String[] pids = StubServer.pids(r, "pid");
        Map<String, Object> p = product(s, pids);
        String isAllNew = r.get("update_is_all_new");
        Map<String, Object> type = s.priceType(r.get("update_price_type_id"));
        String price = r.get("update_price");
        String remark = r.get("update_remark");
        if (m == null || !"0".equals(str(m.get("type"))) || p == null || type == null) return "-1";
        if (!isAllNew.equals(str(type.get("is_all_new")))) return "-1";
        boolean erp = "0".equals(r.get("is_erp"));
        if (!isNumber(price) && !(price.isEmpty() && erp)) return "-1";
        if ("自定义备注".equals(str(type.get("name"))) && remark.isEmpty()) return "-1";
        Map<String, Object> same = null, target = null;
        for (Map<String, Object> q : s.list("quotes")) {
            if (r.get("buss_id").equals(str(q.get("buss_id"))) && q.get("pids").equals(p.get("pids"))
                    && isAllNew.equals(str(q.get("is_all_new"))) && str(type.get("id")).equals(str(q.get("price_type_conf_id")))) same = q;
        }
        if (!r.get("product_id").isEmpty()) {
            target = erp ? s.find("quotes", "erp_product_id", r.get("product_id")) : s.quote(r.get("product_id"));
            if (target == null || !r.get("buss_id").equals(str(target.get("buss_id")))) return "-1";
            if (same != null && same != target) return "-2";
        } else {
            target = same;
        }
        if (target == null) {
            target = newQuote(s, r.get("buss_id"), p, isAllNew, str(type.get("id")), price);
        } else if (!price.isEmpty()) {
            s.setPrice(target, price);
        }
        target.put("pids", p.get("pids"));
        target.put("is_all_new", isAllNew);
        target.put("price_type_conf_id", str(type.get("id")));
        target.put("price_type_remark", remark);
        if (erp) target.put("is_price_from_tongbu", price.isEmpty() ? "1" : "0");
        StubServer.setStockCode(target, r.get("update_stock_status").isEmpty() ? "0" : r.get("update_stock_status"));
        s.touch(target);
        return str(target.get("id"));
    }

    static Map<String, Object> newQuote(StubServer s, String bussId, Map<String, Object> p, String isAllNew, String type, String price) {
        Map<String, Object> q = obj("id", s.nextId(), "buss_id", bussId, "pids", p.get("pids"), "is_all_new", isAllNew,
                "price_type_conf_id", type, "price_type_remark", "", "price", price, "stock_status", "0",
                "is_confirm_have_stock", "0", "is_erp", "1", "history", new ArrayList<>(), "is_follow", "1",
                "ms", System.currentTimeMillis());
        s.list("quotes").add(q);
        s.touch(q);
        return q;
    }

    /** A stock label on a quote row: "1" on one's own quote, "10" on another merchant's (to be checked). */
    private static Object setStock(StubServer s, StubServer.Req r) {
        Map<String, Object> q = s.quote(r.get("product_id"));
        Map<String, Object> me = s.merchant(r.get("my_buss_id"));
        String code = r.get("stock_status");
        if (q == null || !r.get("buss_id").equals(str(q.get("buss_id"))) || !"021".contains(code) || code.length() != 1) return "-1";
        if (me == null || !"0".equals(str(me.get("type")))) return "-1";
        boolean own = str(me.get("id")).equals(str(q.get("buss_id")));
        Map<String, Object> owner = s.merchant(str(q.get("buss_id")));
        if (!own && "1".equals(code) && "1".equals(str(owner.get("is_other_can_update_my_stock")))) return "-1";
        StubServer.setStockCode(q, code);
        if (own) {
            s.touch(q);
            return "1";
        }
        s.list("stock_reports").add(obj("product_id", str(q.get("id")), "buss_id", str(q.get("buss_id")),
                "by_buss_id", str(me.get("id")), "old_stock_status", r.get("old_stock_status"), "stock_status", code,
                "ms", System.currentTimeMillis()));
        return "10";
    }

    private static Object remarks(StubServer s, StubServer.Req r) {
        String name = Forms.decode(r.get("total_product_name")).trim();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> q : s.list("quotes")) {
            if (!r.get("pid0").equals(StubServer.pidStr(q, 0))) continue;
            if (!r.get("pid1").isEmpty() && !"0".equals(r.get("pid1")) && !r.get("pid1").equals(StubServer.pidStr(q, 1))) continue;
            if (!name.isEmpty() && !s.title(q).contains(name)) continue;
            String rm = str(q.get("price_type_remark"));
            if (!rm.isEmpty()) counts.merge(rm, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) out.add(obj("remark", e.getKey(), "count", e.getValue()));
        return out;
    }

    /** "更新报价时间": yesterday's quotes of the chosen brands (all brands when none chosen) become today's. */
    private static Object refreshYesterday(StubServer s, StubServer.Req r) {
        String buss = bussId(s, r);
        Map<String, Object> m = s.merchant(buss);
        if (m == null) return "-1";
        List<Object> brands = m.get("update_pinpai_ids") == null ? new ArrayList<>() : castList(m.get("update_pinpai_ids"));
        int n = 0;
        for (Map<String, Object> q : s.list("quotes")) {
            if (!buss.equals(str(q.get("buss_id"))) || StubServer.daysAgo(q.get("ms")) != 1) continue;
            if (!brands.isEmpty() && !brands.contains(StubServer.pidStr(q, 1))) continue;
            s.touch(q);
            n++;
        }
        return String.valueOf(n);
    }

    static String bussId(StubServer s, StubServer.Req r) {
        if (!r.get("buss_id").isEmpty()) return r.get("buss_id");
        Map<String, Object> u = s.user(r.token());
        return u == null ? "" : str(u.get("buss_id"));
    }

    // ------------------------------------------------------------ MyProductActivity

    private static boolean set(String v) {
        return !v.isEmpty() && !"-1".equals(v);
    }

    /** The merchant's quotes that match the posted filters; skip names a filter left out ("product_conf_pidN" / "price_type_conf_id"). */
    static List<Map<String, Object>> mine(StubServer s, StubServer.Req r, String skip) {
        String buss = bussId(s, r);
        int skipLevel = skip != null && skip.startsWith("product_conf_pid") ? Integer.parseInt(skip.substring(16)) : 9;
        List<Map<String, Object>> hits = new ArrayList<>();
        String kw = r.get("key_word").toLowerCase();
        for (Map<String, Object> q : s.list("quotes")) {
            if (!buss.equals(str(q.get("buss_id")))) continue;
            if (set(r.get("is_all_new")) && !r.get("is_all_new").equals(str(q.get("is_all_new")))) continue;
            boolean ok = true;
            for (int k = 0; k < 4 && k < skipLevel; k++) if (set(r.get("pid" + k)) && !r.get("pid" + k).equals(StubServer.pidStr(q, k))) ok = false;
            if (!ok) continue;
            if (!"price_type_conf_id".equals(skip) && set(r.get("price_type_conf_id")) && !r.get("price_type_conf_id").equals(str(q.get("price_type_conf_id")))) continue;
            if (!kw.isEmpty() && !(s.title(q).toLowerCase().contains(kw) || str(q.get("price_type_remark")).toLowerCase().contains(kw))) continue;
            if (set(r.get("stock_status")) && !r.get("stock_status").equals(StubServer.stockCode(q))) continue;
            String dt = r.get("search_baojia_date_type");
            int d = StubServer.daysAgo(q.get("ms"));
            if ("1".equals(dt) && d != 0 || "2".equals(dt) && d != 1 || "3".equals(dt) && d < 2) continue;
            long price = BussHandler.priceOf(q);
            if ("0".equals(r.get("search_price_type")) && isNumber(r.get("search_special_price")) && price != toLong(r.get("search_special_price"))) continue;
            if ("1".equals(r.get("search_price_type"))) {
                if (isNumber(r.get("search_start_price")) && price < toLong(r.get("search_start_price"))) continue;
                if (isNumber(r.get("search_end_price")) && price > toLong(r.get("search_end_price"))) continue;
            }
            String f = r.get("search_is_my_follow_product");
            if ("0".equals(f) && !"0".equals(str(q.get("is_follow"))) || "1".equals(f) && "0".equals(str(q.get("is_follow")))) continue;
            hits.add(q);
        }
        return hits;
    }

    private static Object myProducts(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> hits = mine(s, r, null);
        String field = r.get("sort_field");
        boolean desc = "desc".equals(r.get("sort_type"));
        Comparator<Map<String, Object>> c;
        if ("price".equals(field)) c = Comparator.comparingLong(BussHandler::priceOf);
        else if ("last_update_time".equals(field)) c = Comparator.comparingLong(q -> ((Number) q.get("ms")).longValue());
        else c = Comparator.comparing((Map<String, Object> q) -> s.title(q)).thenComparing(q -> str(q.get("is_all_new")));
        hits.sort(desc ? c.reversed() : c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : StubServer.page(hits, r.num("page", 1), r.num("limit", 25))) {
            int avg = s.avgPrice(castList(q.get("pids")), str(q.get("is_all_new")), str(q.get("price_type_conf_id")));
            Map<String, Object> o = obj("id", str(q.get("id")), "buss_id", str(q.get("buss_id")), "name", s.title(q), "title_name", s.title(q),
                    "avg_price", String.valueOf(Math.max(avg, 0)), "price", str(q.get("price")), "price_type_conf_id", str(q.get("price_type_conf_id")),
                    "price_type_conf_name", s.typeName(q), "price_type_remark", str(q.get("price_type_remark")),
                    "stock_status", str(q.get("stock_status")), "is_confirm_have_stock", str(q.get("is_confirm_have_stock")),
                    "is_follow", str(q.get("is_follow")), "is_all_new", str(q.get("is_all_new")), "last_update_time", fmt(q.get("ms")));
            for (int k = 0; k < 5; k++) o.put("product_conf_pid" + k, StubServer.pidStr(q, k));
            out.add(o);
        }
        return obj("count", hits.size(), "data", out);
    }

    private static Object categoryCounts(StubServer s, StubServer.Req r) {
        String field = r.get("field");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> q : mine(s, r, field)) {
            String key = field.startsWith("product_conf_pid") ? StubServer.pidStr(q, Integer.parseInt(field.substring(16))) : str(q.get("price_type_conf_id"));
            counts.merge(key, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) out.add(obj("id", e.getKey(), "value", e.getValue()));
        return out;
    }

    /** Batch price type: refused when the matching quotes hold one product twice (it would end up twice of one type). */
    static String batchTypeError(StubServer s, StubServer.Req r, List<Map<String, Object>> hits) {
        if (hits.isEmpty()) return "暂无符合查询条件的报价！";
        Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        for (Map<String, Object> q : hits) {
            Map<String, Object> prev = seen.put(q.get("pids") + "/" + q.get("is_all_new"), q);
            if (prev != null) return "符合条件的商品中，" + s.title(q) + " 有多个价格类型的报价，不能批量设置为同一价格类型，请先缩小查询范围！";
        }
        return null;
    }

    private static Object batch(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> hits = mine(s, r, null);
        String op = r.get("opt_id");
        String v = r.get("opt_value");
        if (hits.isEmpty()) return "0";
        if ("4".equals(op) && !isNumber(v)) return "-1";
        if ("6".equals(op)) {
            Map<String, Object> t = s.priceType(v);
            if (batchTypeError(s, r, hits) != null || t == null) return "-1";
            for (Map<String, Object> q : hits) if (!str(t.get("is_all_new")).equals(str(q.get("is_all_new")))) return "-1";
        }
        if ("7".equals(op) && v.isEmpty()) return "-1";
        for (Map<String, Object> q : hits) {
            switch (op) {
                case "1": StubServer.setStockCode(q, "0"); s.touch(q); break;
                case "2": StubServer.setStockCode(q, "2"); s.touch(q); break;
                case "3": StubServer.setStockCode(q, "1"); s.touch(q); break;
                case "4": s.setPrice(q, v); s.touch(q); break;
                case "6": q.put("price_type_conf_id", v); s.touch(q); break;
                case "7": q.put("price_type_remark", v); s.touch(q); break;
                case "8": s.list("quotes").remove(q); break;
                case "9": s.touch(q); break;
                case "10": q.put("is_follow", "0"); break;
                case "11": q.put("is_follow", "1"); break;
                default: return "-1";
            }
        }
        return String.valueOf(hits.size());
    }

    private static Object updateField(StubServer s, StubServer.Req r) {
        String id = r.get("id").isEmpty() ? r.get("product_id") : r.get("id");
        Map<String, Object> q = s.quote(id);
        if (q == null) return "-1";
        Map<String, Object> u = s.user(r.token());
        if (u != null && !str(u.get("buss_id")).equals(str(q.get("buss_id")))) return "-1";
        String v = r.get("value");
        switch (r.get("field")) {
            case "price":
                if (!isNumber(v)) return "-1";
                s.setPrice(q, v);
                s.touch(q);
                return "1";
            case "price_type_remark":
                q.put("price_type_remark", v);
                return "1";
            case "price_type_conf_id": {
                Map<String, Object> t = s.priceType(v);
                if (t == null || !str(t.get("is_all_new")).equals(str(q.get("is_all_new")))) return "-1";
                for (Map<String, Object> o : s.list("quotes")) {
                    if (o != q && o.get("buss_id").equals(q.get("buss_id")) && o.get("pids").equals(q.get("pids"))
                            && str(o.get("is_all_new")).equals(str(q.get("is_all_new"))) && v.equals(str(o.get("price_type_conf_id")))) return "-2";
                }
                q.put("price_type_conf_id", v);
                return String.valueOf(Math.max(0, s.avgPrice(castList(q.get("pids")), str(q.get("is_all_new")), v)));
            }
            case "stock_status":
                if (v.length() != 1 || !"021".contains(v)) return "-1";
                StubServer.setStockCode(q, v);
                s.touch(q);
                return "1";
            case "is_follow":
                q.put("is_follow", "0".equals(v) ? "0" : "1");
                return "1";
            case "is_delete":
            case "delete":
                s.list("quotes").remove(q);
                return "1";
            default:
                return "-1";
        }
    }

    /** Products the merchant has no new-goods quote for yet, with the usual average price. */
    private static Object unquoted(StubServer s, StubServer.Req r) {
        String buss = bussId(s, r);
        Map<String, Object> type = null;
        for (Map<String, Object> t : s.list("price_types")) if ("0".equals(str(t.get("is_all_new")))) { type = t; break; }
        List<Object> out = new ArrayList<>();
        if (s.merchant(buss) == null) return out;
        for (Map<String, Object> p : s.list("products")) {
            boolean has = false;
            for (Map<String, Object> q : s.list("quotes")) {
                if (buss.equals(str(q.get("buss_id"))) && q.get("pids").equals(p.get("pids")) && "0".equals(str(q.get("is_all_new")))) has = true;
            }
            if (has) continue;
            int avg = s.avgPrice(castList(p.get("pids")), "0", str(type.get("id")));
            out.add(obj("id", StubServer.productId(p), "name", str(p.get("title_name")), "avg_price", avg < 0 ? "" : String.valueOf(avg),
                    "price_type_conf_id", str(type.get("id")), "price_type_conf_name", str(type.get("name"))));
        }
        return out;
    }

    private static Object batchAdd(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null || !"0".equals(str(m.get("type")))) return "-1";
        List<Map<String, Object>> rows;
        try {
            rows = castMaps(Json.parse(r.get("data")));
        } catch (RuntimeException e) {
            return "-1";
        }
        int n = 0;
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            Map<String, Object> p = productById(s, str(row.get("id")));
            String price = str(row.get("price")).trim();
            String type = str(row.get("price_type_conf_id"));
            if (type.isEmpty()) type = "1";
            Map<String, Object> t = s.priceType(type);
            if (p == null || !isNumber(price) || t == null || !"0".equals(str(t.get("is_all_new")))) continue;
            boolean dup = false;
            for (Map<String, Object> q : s.list("quotes")) {
                if (r.get("buss_id").equals(str(q.get("buss_id"))) && q.get("pids").equals(p.get("pids"))
                        && "0".equals(str(q.get("is_all_new"))) && type.equals(str(q.get("price_type_conf_id")))) dup = true;
            }
            if (dup) continue;
            newQuote(s, r.get("buss_id"), p, "0", type, price);
            n++;
        }
        return String.valueOf(n);
    }
}
