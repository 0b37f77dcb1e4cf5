/*
 * Sends the user name and password in one POST and leaves the reply to the given handler, which
 * LoginActivity reads.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginMain {

	/**
	 * 用户名+密码登录：返回"-1"表示用户不存在或密码错误，否则为登录信息的 JSON 对象
	 */
	public static void app_login(Handler handler, String user_name, String password) {
		String url = ConfigMain.host + "/PhonePiFaWeb/weixin/wx_json.jsp?action=app_login";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("user_name", user_name);
		// The password is sent exactly as given. Unlike the other requests, no wx_login_status is
		// attached, since it comes from this login's reply.
		dataMap.put("password", password);
		OkHttpUtil.post(handler, url, dataMap);
	}
}
