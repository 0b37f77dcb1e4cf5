/*
 * Shows a merchant's credit statistics for the buss_id taken from the launching intent's extras.
 * onCreate fires two FanKuiMain requests that share one main-looper handler. The handler tells the
 * replies apart by action: one sets the consecutive-upload-days text, and the other fills the list
 * from a JSON array of title/count rows. Tapping the underlined 说明 label toggles an explanatory
 * notice between shown and hidden.
 */
package com.app.t1zhaohuo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.FanKuiMain;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;

import java.util.List;
import java.util.Map;

public class JuBaoTongJiActivity extends AppCompatActivity {
    private ListView listView;
    private String buss_id;
    MyHandler myHandler;
    private TextView upload_baojia_tongji_notice_content_view = null;
    private TextView buss_continue_uplad_baojia_days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao_tongji);
        upload_baojia_tongji_notice_content_view = findViewById(R.id.upload_baojia_tongji_notice_content);
        buss_continue_uplad_baojia_days = findViewById(R.id.buss_continue_uplad_baojia_days);
        listView = findViewById(R.id.list_view);
        TextView tv = findViewById(R.id.upload_baojia_tongji_notice);
        tv.setText(Html.fromHtml("<u>说明</u>"));
        myHandler = new MyHandler(getMainLooper());
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with a buss_id extra.
        Bundle b = getIntent().getExtras();
        buss_id = b.getString("buss_id");
        BarTitleUtil.init(this, "商家信用");
        // Both requests use the same handler, which relies on each reply's action string, not on
        // arrival order, to know which request it answers.
        FanKuiMain.get_buss_continue_uplad_baojia_days(myHandler,buss_id);
        FanKuiMain.get_total_jubao_type_name_group_json(myHandler,buss_id);
        bindMenuListener();
    }

    /**
     * 绑定菜单按钮的点击事件监听器
     */
    private void bindMenuListener() {
        TextView upload_baojia_tongji_notice = findViewById(R.id.upload_baojia_tongji_notice);
        upload_baojia_tongji_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE and INVISIBLE both count as hidden, so the first tap shows the notice
                // whichever hidden state the layout starts in. A visible notice collapses to GONE,
                // which also frees its space.
                if (upload_baojia_tongji_notice_content_view.getVisibility() == View.GONE
                        || upload_baojia_tongji_notice_content_view.getVisibility() == View.INVISIBLE) {
                    upload_baojia_tongji_notice_content_view.setVisibility(View.VISIBLE);
                } else {
                    upload_baojia_tongji_notice_content_view.setVisibility(View.GONE);
                }
            }
        });
    }



    private void set_total_jubao_type_name_list(String result){
        // Each map is bound by SimpleAdapter through its "title" and "count" keys to R.id.title
        // and R.id.count in the item layout.
        List<Map<String, Object>> list = JsonUtil.getListFromJson(result);
        SimpleAdapter notice_adapter = new SimpleAdapter(this,
                list, R.layout.activity_jubao_tongji_item,
                new String[]{"title", "count"},
                new int[]{R.id.title, R.id.count}){
            @Override
            public View getView (int position, View convertView, ViewGroup parent){
                View view = super.getView(position, convertView, parent);
                Map<String, Object> itemMap = (Map<String, Object>) getItem(position);
                // String.valueOf accepts a value of any type before StringUtil.toInt parses it. A
                // count of 3 colors the row red; a count of 0 colors it gray.
                int count = StringUtil.toInt(String.valueOf(itemMap.get("count")));
                TextView title = view.findViewById(R.id.title);
                TextView count_view = view.findViewById(R.id.count);
                // Both branches set a color because rows are recycled through convertView. Without
                // the gray branch, a reused row that was red would stay red for a zero count.
                if(count > 0){
                    title.setTextColor(Color.RED);
                    count_view.setTextColor(Color.RED);
                }else{
                    title.setTextColor(Color.GRAY);
                    count_view.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        listView.setAdapter(notice_adapter);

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
            if ("get_buss_continue_uplad_baojia_days".equals(action)) {
                // The days reply is shown as raw text, without parsing.
                buss_continue_uplad_baojia_days.setText(result);
            }else if ("get_total_jubao_type_name_group_json".equals(action)) {
                set_total_jubao_type_name_list(result);
            }
        }
    }
}
