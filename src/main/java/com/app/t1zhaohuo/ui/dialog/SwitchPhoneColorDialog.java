/*
 * Opens a side panel listing options through PhoneColorAdapter, which handles highlighting,
 * selection and closing. Only the cancel button is wired here. A row tap reports back through
 * NotifyCall2, so the context passed in must implement it.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.adapter.PhoneColorAdapter;
import com.util.ScreenUtils;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 颜色内存切换弹出框（靠屏幕右侧）
 */
public class SwitchPhoneColorDialog {

    /**
     * list 为 getAvgPrice_color_switch 返回的颜色内存列表，current_id 为当前选中的id。
     * 列表为空时只提示，不弹框。
     */
    public static void showRightDialog(Context mContext, List<Map<String, String>> list, String current_id) {
        if (list == null || list.size() <= 0) {
            ToastUtil.makeText(mContext, "该商品暂无其他颜色内存可选");
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View inflate = View.inflate(mContext, R.layout.dialog_phone_color, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        // 颜色内存列表
        PhoneColorAdapter phoneColorAdapter = new PhoneColorAdapter(mContext, list, current_id, dialog);
        ListView listView = inflate.findViewById(R.id.phone_color_listView);
        listView.setAdapter(phoneColorAdapter);

        TextView dialog_title = inflate.findViewById(R.id.dialog_title);
        dialog_title.setText("选择颜色内存");

        //监听取消按钮
        inflate.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // 设置显示位置：屏幕右侧
        window.setGravity(Gravity.END | Gravity.TOP);
        // 宽度为屏幕宽度的70%，高度为整屏
        window.setLayout((int) (ScreenUtils.getScreenWidth(mContext) * 0.70), ScreenUtils.getScreenHeight(mContext));
        //让设置好的dialog显示
        dialog.show();
    }
}
