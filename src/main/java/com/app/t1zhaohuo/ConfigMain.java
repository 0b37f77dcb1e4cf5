/*
 * Keeps server addresses and the current login as mutable static fields that every screen reads
 * and writes directly. initBussLogin, saveBussLogin and login_out move the six login fields
 * between memory and the private "login" preferences. The check methods read only the in-memory
 * fields, so they reflect storage only after initBussLogin or a successful login has set them.
 * getDomain turns a quote's domain index into a base URL and falls back to host.
 */
package com.app.t1zhaohuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.util.StringUtil;
import com.util.ToastUtil;

/**
 * 全局配置与登录状态。
 * host 是一个设置：默认指向本机的服务（stubs/server 的替身服务），测试会改成自己的端口。
 * 登录状态保存在 SharedPreferences "login" 中，启动时由 initBussLogin 恢复，login_out 清除。
 */
public class ConfigMain {

	//服务器地址，不以"/"结尾
	public static String host = "http://127.0.0.1:8080";

	/**
	 * 各 domain_index 对应的服务器地址；空串表示就是 host 本身（本机）。
	 * 下标越界或 -1 时也用 host。
	 */
	public static String[] domains = {"", ""};

	public static String app_name = "找货";
	public static String android_app_verion = "1.0";
	//"1"：全国版，所有 domain 的报价都按本地处理；"0"：只有 domain_index 为 "1" 的报价属于本地
	public static String is_quanguo_miniProgram = "1";

	//选择"确认有货"时显示的提示
	public static String upload_baojia_confirm_stock_notice = "温馨提示：选择“确认有货”后，买家会看到您的商品现货在库；如被举报无货并核实，将扣除信誉分，请如实填写！";

	//登录信息
	public static String wx_login_status = "";//会话令牌
	public static String app_login_status = "";
	public static String my_own_buss_id = "";//自己入驻的商家id
	public static String parent_buss_id = "";//所属的商家id
	public static String is_wx_user_ruzhu_buss = "";//0已入驻商家，1未入驻
	public static String province = "";
	public static String default_province = "广东";

	private static final String LOGIN_PREFS = "login";

	/**
	 * 从本地存储恢复登录信息（MyAppcation 启动时调用）
	 */
	public static void initBussLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
		// Keys that are missing read as empty strings, so on a first launch every login field is
		// empty rather than null.
		wx_login_status = sp.getString("wx_login_status", "");
		app_login_status = sp.getString("app_login_status", "");
		my_own_buss_id = sp.getString("my_own_buss_id", "");
		parent_buss_id = sp.getString("parent_buss_id", "");
		is_wx_user_ruzhu_buss = sp.getString("is_wx_user_ruzhu_buss", "");
		province = sp.getString("province", "");
		System.out.println("initBussLogin.wx_login_status=" + wx_login_status + ",my_own_buss_id=" + my_own_buss_id);
	}

	/**
	 * 把当前的登录信息保存到本地存储（登录成功后调用）
	 */
	public static void saveBussLogin(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).edit();
		// nvl stores null fields as empty strings, so a later restore gets the same empty values
		// that login_out leaves.
		editor.putString("wx_login_status", nvl(wx_login_status));
		editor.putString("app_login_status", nvl(app_login_status));
		editor.putString("my_own_buss_id", nvl(my_own_buss_id));
		editor.putString("parent_buss_id", nvl(parent_buss_id));
		editor.putString("is_wx_user_ruzhu_buss", nvl(is_wx_user_ruzhu_buss));
		editor.putString("province", nvl(province));
		// commit writes synchronously, so the values are on disk when this method returns.
		editor.commit();
	}

	/**
	 * 退出登录：清除内存和本地存储中的登录信息
	 */
	public static void login_out(Context context) {
		wx_login_status = "";
		app_login_status = "";
		my_own_buss_id = "";
		parent_buss_id = "";
		is_wx_user_ruzhu_buss = "";
		province = "";
		// clear removes every key in the login file, not only the six written by saveBussLogin.
		context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static boolean isLogin() {
		return StringUtil.checkStr(wx_login_status);
	}

	private static boolean isRuZhuBuss() {
		// Counts as joined only when the flag is "0" and an own business id is set. A flag of "1",
		// an empty flag or an empty id all give false.
		return "0".equals(is_wx_user_ruzhu_buss) && StringUtil.checkStr(my_own_buss_id);
	}

	/**
	 * 是否已登录，未登录时提示
	 */
	public static boolean checkWxUserLogin_notice(Context context) {
		if (isLogin()) {
			return true;
		}
		ToastUtil.makeText(context, "您还未登录，请先登录！");
		return false;
	}

	/**
	 * 是否已登录，未登录时打开登录页面
	 */
	public static boolean checkWxUserLogin_navigate(Context context) {
		if (isLogin()) {
			return true;
		}
		ToastUtil.makeText(context, "您还未登录，请先登录！");
		Intent intent = new Intent(context, LoginActivity.class);
		// Starting an activity from a context that is not an Activity, such as the application,
		// requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// Returns false even after opening the login page, so the caller stops the current action.
		return false;
	}

	/**
	 * 是否已入驻商家，未入驻时提示
	 */
	public static boolean checkWxUserRuZhuBuss_notice(Context context) {
		if (isRuZhuBuss()) {
			return true;
		}
		ToastUtil.makeText(context, "您还未入驻商家，暂不能进行该操作！");
		return false;
	}

	/**
	 * 已登录并且已入驻商家（不提示）
	 */
	public static boolean checkWxUserLoginAndBuss() {
		return isLogin() && isRuZhuBuss();
	}

	/**
	 * 用户所在省份是否为默认省份
	 */
	public static boolean checkDefaultProvince() {
		// An empty province, as after login_out, never equals default_province.
		return default_province.equals(province);
	}

	/**
	 * 根据报价的 domain_index 取服务器地址；-1 或未知下标取 host
	 */
	public static String getDomain(int domain_index) {
		// Example with domains {"", ""}: index 1 is in range but empty, so host is returned. Index
		// 5 and index -1 also return host.
		if (domains != null && domain_index >= 0 && domain_index < domains.length
				&& StringUtil.checkStr(domains[domain_index])) {
			return domains[domain_index];
		}
		return host;
	}

	/**
	 * 报价图片服务器地址（本机）
	 */
	public static String getBaojiaImgHost() {
		return getBaojiaImgHost(-1);
	}

	/**
	 * 报价图片服务器地址：与该 domain_index 的服务器相同
	 */
	public static String getBaojiaImgHost(int domain_index) {
		// Images are served from the same address getDomain gives for that index, so the
		// no-argument form always yields host while domain 0 stays empty.
		return getDomain(domain_index);
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
