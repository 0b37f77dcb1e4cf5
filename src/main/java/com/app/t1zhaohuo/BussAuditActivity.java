/*
 * Shows merchants for review in a paged list with two tabs, type "1" (the pending view) and "2"
 * (the audited view), ten rows per page. Each load goes through requestData, which sets the busy
 * flag, sends the current page and then increments it. MyHandler runs on the main looper and takes
 * the reply only if its page matches the last one asked; it then clears the flag and either
 * rebuilds the adapter (page "1") or appends rows. Scroll callbacks record how far the list is
 * shown and ask for the next page at the end. Tab clicks and the dialog's notifyData reset page to
 * 1 before reloading.
 */
package com.app.t1zhaohuo;

import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.MyMain;
import com.app.t1zhaohuo.ui.adapter.BussAuditAdapter;
import com.app.t1zhaohuo.ui.dialog.AuditBussDialog;
import com.util.BarTitleUtil;
import com.util.CallPhoneUtil;
import com.util.JsonUtil;
import com.util.ResourcesUtil;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * Implements OnScrollListener to drive load-more, and NotifyCall so AuditBussDialog can ask for a
 * reload after an audit.
 */
public class BussAuditActivity  extends AppCompatActivity implements AbsListView.OnScrollListener, AuditBussDialog.NotifyCall {

    private ListView listView;
    MyHandler myHandler;
    BussAuditAdapter adapter;
    /**
     * Index just past the last visible row, kept by onScroll; it equals totalItemCount once the
     * list is scrolled to its end.
     */
    int lastVisibleItem;
    /**
     * Set by requestData and cleared by MyHandler on an accepted reply; onScrollStateChanged
     * checks it before asking for more.
     */
    private boolean isExecGetList=false;//是否正在执行加载更多
    int totalItemCount;
    /**
     * Tab filter sent with each request: "1" while the pending view is selected, "2" for the
     * audited view.
     */
    private String type="1";

    /**
     * Next page to request; requestData sends it and then increments it, so after a request it is
     * one past the page in flight.
     */
    int page=1;//第一页
    int limit=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buss_audit);
        listView = findViewById(R.id.list_view);
        listView.setOnScrollListener(this);
        myHandler = new MyHandler(getMainLooper());
        BarTitleUtil.setSearchHintOptNotice(this,"正在查询中......");
        BarTitleUtil.init(this,"商家审核");
        bindMenuListener();
        requestData();
        // Created after the first request is sent; the dialog reports back through notifyData.
        dialog=new AuditBussDialog(this);
        dialog.setNotifyCall(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag blocks repeat requests while one is in flight; only the "getTotalBussJson"
        // response to the last page asked clears it.
        if(!isExecGetList){
            // Example: firstVisibleItem 5 with 5 visible rows of 10 gives lastVisibleItem 10,
            // equal to totalItemCount, so the next page is asked for; an empty list (0 and 0) also
            // matches.
            if(totalItemCount==lastVisibleItem){
                isExecGetList=true;
                // Posts the load on the main-thread handler with a 1 ms delay instead of calling
                // it inside the scroll callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载更多
                        requestData();
                    }
                }, 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount=totalItemCount;
    }

    private void bindMenuListener(){
        final TextView pending_view = findViewById(R.id.img);
        final TextView audited_view = findViewById(R.id.text);
        pending_view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Switching tabs restarts at page 1, so the reply rebuilds the adapter instead of
                // appending to the other tab's rows.
                type="1";
                page=1;
                pending_view.setTextColor(Color.WHITE);
                ColorStateList color_state_list_on = ResourcesUtil.getColorStateList(BussAuditActivity.this,R.color.home_quan_ershou_back_on);
                pending_view.setBackgroundColor(color_state_list_on.getDefaultColor());

                audited_view.setTextColor(Color.BLACK);
                ColorStateList color_state_list = ResourcesUtil.getColorStateList(BussAuditActivity.this,R.color.home_quan_ershou_back);
                audited_view.setBackgroundColor(color_state_list.getDefaultColor());
                //获取数据
                requestData();
            }
        });
        audited_view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                type="2";
                page=1;
                audited_view.setTextColor(Color.WHITE);
                ColorStateList color_state_list_on = ResourcesUtil.getColorStateList(BussAuditActivity.this,R.color.home_quan_ershou_back_on);
                audited_view.setBackgroundColor(color_state_list_on.getDefaultColor());

                pending_view.setTextColor(Color.BLACK);
                ColorStateList color_state_list = ResourcesUtil.getColorStateList(BussAuditActivity.this,R.color.home_quan_ershou_back);
                pending_view.setBackgroundColor(color_state_list.getDefaultColor());

                //获取数据
                requestData();
            }
        });
    }
    private void requestData(){
        isExecGetList=true;//返回前（首页也是）不再加载更多
        // Page 1 is sent and page becomes 2; MyHandler later compares the reply's "page" value
        // with page-1.
        MyMain.getTotalAuditBussJson(myHandler,page++,limit,type);
    }

    /**
     * Plain handler on the thread that builds the activity, used to post the deferred load-more.
     */
    private Handler handler = new Handler();
    public class MyHandler extends Handler {
        public MyHandler(){}
        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }
        @Override
        public void handleMessage(Message msg) {
            Bundle b= msg.getData();
            System.out.println("b123="+b);
            String result=b.getString("result");
            String action=b.getString("action");
            if("getTotalBussJson".equals(action)){
                // Only the reply to the last page asked counts; an earlier one (the other tab's
                // load-more) is dropped.
                if(!String.valueOf(BussAuditActivity.this.page-1).equals(b.getString("page"))) return;
                // Cleared only after the page check, so a dropped reply leaves load-more blocked
                // until the current one arrives.
                isExecGetList=false;
                Map<String, Object> map = JsonUtil.getMapFromJson(result);
                // The "data" field's list either replaces or extends the rows; a reply without it
                // (a failed request) counts as an empty list.
                List<Map<String, Object>> list = JsonUtil.getListFromJson(String.valueOf(map.get("data")));
                String page=b.getString("page");
                // A first-page reply replaces the adapter and sets the search hint: cleared when
                // rows exist, "暂无数据" when the list is null or empty.
                if("1".equals(page)){
                    if (list!=null&&list.size()>0) {
                        BarTitleUtil.setSearchHintOptNotice(BussAuditActivity.this);
                    } else {
                        BarTitleUtil.setSearchHintOptNotice(BussAuditActivity.this, "暂无数据");
                    }
                    adapter = new BussAuditAdapter(BussAuditActivity.this, list);
                    listView.setAdapter(adapter);
                } else {
                    // Later pages append to the existing adapter; an empty page changes nothing,
                    // which is how the end of the data shows.
                    if(list!=null&&list.size()>0){
                        for (int i=0;i<list.size();i++){
                            adapter.addItem(list.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        System.out.println("没有数据了！");
                    }
                }
            }
        }
    }

    @Override
    public void notifyData() {
        // Reloads the current tab from page 1 so the list shows the audit just made.
        page=1;
        requestData();
    }

    public AuditBussDialog dialog=null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the phone-call permission request; on grant the call is retried with the value
        // in CallPhoneUtil.requestPermission_phone, otherwise the user is asked to grant it.
        if (requestCode == 1) {//授权成功后继续打电话
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhoneUtil.callPhone(CallPhoneUtil.requestPermission_phone, BussAuditActivity.this);
            } else {
                ToastUtil.makeText(this, "请授权");
            }
        }
    }
}
