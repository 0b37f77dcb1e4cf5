// Part of the stand-in for the app's server (stubs/server, see StubServer.java), which can't be had here.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.fmt;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/** buss/buss_json.jsp and buss/credit_score/credit_score_json.jsp: merchants, quotes list, reports, audit. */
final class BussHandler {
    private BussHandler() {
    }

    static Object handle(StubServer s, StubServer.Req r) {
        switch (r.action) {
            case "getTotalBussProductJsonApp": return quoteList(s, r);
            case "getBussMemberJson_wx": return members(s, r);
            case "auditBuss": return audit(s, r);
            case "check_can_jubao_buss": return checkCanReport(s, r);
            case "getBussDetailInfo_wx": return detail(s, r);
            case "getBussDetailInfo2_wx": return detailRoots(s, r);
            case "getBussDetailListById_wx": return detailList(s, r);
            case "addFanKuiTotalInfo": return addReport(s, r);
            case "jubao_upload_img_wx": return upload(s, r);
            case "addBaoJiaInfo_wx": return setPictures(s, r);
            case "get_buss_continue_uplad_baojia_days": return streak(s, r);
            case "get_total_jubao_type_name_group_json": return reportCounts(s, r);
            case "get_total_jubao_type_json": return s.list("jubao_types");
            case "getBussCreditScore": {
                Map<String, Object> m = s.merchant(r.get("buss_id"));
                return m == null ? "-1" : str(m.get("credit_score"));
            }
            case "getTotalCreditScoreDetail_wx_list": return creditDetails(s, r);
            case "getTotalBussJson": return auditList(s, r);
            case "getAutoUpdateBaojiaTime": {
                Map<String, Object> m = s.merchant(r.get("buss_id"));
                return m == null ? "-1" : "1".equals(str(m.get("auto_update_baojia"))) ? "1" : "0";
            }
            case "addAutoUpdateBaojiaTime":
            case "deleteAutoUpdateBaojiaTime": {
                Map<String, Object> m = s.merchant(r.get("buss_id"));
                if (m == null) return "-1";
                m.put("auto_update_baojia", r.action.startsWith("add") ? "1" : "0");
                return "1";
            }
            case "set_user_password": return resetPassword(s, r);
            case "getBaoJiaOrderTongJiInfo_wx": return orderStats(s, r);
            case "getBussBackAccount": {
                Map<String, Object> m = s.merchant(r.get("buss_id"));
                return m == null || str(m.get("back_account")).isEmpty() ? "-1" : str(m.get("back_account"));
            }
            case "getUpdatePinPaiJson": return brands(s, r);
            case "setUpdatePinPai": {
                Map<String, Object> m = s.merchant(r.get("buss_id"));
                if (m == null) return "-1";
                List<Object> ids = new ArrayList<>();
                for (String id : r.get("pinpai_ids").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
                m.put("update_pinpai_ids", ids);
                return "1";
            }
            default: return null;
        }
    }

    /** The quotes of one product (BussActivity), 12 a page. */
    private static Object quoteList(StubServer s, StubServer.Req r) {
        Map<String, Object> user = s.user(r.token());
        if (!r.token().isEmpty() && user == null) return obj("is_app_login_out", "1");
        int page = r.num("page", 1);
        int pageLimit = (int) ProductHandler.toLong(str(s.map("system_params").get("anonymous_page_limit")));
        if (pageLimit < 1) pageLimit = Integer.MAX_VALUE;
        if (user == null && page > pageLimit) {
            return obj("limit_msg", "未登录最多查看" + pageLimit + "页报价，请登录后查看更多！");
        }
        String[] pids = StubServer.pids(r, "pid");
        String isAllNew = r.get("is_all_new").isEmpty() ? "0" : r.get("is_all_new");
        String priceType = r.get("price_type_id");
        String cities = r.get("total_sel_city_ids");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> q : s.list("quotes")) {
            if (!StubServer.samePath(q, pids) || !isAllNew.equals(str(q.get("is_all_new"))) || !s.approved(q)) continue;
            if (!priceType.isEmpty() && !"0".equals(priceType) && !priceType.equals(str(q.get("price_type_conf_id")))) continue;
            if (!inCities(s, q, cities)) continue;
            hits.add(q);
        }
        // confirmed stock first, then maybe, then none; cheaper first
        hits.sort(Comparator.comparingInt((Map<String, Object> q) -> "021".indexOf(StubServer.stockCode(q)))
                .thenComparingLong(BussHandler::priceOf));
        List<Object> out = new ArrayList<>();
        String userName = user == null ? "" : str(user.get("user_name"));
        for (Map<String, Object> q : StubServer.page(hits, page, r.num("limit", 12))) out.add(row(s, r, q, userName));
        return out;
    }

    static long priceOf(Map<String, Object> q) {
        try {
            return Long.parseLong(str(q.get("price")));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    static boolean inCities(StubServer s, Map<String, Object> q, String cities) {
        if (cities.isEmpty()) return true;
        Map<String, Object> m = s.merchant(str(q.get("buss_id")));
        for (String c : cities.split(",")) if (c.trim().equals(str(m.get("city_id")))) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(StubServer s, StubServer.Req r, Map<String, Object> q, String userName) {
        Map<String, Object> m = s.merchant(str(q.get("buss_id")));
        List<Map<String, Object>> hist = (List<Map<String, Object>>) q.get("history");
        Map<String, Object> last = hist.isEmpty() ? null : hist.get(hist.size() - 1);
        boolean changedToday = last != null && StubServer.daysAgo(last.get("ms")) == 0;
        String remark = str(q.get("price_type_remark"));
        String tn = s.typeName(q);
        String total = "自定义备注".equals(tn) ? remark : remark.isEmpty() ? tn : tn + " " + remark;
        boolean follows = followsMerchant(s, userName, str(m.get("id")));
        return obj("id", str(q.get("id")), "buss_id", str(m.get("id")), "is_all_new", str(q.get("is_all_new")),
                "domain_index", m.get("domain_index"), "avatarUrl", s.imgUrl(r, "avatar", str(m.get("avatar"))),
                "nick_name", str(m.get("nick_name")), "buss_name", str(m.get("name")), "city_name", str(m.get("city_name")),
                "shichang_name", str(m.get("shichang_name")), "menpai_no", str(m.get("menpai_no")),
                "is_update_price", changedToday ? "1" : "0", "old_price", last == null ? "" : str(last.get("old_price")),
                "price", str(q.get("price")), "price_type_conf_id", str(q.get("price_type_conf_id")),
                "price_type_remark", remark, "total_price_type_name", total,
                "last_update_time", fmt(q.get("ms")), "last_update_time2", fmt(last == null ? q.get("ms") : last.get("ms")),
                "is_erp", str(q.get("is_erp")), "is_price_from_tongbu", str(q.getOrDefault("is_price_from_tongbu", "0")),
                "erp_product_id", str(q.getOrDefault("erp_product_id", q.get("id"))),
                "is_erp_yuanfeng_product", str(q.getOrDefault("is_erp_yuanfeng_product", "1")), "stock_status", str(q.get("stock_status")),
                "is_confirm_have_stock", str(q.get("is_confirm_have_stock")), "credit_score", str(m.get("credit_score")),
                "is_other_can_update_my_stock", str(m.get("is_other_can_update_my_stock")),
                "is_follow", follows ? "0" : "1", "is_show_t1erp_label", str(q.getOrDefault("is_show_t1erp_label", "1")), "is_honesty", str(m.get("is_honesty")));
    }

    static boolean followsMerchant(StubServer s, String userName, String bussId) {
        if (userName.isEmpty()) return false;
        for (Map<String, Object> f : s.list("follow_merchants")) {
            if (userName.equals(str(f.get("user_name"))) && bussId.equals(str(f.get("buss_id")))) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Object members(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null) return obj("error", "商家不存在");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : (List<Map<String, Object>>) m.get("members")) {
            if (!str(x.get("tel")).isEmpty()) out.add(obj("name", str(x.get("name")), "tel", str(x.get("tel"))));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object audit(StubServer s, StubServer.Req r) {
        Map<String, Object> d;
        try {
            d = (Map<String, Object>) Json.parse(r.get("data"));
        } catch (RuntimeException e) {
            return "-1";
        }
        Map<String, Object> m = s.merchant(str(d.get("buss_id")));
        String isPass = str(d.get("is_pass"));
        String reason = str(d.get("no_pass_reason")).trim();
        if (m == null || !"1".equals(str(m.get("type")))) return "-1";
        if (!"0".equals(isPass) && !"1".equals(isPass)) return "-1";
        if ("1".equals(isPass) && reason.isEmpty()) return "-1";
        m.put("type", "0".equals(isPass) ? "0" : "2");
        m.put("is_pass", isPass);
        m.put("no_pass_reason", "0".equals(isPass) ? "" : reason);
        m.put("audit_ms", System.currentTimeMillis());
        m.put("audit_open_id", str(d.get("open_id")));
        return "1";
    }

    private static Object checkCanReport(StubServer s, StubServer.Req r) {
        Map<String, Object> q = s.quote(r.get("product_id"));
        if (q == null || !r.get("buss_id").equals(str(q.get("buss_id")))) return obj("error", "该报价不存在！");
        if ("1".equals(str(q.get("stock_status")))) return obj("error", "不能举报无货商品！");
        for (Map<String, Object> rep : s.list("reports")) {
            if (str(q.get("id")).equals(str(rep.get("product_id"))) && "0".equals(str(rep.get("state")))) {
                return obj("error", "该报价已被举报，正在核实中，请勿重复举报！");
            }
        }
        return obj("error", "");
    }

    private static Object detail(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("id"));
        if (m == null) return obj("error", "商家不存在");
        return obj("id", str(m.get("id")), "avatarUrl", s.imgUrl(r, "avatar", str(m.get("avatar"))),
                "nick_name", str(m.get("nick_name")), "name", str(m.get("name")), "shichang_name", str(m.get("shichang_name")),
                "menpai_no", str(m.get("menpai_no")), "tel", str(m.get("tel")), "province_name", str(m.get("province_name")),
                "city_name", str(m.get("city_name")), "area_name", str(m.get("area_name")), "address", str(m.get("address")),
                "remark", str(m.get("remark")), "file_names", str(m.get("file_names")), "wx_no", str(m.get("wx_no")),
                "credit_score", str(m.get("credit_score")));
    }

    /** The merchant's root categories, once per new/used. */
    private static Object detailRoots(StubServer s, StubServer.Req r) {
        Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        List<Map<String, Object>> qs = new ArrayList<>(s.list("quotes"));
        qs.sort(Comparator.comparingLong(q -> StubServer.pid(q, 0)));
        for (Map<String, Object> q : qs) {
            if (!r.get("id").equals(str(q.get("buss_id")))) continue;
            String key = StubServer.pidStr(q, 0) + "/" + str(q.get("is_all_new"));
            seen.putIfAbsent(key, obj("product_conf_pid0", StubServer.pidStr(q, 0), "name", s.catName(StubServer.pid(q, 0)),
                    "is_all_new", str(q.get("is_all_new"))));
        }
        return new ArrayList<>(seen.values());
    }

    private static Object detailList(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> q : s.list("quotes")) {
            if (!r.get("id").equals(str(q.get("buss_id")))) continue;
            if (!r.get("pid0").isEmpty() && !r.get("pid0").equals(StubServer.pidStr(q, 0))) continue;
            if (!r.get("is_all_new").isEmpty() && !r.get("is_all_new").equals(str(q.get("is_all_new")))) continue;
            hits.add(q);
        }
        hits.sort(Comparator.comparing((Map<String, Object> q) -> s.title(q)).thenComparing(q -> str(q.get("price_type_conf_id"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : StubServer.page(hits, r.num("page", 1), r.num("limit", 10))) {
            Map<String, Object> o = obj("id", str(q.get("id")), "total_p_name", s.pathName(q), "price_type_name", s.typeName(q),
                    "price_type_remark", str(q.get("price_type_remark")), "price", str(q.get("price")),
                    "last_update_time", fmt(q.get("ms")), "is_all_new", str(q.get("is_all_new")),
                    "stock_status", str(q.get("stock_status")));
            for (int k = 0; k < 5; k++) o.put("product_conf_pid" + k, StubServer.pidStr(q, k));
            out.add(o);
        }
        return out;
    }

    private static Object addReport(StubServer s, StubServer.Req r) {
        Map<String, Object> user = s.user(r.token());
        if (s.merchant(r.get("buss_id")) == null || r.get("content").isEmpty()
                || s.find("jubao_types", "id", r.get("jubao_type_id")) == null) return "-1";
        Map<String, Object> rep = obj("id", s.nextId());
        rep.putAll(r.p);
        rep.remove("action");
        rep.put("user_name", user == null ? "" : str(user.get("user_name")));
        rep.put("state", "0");
        rep.put("ms", System.currentTimeMillis());
        s.list("reports").add(rep);
        return "1";
    }

    private static Object upload(StubServer s, StubServer.Req r) {
        if (r.files.isEmpty()) return "-1";
        Forms.Upload u = r.files.values().iterator().next();
        String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
        String dir = r.get("server_img_path").replaceAll("[^A-Za-z0-9_]", "");
        String name = (dir.isEmpty() ? "img" : dir) + "_" + r.get("buss_id").replaceAll("[^0-9]", "") + "_" + s.nextId() + ext;
        try {
            Files.write(s.uploadDir.resolve(name), u.bytes);
        } catch (IOException e) {
            return "-1";
        }
        s.list("uploads").add(obj("name", name, "buss_id", r.get("buss_id"), "size", u.bytes.length,
                "server_img_path", r.get("server_img_path"), "ms", System.currentTimeMillis()));
        return name;
    }

    private static Object setPictures(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null || r.get("img_names").isEmpty()) return "-1";
        m.put("file_names", r.get("img_names"));
        return "1";
    }

    @SuppressWarnings("unchecked")
    private static Object streak(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null) return "0";
        List<Object> days = (List<Object>) m.get("upload_days");
        long day = StubServer.startOfDay(System.currentTimeMillis());
        if (!days.contains(day)) day = StubServer.startOfDay(day - StubServer.DAY / 2);
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = StubServer.startOfDay(day - StubServer.DAY / 2);
        }
        return String.valueOf(n);
    }

    private static Object reportCounts(StubServer s, StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : s.list("jubao_types")) {
            int n = 0;
            for (Map<String, Object> rep : s.list("reports")) {
                if (r.get("buss_id").equals(str(rep.get("buss_id"))) && str(t.get("id")).equals(str(rep.get("jubao_type_id")))) n++;
            }
            out.add(obj("id", str(t.get("id")), "title", str(t.get("name")), "count", n));
        }
        return out;
    }

    private static Object creditDetails(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> d : s.list("credit_details")) if (r.get("buss_id").equals(str(d.get("buss_id")))) hits.add(d);
        hits.sort(Comparator.comparingLong(d -> -((Number) d.get("ms")).longValue()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : StubServer.page(hits, r.num("page", 1), r.num("limit", 10))) {
            long score = ((Number) d.get("score")).longValue();
            out.add(obj("id", str(d.get("id")), "create_time", fmt(d.get("ms")), "score", (score > 0 ? "+" : "") + score, "remark", str(d.get("remark"))));
        }
        return out;
    }

    /** Merchants to audit: type "1" waiting, "2" done (passed or refused). Admins only. */
    private static Object auditList(StubServer s, StubServer.Req r) {
        Map<String, Object> user = s.user(r.token());
        List<Map<String, Object>> hits = new ArrayList<>();
        boolean waiting = !"2".equals(r.get("type"));
        if (user != null && "1".equals(str(user.get("is_admin")))) {
            for (Map<String, Object> m : s.list("merchants")) {
                if (waiting == "1".equals(str(m.get("type")))) hits.add(m);
            }
        }
        String timeKey = waiting ? "create_ms" : "audit_ms";
        hits.sort(Comparator.comparingLong(m -> -((Number) (m.get(timeKey) == null ? 0L : m.get(timeKey))).longValue()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : StubServer.page(hits, r.num("page", 1), r.num("limit", 10))) {
            String pid = str(m.get("pid"));
            Map<String, Object> parent = "0".equals(pid) ? null : s.merchant(pid);
            out.add(obj("id", str(m.get("id")), "buss_id", str(m.get("id")), "open_id", "wx_open_" + str(m.get("id")),
                    "pid", pid, "p_name", parent == null ? "" : str(parent.get("name")),
                    "avatarUrl", s.imgUrl(r, "avatar", str(m.get("avatar"))), "nick_name", str(m.get("nick_name")),
                    "name", str(m.get("name")), "city_name", str(m.get("city_name")), "create_time", fmt(m.get("create_ms")),
                    "shichang_name", str(m.get("shichang_name")), "menpai_no", str(m.get("menpai_no")),
                    "address", str(m.get("address")), "remark", str(m.get("remark")), "type", str(m.get("type")),
                    "is_pass", str(m.get("is_pass")), "no_pass_reason", str(m.get("no_pass_reason")),
                    "audit_time", fmt(m.get("audit_ms")), "tel", str(m.get("tel")), "wx_no", str(m.get("wx_no"))));
        }
        return obj("count", hits.size(), "data", out);
    }

    /** A new back-office password, for the merchant's own signed-in user only. */
    private static Object resetPassword(StubServer s, StubServer.Req r) {
        Map<String, Object> user = s.user(r.token());
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null || user == null || !r.get("buss_id").equals(str(user.get("buss_id")))) return obj("data", "-1");
        String pw = String.format("%06d", new Random().nextInt(1000000));
        m.put("back_password", pw);
        return obj("data", pw);
    }

    private static Object orderStats(StubServer s, StubServer.Req r) {
        String id = r.get("buss_id");
        if (s.merchant(id) == null) return "-1";
        int today = 0, views = 0;
        for (Map<String, Object> q : s.list("quotes")) {
            if (!id.equals(str(q.get("buss_id")))) continue;
            if (StubServer.daysAgo(q.get("ms")) == 0) today++;
        }
        for (Map<String, Object> v : s.list("search_records")) {
            if (StubServer.daysAgo(v.get("ms")) != 0) continue;
            for (Map<String, Object> q : s.list("quotes")) {
                if (id.equals(str(q.get("buss_id"))) && q.get("pids").equals(v.get("pids"))) {
                    views++;
                    break;
                }
            }
        }
        return "今日报价商品数：" + today + "，报价商品今日被查看次数：" + views;
    }

    @SuppressWarnings("unchecked")
    private static Object brands(StubServer s, StubServer.Req r) {
        Map<String, Object> m = s.merchant(r.get("buss_id"));
        if (m == null) return new ArrayList<>();
        List<Object> chosen = m.get("update_pinpai_ids") == null ? new ArrayList<>() : (List<Object>) m.get("update_pinpai_ids");
        List<Object> out = new ArrayList<>();
        for (long root : s.children(0)) {
            for (long b : s.children(root)) {
                out.add(obj("id", String.valueOf(b), "name", s.catName(b) + "(" + s.catName(root) + ")",
                        "is_checked", chosen.contains(String.valueOf(b)) ? "1" : "0"));
            }
        }
        return out;
    }
}
