/*
 * Lets the user pick a price type and applies it to MyProductActivity as batch operation "6". The
 * picker is CommonSelDialog, opened only after the activity's level is set. The chosen id and name
 * must reach the public fields and dialog_price_type from outside this class before submit. Submit
 * refuses an empty or "-1" id; otherwise it dismisses and passes the id and name to
 * start_exec_opt.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.my_activity.MyProductActivity;
import com.util.StringUtil;
import com.util.ToastUtil;

/**
 * 我的商品：批量设置价格类型（批量操作 6），作用于所有符合查询条件的商品。
 * 价格类型在 CommonSelDialog 中选择，activity 按 level 300 把结果写回本对话框的公开字段。
 */
public class MyProductBatchSetPriceTypeDialog {

    private Context mContext = null;
    private MyProductActivity activity = null;
    private Dialog dialog = null;
    private TextView dialog_notice = null;
    /**
     * Empty until a choice is written in; both "" and "-1" count as no choice.
     */
    public String batch_set_price_type_id = "";
    public String batch_set_price_type_name = "";
    /**
     * Public so the code that stores the choice can also show its name here.
     */
    public TextView dialog_price_type = null;

    public MyProductBatchSetPriceTypeDialog(Context mContext) {
        this.mContext = mContext;
        this.activity = (MyProductActivity) mContext;
        this.initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View view = View.inflate(mContext, R.layout.dialog_batch_update_product_price_type, null);
        //将布局设置给Dialog
        dialog.setContentView(view);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setText("批量设置价格类型");
        dialog_notice = view.findViewById(R.id.dialog_notice);
        dialog_price_type = view.findViewById(R.id.dialog_price_type);

        // 选择价格类型
        dialog_price_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the picker opens, since the level tells the activity where
                // the selection belongs.
                activity.set_current_level(300);
                // The current id is passed along with the activity's price type list.
                CommonSelDialog.showBottomDialog(mContext, activity.get_total_price_type_conf_list(), null, "价格类型选择", batch_set_price_type_id);
            }
        });

        //监听取消按钮
        view.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_submit_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.checkStr(batch_set_price_type_id) || "-1".equals(batch_set_price_type_id)) {
                    ToastUtil.makeText(mContext, "请选择价格类型！");
                    return;
                }
                dialog.dismiss();
                activity.start_exec_opt("6", batch_set_price_type_id, batch_set_price_type_name);
            }
        });
    }

    /**
     * 每次打开清空上次的选择，并显示将要修改的商品数
     */
    public void showBottomDialog() {
        // Reset on every open, so a choice from an earlier session never reaches the next submit.
        batch_set_price_type_id = "";
        batch_set_price_type_name = "";
        dialog_price_type.setText("请选择价格类型");
        dialog_notice.setText("符合条件的商品数：" + activity.total_search_products + "，将全部设置为以下价格类型");
        Window window = dialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置动画
        window.setWindowAnimations(R.style.dialog_bottom_anim_style_300ms);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //让设置好的dialog显示
        dialog.show();
    }
}
