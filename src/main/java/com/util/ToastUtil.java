/*
 * Shows short toasts and AppCompat alert dialogs. One dialog is a two-button confirm that hands
 * its clicks to caller listeners. The other is a notice titled 提示 whose single 确定 button just
 * closes it.
 */
package com.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示工具类：Toast 与对话框
 */
public class ToastUtil {

    public static void makeText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认对话框：确定/取消两个按钮
     */
    public static void showAlertDialog(Context context, String title, String message, String ok, String cancel,
                                       DialogInterface.OnClickListener okListener,
                                       DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ok, okListener);
        builder.setNegativeButton(cancel, cancelListener);
        // show() both builds and displays the dialog. An AppCompat AlertDialog needs a context
        // with an AppCompat theme, normally the calling activity.
        builder.show();
    }

    /**
     * 只有一个"确定"按钮的提示框
     */
    public static void showSimpleDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        // A null listener still dismisses the dialog when the button is tapped.
        builder.setPositiveButton("确定", null);
        builder.show();
    }
}
