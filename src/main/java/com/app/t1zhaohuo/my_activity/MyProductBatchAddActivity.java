/*
 * Lists the products that a seller (buss_id) has not priced yet. The seller fills in prices and
 * sends them in one request. onCreate starts an asynchronous query, and its reply reaches
 * MyHandler on the main looper, which builds a BatchAddAdapter. Until that reply arrives, submit
 * does nothing. submit checks the entered prices and may ask for confirmation before
 * batch_add_product_price sends them. Row prices live in the row maps, written by the adapter's
 * text watcher, and submit reads them from there.
 */
package com.app.t1zhaohuo.my_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyProductMain;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 批量添加商品报价：列出商家还没有报价的商品，填写价格后一次提交。
 * 提交成功后返回 result 2，我的商品列表据此重新查询。
 */
public class MyProductBatchAddActivity extends AppCompatActivity {

    /**
     * Seller id, read from the launching intent and used for both the query and the batch submit.
     */
    private String buss_id;
    /**
     * Largest allowed gap between a new price and the average before the user is asked to confirm.
     * It defaults to 500 when the intent has no value.
     */
    private int price_cha_limit = 500;
    private ListView listView;
    /**
     * Stays null until the query reply arrives. submit checks this first.
     */
    private BatchAddAdapter adapter;
    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product_batch_add);
        listView = findViewById(R.id.list_view);
        Bundle extras = getIntent().getExtras();
        buss_id = extras.getString("buss_id");
        price_cha_limit = extras.getInt("price_cha_limit", 500);
        // Bound to the main looper, so handleMessage can set the adapter and notice text directly.
        myHandler = new MyHandler(getMainLooper());
        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");
        BarTitleUtil.init(this, "添加商品");
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        MyProductMain.getNoBaoJiaProductJson(myHandler, buss_id);
    }

    private void submit() {
        if (adapter == null) {
            return;
        }
        final List<Map<String, Object>> price_list = new ArrayList<>();
        String far_names = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            Map<String, Object> map = (Map<String, Object>) adapter.getItem(i);
            String price = get_str(map, "price");
            // Rows with a blank price are skipped. Only filled rows are submitted.
            if (!StringUtil.checkStr(price)) {
                continue;
            }
            // One invalid price stops the whole submit, and nothing is sent.
            if (!StringUtil.checkNumber(price)) {
                ToastUtil.makeText(this, "【" + get_str(map, "name") + "】价格只能输入大于等于0的数字！");
                return;
            }
            price_list.add(map);
            // 和均价差距过大的，提交前要确认；没有均价（0）的不比较
            String avg_price = get_str(map, "avg_price");
            // A missing or non-numeric average counts as 0, which turns the gap check off for that
            // row.
            int avg = StringUtil.checkNumber(avg_price) ? Integer.parseInt(avg_price) : 0;
            int new_price = Integer.parseInt(price);
            // Example: with limit 500, price 1200 against average 600 differs by 600 and is
            // flagged. Price 900 differs by 300 and is not. Prices of 10 or less are never
            // flagged.
            if (new_price > 10 && avg > 0 && Math.abs(new_price - avg) > price_cha_limit) {
                // Flagged names are joined with 、 for the confirmation message.
                far_names += (far_names.length() > 0 ? "、" : "") + get_str(map, "name");
            }
        }
        if (price_list.size() <= 0) {
            ToastUtil.makeText(this, "请至少填写一个商品的价格！");
            return;
        }
        if (far_names.length() > 0) {
            // Only the confirm button sends. Cancel keeps the activity open with the entries as
            // typed.
            ToastUtil.showAlertDialog(this, "提示", "以下商品价格和均价差距过大：" + far_names + "，请确认是否继续？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    batch_add_product_price(price_list);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("cancel confirm!!!");
                }
            });
        } else {
            batch_add_product_price(price_list);
        }
    }

    private void batch_add_product_price(List<Map<String, Object>> price_list) {
        // 提交数据：[{"id":商品id,"price":价格,"price_type_conf_id":价格类型}]
        JSONArray data = new JSONArray();
        try {
            for (Map<String, Object> map : price_list) {
                JSONObject item = new JSONObject();
                item.put("id", get_str(map, "id"));
                item.put("price", get_str(map, "price"));
                item.put("price_type_conf_id", get_str(map, "price_type_conf_id"));
                data.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Blocks until the server answers with the number of prices added.
        String _return = MyProductMain.batch_add_product_price(buss_id, data.toString());
        System.out.println("batch_add_product_price._return=" + _return);
        // Only a positive count counts as success. "0", negative or non-numeric replies show the
        // failure toast and keep the screen open.
        if (StringUtil.checkNumber(_return) && Integer.parseInt(_return) > 0) {
            ToastUtil.makeText(this, "恭喜，成功添加" + _return + "个商品报价！");
            setResult(2);
            finish();
        } else {
            ToastUtil.makeText(this, "添加失败！");
        }
    }

    /**
     * A missing key or null value becomes an empty string, so an untouched price reads as blank in
     * submit.
     */
    private static String get_str(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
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
            String _return = b.getString("result");
            String action = b.getString("action");
            // Messages with any other action are ignored.
            if ("getNoBaoJiaProductJson".equals(action)) {
                List<Map<String, Object>> listData = JsonUtil.getListFromJson(_return);
                if (listData != null && listData.size() > 0) {
                    BarTitleUtil.setSearchHintOptNotice(MyProductBatchAddActivity.this, "未报价的商品数：" + listData.size() + "，填写价格后提交");
                } else {
                    BarTitleUtil.setSearchHintOptNotice(MyProductBatchAddActivity.this, "暂无可添加的商品！");
                }
                // A null or empty result still builds an adapter, which treats null as an empty
                // list, so adapter becomes non-null and submit gives the at-least-one prompt.
                adapter = new BatchAddAdapter(MyProductBatchAddActivity.this, listData);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * 输入的价格随时写回该行数据的 "price"，行被回收后也不会丢失
     */
    private static class BatchAddAdapter extends BaseAdapter {
        /**
         * Holds the same row maps that submit reads. The watcher writes each typed price into
         * them.
         */
        private List list;
        private LayoutInflater customInflater;

        BatchAddAdapter(Context context, List list) {
            this.list = (list == null) ? new ArrayList() : list;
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
            Map map = (Map) getItem(position);
            // The watcher is attached only when a view is first inflated. It finds its row through
            // the tag instead of capturing one, so a recycled view writes to whichever row it now
            // shows.
            if (view == null) {
                view = customInflater.inflate(R.layout.activity_my_product_batch_add_item, null);
                final EditText price = view.findViewById(R.id.price);
                price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 输入框的 tag 是当前绑定的行
                        Map row = (Map) price.getTag();
                        if (row != null) {
                            row.put("price", s.toString());
                        }
                    }
                });
            }
            EditText price = view.findViewById(R.id.price);
            // The tag must be set before setText. setText fires the watcher, which then writes the
            // row's own price back into itself. In the reverse order, the previous row would
            // receive this row's price.
            price.setTag(map);
            price.setText(get_str(map, "price"));
            ((TextView) view.findViewById(R.id.product_name)).setText(get_str(map, "name"));
            ((TextView) view.findViewById(R.id.product_avg_price)).setText("均价：" + get_str(map, "avg_price"));
            ((TextView) view.findViewById(R.id.price_type_conf_name)).setText(get_str(map, "price_type_conf_name"));
            return view;
        }
    }
}
