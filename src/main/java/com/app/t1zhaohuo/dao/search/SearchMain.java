/*
 * Builds POST requests for the search screens. Each static method joins ConfigMain.host with a
 * fixed server path and action, fills string maps with the form values, and hands them with the
 * handler to OkHttpUtil.post. The methods return nothing, so any reply has to reach the caller
 * through that handler. The class keeps no state of its own and reads ConfigMain fields such as
 * wx_login_status at call time, so a change there shows up in the next request.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.SearchProductListActivity;
import com.util.OkHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchMain {


    //获取搜索的商品均价
    public static void getTotalAvgPrice(Handler handler, String pid0, String pid1) {

        String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getTotalAvgPrice";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("pid0", pid0);
        parameter.put("pid1", pid1);

        // HashMap accepts null values, so a null pid0 or pid1 reaches OkHttpUtil unchanged.
        OkHttpUtil.post(handler, url, parameter);
    }


    //获取搜索的大分类数据
    public static void getTotalRootProductConfJson(Handler handler) {
        String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=getTotalRootProductConfJson";
        Map<String, String> parameter = new HashMap<String, String>();

        OkHttpUtil.post(handler, url, parameter);
    }


    //获取App端某一搜索的小分类数据
    public static void getTotalSubProductConfJson(Handler handler, String pid0, String pid1, String cache_time) {
        String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=getTotalSubProductConfJson_app";

        // The two maps differ only by cache_time, which goes into parameterCache alone.
        Map<String, String> parameterCache = new HashMap<String, String>();
        parameterCache.put("pid0", pid0);
        parameterCache.put("pid1", pid1);
        parameterCache.put("cache_time", cache_time);

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("pid0", pid0);
        parameter.put("pid1", pid1);

        // Here the map with cache_time is passed before the request map. That is the reverse of
        // the order used in getSearchProductJson_wx and getKeyWordSearchProductJson_wx, so keep
        // each call's argument positions as they are when editing.
        OkHttpUtil.post(handler, url, parameterCache, parameter);
    }


    //获取分类下商品
    public static void getSearchProductJson_wx(SearchProductListActivity.MyHandler handler, String isFirst, String price_goods_id, int page, int limit) {
        String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getSearchProductJson_wx";
        Map<String, String> parameter = new HashMap<String, String>();

        parameter.put("wx_login_status", ConfigMain.wx_login_status);
        // price_goods_id is sent under the key type, not pid0; page and limit become strings by
        // concatenation, so page 3 gives "3".
        parameter.put("type", price_goods_id);
        parameter.put("page", "" + page);
        parameter.put("limit", "" + limit);


        Map<String, String> parameterCache = new HashMap<String, String>();
        // isFirst is kept out of the request map and travels only in the second map.
        parameterCache.put("isFirst", isFirst);


        OkHttpUtil.post(handler, url, parameter, parameterCache);

    }


    public static void getProductDefineRemark(Handler handler, String price_goods_id, String price_goods_id2, String productName) {
        String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getProductDefineRemark";

        try {
            // The name is form-encoded as UTF-8 before it goes into the map, so a space becomes
            // "+". A null name makes URLEncoder throw NullPointerException, which this catch does
            // not handle. UTF-8 must be supported by every Java runtime, so the catch is not
            // expected to run; if it did, the raw name would be sent.
            productName = URLEncoder.encode(productName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("pid0", price_goods_id);
        parameter.put("pid1", price_goods_id2);
        parameter.put("total_product_name", productName);

        OkHttpUtil.post(handler, url, parameter);
    }


    public static void getKeyWordSearchProductJson_wx(Handler handler, String searchName, int page, int limit) {
        String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=search_total_product_wx";
        Map<String, String> parameter = new HashMap<String, String>();

        parameter.put("wx_login_status", ConfigMain.wx_login_status);
        // Concatenating with "" turns a null search name into the text "null" rather than an
        // absent value.
        parameter.put("search_name", "" + searchName);
        parameter.put("page", "" + page);
        parameter.put("limit", "" + limit);


        Map<String, String> parameterCache = new HashMap<String, String>();
        // Only page is copied into the second map; searchName and limit are not.
        parameterCache.put("page", "" + page);


        OkHttpUtil.post(handler, url, parameter, parameterCache);
    }


    public static void main(String[] args) {

    }

}
