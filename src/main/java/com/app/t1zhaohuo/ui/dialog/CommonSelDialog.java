/*
 * Opens a bottom-anchored selection sheet whose rows CommonSelAdapter builds from the given list.
 * Unlike a content-wrapping sheet, its height is fixed at 70% of the screen. Within this method
 * only the cancel button dismisses it.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.adapter.CommonSelAdapter;
import com.util.ScreenUtils;

import java.util.List;
import java.util.Map;

/**
 * 通用选择弹出框
 */
public class CommonSelDialog {

    /**
     * Bottom sheet for picking from list. notice_list, selected_id and the dialog itself
     * are handed to the adapter. title_text becomes the title.
     */
    public static void showBottomDialog(Context mContext, List<Map<String, Object>> list, List<Map<String, Object>> notice_list, String title_text, String selected_id) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View inflate = View.inflate(mContext, R.layout.dialog_common_sel, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        // 选择列表
        CommonSelAdapter commonSelAdapter = new CommonSelAdapter(mContext, list, notice_list, selected_id, R.layout.dialog_common_sel_item, dialog);
        ListView listView = inflate.findViewById(R.id.list_view);
        System.out.println("listView=" + listView);
        listView.setAdapter(commonSelAdapter);

        TextView dialog_title = inflate.findViewById(R.id.dialog_title);
        dialog_title.setText(title_text);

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
        window.setWindowAnimations(R.style.dialog_bottom_anim_style_300ms);
        //设置高度为屏幕高度的70%
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(mContext) * 0.70));
        //让设置好的dialog显示
        dialog.show();

    }

}
