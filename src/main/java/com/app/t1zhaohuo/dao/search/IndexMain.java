/*
 * Holds two follow-related requests. followBuss_wx posts and returns the reply text directly,
 * falling back to "-1" on an IOException. getIsFollowBuss_wx sends its reply to a handler instead.
 * The first takes the login status as an argument, while the second reads it from ConfigMain.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IndexMain {

	/**
	 * 关注/取消关注商家：is_follow 为当前状态（"0"已关注，"1"未关注），返回"1"表示操作成功；
	 * 网络异常时返回"-1"
	 */
	public static String followBuss_wx(String buss_id, String wx_login_status, String is_follow) {
		String url = ConfigMain.host + "/PhonePiFaWeb/weixin/wx_json.jsp?action=followBuss_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", wx_login_status);
		dataMap.put("is_follow", is_follow);

		// "-1" stays as the result only when the post throws an IOException; any reply text, even
		// an empty one, replaces it.
		String content = "-1";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("followBuss_wx.content=" + content);
		return content;
	}

	//是否关注了该商家，返回关注记录数
	public static void getIsFollowBuss_wx(Handler handler, String buss_id) {
		String url = ConfigMain.host + "/PhonePiFaWeb/weixin/wx_json.jsp?action=getIsFollowBuss_wx";
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id", buss_id);
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		// Returns at once; the record count reaches the handler later.
		OkHttpUtil.post(handler, url, dataMap);
	}
}
