/*
 * Shows the deduction-rule text. onCreate titles the screen, builds a main-looper handler and
 * passes it to FanKuiMain.get_buss_jubao_rule. When a message tagged getSystemParamValueByName
 * arrives, its result is trimmed, its font tags are turned into span, and it is rendered as HTML
 * into notice_view.
 */
package com.app.t1zhaohuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.FanKuiMain;
import com.util.BarTitleUtil;

public class JuBaoRuleActivity extends AppCompatActivity {
    MyHandler myHandler;
    private TextView notice_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_notice);
        TextView notice_title = findViewById(R.id.notice_title);
        notice_title.setText("扣分规则");
        notice_view = findViewById(R.id.notice_view);
        // The handler is bound to the main looper, so handleMessage runs on the UI thread, where
        // it may update notice_view.
        myHandler = new MyHandler(getMainLooper());
        BarTitleUtil.init(this, "扣分规则");
        FanKuiMain.get_buss_jubao_rule(myHandler);
    }

    private void set_jubao_rule_info(String result){
        // Every occurrence of the text "font", in tags or content, becomes "span". For example,
        // "<font color='red'>x</font>" reaches Html.fromHtml as "<span color='red'>x</span>".
        String str = result.replaceAll("font","span");
        notice_view.setTextSize(14);
        notice_view.setText(Html.fromHtml(str));
    }

    public class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            System.out.println("b123="+b);
            String result = b.getString("result");
            String action = b.getString("action");
            if ("getSystemParamValueByName".equals(action)) {
                // Messages with any other action are ignored.
                set_jubao_rule_info(result.trim());
            }
        }
    }
}
