/*
 * Sends two app-level requests to ConfigMain.host: an error record with device and error text, and
 * an update check carrying the client version. Both post asynchronously and return at once.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyAppcationMain {
	
	/**
	 * Must run on a thread with a Looper, because new Handler() binds to the current thread's
	 * Looper; the reply goes to that plain Handler, whose default handleMessage does nothing.
	 */
	public static void saveErrorToServer(String device_info,String error_info) {
		
		System.out.println("开始将异常信息保存到服务器！");
		String url = ConfigMain.host + "/PhonePiFaWeb/app/app_json.jsp?action=saveErrorToServer";
		
		try {
			// Both texts are URL-encoded as UTF-8 before going into the form; every Java platform
			// must support UTF-8, so the catch is not expected to run.
			device_info = URLEncoder.encode(device_info,"UTF-8");
			error_info = URLEncoder.encode(error_info,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("buss_id", ConfigMain.my_own_buss_id);
		dataMap.put("device_info", device_info);
		dataMap.put("error_info", error_info);
		OkHttpUtil.post(new Handler(), url , dataMap);
	}
	
	
	public static void checkAppUpdate(Handler handler) {

		System.out.println("开始检测app更新！");
		String url = ConfigMain.host + "/PhonePiFaWeb/app/app_json.jsp?action=checkAppUpdate";

		Map<String,String> dataMap = new HashMap<>();
		// The version comes from ConfigMain.android_app_verion at call time; client_app_type is
		// always "0".
		dataMap.put("client_app_version",ConfigMain.android_app_verion);
		dataMap.put("client_app_type","0");
		OkHttpUtil.post(handler, url , dataMap);
	}
	
	
}
