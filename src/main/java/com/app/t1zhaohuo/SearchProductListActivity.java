/*
 * Shows the products of one category, given by the price_goods_id and title_name extras, and loads
 * more pages as the user scrolls. onCreate requests page 1 with flag "0". onScroll records how far
 * down the list is shown, and onScrollStateChanged requests the next page with flag "1" once the
 * list stops at its last row. The handler runs on the main looper: for flag "0" it builds a new
 * adapter, otherwise it appends rows to the existing one. isExecGetList is set when a next-page
 * request goes out and cleared by any reply, which blocks overlapping requests. The page counter
 * is post-incremented at each request, so every request uses a new page number.
 */
package com.app.t1zhaohuo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.SearchMain;
import com.app.t1zhaohuo.databinding.ActivitySearchProductListBinding;
import com.app.t1zhaohuo.ui.adapter.SearchListAdapter;
import com.util.BarTitleUtil;
import com.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类下的商品列表：extras 中 price_goods_id 为分类id，title_name 为分类名称；滑到底部加载下一页
 */
public class SearchProductListActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    private ActivitySearchProductListBinding binding;
    private SearchListAdapter adapter = null;
    MyHandler myHandler;
    private String price_goods_id = "";
    private String title_name = "";
    // 下一页请求发出后置为true，收到回复后清除，期间滑动不再请求
    private boolean isExecGetList = false;
    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the last row is on
     * screen.
     */
    int lastVisibleItem;
    int totalItemCount;
    /**
     * The number of the next page to ask for; it is 2 once the first request has gone out.
     */
    int page = 1;
    int limit = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchProductListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras both values stay "", so the title is empty and the request is sent with
        // an empty category id.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            price_goods_id = b.getString("price_goods_id", "");
            title_name = b.getString("title_name", "");
        }
        BarTitleUtil.init(this, title_name);
        binding.pinpai.setText(title_name);

        myHandler = new MyHandler(getMainLooper());
        binding.searchListView.setOnScrollListener(this);//滑到底部加载下一页

        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");
        // page++ 先发送当前页再加一：首次请求第1页
        SearchMain.getSearchProductJson_wx(myHandler, "0", price_goods_id, page++, limit);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While adapter is still null the first page has not come back, so scrolling cannot ask
        // for page 2 before page 1 is shown.
        if (isExecGetList || adapter == null) {
            return;
        }
        // Both conditions must hold. For example, with firstVisibleItem 25, visibleItemCount 5 and
        // totalItemCount 30, lastVisibleItem is 30, which equals the total, and the request fires
        // only once scrolling has come to rest.
        if (totalItemCount == lastVisibleItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isExecGetList = true;
            SearchMain.getSearchProductJson_wx(myHandler, "1", price_goods_id, page++, limit);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the position just past the last visible row, so it equals totalItemCount exactly
        // when the bottom row is showing.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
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
            if ("getSearchProductJson_wx".equals(action)) {
                // The flag is cleared for every reply to this action, even an empty one, so a
                // later scroll can request again.
                isExecGetList = false;
                List list = JsonUtil.getListFromJson(result);
                String isFirst = b.getString("isFirst");
                // The isFirst value in the reply, not the page number, decides whether the list is
                // replaced or appended to.
                if ("0".equals(isFirst)) {//首次加载，替换列表
                    if (list != null && list.size() > 0) {
                        BarTitleUtil.setSearchHintOptNotice(SearchProductListActivity.this);
                    } else {
                        BarTitleUtil.setSearchHintOptNotice(SearchProductListActivity.this, "该分类暂无商品");
                    }
                    // A null list still gets an empty adapter, so adapter becomes non-null and
                    // scroll-loading is enabled after the first reply.
                    adapter = new SearchListAdapter(SearchProductListActivity.this, list == null ? new ArrayList() : list, "1");
                    binding.searchListView.setAdapter(adapter);
                } else if (list != null && list.size() > 0) {//下一页，追加
                    // Every row is added first and the list is refreshed once at the end, instead
                    // of once per row.
                    for (int i = 0; i < list.size(); i++) {
                        adapter.addItem((Map) list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty next page leaves the list as it is; page has already moved on, so a
                    // later scroll asks for the page after it.
                    System.out.println("没有数据了！");
                }
            }
        }
    }
}
