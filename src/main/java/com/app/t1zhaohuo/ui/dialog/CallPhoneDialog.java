/*
 * Shows a bottom sheet listing a business's phone contacts, or a toast when the business has none.
 * The rows come from BussMain.getBussMemberJson_wx and are passed to MyBussTelAdapter along with
 * the dialog itself. The window is anchored to the bottom at full width and shown first. A
 * one-shot global layout listener then measures the rendered height and, if it is taller than 75%
 * of the screen, clamps the window to that height.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.BussMain;
import com.app.t1zhaohuo.ui.adapter.MyBussTelAdapter;
import com.util.ScreenUtils;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 拨打电话dialog
 */
public class CallPhoneDialog {

    public static void showBottomDialog(final Context mContext, String buss_id) {
        final List<Map<String, String>> telInfos = BussMain.getBussMemberJson_wx(buss_id);
        // The dialog opens only for a non-null, non-empty list; null or empty falls through to the
        // toast branch.
        if (telInfos != null && telInfos.size() > 0) {
            final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

            //填充对话框的布局
            View inflate = View.inflate(mContext, R.layout.dialog_buss_tel, null);
            //将布局设置给Dialog
            dialog.setContentView(inflate);

            // 电话列表
            MyBussTelAdapter myBussTelAdapter = new MyBussTelAdapter(mContext, telInfos, R.layout.activity_buss_tel_item, dialog);
            ListView listView = inflate.findViewById(R.id.tel_listView);
            System.out.println("listView=" + listView);
            listView.setAdapter(myBussTelAdapter);

            TextView dialog_title2 = inflate.findViewById(R.id.dialog_title2);
            // The layout's title may hold the {{app_name}} placeholder, which is replaced with
            // ConfigMain.app_name; a title without it is set back unchanged.
            String dialog_title2_text = (String) dialog_title2.getText();
            System.out.println("dialog_title2_text=" + dialog_title2_text);
            if (dialog_title2_text.indexOf("{{app_name}}") != -1) {
                dialog_title2_text = dialog_title2_text.replace("{{app_name}}", ConfigMain.app_name);
            }
            dialog_title2.setText(dialog_title2_text);

            //监听取消按钮
            inflate.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();

            // 设置显示位置
            window.setGravity(Gravity.BOTTOM);
            // 设置动画
            window.setWindowAnimations(R.style.dialog_bottom_anim_style);
            // 设置宽度
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //让设置好的dialog显示
            dialog.show();


            // This is computed after show(). For example, a 2000-pixel-high screen gives a cap of
            // 1500, with any fraction dropped by the int cast.
            final int dialog_max_height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.75);

            //限制弹窗的最大高度
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 获取当前布局高度
                    int height = dialog.getWindow().getDecorView().getHeight();
                    System.out.println("height=" + height);
                    // Height is only ever reduced, never raised: a list shorter than the cap keeps
                    // WRAP_CONTENT.
                    if (height > dialog_max_height) {
                        //设置弹窗高度(高度是屏幕高度的0.75倍)
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialog_max_height);
                    }
                    // 移除监听
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        dialog.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        dialog.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } else {
            ToastUtil.makeText(mContext, "该商家暂无联系方式，请稍后再试！");
        }
    }

}
