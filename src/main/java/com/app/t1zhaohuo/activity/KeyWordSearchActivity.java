/*
 * Keyword product search with paged loading on scroll. reload reads the input, resets page to 1,
 * clears the list and asks SearchMain for the first page; reaching the bottom of the list asks for
 * the next page. requestData sends the current page and then increments it, so page holds the next
 * page to ask for and page - 1 the last one asked. Replies arrive on a main-looper handler: page 1
 * replaces the adapter and later pages append to it. The same handler also receives the app-update
 * check started in onCreate.
 */
package com.app.t1zhaohuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyAppcationMain;
import com.app.t1zhaohuo.dao.search.SearchMain;
import com.app.t1zhaohuo.ui.adapter.KeyWordSearchAdapter;
import com.app.t1zhaohuo.ui.dialog.UpdateAppDialog;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class KeyWordSearchActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    private ListView listView;
    private KeyWordSearchAdapter adapter;
    MyHandler myHandler;
    /**
     * Set when a scroll load is queued and cleared when an accepted search reply arrives. While it
     * is true, scroll events start no new request.
     */
    private boolean isExecGetList = false;
    /**
     * Written by onScroll. It is one past the index of the last visible row, so it equals
     * totalItemCount when the final row is on screen.
     */
    int lastVisibleItem;
    int totalItemCount;
    private EditText key_word_input = null;
    private String key_word;
    int page = 1;
    /**
     * Number of rows asked for per page.
     */
    int limit = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_word_search_product);
        listView = findViewById(R.id.list_view);
        listView.setOnScrollListener(this); //一定要设置这个监听器，否则不会触发加载事件
        key_word_input = findViewById(R.id.key_word_input);
        myHandler = new MyHandler(getMainLooper());
        MyAppcationMain.checkAppUpdate(myHandler);//启动时检测APP更新
        BarTitleUtil.setSearchHintOptNotice(KeyWordSearchActivity.this, "暂无搜索数据");
        BarTitleUtil.init(this, "商品搜索", 13);
        TextView search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("search_btn.onClick!!!");
                reload();
            }
        });
        ImageView clear_key_word = findViewById(R.id.clear_key_word);
        clear_key_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                key_word = "";
                key_word_input.setText("");
                clear_list_data();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Without a keyword (none searched yet, or cleared) there is no next page to load.
        if(isExecGetList || !StringUtil.checkStr(key_word)){
            return;
        }
        // For example, with rows 40 to 49 visible out of 50, lastVisibleItem is 40 + 10 = 50,
        // which equals totalItemCount, so the next page is requested. This check runs on every
        // scroll-state change.
        if ( totalItemCount == lastVisibleItem) {
            isExecGetList = true;
            // 延迟1毫秒再加载下一页
            final Runnable run = new Runnable() {
                public void run() {
                    requestData();
                }
            };
            // The load is posted through the handler instead of being called directly, so
            // requestData runs on a later turn of the main looper.
            myHandler.postDelayed(run, 1);
        }
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void reload() {
        // page is reset before the request, so page 1 is sent and its reply replaces the adapter.
        page = 1;
        key_word = key_word_input.getText().toString();
        // The list is cleared even when the keyword is empty, so an empty search leaves an empty
        // list behind the toast.
        clear_list_data();
        if(!StringUtil.checkStr(key_word)){
            ToastUtil.makeText(this, "商品关键字不能为空，请输入！");
            return;
        }
        BarTitleUtil.setSearchHintOptNotice(KeyWordSearchActivity.this, "正在查询中......");
        requestData();
    }

    private void clear_list_data(){
        if(adapter != null){
            // adapter stays null until the first page-1 reply arrives, hence the null check.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void requestData() {
        // page++ sends the current value and then increments. The first reload sends 1 and leaves
        // page at 2; a scroll load after that sends 2 and leaves page at 3.
        SearchMain.getKeyWordSearchProductJson_wx(myHandler, key_word, page++, limit);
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
            // The reply is parsed only when it is non-empty and contains "version".
            if ("checkAppUpdate".equals(action) && StringUtil.checkStr(result) && result.indexOf("version") != -1) {//服务器版本较新时提示更新
                Map<String, Object> update_map = JsonUtil.getMapFromJson(result);
                String version = String.valueOf(update_map.get("version"));
                // The versions are compared as strings with compareTo. The bottom dialog, with
                // app_url from the reply, is shown only when the server's version compares greater
                // than ConfigMain.android_app_verion.
                if (version.compareTo(ConfigMain.android_app_verion) > 0) UpdateAppDialog.showBottomDialog(KeyWordSearchActivity.this, (String) update_map.get("app_url"), version);
            }
            if ("search_total_product_wx".equals(action)) {
                // Only the reply to the last page asked counts; one for an earlier search is
                // dropped.
                if (!String.valueOf(KeyWordSearchActivity.this.page - 1).equals(b.getString("page"))) return;
                isExecGetList = false;
                List<Map<String,Object>> list = JsonUtil.getListFromJson(result);
                String page = b.getString("page");
                // A first page replaces the adapter whether or not rows came back; the hint
                // switches to 暂无搜索数据 when none did.
                if("1".equals(page)){
                    if(list != null && list.size() > 0) {
                        BarTitleUtil.setSearchHintOptNotice(KeyWordSearchActivity.this);
                    }else{
                        BarTitleUtil.setSearchHintOptNotice(KeyWordSearchActivity.this, "暂无搜索数据");
                    }
                    adapter = new KeyWordSearchAdapter(KeyWordSearchActivity.this, list);
                    listView.setAdapter(adapter);
                }else{
                    // An empty later page appends nothing. Because page has already advanced, the
                    // next scroll to the bottom asks for the page after it.
                    if(list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            adapter.addItem(list.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        System.out.println("没有数据了！");
                    }
                }
            }
        }
    }
}
