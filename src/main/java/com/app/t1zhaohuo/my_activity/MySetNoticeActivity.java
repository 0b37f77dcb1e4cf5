/*
 * Shows one notice fetched from the server, chosen by the notice_type int in the launching intent.
 * Type 2 is titled as the quotation notice, and any other type, including a missing extra read as
 * 0, gets the generic title. onCreate sets both titles and starts the request. The reply reaches
 * MyHandler on the main thread, where set_notice_info renders it as HTML, or a placeholder is
 * shown when it is blank.
 */
package com.app.t1zhaohuo.my_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyMain;
import com.util.BarTitleUtil;
import com.util.StringUtil;

/**
 * 通知内容页：extras 中 notice_type（int）为通知类型，2 为上传报价须知；内容取自服务器
 */
public class MySetNoticeActivity extends AppCompatActivity {
    MyHandler myHandler;
    private TextView notice_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_notice);
        Bundle b = getIntent().getExtras();
        int notice_type = (b == null) ? 0 : b.getInt("notice_type");
        String title = (notice_type == 2) ? "报价须知" : "通知";
        TextView notice_title = findViewById(R.id.notice_title);
        notice_title.setText(title);
        notice_view = findViewById(R.id.notice_view);
        // 绑定主线程，handleMessage 可以直接更新界面
        myHandler = new MyHandler(getMainLooper());
        BarTitleUtil.init(this, title);
        // The type goes to the request as a string, for example "2".
        MyMain.getNoticeByType(myHandler, String.valueOf(notice_type));
    }

    private void set_notice_info(String result) {
        // The int is taken in sp, the unit TextView.setTextSize uses by default.
        notice_view.setTextSize(14);
        // Html.fromHtml turns the server's markup into styled text, so tags are rendered, not
        // shown.
        notice_view.setText(Html.fromHtml(result));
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
            System.out.println("b123=" + b);
            String result = b.getString("result");
            String action = b.getString("action");
            // The reply is handled only when it reports this action. The text is trimmed so
            // surrounding whitespace does not show.
            if ("getSystemParamValueByName".equals(action)) {
                if (StringUtil.checkStr(result)) {
                    set_notice_info(result.trim());
                } else {
                    notice_view.setText("暂无内容");
                }
            }
        }
    }
}
