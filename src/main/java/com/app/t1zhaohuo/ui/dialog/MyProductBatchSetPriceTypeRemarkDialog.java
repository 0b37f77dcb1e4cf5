/*
 * Collects a price remark and passes it to MyProductActivity as batch operation "7". The
 * constructor casts the context to MyProductActivity and builds the dialog once. showBottomDialog
 * clears the input and reopens the dialog. Submit rejects empty text, hides the keyboard,
 * dismisses and calls start_exec_opt with the remark and an empty third argument.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.my_activity.MyProductActivity;
import com.util.StringUtil;
import com.util.ToastUtil;

/**
 * 我的商品：批量设置价格备注（批量操作 7），作用于所有符合查询条件的商品
 */
public class MyProductBatchSetPriceTypeRemarkDialog {

    private Context mContext = null;
    private MyProductActivity activity = null;
    private Dialog dialog = null;
    private EditText dialog_price_type_remark = null;
    private TextView dialog_notice = null;

    public MyProductBatchSetPriceTypeRemarkDialog(Context mContext) {
        this.mContext = mContext;
        // Throws ClassCastException when the context is not a MyProductActivity.
        this.activity = (MyProductActivity) mContext;
        this.initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View view = View.inflate(mContext, R.layout.dialog_batch_update_product_price_type_remark, null);
        //将布局设置给Dialog
        dialog.setContentView(view);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setText("批量设置价格备注");
        dialog_notice = view.findViewById(R.id.dialog_notice);
        dialog_price_type_remark = view.findViewById(R.id.price_type_remark);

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
                String price_type_remark = dialog_price_type_remark.getText().toString();
                // Only StringUtil.checkStr is applied, and no trimming is done here, so any text
                // it accepts is sent exactly as typed.
                if (!StringUtil.checkStr(price_type_remark)) {
                    ToastUtil.makeText(mContext, "价格备注不能为空！");
                    return;
                }
                activity.hideKeyboard(dialog_price_type_remark);
                dialog.dismiss();
                // The remark goes as the second argument; the third stays empty because this
                // operation needs no name.
                activity.start_exec_opt("7", price_type_remark, "");
            }
        });
    }

    /**
     * 每次打开清空上次输入，并显示将要修改的商品数
     */
    public void showBottomDialog() {
        dialog_price_type_remark.setText("");
        dialog_notice.setText("符合条件的商品数：" + activity.total_search_products + "，将全部设置为以下价格备注");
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
