/*
 * Gathers the "my products" requests: category lookups, price types, product lists, counts and
 * batch or single-field updates. Handler methods post and return at once with the reply sent to
 * the handler, and getProductSelectByPid and getTotalProductJson attach a tag map. The other
 * methods go through the private post, which waits for the reply and returns a fallback chosen per
 * call: "" for lookups and "-1" for changes. Methods that take a caller's data map post a copy of
 * it with their own fields added, so the caller's map is left unchanged.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * "我的商品"相关的请求
 */
public class MyProductMain {

	//某一分类下的子分类，level 作为标记随结果返回
	public static void getProductSelectByPid(Handler handler, String pid, int level) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getProductSelectByPid";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid", pid);
		dataMap.put("level", "" + level);
		// The business id is the parent_buss_id stored at login, not a parameter of this method.
		dataMap.put("buss_id", ConfigMain.parent_buss_id);

		Map<String, String> tags = new HashMap<String, String>();
		tags.put("level", "" + level);
		OkHttpUtil.post(handler, url, dataMap, tags);
	}

	//修改价格时与均价的最大差价
	public static void get_wx_price_cha_limit(Handler handler) {
		String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=getSystemParamValueByName";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("name", "wx_price_cha_limit");
		OkHttpUtil.post(handler, url, dataMap);
	}

	//所有价格类型
	public static void getAllProductPriceTypeSelectInfos(Handler handler, String is_all_new) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getAllProductPriceTypeSelectInfos";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("is_all_new", is_all_new);
		OkHttpUtil.post(handler, url, dataMap);
	}

	//我的商品列表：{"count":总数,"data":[...]}，page 作为标记随结果返回
	public static void getTotalProductJson(Handler handler, Map<String, String> data, int page, int limit) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getTotalProductJson";
		// The copy keeps the caller's map unchanged; a "page" or "limit" already in it is
		// overwritten by the arguments.
		Map<String, String> dataMap = new HashMap<String, String>(data);
		dataMap.put("page", "" + page);
		dataMap.put("limit", "" + limit);

		Map<String, String> tags = new HashMap<String, String>();
		tags.put("page", "" + page);
		OkHttpUtil.post(handler, url, dataMap, tags);
	}

	/**
	 * 按查询条件统计各分类（data 中 field 指定的字段）的报价数：[{"id","value"}]；网络异常时返回空串
	 */
	public static String get_product_category_baojia_num_list(Map<String, String> data) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=get_product_category_baojia_num_list";
		// The "" fallback lets a caller tell a network failure apart from a JSON reply.
		return post(url, new HashMap<String, String>(data), "");
	}

	/**
	 * 检查能否批量设置价格类型：返回 JSON 对象，不能设置时有 error；网络异常时返回空串
	 */
	public static String check_batch_set_price_type(Map<String, String> data) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=check_batch_set_price_type";
		return post(url, new HashMap<String, String>(data), "");
	}

	/**
	 * 对符合查询条件的商品批量执行操作 opt_id，返回处理的商品数；网络异常时返回"-1"
	 */
	public static String batch_exec_opt_wx(Map<String, String> data, String opt_id, String opt_value) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=batch_exec_opt_wx";
		Map<String, String> dataMap = new HashMap<String, String>(data);
		// These two keys override any "opt_id" or "opt_value" the caller put in data.
		dataMap.put("opt_id", opt_id);
		dataMap.put("opt_value", opt_value);
		return post(url, dataMap, "-1");
	}

	/**
	 * 修改商品的一个字段，返回值小于0表示失败（修改价格类型时返回新的均价）；网络异常时返回"-1"
	 */
	public static String updateProductFieldById(String id, String field, String value) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=updateProductFieldById";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("id", id);
		dataMap.put("field", field);
		dataMap.put("value", value);
		// The "-1" fallback falls in the "below 0 means failure" range, so callers treat a network
		// error like a rejected change.
		return post(url, dataMap, "-1");
	}

	/**
	 * 昨天、前天之前的报价商品数（JSON 对象）；网络异常时返回空串
	 */
	public static String get_zuotian_qiantian_product_count() {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=get_zuotian_qiantian_product_count";
		Map<String, String> dataMap = new HashMap<String, String>();
		// Counts are asked for the parent_buss_id stored at login.
		dataMap.put("buss_id", ConfigMain.parent_buss_id);
		return post(url, dataMap, "");
	}

	//商家还没有报价的商品：[{"id","name","avg_price","price_type_conf_id","price_type_conf_name"}]
	public static void getNoBaoJiaProductJson(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getNoBaoJiaProductJson";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		OkHttpUtil.post(handler, url, dataMap);
	}

	/**
	 * 批量添加报价，data 为 JSON 列表 [{"id":商品id,"price":价格}]，返回添加的数量；出错返回"-1"
	 */
	public static String batch_add_product_price(String buss_id, String data) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=batch_add_product_price";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("data", data);
		// data must already be JSON text; it is sent as one form field and not parsed here.
		return post(url, dataMap, "-1");
	}

	//同步请求，网络异常时返回 error_value
	private static String post(String url, Map<String, String> dataMap, String error_value) {
		// The fallback is returned only when OkHttpUtil.post throws an IOException.
		String content = error_value;
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The log label is the URL from "action=" on. For example
		// ".../product_json.jsp?action=updateProductFieldById" logs
		// "action=updateProductFieldById.content=..." followed by the reply.
		System.out.println(url.substring(url.indexOf("action=")) + ".content=" + content);
		return content;
	}
}
