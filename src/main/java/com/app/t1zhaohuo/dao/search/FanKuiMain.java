/*
 * Builds report and feedback requests for a business. Two blocking calls go to
 * ConfigMain.getBaojiaImgHost(): one saves a record from a field map built by the caller, the
 * other uploads an image file. Four handler calls go to ConfigMain.host instead and leave their
 * replies to the given Handler. Nothing is kept between calls.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FanKuiMain {

	/**
	 * dataMap is posted as the caller built it; "-1" comes back when post throws any Exception,
	 * otherwise the server's reply text.
	 */
	public static String addFanKuiTotalInfo(Map<String,String> dataMap){
		
		String url = ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/buss/buss_json.jsp?action=addFanKuiTotalInfo";
		
		String content = "-1";
		try {
			content = OkHttpUtil.post(url, dataMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	
	public static String uploadImg(String filePath,String buss_id,int type,String serverImgPath) {
		
		String url = ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/buss/buss_json.jsp?action=jubao_upload_img_wx";
		// type is sent as its decimal string, e.g. 2 becomes "2"; the File is built from the path
		// as given, and whatever postImg returns is passed straight back.
		File f = new File(filePath);
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("buss_id",buss_id);
		dataMap.put("type",type+"");
		dataMap.put("server_img_path",serverImgPath);
		
		return OkHttpUtil.postImg(url, f, dataMap);
	}


	public static void get_buss_continue_uplad_baojia_days(Handler handler ,String buss_id) {

		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=get_buss_continue_uplad_baojia_days";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("buss_id",buss_id);
		// These handler-based calls pass an empty tag map.
		OkHttpUtil.post(handler, url , dataMap,new HashMap<String,String>());
	}


	public static void get_total_jubao_type_name_group_json(Handler handler, String buss_id) {

		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=get_total_jubao_type_name_group_json";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("buss_id",buss_id);
		OkHttpUtil.post(handler, url , dataMap,new HashMap<String,String>());
	}


	public static void get_total_jubao_type_json(Handler handler, String buss_id, String price, String stock_status) {

		String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=get_total_jubao_type_json";
		Map<String,String> dataMap = new HashMap<String,String>();
		// wx_login_status is read from ConfigMain at call time, unlike the two calls above, which
		// send only buss_id.
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("buss_id",buss_id);
		dataMap.put("price",price);
		dataMap.put("stock_status",stock_status);
		OkHttpUtil.post(handler, url , dataMap,new HashMap<String,String>());
	}

	/**
	 * Reads one value from the generic system-parameter action, the one named buss_jubao_rule.
	 */
	public static void get_buss_jubao_rule(Handler handler) {

		String url = ConfigMain.host + "/PhonePiFaWeb/system_set/system_set_json.jsp?action=getSystemParamValueByName";
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("wx_login_status", ConfigMain.wx_login_status);
		dataMap.put("name", "buss_jubao_rule");
		OkHttpUtil.post(handler, url , dataMap,new HashMap<String,String>());
	}


	public static void main(String[] args) {

	}
	
}
