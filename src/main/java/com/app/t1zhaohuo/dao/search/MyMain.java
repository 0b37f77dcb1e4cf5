/*
 * Gathers the requests behind the "my" screens: business audit lists, auto-update of quote times,
 * password reset, notices, the back-office account and brand selection. Handler methods post and
 * return at once, leaving the reply to the handler. The others wait for the reply and return it,
 * falling back to "-1", or to an empty map for set_user_password, when OkHttpUtil.post throws an
 * IOException. Each request carries the login status from ConfigMain.wx_login_status, read at call
 * time.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.JsonUtil;
import com.util.OkHttpUtil;
import com.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * "我的"相关的请求
 */
public class MyMain {

	//待审核/已审核商家列表，type 为"1"或"2"；page 作为标记随结果返回
	public static void getTotalAuditBussJson(Handler handler, int page, int limit, String type) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getTotalBussJson";
		Map<String, String> dataMap = new HashMap<String, String>();
		// Page and limit go out as decimal strings, for example page 3 and limit 30 become "3" and
		// "30".
		dataMap.put("page", "" + page);
		dataMap.put("limit", "" + limit);
		dataMap.put("type", type);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);

		// The tag map is passed separately from the form fields.
		Map<String, String> tags = new HashMap<String, String>();
		tags.put("page", "" + page);
		OkHttpUtil.post(handler, url, dataMap, tags);
	}

	//是否设置了自动更新报价时间，返回记录数
	public static void getAutoUpdateBaojiaTime(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getAutoUpdateBaojiaTime";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		OkHttpUtil.post(handler, url, dataMap);
	}

	/**
	 * 重置后台密码：返回 {"data": 新密码}，失败时 data 为"-1"；网络异常时返回空 Map
	 */
	public static Map<String, String> set_user_password(String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=set_user_password";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);

		// Here the fallback is "", not "-1", so a network failure skips parsing and returns an
		// empty map.
		String content = "";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Map<String, String> result = new HashMap<String, String>();
		// Each value is turned into a string, and a JSON null becomes "". For example
		// {"data":null} gives a map with "data" mapped to "".
		if (StringUtil.checkStr(content)) {
			Map<String, Object> map = JsonUtil.getMapFromJson(content);
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				result.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			}
		}
		return result;
	}

	/**
	 * 手动更新昨天报价商品的时间，返回更新的商品数；网络异常时返回"-1"
	 */
	public static String updateProductTime() {
		String url = ConfigMain.host + "/PhonePiFaWeb/product/product_json.jsp?action=updateProductTime";
		Map<String, String> dataMap = new HashMap<String, String>();
		// Always the logged-in business's own id from ConfigMain; no caller-supplied id is used.
		dataMap.put("buss_id", ConfigMain.my_own_buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);

		String content = "-1";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("updateProductTime.content=" + content);
		return content;
	}

	/**
	 * 设置/取消自动更新报价时间：action 为 addAutoUpdateBaojiaTime 或 deleteAutoUpdateBaojiaTime，
	 * 返回"1"表示成功；网络异常时返回"-1"
	 */
	public static String addDelAutoUpdateBaojiaTime(String action, String buss_id) {
		// The action text goes straight into the URL, so it alone chooses whether the setting is
		// added or deleted.
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=" + action;
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);

		String content = "-1";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("addDelAutoUpdateBaojiaTime.content=" + content);
		return content;
	}

	//公告内容（可含HTML），参数名为 "notice_" + notice_type
	public static void getNoticeByType(Handler handler, String notice_type) {
		// This is the same system-parameter endpoint that MyProductMain.get_wx_price_cha_limit
		// uses; the two differ only in the "name" value.
		String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=getSystemParamValueByName";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("name", "notice_" + notice_type);
		OkHttpUtil.post(handler, url, dataMap);
	}

	//后台账号，未知时返回"-1"
	public static void getBussBackAccount(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussBackAccount";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		OkHttpUtil.post(handler, url, dataMap);
	}

	//可设置更新的品牌列表：[{"id","name","is_checked"}]
	public static void getUpdatePinPaiJson(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getUpdatePinPaiJson";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		OkHttpUtil.post(handler, url, dataMap);
	}

	/**
	 * 保存更新的品牌，pinpai_ids 为逗号分隔的品牌id，返回"1"表示成功；网络异常时返回"-1"
	 */
	public static String setUpdatePinPai(String buss_id, String pinpai_ids) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=setUpdatePinPai";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		// The id list is forwarded unchanged.
		dataMap.put("pinpai_ids", pinpai_ids);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);

		String content = "-1";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("setUpdatePinPai.content=" + content);
		return content;
	}
}
