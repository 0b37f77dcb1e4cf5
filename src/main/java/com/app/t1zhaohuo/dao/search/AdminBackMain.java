/*
 * Sends one POST for a business's quote-order statistics, with the stored login status attached,
 * and hands the reply to the given handler.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class AdminBackMain {

	//商家报价订单统计信息
	public static void getBussBaoJiaOrderTongJiInfo(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBaoJiaOrderTongJiInfo_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		// The status is read from ConfigMain at call time, not passed in by the caller.
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		OkHttpUtil.post(handler, url, dataMap);
	}
}
