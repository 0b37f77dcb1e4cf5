/*
 * Static request builders for the merchant detail screen. Each joins the given host with a JSP
 * path and an action name, fills a form parameter map, and hands it with the BussDetailActivity
 * handler to OkHttpUtil.post; none returns a value. main only assigns ConfigMain.host, while the
 * request methods take host as an argument.
 */
package com.app.t1zhaohuo.dao.search;

import com.app.t1zhaohuo.BussDetailActivity;
import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class BussDetailMain {
	public static void main(String[] args) {
		ConfigMain.host = "http://192.168.3.4:8080";//本地测试
	}
	
	/**
	 * isFirst is kept out of the form params and passed to OkHttpUtil.post in its own tags map
	 * next to the handler.
	 */
	public static void getBussDetailListById_wx(final BussDetailActivity.MyHandler handler, final String isFirst, String host, String buss_id, String pid0, String is_all_new,int page, int limit) {
		String url = host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussDetailListById_wx";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("id", buss_id);
		params.put("pid0", pid0);
		params.put("is_all_new", is_all_new);
		// page and limit are sent as decimal strings; for example, page 2 becomes "2".
		params.put("page", ""+page);
		params.put("limit", ""+limit);
		final Map<String, String> tags = new HashMap<String, String>();
		tags.put("isFirst", isFirst);
		OkHttpUtil.post(handler, url, params, tags);
	}
	
	public static void getBussDetailInfo_wx(final BussDetailActivity.MyHandler handler, String host, String buss_id) {
		String url = host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussDetailInfo_wx";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("id", buss_id);
		OkHttpUtil.post(handler, url, params);
	}
	
	/**
	 * Same parameters as getBussDetailInfo_wx, but with the getBussDetailInfo2_wx action.
	 */
	public static void getBussDetailInfo2_wx(final BussDetailActivity.MyHandler handler, String host, String buss_id) {
		String url = host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussDetailInfo2_wx";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("id", buss_id);
		OkHttpUtil.post(handler, url, params);
	}

	public static void getTotalProductUpdateJson(BussDetailActivity.MyHandler handler, String host, String product_id) {
		String url = host + "/PhonePiFaWeb/product/product_json.jsp?action=getTotalProductUpdateJson";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		// page and limit are fixed here, so every call asks for page 1 with a limit of 5 for the
		// given product_id.
		params.put("page", "1");
		params.put("limit", "5");
		OkHttpUtil.post(handler, url, params);
	}
}
