/*
 * Shows one merchant's shop page: profile, follow state, price-update list, category chips and a
 * paged product list. onCreate reads the intent extras, resolves the hosts from domain_index, then
 * sends four requests whose replies reach MyHandler on the main looper and are routed by their
 * "action" key. The category reply fills total_root_list, which initRootInfo splits by is_all_new
 * into two groups; bindRootData turns a group into chips and loads page 1 for the first chip.
 * Scrolling to the bottom appends further pages, sharing page, pid0 and is_all_new with the chip
 * and group handlers.
 */
package com.app.t1zhaohuo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.dao.search.BussDetailMain;
import com.app.t1zhaohuo.dao.search.IndexMain;
import com.app.t1zhaohuo.ui.adapter.BussDianPuProductAdapter;
import com.app.t1zhaohuo.ui.adapter.BussUpdatePriceAdapter;
import com.app.t1zhaohuo.ui.dialog.CallPhoneDialog;
import com.app.t1zhaohuo.ui.view.RLScrollView;
import com.util.BarTitleUtil;
import com.util.CallPhoneUtil;
import com.util.ImgUtil;
import com.util.JsonUtil;
import com.util.ScreenUtils;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商铺详情
 */
public class BussDetailActivity extends AppCompatActivity {

    ConstraintLayout call_buss_tel_layout;//打电话
    ImageView follow_buss_img_view;//关注图片
    ConstraintLayout follow_buss_layout;//关注
    ConstraintLayout jubao_buss_layout;//举报
    private LinearLayout root_container;//根类型容器
    private RLScrollView list_forscrollview;
    MyHandler myHandler;

    private ListView update_price_listView;

    private BussUpdatePriceAdapter adapter =null;
    private BussDianPuProductAdapter dianpu_adapter =null;
    private String buss_id="";
    private String is_myself_buss="";
    /**
     * Stays -1 when the intent gives no domain_index; ConfigMain uses it to pick both hosts.
     */
    private int domain_index=-1;
    /**
     * Set by initHost, which must run before requestUrl because three of the four requests take
     * this host.
     */
    private String host="";
    /**
     * Put into the profile map as "img_host" for ImgUtil.bindImgListData.
     */
    private String baojia_img_host="";
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;

    /**
     * Set when the scroll listener asks for another page and cleared by every
     * getBussDetailListById_wx reply, empty or not.
     */
    private boolean isExecGetList=false;//是否正在执行加载更多
    int lastVisibleItem;
    int totalItemCount;

    /**
     * Null until getIsFollowBuss_wx replies; it is also the state passed to followBuss_wx on a
     * toggle.
     */
    private String is_follow_pre;//关注状态,0已关注,1未关注
    /**
     * Group filter sent with product requests: "0" matches the quanxin view's list and "1" the
     * ershou view's.
     */
    private String is_all_new="0";//默认全新
    private String product_id="0";
    /**
     * Category id of the selected chip (its product_conf_pid0); set by bindRootData and
     * performItemClick.
     */
    private String pid0;
    private ListView total_product_listView;

    /**
     * Category rows from getBussDetailInfo2_wx; null until that reply, which then calls
     * initRootInfo.
     */
    List<Map<String, String>> total_root_list=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buss_detail);
        BarTitleUtil.init(this,"店铺详情",0,"2");
        follow_buss_img_view = findViewById(R.id.follow_buss_img);
        follow_buss_layout = findViewById(R.id.follow_buss_info);
        jubao_buss_layout = findViewById(R.id.jubao_buss_info);
        call_buss_tel_layout = findViewById(R.id.call_buss_tel_info);

        View include_img = findViewById(R.id.include_img);
        imageView1 = include_img.findViewById(R.id.image1);
        imageView2 = include_img.findViewById(R.id.image2);
        imageView3 = include_img.findViewById(R.id.image3);
        imageView4 = include_img.findViewById(R.id.image4);
        total_product_listView = findViewById(R.id.total_product_listView);
        /**滚动事件*/
        list_forscrollview = findViewById(R.id.list_forscrollview);
        // Load-more: when not busy and at the bottom, asks for the next page with isFirst "1" so
        // the reply is appended.
        list_forscrollview.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if(!isExecGetList){
                    if(list_forscrollview.isAtBottom())
                    {
                        isExecGetList=true;
                        getProductListById("1");
                    }
                }
            }
        });
        /**接收传递过来的参数*/
        Bundle bundle = getIntent().getExtras();
        // The caller must supply extras; with none, bundle is null and these reads throw.
        String buss_id_pre=bundle.getString("buss_id");
        String product_id_pre=bundle.getString("product_id");//产品Id
        String domain_inde_pre=bundle.getString("domain_index");
        String is_myself_buss_pre=bundle.getString("is_myself_buss");

        System.out.println("从上个页面获取的参数[buss_id="+buss_id_pre+",product_id="+product_id_pre+",domain_index="+domain_inde_pre+",is_myself_buss="+is_myself_buss_pre+"]");

        this.buss_id=buss_id_pre;
        this.product_id=product_id_pre;
        // Parsed only when StringUtil.checkStr accepts it, else -1 stays; a non-integer string
        // makes parseInt throw.
        if(StringUtil.checkStr(domain_inde_pre)){
            this.domain_index=Integer.parseInt(domain_inde_pre);
        }
        this.is_myself_buss=is_myself_buss_pre;
        root_container = findViewById(R.id.horizontalScrollViewItemContainer);
        // Built before requestUrl so every request has a handler to post its reply to.
        myHandler = new MyHandler(getMainLooper());
        update_price_listView = findViewById(R.id.update_price_listView);//修改价格

        bindViewListener();
        initHost();
        requestUrl();
    }

    private void bindViewListener(){
        follow_buss_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call returns its result directly; only "1" flips is_follow_pre and swaps the
                // icon, any other value shows a failure toast.
                String result=IndexMain.followBuss_wx(buss_id,ConfigMain.wx_login_status,is_follow_pre);
                if("1".equals(result)){
                    String msg="";
                    // Example: "0" (followed) becomes "1" with the no_follow icon and an unfollow
                    // message; "1" goes the other way.
                    if("0".equals(is_follow_pre)){
                        is_follow_pre="1";
                        follow_buss_img_view.setImageDrawable((BussDetailActivity.this).getResources().getDrawable(R.mipmap.no_follow));
                        msg="您已取消关注该商家";
                    } else {
                        is_follow_pre="0";
                        follow_buss_img_view.setImageDrawable((BussDetailActivity.this).getResources().getDrawable(R.drawable.img_follow));
                        msg="您已成功关注该商家";
                    }
                    ToastUtil.makeText(BussDetailActivity.this,msg);
                } else {
                    ToastUtil.makeText(BussDetailActivity.this,"操作失败");
                }
            }
        });

        jubao_buss_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BussDetailActivity.this, FanKuiActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                bundle.putString("buss_id",buss_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        call_buss_tel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneDialog.showBottomDialog(BussDetailActivity.this,buss_id);
            }
        });
    }

    /**
     * 获取请求url
     */
    private void requestUrl(){
        // Each of these replies is told apart in MyHandler by its action key.
        IndexMain.getIsFollowBuss_wx(myHandler,buss_id);//判断是否关注
        BussDetailMain.getBussDetailInfo_wx(myHandler,host,buss_id);//基本信息
        // Uses product_id from the intent rather than buss_id.
        BussDetailMain.getTotalProductUpdateJson(myHandler,host,product_id);//修改价格
        BussDetailMain.getBussDetailInfo2_wx(myHandler,host,buss_id);//根据buss_id获取pid0列表
    }

    /**
     * 商家基本信息
     */
    private void initBussInfo(Map<String, Object> map){
        ImageView img_view = findViewById(R.id.item_avatarUrl);
        // avatarUrl may be missing and falls back to ""; the other keys read below with toString()
        // must be present or this throws.
        String avatar = map.get("avatarUrl") == null ? "" : map.get("avatarUrl").toString();
        ImgUtil.requestImg(this,img_view,avatar);
        //昵称
        TextView nick_name = findViewById(R.id.item_nick_name);
        nick_name.setText(map.get("nick_name").toString());
        TextView name_info = findViewById(R.id.item_buss_name_value);//店铺名
        name_info.setText(map.get("name").toString());
        TextView buss_menpai_value_info = findViewById(R.id.item_buss_menpai_value);//门牌号
        // shichang_name is optional and, when present, prefixes the door number with no separator.
        String shichang_name = StringUtil.checkObj(map.get("shichang_name")) ? map.get("shichang_name").toString() : "";
        buss_menpai_value_info.setText(shichang_name+map.get("menpai_no").toString());
        TextView tel_info = findViewById(R.id.item_buss_tel_value);//电话
        tel_info.setText(map.get("tel").toString());
        TextView address_info = findViewById(R.id.item_buss_address_value);//商家地址
        // Province, city, area and street are joined with no separators.
        address_info.setText(map.get("province_name").toString()+map.get("city_name").toString()+map.get("area_name").toString()+map.get("address").toString());
        TextView item_buss_remark_title = findViewById(R.id.title1);//备注图标
        TextView item_buss_remark_title_value = findViewById(R.id.item_buss_remark_title);//备注标题
        TextView item_buss_remark_value = findViewById(R.id.item_buss_remark_value);//备注内容
        String remark_value = map.get("remark").toString();
        // The three remark views show only for non-empty remark text; otherwise all three are GONE
        // so no bare title remains.
        if(StringUtil.checkStr(remark_value)){
            item_buss_remark_title.setVisibility(View.VISIBLE);
            item_buss_remark_title_value.setVisibility(View.VISIBLE);
            item_buss_remark_value.setVisibility(View.VISIBLE);
            item_buss_remark_value.setText(remark_value);
        } else {
            item_buss_remark_title.setVisibility(View.GONE);
            item_buss_remark_title_value.setVisibility(View.GONE);
            item_buss_remark_value.setVisibility(View.GONE);
        }
        System.out.println("initBussInfo.map="+map);
        String file_names = map.get("file_names").toString();
        // Without file_names the method returns before the image block is made visible.
        if(!StringUtil.checkStr(file_names)) {
            return;
        }

        findViewById(R.id.include_img).setVisibility(View.VISIBLE);

        // The response map itself is tagged with type "baojia" and the image host before ImgUtil
        // reads it.
        map.put("type_str","baojia");
        map.put("img_host",baojia_img_host);
        ImgUtil.bindImgListData(this,imageView1,imageView2,imageView3,imageView4,map);
    }
    /**
     * 根据buss_id获取pid0列表
     */
    private void initRootInfo(){
        final TextView quanxin_view = findViewById(R.id.quanxin);
        // Each group list may be empty but never null, as getRootProductListByIsAllNew always
        // returns a new list.
        final List<Map<String, String>> quanxin_list = getRootProductListByIsAllNew("0");

        final TextView ershou_view = findViewById(R.id.ershou);
        final List<Map<String, String>> ershou_list = getRootProductListByIsAllNew("1");

        // With both groups present the quanxin group is bound first and is_all_new keeps "0"; when
        // only ershou has rows, it becomes the starting group below.
        if (quanxin_list!=null&&quanxin_list.size()>0) {
            quanxin_view.setVisibility(View.VISIBLE);
            bindRootData(quanxin_list);
            quanxin_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_all_new="0";
                    quanxin_view.setTextColor(Color.RED);
                    // ershou_view is greyed only when shown, that is when its list has rows.
                    if (ershou_list!= null && ershou_list.size()>0) {
                        ershou_view.setTextColor(Color.parseColor("#777777"));
                    }
                    // Old chips are removed before the chosen group's chips are added, so the
                    // container holds one group at a time.
                    root_container.removeAllViews();
                    bindRootData(quanxin_list);
                }
            });
        } else {
            quanxin_view.setVisibility(View.GONE);
        }
        if (ershou_list!= null && ershou_list.size()>0) {
            ershou_view.setVisibility(View.VISIBLE);
            if (quanxin_list==null||quanxin_list.size() <= 0) {
                is_all_new="1";
                ershou_view.setTextColor(Color.RED);
                bindRootData(ershou_list);
            }
            ershou_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_all_new="1";
                    ershou_view.setTextColor(Color.RED);
                    quanxin_view.setTextColor(Color.parseColor("#777777"));
                    root_container.removeAllViews();
                    bindRootData(ershou_list);
                }
            });
        } else {
            ershou_view.setVisibility(View.GONE);
        }
    }
    /**
     * 根据Is_all_new查询List<Map<String, String>>
     */
    private List<Map<String, String>> getRootProductListByIsAllNew(String is_all_new){
        // Filters by the parameter, which shadows the is_all_new field; String.valueOf turns a
        // missing value into "null", so such rows match neither group.
        List<Map<String, String>> rootProductListByIsAllNew=new ArrayList<Map<String, String>>();
        for (int i=0;i<total_root_list.size();i++) {
            Map<String, String> map = total_root_list.get(i);
            String is_all_new_pre = map.get("is_all_new");
            if(is_all_new.equals(String.valueOf(is_all_new_pre))){
                rootProductListByIsAllNew.add(map);
            }
        }
        return rootProductListByIsAllNew;
    }
    /**
     * 绑定数据
     */
    private void bindRootData(List<Map<String, String>> rootProductList){
        // Restarts paging so the getProductListById("0") at the end asks for page 1.
        page=1;//重置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int screenWidth = ScreenUtils.getScreenWidth(BussDetailActivity.this);
        // Example: a 1080 px wide screen gives width 108, height (int)(108/1.5) = 72 and a left
        // margin of (int)(72*0.3) = 21.
        int width = (int) (screenWidth * 0.1);
        int height = (int) (width / 1.5);
        params.gravity = Gravity.CENTER;
        // One params object is shared by every chip in the group.
        params.setMargins((int) (height * 0.3), 10, 0, 10);
        for(int i=0;i<rootProductList.size();i++) {
            final Map<String, String> item_map_value = rootProductList.get(i);
            final TextView textView = new TextView(this);
            // product_conf_pid0 must parse as an int: it becomes the view id, and performItemClick
            // reads pid0 back from that id.
            textView.setId(Integer.parseInt(String.valueOf(item_map_value.get("product_conf_pid0"))));
            textView.setText(item_map_value.get("name"));
            // The first chip starts selected and its id becomes pid0 for the first product load.
            if(i==0){
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.ic_buss_search_upload);
                pid0 = String.valueOf(item_map_value.get("product_conf_pid0"));
            } else {
                textView.setTextColor(Color.parseColor("#777777"));
                textView.setBackgroundResource(R.drawable.ic_buss_detail_huise);
            }
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setWidth(width);
            textView.setHeight(height);
            textView.setLayoutParams(params);
            textView.getPaint().setFakeBoldText(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(textView);
                }
            });
            root_container.addView(textView);
            root_container.invalidate();
        }
        /**更新商家对应的商品信息*/
        getProductListById("0");
    }
    /**
     * item点击事件
     */
    private void performItemClick(TextView item_tv){
        // Restarting the page makes the request below fetch page 1 of the chosen category and
        // replace the list.
        page=1;//重置
        pid0=item_tv.getId()+"";
        // 选中项白色字体，其余项灰色字体
        int count = root_container.getChildCount();
        for(int i = 0; i < count; i++){
            View tView = root_container.getChildAt(i);
            if(tView instanceof TextView){
                TextView textView = (TextView) tView;
                // Chips are matched by id, so the selected look follows the category id rather
                // than the view object.
                if(textView.getId()==item_tv.getId()){
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.ic_buss_search_upload);
                } else {
                    textView.setTextColor(Color.parseColor("#777777"));
                    textView.setBackgroundResource(R.drawable.ic_buss_detail_huise);
                }
            }
        }
        TextPaint tp = item_tv.getPaint();//获取画笔
        getProductListById("0");//获取商品信息
        tp.setFakeBoldText(true);//加粗
    }
    /**
     * 根据buss_id,product_conf_pid0,is_all_new,page,limit
     */
    private void getProductListById(String isFirst){
        System.out.println("pid0="+pid0);
        // Sends page and then increments it, so successive load-more calls ask for 2, 3 and so on;
        // isFirst comes back in the reply bundle to choose replace or append.
        BussDetailMain.getBussDetailListById_wx(myHandler,isFirst,host,buss_id,pid0,is_all_new,page++,limit);
    }
    /**
     * Shared with bindRootData and performItemClick, which reset it to 1.
     */
    int page=1;//第一页
    int limit=10;
    private void initHost(){
        host = ConfigMain.getDomain(domain_index);
        baojia_img_host = ConfigMain.getBaojiaImgHost(domain_index);
    }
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
            if("getBussDetailInfo_wx".equals(action)){
                Map<String, Object> map = JsonUtil.getMapFromJson(result);
                initBussInfo(map);
            } else if("getTotalProductUpdateJson".equals(action)){
                // A missing result, or any text containing "error", leaves the price list as it
                // was.
                if(!StringUtil.checkStr(result)||result.indexOf("error")!=-1){
                    return;
                }
                Map<String, Object> map = JsonUtil.getMapFromJson(result);
                List<Map<String, Object>> list = JsonUtil.getListFromJson(map.get("data").toString());
                adapter = new BussUpdatePriceAdapter(BussDetailActivity.this, list);
                update_price_listView.setAdapter(adapter);
            } else if ("getBussDetailInfo2_wx".equals(action)) {
                total_root_list = JsonUtil.getListFromJson(result);
                initRootInfo();
            } else if ("getBussDetailListById_wx".equals(action)) {
                // Cleared before the empty check, so even an empty page lets the scroll listener
                // ask again.
                isExecGetList=false;
                String isFirst = b.getString("isFirst");
                System.out.println("isFirst="+isFirst);
                List<Map<String, String>> list = JsonUtil.getListFromJson(result);
                // An empty reply returns before touching the adapter, so the list keeps its
                // current rows.
                if (list==null||list.size()<=0) {
                    System.out.println("没有数据了！");
                    return;
                }
                // isFirst "0" (first load, chip or group switch) builds a new adapter for the
                // current is_all_new; "1" appends to the adapter an earlier "0" reply created.
                if ("0".equals(isFirst)) {
                    dianpu_adapter = new BussDianPuProductAdapter(BussDetailActivity.this, list,is_all_new);
                    total_product_listView.setAdapter(dianpu_adapter);
                } else {
                   for(int i=0;i<list.size();i++){
                       dianpu_adapter.addItem(list.get(i));
                   }
                   dianpu_adapter.notifyDataSetChanged();
                }
            } else if ("getIsFollowBuss_wx".equals(action)) {
                // The result is a count, and any value above 0 means followed ("0"); any other
                // text means not followed.
                if(StringUtil.checkNumber(result)&&Integer.parseInt(result)>0) {
                    is_follow_pre="0";
                    follow_buss_img_view.setImageDrawable((BussDetailActivity.this).getResources().getDrawable(R.drawable.img_follow));
                } else {
                    is_follow_pre="1";
                    follow_buss_img_view.setImageDrawable((BussDetailActivity.this).getResources().getDrawable(R.mipmap.no_follow));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 retries the call with the value in CallPhoneUtil.requestPermission_phone once
        // granted, otherwise asks the user to grant it; other codes do nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("detail授权成功，继续打电话!");
                    CallPhoneUtil.callPhone(CallPhoneUtil.requestPermission_phone,BussDetailActivity.this);
                } else {
                    ToastUtil.makeText(this, "请授权");
                }
                break;
            default:
        }
    }
}
