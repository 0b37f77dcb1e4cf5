/*
 * Shows a bottom dialog whose account text is filled in later by an asynchronous lookup. The
 * static entry creates a new instance for each call. show builds and displays the dialog first,
 * then calls MyMain.getBussBackAccount with a MyHandler bound to the main looper, so handleMessage
 * updates the view on the UI thread. back_account is the state shared between that handler and the
 * copy button.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyMain;
import com.util.StringUtil;
import com.util.ToastUtil;

/**
 * 后台账号dialog：从服务器查询商家的后台账号，可一键复制
 */
public class UserBackNoticeDialog {

    private Context mContext;

    /**
     * Set in show before the lookup starts, so the handler always finds it assigned.
     */
    private TextView dialog_account_no;

    //查询到的后台账号，未查询到时为空
    private String back_account = "";

    public static void showBottomDialog(final Context mContext, String buss_id) {
        // Each call gets its own instance, so state never leaks between dialogs.
        new UserBackNoticeDialog(mContext).show(buss_id);
    }

    private UserBackNoticeDialog(Context mContext) {
        this.mContext = mContext;
    }

    private void show(String buss_id) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View inflate = View.inflate(mContext, R.layout.dialog_user_back_notice, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        ((TextView) inflate.findViewById(R.id.dialog_title)).setText("后台账号");
        dialog_account_no = inflate.findViewById(R.id.dialog_account_no);

        //监听取消按钮
        inflate.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //复制后台账号
        inflate.findViewById(R.id.dialog_copy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the lookup answers, back_account is empty and the copy shows the retry
                // toast.
                if (StringUtil.checkStr(back_account)) {
                    StringUtil.copyStr(mContext, back_account);
                    ToastUtil.makeText(mContext, "后台账号已复制，请去PC端登录");
                } else {
                    ToastUtil.makeText(mContext, "暂未获取到后台账号，请稍后再试！");
                }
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

        // 查询后台账号，结果回到MyHandler
        MyMain.getBussBackAccount(new MyHandler(Looper.getMainLooper()), buss_id);
    }

    /**
     * An inner (non-static) class so it can write this instance's back_account and
     * dialog_account_no.
     */
    public class MyHandler extends Handler {

        /**
         * Android's no-argument Handler binds to the calling thread's looper.
         */
        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            System.out.println("b123=" + b);
            String result = b.getString("result");
            String action = b.getString("action");
            // Messages with any other action are ignored.
            if ("getBussBackAccount".equals(action)) {
                // 空或"-1"表示没有查到后台账号
                if (StringUtil.checkStr(result) && !result.trim().startsWith("-")) {
                    back_account = result.trim();
                    dialog_account_no.setText(back_account);
                } else {
                    back_account = "";
                    dialog_account_no.setText("暂未获取到后台账号");
                }
            }
        }
    }
}
