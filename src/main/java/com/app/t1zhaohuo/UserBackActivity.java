/*
 * Shows the back-office screen for the user's business: onCreate starts lookups for the
 * auto-update-quotation setting, quotation and order statistics, and credit score, then binds the
 * click actions. Lookup results arrive on MyHandler as Messages whose Bundle holds an "action"
 * name and a "result" string, and handleMessage updates the view that matches the action. The
 * isSetAutoUpdateBaojia flag and the auto-update switch are shared by handleMessage and the
 * switch's click listener, which keep the two equal. Every action first calls
 * ConfigMain.checkWxUserLoginAndBuss() and runs only when it returns true.
 */
package com.app.t1zhaohuo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.dao.search.AdminBackMain;
import com.app.t1zhaohuo.dao.search.MyMain;
import com.app.t1zhaohuo.dao.search.UserBackMain;
import com.app.t1zhaohuo.my_activity.MySetUpdatePinPaiActivity;
import com.app.t1zhaohuo.ui.dialog.UserBackNoticeDialog;
import com.util.BarTitleUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.Map;

public class UserBackActivity extends AppCompatActivity {

    MyHandler myHandler;

    private Switch bag_setting_switch;
    private boolean isSetAutoUpdateBaojia;
    private TextView credit_score_num;
    private TextView user_baojia_order_tongji_content;
    private ConstraintLayout user_baojia_order_tongji_info;
    private View line51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_back);

        // Bound to the main looper so handleMessage can touch views. Any message posted to it runs
        // only after onCreate returns, which is why the views it updates can be looked up after
        // the requests start.
        myHandler = new MyHandler(getMainLooper());

        BarTitleUtil.init(this, "我的后台");

        // The auto-update state is read under parent_buss_id, the id the switch saves it under;
        // the statistics lookup uses my_own_buss_id.
        MyMain.getAutoUpdateBaojiaTime(myHandler, ConfigMain.parent_buss_id);

        // Statistics are requested for my_own_buss_id, but handleMessage shows them only when
        // parent_buss_id equals that id.
        AdminBackMain.getBussBaoJiaOrderTongJiInfo(myHandler, ConfigMain.my_own_buss_id);
        user_baojia_order_tongji_info = findViewById(R.id.user_baojia_order_tongji_info);
        user_baojia_order_tongji_content = findViewById(R.id.user_baojia_order_tongji_content);
        line51 = findViewById(R.id.line51);

        bindViewListener();

        gaoliang_show();

        // 获取商家信誉分数
        credit_score_num = findViewById(R.id.credit_score_num);

        UserBackMain.getBussCreditScore(myHandler);
    }

    private void gaoliang_show() {
        //用颜色标记括号内的文字
        TextView auto_update_baojia_time = findViewById(R.id.auto_update_baojia_time);
        // The cast needs the layout text to be a plain String; a styled CharSequence would make it
        // fail.
        String str = (String) auto_update_baojia_time.getText();
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // Colours only the text between the first "(" and the first ")": for "Update (daily)" the
        // span runs from 8 to 13, covering "daily". The text must contain both brackets in that
        // order, or setSpan gets an invalid range and throws.
        spannableString.setSpan(foregroundColorSpan, str.indexOf("(") + 1, str.indexOf(")"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        auto_update_baojia_time.setText(spannableString);
    }

    private void bindViewListener() {

        ConstraintLayout back_url_info = findViewById(R.id.back_url_info);
        back_url_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //后台链接
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    try {
                        // The link is built from ConfigMain.host and copied to the clipboard
                        // rather than opened; the toast tells the user to open it on a PC.
                        String url = ConfigMain.host + "/PhonePiFaWeb/index.jsp";
                        StringUtil.copyStr(UserBackActivity.this, url);
                        ToastUtil.makeText(UserBackActivity.this, "后台链接已复制，请去PC端打开");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //后台账号
        ConstraintLayout back_account_info = findViewById(R.id.back_account_info);
        back_account_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("back_account_info");
                    // The dialog gets my_own_buss_id, the user's own business, not parent_buss_id.
                    UserBackNoticeDialog.showBottomDialog(UserBackActivity.this, ConfigMain.my_own_buss_id);
                }
            }
        });

        //重置后台密码
        TextView reset_back_pswd = findViewById(R.id.reset_back_pswd);
        reset_back_pswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("reset_back_pswd");
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserBackActivity.this);
                    builder.setTitle("确定要重置您的后台密码吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The returned map carries the new password under "data". A null or
                            // empty map, or "-1", counts as failure; otherwise the password is
                            // copied to the clipboard rather than displayed.
                            Map<String, String> stringStringMap = MyMain.set_user_password(ConfigMain.my_own_buss_id);
                            if (stringStringMap == null || stringStringMap.size() <= 0 || "-1".equals(stringStringMap.get("data"))) {
                                ToastUtil.makeText(UserBackActivity.this, "后台密码重置失败");
                            } else {
                                String result = stringStringMap.get("data");
                                StringUtil.copyStr(UserBackActivity.this, result);
                                ToastUtil.makeText(UserBackActivity.this, "恭喜，重置成功，密码已复制到剪贴板");
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });

        // 信誉分详情
        ConstraintLayout credit_score_info = findViewById(R.id.credit_score_info);
        credit_score_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("credit_score_info");
                    // The credit-score screen opens for parent_buss_id, while the score lookup in
                    // onCreate passes no business id.
                    Intent intent = new Intent(UserBackActivity.this, CreditScoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("buss_id", ConfigMain.parent_buss_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // 上传报价图片
        ConstraintLayout uploadBaojiaImg = findViewById(R.id.uploadBaojiaImg);
        uploadBaojiaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("uploadBaojiaImg");
                    // Type 1 picks the image upload screen; any other value picks the text screen.
                    upload_baojia(1);
                }
            }
        });

        // 上传报价文字
        ConstraintLayout uploadBaojiaText = findViewById(R.id.uploadBaojiaText);
        uploadBaojiaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("uploadBaojiaText");
                    upload_baojia(2);
                }
            }
        });

        //手动更新报价时间
        ConstraintLayout update_baojia_time_info = findViewById(R.id.update_baojia_time_info);
        update_baojia_time_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserBackActivity.this);
                    builder.setTitle("确定要更新昨天报价商品的时间？请设置好更新的品牌，是否继续？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is the number of updated products: "12" shows a success
                            // toast with 12, while "0", a negative code or anything toInt reads as
                            // zero or less shows the failure toast.
                            String result = MyMain.updateProductTime();
                            if (StringUtil.toInt(result) > 0) {
                                ToastUtil.makeText(UserBackActivity.this, "恭喜，报价时间更新成功，更新商品数：" + result);
                            } else {
                                ToastUtil.makeText(UserBackActivity.this, "更新失败，暂未获取到昨天的报价商品");
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });

        //设置更新品牌名  第一个入口
        TextView set_update_pinpai = findViewById(R.id.set_update_pinpai);
        set_update_pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("set_update_pinpai");
                    // Both brand-name entries open the same MySetUpdatePinPaiActivity screen.
                    set_pinpai_name();
                }
            }
        });

        //设置更新品牌名   第二个入口
        TextView set_update_pinpai2 = findViewById(R.id.set_update_pinpai2);
        set_update_pinpai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("set_update_pinpai2");
                    set_pinpai_name();
                }
            }
        });

        //自动更新报价时间
        bag_setting_switch = findViewById(R.id.bag_setting_switch);
        // A click listener rather than a checked-change listener, so the setChecked calls in
        // handleMessage update the switch without sending an add or delete request. The stored
        // flag, not the switch state, picks the action; the switch is then forced to match the
        // flipped flag, and both flip back when the change fails.
        bag_setting_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigMain.checkWxUserLoginAndBuss()) {
                    System.out.println("update_price_record_info");
                    String update_baojia_state;
                    if (isSetAutoUpdateBaojia) {
                        isSetAutoUpdateBaojia = false;
                        bag_setting_switch.setChecked(false);
                        update_baojia_state = "deleteAutoUpdateBaojiaTime";
                    } else {
                        isSetAutoUpdateBaojia = true;
                        bag_setting_switch.setChecked(true);
                        update_baojia_state = "addAutoUpdateBaojiaTime";
                    }
                    // Only the exact string "1" counts as success here, unlike the numeric
                    // greater-than-zero checks elsewhere on this screen.
                    String result = MyMain.addDelAutoUpdateBaojiaTime(update_baojia_state, ConfigMain.parent_buss_id);
                    if ("1".equals(result)) {
                        ToastUtil.makeText(UserBackActivity.this, "修改成功");
                    } else {
                        // Example: with the flag false, a click sets it true and sends
                        // addAutoUpdateBaojiaTime; a result of "0" flips it back to false and
                        // unchecks the switch.
                        isSetAutoUpdateBaojia = !isSetAutoUpdateBaojia;
                        bag_setting_switch.setChecked(isSetAutoUpdateBaojia);
                        ToastUtil.makeText(UserBackActivity.this, "修改失败");
                    }
                }
            }
        });
    }

    private void set_pinpai_name() {
        Intent intent = new Intent(this, MySetUpdatePinPaiActivity.class);
        startActivity(intent);
    }

    private void upload_baojia(int upload_type) {//1上传图片，2上传文字
        // These are two separate checks, login first and then joining as a business, and either
        // returning false stops without opening a screen. They run after the click listener's own
        // checkWxUserLoginAndBuss call.
        if (!ConfigMain.checkWxUserLogin_navigate(UserBackActivity.this)) {
            return;
        }
        if (!ConfigMain.checkWxUserRuZhuBuss_notice(UserBackActivity.this)) {
            return;
        }
        Intent intent;
        if (upload_type == 1) {
            intent = new Intent(UserBackActivity.this, UploadBaoJiaImgActivity.class);
        } else {
            intent = new Intent(UserBackActivity.this, UploadBaoJiaTextActivity.class);
        }
        Bundle bundle = new Bundle();
        // Only buss_id is passed, so UploadBaoJiaTextActivity gets no buss_name extra and its
        // getString returns null.
        bundle.putString("buss_id", ConfigMain.parent_buss_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A non-static inner class, so it can set the activity's fields and views directly; it holds a
     * reference to the activity.
     */
    public class MyHandler extends Handler {

        /**
         * Without a looper argument the Handler binds to the looper of the constructing thread;
         * onCreate uses the looper constructor instead.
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
            // Results that fail StringUtil.checkStr or start with "-" (error codes such as "-1")
            // are dropped before the action is read, so a failed lookup leaves the views as laid
            // out.
            if (StringUtil.checkStr(result) && !result.startsWith("-")) {
                String action = b.getString("action");


                if ("getAutoUpdateBaojiaTime".equals(action)) {
                    System.out.println("result=" + result);
                    // A positive count means auto-update is set; "0" passes the filter above and
                    // turns the switch off. setChecked does not fire the click listener, so no add
                    // or delete request is sent.
                    if (StringUtil.toInt(result) > 0) {
                        isSetAutoUpdateBaojia = true;
                        bag_setting_switch.setChecked(true);
                    } else {
                        isSetAutoUpdateBaojia = false;
                        bag_setting_switch.setChecked(false);
                    }
                } else if ("getBaoJiaOrderTongJiInfo_wx".equals(action)) {
                    System.out.println("result=" + result);
                    if (StringUtil.checkStr(result)) {
                        // The statistics panel and its divider stay hidden unless the selected
                        // business is the user's own.
                        if (ConfigMain.parent_buss_id.equals(ConfigMain.my_own_buss_id)) {
                            user_baojia_order_tongji_info.setVisibility(View.VISIBLE);
                            line51.setVisibility(View.VISIBLE);
                            user_baojia_order_tongji_content.setText(result);
                        }
                    }
                } else if ("getBussCreditScore".equals(action)) {
                    System.out.println("getBussCreditScore.result=" + result);
                    if (StringUtil.checkStr(result)) {
                        // The score string is shown exactly as returned, with no number parsing.
                        credit_score_num.setText(result);
                    }
                }
            }
        }
    }
}
