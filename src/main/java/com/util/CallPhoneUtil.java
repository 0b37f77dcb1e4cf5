/*
 * Places a phone call to the digits found in a piece of text, and asks for the CALL_PHONE
 * permission first when it has not been granted. Outside an Activity it can only show a toast,
 * because a permission request needs an Activity. The call itself goes through ACTION_CALL, and
 * failures are reported with a toast.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 打电话工具类。
 * 没有 CALL_PHONE 权限时先申请（请求码 1），号码存在 requestPermission_phone，
 * 页面的 onRequestPermissionsResult 授权成功后再调用 callPhone。
 */
public class CallPhoneUtil {

    //等待授权的电话号码
    public static String requestPermission_phone = "";

    /**
     * 拨打文字中的号码，例如"电话：138-1234-5678"
     */
    public static void startCallPhone(String text, Context context) {
        // Example: "Tel: 138-1234-5678" becomes 13812345678; text without digits becomes empty and
        // stops here.
        String phone = getPhone(text);
        if (!StringUtil.checkStr(phone)) {
            ToastUtil.makeText(context, "电话号码为空！");
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Saved before the asynchronous request because the number is needed again in the
            // result callback; only one pending number is kept, and a later call overwrites it.
            requestPermission_phone = phone;
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                ToastUtil.makeText(context, "请授权");
            }
            return;
        }
        call(phone, context);
    }

    /**
     * 授权后直接拨打
     */
    public static void callPhone(String phone, Activity activity) {
        // Strips non-digits again, so callPhone accepts either raw text or the stored digits.
        String p = getPhone(phone);
        if (!StringUtil.checkStr(p)) {
            ToastUtil.makeText(activity, "电话号码为空！");
            return;
        }
        call(p, activity);
    }

    private static void call(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures such as a SecurityException when permission is missing, or no app able to
        // handle the call, end in a toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeText(context, "拨打电话失败！");
        }
    }

    //只保留文字中的数字
    private static String getPhone(String text) {
        if (text == null) {
            return "";
        }
        // Removes every non-digit character, including a leading +.
        return text.replaceAll("[^0-9]", "");
    }
}
