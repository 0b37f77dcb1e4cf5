/*
 * Lets the seller set ConfigMain.my_own_buss_id to choose which brands the quote-time update
 * covers. onCreate asks for the brand list asynchronously, and MyHandler shows it through
 * PinPaiAdapter when the reply is a non-empty JSON array. Each tick on a box or its row calls
 * savePinPai. savePinPai sends the complete list of ticked brand ids, not just the changed one. On
 * failure it puts that brand's flag back, and the adapter then redraws from the maps.
 */
package com.app.t1zhaohuo.my_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyMain;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 设置更新品牌：“更新报价时间”只更新勾选品牌的昨天报价商品，勾选变化后立即保存
 */
public class MySetUpdatePinPaiActivity extends AppCompatActivity {

    MyHandler myHandler;

    private ListView pinpai_list_view;

    // 与MyMain.updateProductTime使用同一个商家id
    private String buss_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_update_pin_pai);

        // On the main looper, so handleMessage can set the adapter and the notice directly.
        myHandler = new MyHandler(getMainLooper());

        BarTitleUtil.init(this, "设置更新品牌");
        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");

        pinpai_list_view = findViewById(R.id.pinpai_list_view);

        buss_id = ConfigMain.my_own_buss_id;
        MyMain.getUpdatePinPaiJson(myHandler, buss_id);
    }

    /**
     * 保存当前勾选的品牌，失败时恢复该品牌原来的勾选状态
     */
    private void savePinPai(List<Map<String, Object>> list, Map<String, Object> map, boolean isChecked) {
        // The clicked row is updated before the ids are joined, so the request already includes
        // the new state.
        map.put("is_checked", isChecked ? "1" : "0");
        StringBuilder pinpai_ids = new StringBuilder();
        // Builds a comma list of every row with is_checked "1". Example: rows 3, 5 and 7 with 3
        // and 7 ticked give "3,7". With none ticked, an empty string is sent.
        for (Map<String, Object> item : list) {
            if ("1".equals(String.valueOf(item.get("is_checked")))) {
                if (pinpai_ids.length() > 0) {
                    pinpai_ids.append(",");
                }
                pinpai_ids.append(String.valueOf(item.get("id")));
            }
        }
        String result = MyMain.setUpdatePinPai(buss_id, pinpai_ids.toString());
        // Only the reply "1" counts as success.
        if ("1".equals(result)) {
            ToastUtil.makeText(this, "设置成功");
        } else {
            // Puts back the opposite of the requested state. The notifyDataSetChanged after this
            // call makes the checkbox show it again.
            map.put("is_checked", isChecked ? "0" : "1");
            ToastUtil.makeText(this, "设置失败");
        }
    }

    public class MyHandler extends Handler {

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
            if ("getUpdatePinPaiJson".equals(action)) {
                List<Map<String, Object>> list = null;
                // Only text starting with "[" is parsed. Anything else, such as an error string,
                // is treated as no brands.
                if (StringUtil.checkStr(result) && result.trim().startsWith("[")) {
                    list = JsonUtil.getListFromJson(result);
                }
                if (list != null && list.size() > 0) {
                    // The one-argument call is used when brands exist, in place of the loading
                    // notice.
                    BarTitleUtil.setSearchHintOptNotice(MySetUpdatePinPaiActivity.this);
                    pinpai_list_view.setAdapter(new PinPaiAdapter(MySetUpdatePinPaiActivity.this, list));
                } else {
                    BarTitleUtil.setSearchHintOptNotice(MySetUpdatePinPaiActivity.this, "暂无品牌");
                }
            }
        }
    }

    /**
     * 品牌列表，点击整行或勾选框切换勾选
     */
    public class PinPaiAdapter extends BaseAdapter {
        /**
         * The same map objects that savePinPai changes. The adapter reads is_checked from them on
         * every redraw.
         */
        private List<Map<String, Object>> list;
        private LayoutInflater customInflater;

        public PinPaiAdapter(Context context, List<Map<String, Object>> list) {
            this.list = list;
            customInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = customInflater.inflate(R.layout.activity_my_set_update_pin_pai_item, parent, false);
            }
            // Listeners are rebound on every getView, so a recycled row acts on the map it now
            // shows.
            final Map<String, Object> map = list.get(position);
            TextView pinpai_name = view.findViewById(R.id.pinpai_name);
            final CheckBox checkbox1 = view.findViewById(R.id.checkbox1);
            pinpai_name.setText(String.valueOf(map.get("name")));
            // Only "1" means ticked. A missing flag reads as the string "null" and shows as
            // unticked.
            checkbox1.setChecked("1".equals(String.valueOf(map.get("is_checked"))));

            // 勾选框自身切换后保存
            checkbox1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked is the new state.
                    savePinPai(list, map, checkbox1.isChecked());
                    notifyDataSetChanged();
                }
            });
            // 点击整行等同点击勾选框
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the box and runs its click listener, so a row tap goes
                    // through the same save path.
                    checkbox1.performClick();
                }
            });
            return view;
        }
    }
}
