/*
 * Shows the quotes for one product, picked by five ids passed in the intent, as a paged grid, with
 * tabs for new and second-hand stock, follow and upload buttons, and a colour/memory switcher.
 * reload clears the grid and starts requests through BussMain, handing each one myHandler. Replies
 * come back as Messages whose Bundle holds an "action" and a "result", and MyHandler dispatches on
 * the action to fill the grid, counts, follow icon and colour list. The page counter is shared by
 * reload, the bottom-of-list paging and every refresh path, so each of them sets page to 1 before
 * reloading.
 */
package com.app.t1zhaohuo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.t1zhaohuo.dao.search.BussMain;
import com.app.t1zhaohuo.ui.adapter.MyGridViewAdater;
import com.app.t1zhaohuo.ui.adapter.PhoneColorAdapter;
import com.app.t1zhaohuo.ui.dialog.BussBaoJiaUploadDialog;
import com.app.t1zhaohuo.ui.dialog.SwitchPhoneColorDialog;
import com.util.BarTitleUtil;
import com.util.CallPhoneUtil;
import com.util.DpUtil;
import com.util.JsonUtil;
import com.util.ResourcesUtil;
import com.util.StatusBarUtils;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BussActivity extends AppCompatActivity implements AbsListView.OnScrollListener, BussBaoJiaUploadDialog.NotifyCall, PhoneColorAdapter.NotifyCall2 {
    ImageView follow_product_view;
    /**
     * Position one past the last visible cell, updated by onScroll and compared with
     * totalItemCount to detect the bottom.
     */
    int lastVisibleItem;
    int totalItemCount;
    /**
     * Null until the first first-load reply arrives; later pages are appended to it.
     */
    MyGridViewAdater adapter = null;
    private Handler handler = new Handler();
    public GridView gd_view;
    private TextView phoneColorView;//颜色内存选择
    private TextView ershou_num_view;//二手数量
    /**
     * Ids read as ints from the extras and kept as decimal strings, so an absent key becomes "0",
     * which later code treats as unset.
     */
    public String pid0 = "", pid1 = "", pid2 = "", pid3 = "", pid4 = "", title_name;
    /**
     * "0" means the product is followed and "1" means it is not, as set by the
     * getIsFollowProduct_wx reply and flipped after a successful follow call.
     */
    private String is_follow_pre;
    private ConstraintLayout logout_notice_view;
    private SwipeRefreshLayout swipeRefreshLayout;//整个列表下拉刷新
    /**
     * Colour/memory options parsed from the getAvgPrice_color_switch reply and handed to the
     * switch dialog.
     */
    private List<Map<String, String>> total_phone_color_list=new ArrayList<>();

    /**
     * Current colour/memory option, whose id is pid4 when pid4 is set and pid3 otherwise.
     */
    private String current_product_color_switch_id="",current_product_color_switch_name="";

    /**
     * 下拉刷新监听
     */
    private void pullDownListener() {
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorSchemeResources(
                R.color.black
        );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                System.out.println("swipeRefreshLayout.onRefresh");
                // reload requests the current page and then increments it, so resetting to 1 makes
                // the refresh fetch the first page again.
                page = 1;
                reload();

                // The spinner is hidden at once, because the requests are asynchronous and nothing
                // waits for their replies.
                BussActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Shared by the login, detail-page and similar launches, so any of them returning result code
     * 2 reloads the list.
     */
    public ActivityResultLauncher<Intent> intentActivityResultLauncher;//返回回调启动器

    /**
     * "0" lists new stock and "1" lists second-hand stock, switched by the two tabs and sent with
     * every list request.
     */
    private String is_all_new = "0";
    /**
     * This and total_sel_city_ids are only read in this class and go unchanged into the list and
     * count requests.
     */
    private String price_type_id = "0";
    private String total_sel_city_ids = "";
    public BussBaoJiaUploadDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buss);

        pullDownListener();

        // Registered inside onCreate because activity-result launchers must be registered before
        // the activity reaches STARTED.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //此处是跳转的result回调方法
                        System.out.println("回调成功！！result=" + result);

                        int resultCode = result.getResultCode();
                        if (resultCode == 2) {
                            page = 1;
                            reload();
                        }
                    }
                });

        logout_notice_view = findViewById(R.id.logout_notice);
        logout_notice_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("logout_notice_view");

                Intent intent = new Intent(BussActivity.this, LoginActivity.class);
                intentActivityResultLauncher.launch(intent);
            }
        });

        // The activity must be started with extras, because they are read without a null check. A
        // missing pid key reads as 0 and becomes the string "0".
        Bundle b = getIntent().getExtras();
        pid0 = b.getInt("pid0") + "";
        pid1 = b.getInt("pid1") + "";
        pid2 = b.getInt("pid2") + "";
        pid3 = b.getInt("pid3") + "";
        pid4 = b.getInt("pid4") + "";
        title_name = b.getString("title_name");
        String is_all_new2 = b.getString("is_all_new");
        // The extra only replaces the default "0" when StringUtil.checkStr accepts it and it
        // differs from "0".
        if (StringUtil.checkStr(is_all_new2) && !"0".equals(is_all_new2)) {
            is_all_new = is_all_new2;
        }

        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");

        init(title_name);

        gd_view = findViewById(R.id.gridview);

        ershou_num_view = findViewById(R.id.ershou_num);
        phoneColorView = findViewById(R.id.phoneColor);
        phoneColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour/memory dialog opens only after the login check passes.
                if(ConfigMain.checkWxUserLogin_notice(BussActivity.this)){
                    System.out.println("颜色内存选择框点击！！！");
                    //这里处理点击事件
                    SwitchPhoneColorDialog.showRightDialog(BussActivity.this,total_phone_color_list,current_product_color_switch_id);
                }
            }
        });

        // Created before the first reload, because every request started by reload posts its reply
        // to this handler.
        myHandler = new MyHandler(getMainLooper());
        reload();

        gd_view.setOnScrollListener(BussActivity.this);
        gd_view.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The item is a Map, so String.valueOf turns a missing key into the text "null" in
                // the extras below.
                Map map = (Map) adapter.getItem(pos);
                System.out.println("position=" + pos + ",map=" + map);
                Intent mIntent = new Intent(BussActivity.this, BussDetailActivity.class);
                Bundle b2 = new Bundle();

                String buss_id = String.valueOf(map.get("buss_id"));

                b2.putString("buss_id", buss_id);
                b2.putString("product_id", String.valueOf(map.get("id")));
                b2.putString("is_all_new", String.valueOf(map.get("is_all_new")));
                b2.putString("domain_index", String.valueOf(map.get("domain_index")));

                String is_myself_buss = "1";//默认不是自己，1：不是自己，0：是自己
                if (buss_id.equals(ConfigMain.my_own_buss_id)) {
                    is_myself_buss = "0";//是自己
                }
                b2.putString("is_myself_buss", is_myself_buss);

                mIntent.putExtras(b2);
                intentActivityResultLauncher.launch(mIntent);

            }
        });


        TextView upload_view = findViewById(R.id.upload);
        upload_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                boolean isLogin = ConfigMain.checkWxUserLogin_notice(BussActivity.this);
                if (isLogin) {
                    boolean isRuZhuBuss = ConfigMain.checkWxUserRuZhuBuss_notice(BussActivity.this);
                    if (isRuZhuBuss) {
                        System.out.println("上传按钮点击！！！");
                        // The dialog is filled again on every click, so it always carries the
                        // current ids, which a colour switch may have changed.
                        dialog.initDialog("", pid0, pid1, pid2, pid3, pid4, title_name, "1", "");
                        dialog.showDialog();
                    }
                }

            }
        });


        //查看新机
        TextView quanxin_view = findViewById(R.id.quanxin);
        //查看二手
        TextView ershou_view = findViewById(R.id.ershou);
        BussActivity context = this;
        quanxin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_all_new = "0";
                page = 1;
                quanxin_view.setTextColor(Color.RED);
                ershou_view.setTextColor(ResourcesUtil.getColorStateList(context, R.color.default_font_color).getDefaultColor());
                reload();
            }
        });

        ershou_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_all_new = "1";
                page = 1;
                ershou_view.setTextColor(Color.RED);
                quanxin_view.setTextColor(ResourcesUtil.getColorStateList(context, R.color.default_font_color).getDefaultColor());
                reload();

            }
        });


        follow_product_view = findViewById(R.id.follow_product);
        follow_product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call returns synchronously with "1" on success; the current is_follow_pre is
                // sent so the server side can tell follow from unfollow.
                String rel = BussMain.follow_product(pid0, pid1, pid2, pid3, pid4, is_all_new, title_name, is_follow_pre);
                String text = "操作失败";
                if ("1".equals(rel)) {//成功

                    // On success the flag flips: "0" (followed) becomes "1" with the unfollowed
                    // icon, and the other way round.
                    if ("0".equals(is_follow_pre)) {
                        is_follow_pre = "1";
                        follow_product_view.setImageDrawable(getResources().getDrawable(R.drawable.img_no2_follow));
                        text = "您已取消关注";
                    } else {
                        is_follow_pre = "0";
                        follow_product_view.setImageDrawable(getResources().getDrawable(R.drawable.img_follow));
                        text = "您已成功关注";
                    }
                }
                ToastUtil.makeText(BussActivity.this, text);

            }
        });

        // Started on the second-hand tab, the simulated click recolours the tabs and runs reload
        // again with is_all_new "1", after the reload above.
        if ("1".equals(is_all_new)) {
            ershou_view.callOnClick();
        }


        // Built after the listeners are attached; the upload click only reads it later, once
        // onCreate has finished.
        dialog = new BussBaoJiaUploadDialog(this);
        //回调方法
        dialog.setNotifyCall(this);
    }

    /**
     * Also called from notifyData2 with the new title, which repeats the status-bar setup and sets
     * the back button's listener again.
     */
    private void init(String title_name) {

        StatusBarUtils.setWindowStatusBarTRANSPARENT(this);

        TextView title_view = findViewById(R.id.title);
        title_view.setText(title_name);
        int max_text_size;
        // Ids "5" and "7" allow a two-line title with a smaller ceiling (13 and 14) and a 1dp
        // bottom padding; any other id gets one line up to 15.
        if ("5".equals(pid0)) {
            title_view.setMaxLines(2);
            max_text_size = 13;
            title_view.setPadding(title_view.getPaddingLeft(), title_view.getPaddingTop(), title_view.getPaddingRight(), DpUtil.dip2px(this, 1));
        } else if ("7".equals(pid0)) {
            title_view.setMaxLines(2);
            max_text_size = 14;
            title_view.setPadding(title_view.getPaddingLeft(), title_view.getPaddingTop(), title_view.getPaddingRight(), DpUtil.dip2px(this, 1));
        } else {
            title_view.setMaxLines(1);
            max_text_size = 15;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(title_view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The title auto-sizes uniformly in 1sp steps from 9sp up to max_text_size sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title_view, 9, max_text_size, 1, TypedValue.COMPLEX_UNIT_SP);

        ImageView returnView = findViewById(R.id.go_back);//返回键
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BussActivity.this.finish();
            }
        });
    }


    /**
     * 当滑到底部自动加载
     *
     * @param view
     * @param scrollState
     */

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 12 cells and a view showing positions 3 to 11, lastVisibleItem is 3 + 9 = 12, which
        // equals the total, so the bottom is reached; an empty grid gives 0 = 0 and also
        // qualifies.
        if (totalItemCount == lastVisibleItem) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The next page is requested with the flag "1" where reload passes "0", and page
                // is post-incremented inside the runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BussMain.getTotalBussProductJsonApp(myHandler, "1", page++, limit, pid0, pid1, pid2, pid3, pid4, ConfigMain.wx_login_status, is_all_new, price_type_id, total_sel_city_ids);
                    }
                }, 1);


            }
        }
    }

    /**
     * 滑动事件处理
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem plus visibleItemCount points one past the last visible position.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }


    /**
     * Runs on the main looper passed in from onCreate, so the views can be updated directly from
     * the replies.
     */
    public class MyHandler extends Handler {

        /**
         * A Handler built with no Looper binds to the calling thread's looper.
         */
        public MyHandler() {

        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        // 子类必须重写此方法,接受数据
        @Override
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();
            System.out.println("b123=" + b);
            String str = b.getString("result");
            String action = b.getString("action");
            if ("getTotalBussProductJsonApp".equals(action)) {//列表加载成功
                // The text "null" is handled like an empty reply and shows the network-error
                // notice.
                if (StringUtil.checkStr(str) && !"null".equals(str)) {
                    // Markers are found by substring search before any parsing; a limit message is
                    // shown in place of the list, and a logout marker clears the login and shows
                    // the re-login banner.
                    if (str.indexOf("limit_msg") != -1) {
                        Map map = JsonUtil.getMapFromJson(str);
                        String limit_msg = (String) map.get("limit_msg");
                        BarTitleUtil.setSearchHintOptNotice(BussActivity.this, limit_msg);
                    } else if (str.indexOf("is_app_login_out") != -1) {

                        BarTitleUtil.setSearchHintOptNotice(BussActivity.this);
                        //清理用户的登录记录
                        ConfigMain.login_out(BussActivity.this);
                        System.out.println("登录已失效，需重新登录！");
                        setLoginOutNotice_visible();

                    } else {
                        setLoginOutNotice_gone();
                        String isFirst = b.getString("isFirst");
                        System.out.println("isFirst=" + isFirst);
                        List list = JsonUtil.getListFromJson(str);
                        // An isFirst of "0" replaces the adapter, which also gives an empty reply
                        // a fresh, empty grid; any other value appends to the existing adapter.
                        if ("0".equals(isFirst)) {//首次加载
                            if (list != null && list.size() > 0) {
                                BarTitleUtil.setSearchHintOptNotice(BussActivity.this);
                            } else {
                                BarTitleUtil.setSearchHintOptNotice(BussActivity.this, "暂无该商品的报价！");
                            }

                            adapter = new MyGridViewAdater(BussActivity.this, list);
                            gd_view.setAdapter(adapter);
                        } else {
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    // Each row is added one by one and the grid is redrawn once
                                    // afterwards.
                                    adapter.addItem((Map) (list.get(j)));
                                }

                                adapter.notifyDataSetChanged();

                            } else {
                                System.out.println("没有数据了！");
                            }
                        }

                    }
                } else {
                    BarTitleUtil.setSearchHintOptNotice(BussActivity.this, "查询异常，请检查网络是否正常！");
                }

            } else if ("getErshouProductCount".equals(action)) {
                // Only a positive whole number shows the count; any other text hides it.
                if (StringUtil.checkNumber(str) && Integer.parseInt(str) > 0) {
                    ershou_num_view.setVisibility(View.VISIBLE);
                    ershou_num_view.setText(str);
                } else {
                    ershou_num_view.setVisibility(View.GONE);
                }

            } else if ("getIsFollowProduct_wx".equals(action)) {
                // A positive count means the product is followed, which this class stores as "0".
                if (StringUtil.checkNumber(str) && Integer.parseInt(str) > 0) {
                    is_follow_pre = "0";
                    follow_product_view.setImageDrawable(getResources().getDrawable(R.drawable.img_follow));
                } else {
                    is_follow_pre = "1";
                    follow_product_view.setImageDrawable(getResources().getDrawable(R.mipmap.no_follow));
                }
            }else if ("getAvgPrice_color_switch".equals(action)) {
                total_phone_color_list = JsonUtil.getListFromJson(str);
                System.out.println("total_phone_color_list="+total_phone_color_list);

                // The shown option is the title text after its first '-': "A-B" gives "B", and a
                // title with no '-' gives indexOf -1 + 1 = 0, so the whole title.
                current_product_color_switch_name=title_name.substring(title_name.indexOf("-")+1);
                phoneColorView.setText(current_product_color_switch_name);
                // 当前选中的颜色内存id：有pid4时取pid4，否则取pid3
                if(pid4==null || pid4==""||"0".equals(pid4)){
                    current_product_color_switch_id = pid3;
                }else{
                    current_product_color_switch_id = pid4;
                }
            }

        }
    }

    MyHandler myHandler;

    /**
     * The next page to request; both reload and the scroll path post-increment it, so after reload
     * it is 2.
     */
    int page = 1;
    /**
     * Page size sent with every list request.
     */
    int limit = 12;

    /**
     * Clears the grid and starts five requests whose replies come back through myHandler in no
     * order this class controls; the caller sets page beforehand.
     */
    public void reload() {

        clear_list_data();//清空列表数据

        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");

        BussMain.get_is_follow_product(myHandler, pid0, pid1, pid2, pid3, pid4, is_all_new);
        BussMain.getTotalBussProductJsonApp(myHandler, "0", page++, limit, pid0, pid1, pid2, pid3, pid4, ConfigMain.wx_login_status, is_all_new, price_type_id, total_sel_city_ids);
        BussMain.getErShouCountData(myHandler, pid0, pid1, pid2, pid3, pid4, total_sel_city_ids);
        BussMain.getAvgPrice_color_switch(myHandler,pid0,pid1,pid2,pid3,pid4);

        //记录用户查看记录
        BussMain.addSearchProduct_wx(myHandler, pid0, pid1, pid2, pid3, pid4, ConfigMain.wx_login_status);
    }

    /**
     * 清空列表数据
     */
    private void clear_list_data() {
        // The adapter stays null until the first list reply, so there is nothing to clear before
        // then.
        if (null != adapter) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Called back by the upload dialog, and reloads from the first page so the new quote shows.
     */
    @Override
    public void notifyData() {
        page = 1;
        reload();
    }

    /**
     * Called back by the colour adapter; the title keeps its text before the first '-' and gets
     * the new option name, so "X-Y-Z" with name "W" becomes "X-W".
     */
    @Override
    public void notifyData2(String id, String name) {
        //给文本框赋值
        String old_title_array[] = title_name.split("-");
        String new_title=old_title_array[0]+"-"+name;

        current_product_color_switch_id=id;
        current_product_color_switch_name=name;
        title_name = new_title;

        init(new_title);
        System.out.println("id="+id+",pid4="+pid4);
        // Same rule as the colour reply: with pid4 unset ("0") the option replaces pid3, otherwise
        // it replaces pid4, so the reload queries the chosen variant.
        if(pid4==null || pid4==""||"0".equals(pid4)){
            pid3 = id;
        }else{
            pid4 = id;
        }


        page = 1;
        reload();

    }

    /**
     * 展示登录已失效的信息
     * setLoginOutNotice_visible
     */
    private void setLoginOutNotice_visible() {
        // Shown when a list reply carries the logout marker; tapping the banner opens the login
        // screen.
        logout_notice_view.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden whenever a normal list reply arrives.
     */
    private void setLoginOutNotice_gone() {
        logout_notice_view.setVisibility(View.GONE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the phone-call permission; when it is granted the call is made again
        // through CallPhoneUtil, and when it is denied only a toast is shown.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("授权成功，继续打电话!");
                //权限允许
                CallPhoneUtil.callPhone(CallPhoneUtil.requestPermission_phone, BussActivity.this);
            } else {
                ToastUtil.makeText(this, "请授权");
                //权限拒绝
            }
        }
    }
}
