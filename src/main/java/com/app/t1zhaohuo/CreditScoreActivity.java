/*
 * Shows the merchant's current credit score and a paged list of score changes. onCreate sends a
 * score request and the first list request through UserBackMain, and MyHandler receives both
 * replies on the main thread, telling them apart by the action string. Scroll callbacks ask for
 * further pages. isExecGetList allows only one list request at a time, and isLastPage stops paging
 * once a reply holds fewer than limit rows.
 */
package com.app.t1zhaohuo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.UserBackMain;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家信誉分：当前分数和加减分明细，明细滚动到底部时加载下一页
 */
public class CreditScoreActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    private ListView listView;
    MyHandler myHandler;
    CreditScoreAdapter adapter;
    /**
     * lastVisibleItem and totalItemCount are written in onScroll and read in loadMoreAtBottom. The
     * list is at its end when the two are equal.
     */
    int lastVisibleItem;
    int totalItemCount;
    private boolean isExecGetList = false;//是否正在执行加载更多
    private boolean isLastPage = false;//是否已经没有更多数据

    int page = 1;//下一次请求的页码
    /**
     * Page size. A reply shorter than this marks the last page.
     */
    int limit = 10;

    private TextView credit_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_back_credit_score);

        // Bound to the main looper so reply messages run on the UI thread and can update views.
        myHandler = new MyHandler(getMainLooper());

        BarTitleUtil.init(this, "信誉分明细");
        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");

        credit_score = findViewById(R.id.credit_score);
        listView = findViewById(R.id.list_view);
        listView.setOnScrollListener(this);

        // 当前信誉分
        UserBackMain.getBussCreditScore(myHandler);

        // Set before asking for page 1 so that no scroll callback starts a second request before
        // the first reply arrives.
        isExecGetList = true;
        requestData();
    }

    private void requestData() {
        // Post-increment sends the current page and then advances it: the first call asks for page
        // 1 and leaves page at 2.
        UserBackMain.getTotalCreditScoreDetail_wx_list(myHandler, page++, limit);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Rechecks on each scroll state change, using the counts saved by the last onScroll.
        loadMoreAtBottom();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 0 to 5 visible out of 6 gives lastVisibleItem 6, equal to totalItemCount,
        // which counts as the bottom.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        // 列表不满一屏时也会走到这里，继续加载下一页
        loadMoreAtBottom();
    }

    private void loadMoreAtBottom() {
        // 最后一行已显示、没有正在加载且还有数据时，加载下一页
        if (!isExecGetList && !isLastPage && totalItemCount > 0 && totalItemCount == lastVisibleItem) {
            // Cleared only when the list reply arrives, so scroll callbacks in between do not send
            // more requests.
            isExecGetList = true;
            //加载更多
            requestData();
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
            if ("getBussCreditScore".equals(action)) {
                // A result starting with "-" leaves the score text unchanged.
                if (StringUtil.checkStr(result) && !result.startsWith("-")) {
                    credit_score.setText(result);
                }
            } else if ("getTotalCreditScoreDetail_wx_list".equals(action)) {
                // Cleared for every reply, including failures. A failed or non-array reply becomes
                // an empty list, which also sets isLastPage below and ends paging.
                isExecGetList = false;
                List<Map<String, Object>> list = null;
                if (StringUtil.checkStr(result) && result.trim().startsWith("[")) {
                    list = JsonUtil.getListFromJson(result);
                }
                if (list == null) {
                    list = new ArrayList<Map<String, Object>>();
                }
                // 不足一页说明没有更多数据了
                if (list.size() < limit) {
                    isLastPage = true;
                }
                // Read from the reply bundle, not from the page field, which already points at the
                // next page.
                String page = b.getString("page");
                // Page 1 builds a new adapter and sets the header hint by row count. Later pages
                // append to the existing adapter, and an empty later page changes nothing.
                if ("1".equals(page)) {
                    if (list.size() > 0) {
                        BarTitleUtil.setSearchHintOptNotice(CreditScoreActivity.this);
                    } else {
                        BarTitleUtil.setSearchHintOptNotice(CreditScoreActivity.this, "暂无信誉分明细");
                    }
                    adapter = new CreditScoreAdapter(CreditScoreActivity.this, list);
                    listView.setAdapter(adapter);
                } else if (adapter != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        adapter.addItem(list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    System.out.println("没有数据了！");
                }
            }
        }
    }

    /**
     * 信誉分明细列表
     */
    public static class CreditScoreAdapter extends BaseAdapter {
        private List<Map<String, Object>> list;
        private LayoutInflater customInflater;

        public CreditScoreAdapter(Context context, List<Map<String, Object>> list) {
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

        /**
         * Appends to the same list the adapter was built with. The caller must call
         * notifyDataSetChanged afterwards.
         */
        public void addItem(Map<String, Object> map) {
            list.add(map);
        }

        public class ViewHolder {
            TextView credit_type_name, reward_score, create_time;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Map<String, Object> map = list.get(position);
            ViewHolder holder;
            // Rows are recycled: a view is inflated only when none is passed in, and its holder is
            // kept in the view's tag.
            if (view == null) {
                view = customInflater.inflate(R.layout.activity_user_back_credit_score_item, parent, false);
                holder = new ViewHolder();
                holder.credit_type_name = view.findViewById(R.id.credit_type_name);
                holder.reward_score = view.findViewById(R.id.reward_score);
                holder.create_time = view.findViewById(R.id.create_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //加减分原因
            holder.credit_type_name.setText(getStr(map.get("remark")));
            // 加分显示"+"号
            String score = getStr(map.get("score"));
            // Example: "5" is shown as "+5", while "-3" and "+2" stay as they are, and an empty
            // score stays empty.
            if (StringUtil.checkStr(score) && !score.startsWith("-") && !score.startsWith("+")) {
                score = "+" + score;
            }
            holder.reward_score.setText(score);
            // 扣分红色，加分绿色
            holder.reward_score.setTextColor(score.startsWith("-") ? Color.parseColor("#ff0000") : Color.parseColor("#009900"));
            holder.create_time.setText(getStr(map.get("create_time")));
            return view;
        }

        private String getStr(Object obj) {
            // Values that checkObj rejects are shown as empty text.
            return StringUtil.checkObj(obj) ? String.valueOf(obj) : "";
        }
    }
}
