/*
 * Builds a bottom-anchored review dialog for one merchant row and sends the decision to
 * BussMain.audit_buss. showBottomDialog must run before showDialog, because it creates the Dialog,
 * wires the cancel and submit buttons, and sets up the window. showDialog does nothing while ad is
 * null or already showing. When the result is a positive number, the dialog closes and the
 * optional NotifyCall listener is told.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.BussMain;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.Map;

/**
 * 商家审核dialog：选择通过/不通过，不通过须填写原因
 */
public class AuditBussDialog {

    Dialog ad;
    Context context;

    public AuditBussDialog(Context context) {
        this.context = context;
    }

    /**
     * 为当前行构建审核弹窗（showDialog显示）。row需含open_id、id（商家id）、name
     */
    public void showBottomDialog(final Context mContext, final Map row) {
        // The context given here replaces the one from the constructor.
        this.context = mContext;
        // Each call creates a new Dialog and overwrites ad, so showDialog shows the most recently
        // built one.
        ad = new Dialog(mContext, R.style.DialogTheme);
        View inflate = View.inflate(mContext, R.layout.dialog_audit_buss, null);
        ad.setContentView(inflate);

        ((TextView) inflate.findViewById(R.id.dialog_title)).setText("商家审核");
        ((TextView) inflate.findViewById(R.id.dialog_buss_name)).setText("商家名称：" + row.get("name"));
        final RadioGroup radioGroup_audit = inflate.findViewById(R.id.radioGroup_audit);
        final EditText audit_content = inflate.findViewById(R.id.audit_content);

        //监听取消按钮
        inflate.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        //监听提交按钮
        inflate.findViewById(R.id.dialog_submit_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0:通过 1:不通过
                String is_pass = radioGroup_audit.getCheckedRadioButtonId() == R.id.radioButton_audit_no_pass ? "1" : "0";
                String reason = audit_content.getText().toString().trim();
                if ("1".equals(is_pass) && !StringUtil.checkStr(reason)) {
                    ToastUtil.makeText(mContext, "审核不通过时，请填写不通过原因！");
                    return;
                }
                // The ids are sent as strings, so a missing key is sent as "null"; the returned
                // string is checked in the next step.
                String result = BussMain.audit_buss(String.valueOf(row.get("open_id")), String.valueOf(row.get("id")), is_pass, reason);
                // Success needs a numeric result above zero, such as "1"; "0", "-1" or non-numeric
                // text shows the failure toast and leaves the dialog open for another try.
                if (StringUtil.checkNumber(result) && Integer.parseInt(result) > 0) {
                    ToastUtil.makeText(mContext, "恭喜，审核成功");
                    ad.dismiss();
                    if (mNotifyCall != null) mNotifyCall.notifyData();
                } else {
                    ToastUtil.makeText(mContext, "审核失败，请稍后再试！");
                }
            }
        });

        Window window = ad.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置动画
        window.setWindowAnimations(R.style.dialog_bottom_anim_style);
        // 设置宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog() {
        if (ad != null && !ad.isShowing()) {
            ad.show();
        }
    }

    /**
     * Optional; while it is unset, a successful review only closes the dialog.
     */
    private NotifyCall mNotifyCall;

    public void setNotifyCall(NotifyCall mNotifyCall) {
        this.mNotifyCall = mNotifyCall;
    }

    public interface NotifyCall { //定义的接口
        public void notifyData(); //定义的方法
    }
}
