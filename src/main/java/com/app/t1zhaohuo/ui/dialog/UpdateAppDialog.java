/*
 * Shows a centered, non-cancelable update prompt and starts AutoUpdateService to download the new
 * build when the user accepts. The progress bar and its label are published through static fields.
 * isUpdateAppNow is a static flag set when an update starts; nothing in this class resets it, so
 * after the first update tap both buttons refuse to act. Cancel asks for confirmation and then
 * ends the app's process instead of closing the dialog.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.service.AutoUpdateService;
import com.util.ScreenUtils;
import com.util.StringUtil;
import com.util.ToastUtil;

/**
 * APP更新dialog
 */
public class UpdateAppDialog {

    /**
     * These are reassigned on each showBottomDialog call, so they refer to the most recently
     * inflated views.
     */
    public static ProgressBar progressBar = null;

    public static boolean isUpdateAppNow = false;

    public static TextView progressbar_notice;

    private static String update_notice_str = "检测到APP有最新版本[V{{app_version}}]，请更新！";

    public static void showBottomDialog(final Context mContext, final String app_url, final String version) {

        // A URL that fails StringUtil.checkStr means no dialog appears at all.
        if (!StringUtil.checkStr(app_url)) {
            return;
        }

        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View inflate = View.inflate(mContext, R.layout.dialog_update_app, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // Back presses and outside touches cannot close it, and nothing in this class dismisses
        // it.
        dialog.setCancelable(false);

        final TextView update_notice = inflate.findViewById(R.id.update_notice);
        // The version argument fills the {{app_version}} placeholder, so a version of 2.1 shows as
        // [V2.1].
        update_notice.setText(update_notice_str.replace("{{app_version}}", version));

        progressBar = inflate.findViewById(R.id.progressbar);
        progressbar_notice = inflate.findViewById(R.id.progressbar_notice);


        //监听更新按钮
        inflate.findViewById(R.id.dialog_add_update_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once set, the flag blocks a second service start from repeated taps.
                if (isUpdateAppNow) {
                    ToastUtil.makeText(mContext, "APP正在更新中，请勿重复点击！");
                    return;
                }
                update_notice.setVisibility(View.GONE);

                progressBar.setVisibility(View.VISIBLE);
                progressbar_notice.setVisibility(View.VISIBLE);

                isUpdateAppNow = true;

                startUpdateService(mContext, ConfigMain.app_name, app_url);
            }
        });
        //监听取消按钮
        inflate.findViewById(R.id.dialog_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateAppNow) {
                    ToastUtil.makeText(mContext, "APP正在更新中，暂时不能退出！");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("APP需要更新才能使用，确定要退出?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming kills the current process outright rather than dismissing the
                        // dialog.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });

        Window window = dialog.getWindow();

        // 设置显示位置
        window.setGravity(Gravity.CENTER);
        //设置宽度为屏幕宽度的80%
        window.setLayout((int) (ScreenUtils.getScreenWidth(mContext) * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);

        //让设置好的dialog显示
        dialog.show();
    }

    /**
     * The display name and download URL travel as the "appname" and "appurl" extras; the service
     * receives them through context.startService.
     */
    private static void startUpdateService(Context context, String appname, String url) {
        Intent intent = new Intent(context, AutoUpdateService.class);
        intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appname", appname);
        intent.putExtra("appurl", url);
        System.out.println("1223333333");
        context.startService(intent);
    }

}
