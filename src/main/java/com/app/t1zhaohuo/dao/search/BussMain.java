/*
 * Static request builders for the business, product and follow screens. Each method builds an
 * endpoint URL from ConfigMain.host plus a JSP path and action, fills a string form map, and posts
 * it through OkHttpUtil. Handler methods return at once and leave the reply to the given handler.
 * The other methods wait for the reply and return either its raw text or, for two lookups, a list
 * parsed from JSON. The class keeps no state of its own, but the URL is rebuilt from
 * ConfigMain.host on every call, and several methods read login status and buss ids from
 * ConfigMain at call time, so those must be set before the first request.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.BussActivity;
import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.ui.dialog.BussBaoJiaUploadDialog;
import com.util.JsonUtil;
import com.util.OkHttpUtil;
import com.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BussMain {

	
	/**
	 * Local test entry: it sets ConfigMain.host by hand, then sends one count request with ids 1,
	 * 9, 10, 11 and 12 as pid0 to pid4 and an empty city list.
	 */
	public static void main(String[] args) {
		
		ConfigMain.host = "http://192.168.3.4:8080";
		BussMain.getErShouCountData(null,"1","9","10","11","12","");
		
	}
	



	/**
	 * The app_login_status field always carries ConfigMain.app_login_status.
	 */
	public static void getTotalBussProductJsonApp(BussActivity.MyHandler myHandler, String isFirst, int page, int limit,
			String pid0, String pid1, String pid2, String pid3, String pid4, String wx_login_status, String is_all_new,
			String price_type_id, String total_sel_city_ids) {
		
		// The post is asynchronous, so this method returns before any reply exists and the result
		// is read only in myHandler.
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getTotalBussProductJsonApp";
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("wx_login_status", wx_login_status);
		dataMap.put("is_all_new", is_all_new);
		dataMap.put("price_type_id", price_type_id);
		dataMap.put("total_sel_city_ids", total_sel_city_ids);
		// Paging ints travel as decimal strings, e.g. page 2 and limit 20 become "2" and "20".
		dataMap.put("page",page+"");
		dataMap.put("limit",limit+"");
		dataMap.put("app_login_status", ConfigMain.app_login_status);
		// parent_buss_id is read from ConfigMain at call time, like app_login_status, so both must
		// be set before the first page is asked for.
		dataMap.put("parent_buss_id", ConfigMain.parent_buss_id);
		
		Map<String, String> tags = new HashMap<String, String>();
		// isFirst is a tag, not a form field: OkHttpUtil hands it back in the reply Bundle.
		tags.put("isFirst", isFirst);
		
		OkHttpUtil.post(myHandler, url, dataMap, tags);
		
	}




	/**
	 * Waits for the reply and returns null unless StringUtil.checkStr accepts it and it has no
	 * "error" text; otherwise the reply is parsed by JsonUtil into a list of string maps. is_wx is
	 * always sent as "0".
	 */
	public static List<Map<String,String>> getBussMemberJson_wx(String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussMemberJson_wx";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("is_wx", "0");
		
		String content = "";
		// On IOException the trace is printed and content stays empty, so the caller gets a null
		// list rather than an exception.
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println(content);
		List<Map<String, String>> result = null;
		if(StringUtil.checkStr(content)){
			// This is a plain substring test: a reply such as {"msg":"error"}, or a list whose
			// data merely contains the word, leaves result null.
			if(content.indexOf("error") >- 1){
				
			}else{
				result = JsonUtil.getListFromJson(content);
				System.out.println("查询到用户的电话记录="+result);
			}
		}
		return result;
	}



	/**
	 * Sends only the five pid values, through the three-argument post that carries no tag map.
	 */
	public static void getAvgPrice_color_switch(Handler handler, String pid0, String pid1, String pid2, String pid3,
			String pid4) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getAvgPrice_color_switch";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		OkHttpUtil.post(handler, url, dataMap);
	}




	/**
	 * The same five ids go out under product_conf_pid0 to product_conf_pid4 rather than pid0 to
	 * pid4, and the action posted is getProductByBussInfo_wx, so field names here must be kept
	 * apart from the other product actions.
	 */
	public static void get_total_price_list(BussBaoJiaUploadDialog.MyHandler handler, String buss_id, String product_conf_pid0, String product_conf_pid1,
			String product_conf_pid2, String product_conf_pid3, String product_conf_pid4, String is_all_new,
			String product_id, String is_erp) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getProductByBussInfo_wx";
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("product_conf_pid0", product_conf_pid0);
		dataMap.put("product_conf_pid1", product_conf_pid1);
		dataMap.put("product_conf_pid2", product_conf_pid2);
		dataMap.put("product_conf_pid3", product_conf_pid3);
		dataMap.put("product_conf_pid4", product_conf_pid4);
		dataMap.put("is_all_new", is_all_new);
		dataMap.put("buss_id", buss_id);
		dataMap.put("product_id", product_id);
		dataMap.put("is_erp", is_erp);
		OkHttpUtil.post(handler, url, dataMap);
	}

	/**
	 * Same five fields as getAvgPrice_color_switch, but a different action, and the reply goes to
	 * the upload dialog's handler.
	 */
	public static void getAvgPriceByWxImport(BussBaoJiaUploadDialog.MyHandler handler, String pid0, String pid1, String pid2, String pid3,
			String pid4) {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getAvgPriceByWxImport";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		OkHttpUtil.post(handler, url, dataMap);
	}




	/**
	 * total_sel_city_ids is passed through untouched; an empty string, as main sends, is still put
	 * in the form.
	 */
	public static void getErShouCountData(BussActivity.MyHandler handler, String pid0, String pid1, String pid2, String pid3, String pid4,
			String total_sel_city_ids) {

		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=getErshouProductCount";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("total_sel_city_ids", total_sel_city_ids);
		OkHttpUtil.post(handler, url, dataMap);
		
	}




	/**
	 * Takes no input and always sends isRemaind as "1"; the reply follows the same null rules as
	 * getBussMemberJson_wx.
	 */
	public static List<Map<String, String>> getTotalPriceTypeList() {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/remind/remind_json.jsp?action=getRemaindPriceTypeJson";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("isRemaind", "1");
		
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println(content);
		List<Map<String, String>> result = null;
		if(StringUtil.checkStr(content)){
			if(content.indexOf("error") >- 1){
				
			}else{
				result = JsonUtil.getListFromJson(content);
				System.out.println("获取所有的价格类型集合="+result);
			}
		}
		return result;
	}

	/**
	 * Waits for the reply and returns it raw, so an empty string comes back both when post throws
	 * and when the server sends an empty body.
	 */
	public static String update_product_price(String product_id, String buss_id, String pid0, String pid1, String pid2,
			String pid3, String pid4, String update_is_all_new, String update_price_type_id, String update_remark,
			String update_price,String update_stock_status,String is_erp) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=updateProductPriceObj_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("product_id", product_id);
		dataMap.put("buss_id", buss_id);
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("update_is_all_new", update_is_all_new);
		dataMap.put("update_price_type_id", update_price_type_id);
		dataMap.put("update_remark", update_remark);
		dataMap.put("update_price", update_price);
		dataMap.put("update_stock_status", update_stock_status);
		dataMap.put("is_erp", is_erp);
		
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("update_product_price.content="+content);
		return content;
	}




	/**
	 * Unlike get_is_follow_product, wx_login_status comes from the caller here rather than
	 * ConfigMain; client_type is always "0".
	 */
	public static void addSearchProduct_wx(BussActivity.MyHandler handler, String pid0, String pid1, String pid2, String pid3,
			String pid4,String wx_login_status) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=addSearchProduct_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("wx_login_status", wx_login_status);
		dataMap.put("client_type", "0");
		OkHttpUtil.post(handler, url, dataMap);
		
	}




	/**
	 * wx_login_status is read from ConfigMain at call time, so it must be set before this is
	 * called.
	 */
	public static void get_is_follow_product(BussActivity.MyHandler handler,String pid0,String pid1,String pid2,String pid3,String pid4,String is_all_new) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/weixin/wx_json.jsp?action=getIsFollowProduct_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("is_all_new", is_all_new);
		OkHttpUtil.post(handler, url, dataMap);
		
	}




	/**
	 * titleName is sent as title_name and is_follow_pre is passed through as given; the raw reply
	 * text is returned, or an empty string if post throws.
	 */
	public static String follow_product(String pid0, String pid1, String pid2, String pid3, String pid4, String is_all_new,
			String titleName,String is_follow_pre) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/weixin/wx_json.jsp?action=followProduct_wx";
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid0", pid0);
		dataMap.put("pid1", pid1);
		dataMap.put("pid2", pid2);
		dataMap.put("pid3", pid3);
		dataMap.put("pid4", pid4);
		dataMap.put("is_all_new", is_all_new);
		dataMap.put("title_name", titleName);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("is_follow_pre", is_follow_pre);
		
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("follow_product.content="+content);
		return content;
	}




	/**
	 * Sends both old_stock_status and the new stock_status together with my_buss_id, and returns
	 * the raw reply, or an empty string if post throws.
	 */
	public static String click_set_stock_status(String buss_id, String product_id, String old_stock_status,
			String stock_status,String my_buss_id) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=set_stock_status";
		
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("product_id", product_id);
		dataMap.put("old_stock_status", old_stock_status);
		dataMap.put("stock_status", stock_status);
		dataMap.put("my_buss_id", my_buss_id);
		
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("click_set_stock_status.content="+content);
		return content;
	}




	/**
	 * Unlike the other calls here, the four values are not sent as separate form fields but
	 * serialized into one JSON string held in a single field named data; the openid argument
	 * travels under the key open_id.
	 */
	public static String audit_buss(String openid, String buss_id, String is_pass, String no_pass_reason) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=auditBuss";
		Map<String,Object> dataMap = new HashMap<String,Object>();
		dataMap.put("open_id", openid);
		dataMap.put("buss_id", buss_id);
		dataMap.put("is_pass", is_pass);
		dataMap.put("no_pass_reason", no_pass_reason);
		
		Map<String,String> subMap = new HashMap<String,String>();
 		// For example, openid "o1", buss_id "5", is_pass "1" and an empty no_pass_reason become
 		// one data value holding those four keys as JSON; HashMap sets no order for them.
 		subMap.put("data", JsonUtil.getJsonFromMap(dataMap));
 		
		String content = "";
		try {
			content = OkHttpUtil.post(url, subMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("audit_buss.content="+content);
		return content;
	}




	/**
	 * Waits for the reply and returns it raw, or an empty string if post throws.
	 */
	public static String check_can_jubao_buss(String product_id,String buss_id,String is_erp) {
		
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=check_can_jubao_buss";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("product_id", product_id);
		dataMap.put("buss_id", buss_id);
		dataMap.put("is_erp", is_erp);
		
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("check_can_jubao_buss.content="+content);
		return content;
		
	}



	
	
}
