/*
 * Shows one row per business offer: each list element is a Map of string flags, and getView
 * inflates or reuses a row, sets its texts, images, colours and visibility from those flags, then
 * bindViewListener attaches the click handlers. Stock state is kept in two map keys and is also
 * folded into one code: "0" confirmed in stock, "2" maybe in stock, "1" no stock.
 * click_stock_status sends a change through BussMain, and on success set_stock_status_for_cache
 * writes it back into the same map before notifyDataSetChanged redraws the row. Many checks also
 * read static ConfigMain fields, such as parent_buss_id and my_own_buss_id, to tell the user's own
 * business apart. The hosting Context must be a BussActivity, because the handlers use its dialog,
 * result launcher, gd_view, title_name and pid fields.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.app.t1zhaohuo.BussActivity;
import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.FanKuiActivity;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.activity.JuBaoTongJiActivity;
import com.app.t1zhaohuo.dao.search.BussMain;
import com.app.t1zhaohuo.ui.common.CommonMain;
import com.app.t1zhaohuo.ui.dialog.CallPhoneDialog;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;
import com.util.image_cache.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGridViewAdater extends BaseAdapter {
    private LayoutInflater mlayoutInflater;
    private BussActivity activity;
    private Context mContext;
    private String selectItems = "";
    /**
     * Rows of the adapter; getView casts each element to Map<String,String>, and the same list
     * object is passed to CommonMain.follow_buss.
     */
    private List list;

    /**
     * The context is cast to BussActivity, so any other Context throws ClassCastException here.
     * The list is stored by reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    public MyGridViewAdater(Context context, List list) {
        this.activity = (BussActivity)context;
        this.mContext = context;
        this.list=list;
        this.mlayoutInflater = LayoutInflater.from(mContext);//创建视图容器并设置上下文
    }

    /**
     * The row count comes straight from the backing list.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position is used as the id, so ids shift when rows are inserted or the list is cleared.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the current list without notifyDataSetChanged; the caller must request the
     * redraw.
     */
    public void addItem(Map map) {
        this.list.add(map);
    }

    public void setSelectItems(String selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * Swaps in a new empty list instead of emptying the old one, so a list the caller still holds
     * keeps its rows. Later addItem calls fill the new list, and no redraw is requested here.
     */
    public void clear() {
        this.list = new ArrayList();
    }

    /**
     * Every visible property of the row is set again on each call, because a reused view still
     * shows whatever row it held last. For that reason each branch below sets both the shown case
     * and the hidden case.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // String.valueOf turns a missing key into the text "null", which matches none of the
        // "0"/"1" checks below, so such a row falls into the else branches.
        final Map<String, String> data_map = (Map<String, String>) getItem(position);
        final String buss_id = String.valueOf(data_map.get("buss_id"));
        final String is_all_new = String.valueOf(data_map.get("is_all_new"));
        final String domain_index = String.valueOf(data_map.get("domain_index"));

        ViewHolder holder = null;
        // A new row is inflated only when no view is offered for reuse; its subviews are looked up
        // once and cached in a ViewHolder stored as the view's tag.
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.activity_buss_item, null);

            holder = new ViewHolder();
            holder.total_buss_view = view.findViewById(R.id.total_buss_view);
            holder.item_buss_id = view.findViewById(R.id.buss_id);
            holder.item_avatarUrl = view.findViewById(R.id.item_avatarUrl);//获取商铺头像
            holder.item_nick_name = view.findViewById(R.id.item_nick_name);//店名
            holder.item_buss_name_title = view.findViewById(R.id.item_buss_name_title);
            holder.item_buss_name_value = view.findViewById(R.id.item_buss_name_value);
            holder.item_buss_menpai_title = view.findViewById(R.id.item_buss_menpai_title);
            holder.item_buss_menpai_value = view.findViewById(R.id.item_buss_menpai_value);
            holder.item_buss_price_title = view.findViewById(R.id.item_buss_price_title);
            holder.item_buss_old_price_value = view.findViewById(R.id.item_buss_old_price_value);
            holder.item_buss_price_value = view.findViewById(R.id.item_buss_price_value);
            holder.item_buss_price_type_title = view.findViewById(R.id.item_buss_price_type_title);
            holder.item_buss_price_type_value = view.findViewById(R.id.item_buss_price_type_value);
            holder.item_buss_time_title = view.findViewById(R.id.item_buss_time_title);
            holder.item_buss_time_value = view.findViewById(R.id.item_buss_time_value);
            holder.buss_no_stock = view.findViewById(R.id.buss_no_stock);
            holder.buss_rectangle = view.findViewById(R.id.buss_rectangle);

            holder.item_buss_price_update = view.findViewById(R.id.item_buss_price_update);
            holder.img_follow = view.findViewById(R.id.img_follow);
            holder.follow_text = view.findViewById(R.id.follow_text);

            //电话图标
            holder.img_tel = view.findViewById(R.id.img_tel);
            holder.tel_text = view.findViewById(R.id.tel_text);

            holder.no_stock_label = view.findViewById(R.id.no_stock_label);
            holder.maybe_have_stock_label = view.findViewById(R.id.maybe_have_stock_label);
            holder.confirm_have_stock_label = view.findViewById(R.id.confirm_have_stock_label);

            holder.buss_total_label_layout = view.findViewById(R.id.buss_total_label_layout);
            holder.t1_erp_label = view.findViewById(R.id.t1_erp_label);
            holder.baozheng_youhuo_label = view.findViewById(R.id.baozheng_youhuo_label);
            holder.chengxin_buss_label = view.findViewById(R.id.chengxin_buss_label);

            holder.credit_score = view.findViewById(R.id.credit_score);
            holder.credit_score_watch = view.findViewById(R.id.credit_score_watch);
            holder.credit_score_jubao = view.findViewById(R.id.credit_score_jubao);

            view.setTag(holder);
        } else {
            // Views passed back for reuse were created in the branch above, so their tag holds the
            // cached ViewHolder.
            holder = (ViewHolder)view.getTag();
        }

        holder.item_buss_id.setText(buss_id);
        // Lets the name, stall and price-type texts shrink between 9 and 12 dip to fit instead of
        // being cut off.
        tvOverFlowed(holder.item_buss_name_value);
        tvOverFlowed(holder.item_buss_menpai_value);
        tvOverFlowed(holder.item_buss_price_type_value);

        //加载图片
        String avatarUrl= data_map.get("avatarUrl");
        // An avatar URL that fails StringUtil.checkStr gets the bundled placeholder, which also
        // replaces an image left on a reused row.
        if (!StringUtil.checkStr(avatarUrl)) {
            //设置默认图片
            holder.item_avatarUrl.setImageResource(R.drawable.img_wutouxiang);
        } else {
            //加载头像
            MyBitmapUtils.disPlay(holder.item_avatarUrl, avatarUrl);
        }
        holder.item_nick_name.setText(data_map.get("nick_name"));

        // String concatenation turns a missing value into "null": buss_name "A" with no city_name
        // shows "A(null)".
        String item_buss_name_value = data_map.get("buss_name") + "(" + data_map.get("city_name") + ")";
        holder.item_buss_name_value.setText(item_buss_name_value);
        String item_buss_menpai_value = data_map.get("shichang_name") + data_map.get("menpai_no");
        holder.item_buss_menpai_value.setText(item_buss_menpai_value);

        //价格调整
        final String is_update_price = String.valueOf(data_map.get("is_update_price"));
        final String is_erp = String.valueOf(data_map.get("is_erp"));
        final String is_price_from_tongbu = String.valueOf(data_map.get("is_price_from_tongbu"));
        // Only is_update_price "1" shows the old price struck through. setFlags replaces all paint
        // flags, so anti-aliasing is set again together with the strike-through.
        if ("1".equals(is_update_price)){
            holder.item_buss_old_price_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间划线
            holder.item_buss_old_price_value.setVisibility(View.VISIBLE);
            holder.item_buss_old_price_value.setText(String.valueOf(data_map.get("old_price")));
        } else {
            holder.item_buss_old_price_value.setVisibility(View.GONE);
        }
        holder.item_buss_price_value.setText(String.valueOf(data_map.get("price")));
        holder.item_buss_price_type_value.setText(data_map.get("total_price_type_name"));

        String item_buss_time_value = data_map.get("last_update_time");
        // The time switches to last_update_time2 only when the price changed (is_update_price "1",
        // or is_erp "0" with is_price_from_tongbu "1") and is_all_new is "0"; every other row
        // shows last_update_time.
        if ("1".equals(is_update_price) || ("0".equals(is_erp) && "1".equals(is_price_from_tongbu))){
            if ("0".equals(is_all_new)){
                item_buss_time_value = data_map.get("last_update_time2");//传一个价格更改的时间
            }
        }
        holder.item_buss_time_value.setText(item_buss_time_value);

        final String stock_status = String.valueOf(data_map.get("stock_status"));
        final String is_confirm_have_stock = String.valueOf(data_map.get("is_confirm_have_stock"));
        // stock_status "1" dims the row to 60% and shows the no-stock badge; otherwise alpha is
        // reset to full, which matters on reused rows. The frame uses the "_select" drawable for
        // the user's own business, and rows in stock with is_confirm_have_stock "0" get the
        // "have_stock" variant.
        if ("1".equals(stock_status)){
            holder.buss_no_stock.setVisibility(View.VISIBLE);
            holder.total_buss_view.setAlpha(0.6f);
            if (checkIsOwnBuss(buss_id, domain_index)) {
                holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange_select);
            } else {
                holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange);
            }
        } else {
            holder.buss_no_stock.setVisibility(View.GONE);
            holder.total_buss_view.setAlpha(1.0f);
            if ("0".equals(is_confirm_have_stock)){
                if (checkIsOwnBuss(buss_id, domain_index)) {
                    holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange_have_stock_select);
                } else {
                    holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange_have_stock);
                }
            } else {
                if (checkIsOwnBuss(buss_id, domain_index)) {
                    holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange_select);
                } else {
                    holder.buss_rectangle.setBackgroundResource(R.drawable.ic_buss_rectange);
                }
            }
        }

        // The price-update button appears only on the user's own business rows.
        if (checkIsOwnBuss(buss_id, domain_index)) {
            holder.item_buss_price_update.setVisibility(View.VISIBLE);
        } else {
            holder.item_buss_price_update.setVisibility(View.GONE);
        }

        //信用分设置
        String credit_score = String.valueOf(data_map.get("credit_score"));
        holder.credit_score.setText(credit_score);

        final String is_other_can_update_my_stock = String.valueOf(data_map.get("is_other_can_update_my_stock"));

        // All three stock labels are first reset to the unselected look, then exactly one is
        // highlighted. stock_status "0" with is_confirm_have_stock "0" highlights the confirm
        // label, "0" with any other value highlights the maybe label, and any other stock_status,
        // including "null", highlights the no-stock label.
        holder.confirm_have_stock_label.setBackgroundResource(R.drawable.ic_buss_search_no_stock);
        holder.maybe_have_stock_label.setBackgroundResource(R.drawable.ic_buss_search_no_stock);
        holder.no_stock_label.setBackgroundResource(R.drawable.ic_buss_search_no_stock);
        holder.confirm_have_stock_label.setTextColor(Color.parseColor("#585757"));
        holder.maybe_have_stock_label.setTextColor(Color.parseColor("#585757"));
        holder.no_stock_label.setTextColor(Color.parseColor("#585757"));
        if ("0".equals(stock_status)){
            if ("0".equals(is_confirm_have_stock)) {
                holder.confirm_have_stock_label.setBackgroundResource(R.drawable.ic_buss_search_upload);
                holder.confirm_have_stock_label.setTextColor(Color.WHITE);
            } else {
                holder.maybe_have_stock_label.setBackgroundResource(R.drawable.ic_buss_search_upload);
                holder.maybe_have_stock_label.setTextColor(Color.WHITE);
            }
        } else {
            holder.no_stock_label.setBackgroundResource(R.drawable.ic_buss_search_upload);
            holder.no_stock_label.setTextColor(Color.WHITE);
        }

        // The labels are shown only when is_wx_user_ruzhu_buss is "0" and checkShowLabelOpt
        // passes. The no-stock label also needs is_other_can_update_my_stock "0", or "1" on the
        // row of parent_buss_id. Their listeners are bound under the same checkShowLabelOpt test.
        if ("0".equals(ConfigMain.is_wx_user_ruzhu_buss) && checkShowLabelOpt(data_map)) {
            holder.confirm_have_stock_label.setVisibility(View.VISIBLE);
            holder.maybe_have_stock_label.setVisibility(View.VISIBLE);

                if ("0".equals(is_other_can_update_my_stock) || ("1".equals(is_other_can_update_my_stock) && buss_id.equals(ConfigMain.parent_buss_id))){
                    holder.no_stock_label.setVisibility(View.VISIBLE);
                } else {
                    holder.no_stock_label.setVisibility(View.GONE);
                }
        } else {
            holder.confirm_have_stock_label.setVisibility(View.GONE);
            holder.maybe_have_stock_label.setVisibility(View.GONE);
            holder.no_stock_label.setVisibility(View.GONE);
        }

        //关注状态
        if("0".equals(String.valueOf(data_map.get("is_follow")))){
            holder.img_follow.setImageResource(R.drawable.img_follow);//设置关注图标
        } else {
            holder.img_follow.setImageResource(R.drawable.img_no2_follow);//设置关注图标
        }

        //商铺标签布局
        String is_show_t1erp_label = String.valueOf(data_map.get("is_show_t1erp_label"));
        String is_honesty = String.valueOf(data_map.get("is_honesty"));
        // The label strip is shown when at least one of its three labels applies. For example,
        // is_erp "0", stock_status "0", is_show_t1erp_label "0" and is_honesty "1" show the strip
        // with the erp label and the stock label, but not the honesty label.
        holder.buss_total_label_layout.setAlpha(0.55f);
        boolean t1erp_label_flag = "0".equals(is_erp) && "0".equals(stock_status) && "0".equals(is_show_t1erp_label);
        if (t1erp_label_flag || "0".equals(stock_status) || "0".equals(is_honesty)){
            holder.buss_total_label_layout.setVisibility(View.VISIBLE);
            if (t1erp_label_flag){
                holder.t1_erp_label.setVisibility(View.VISIBLE);
            } else {
                holder.t1_erp_label.setVisibility(View.GONE);
            }
            if ("0".equals(stock_status)){
                holder.baozheng_youhuo_label.setVisibility(View.VISIBLE);
                // Confirmed stock gets the red bold "保证有货" text. The typeface is set in both
                // branches so that a reused bold label does not stay bold.
                if ("0".equals(is_confirm_have_stock)) {
                    holder.baozheng_youhuo_label.setText("保证有货");
                    holder.baozheng_youhuo_label.setTextColor(Color.RED);
                    holder.baozheng_youhuo_label.setTypeface(null, Typeface.BOLD);//加粗
                } else {
                    holder.baozheng_youhuo_label.setText("可能有货");
                    holder.baozheng_youhuo_label.setTextColor(Color.BLACK);
                    holder.baozheng_youhuo_label.setTypeface(null, Typeface.NORMAL);
                }
            } else {
                holder.baozheng_youhuo_label.setVisibility(View.GONE);
            }

            if ("0".equals(is_honesty)) {
                holder.chengxin_buss_label.setVisibility(View.VISIBLE);
            } else {
                holder.chengxin_buss_label.setVisibility(View.GONE);
            }
        } else {
            holder.buss_total_label_layout.setVisibility(View.GONE);
        }

        // The report button is hidden on the parent business's own row and on rows without stock.
        // Its click handler checks stock_status again.
        if (buss_id.equals(ConfigMain.parent_buss_id) || "1".equals(stock_status)) {
            holder.credit_score_jubao.setVisibility(View.GONE);
        } else {
            holder.credit_score_jubao.setVisibility(View.VISIBLE);
        }

        // Listeners are bound again on every getView so that each closure captures this position's
        // map, not the map of the row the reused view showed before.
        bindViewListener(holder, data_map);

        return view;
    }

    /**
     * True only for rows of the user's own business. my_own_buss_id must pass StringUtil.checkStr,
     * buss_id must equal parent_buss_id, and either is_quanguo_miniProgram is "1", or it is "0"
     * and the row's domain_index is "1". For example, with is_quanguo_miniProgram "0", a matching
     * buss_id with domain_index "2" is not treated as own.
     */
    private static boolean checkIsOwnBuss(String buss_id, String domain_index) {
        return StringUtil.checkStr(ConfigMain.my_own_buss_id) &&
                buss_id.equals(ConfigMain.parent_buss_id) &&
                ("1".equals(ConfigMain.is_quanguo_miniProgram) ||
                        ("0".equals(ConfigMain.is_quanguo_miniProgram) && "1".equals(domain_index)));
    }

    /**
     * Stock labels can be changed only on rows whose is_erp is not "0", only when my_own_buss_id
     * passes StringUtil.checkStr, and only while ConfigMain.checkDefaultProvince() holds.
     */
    private static boolean checkShowLabelOpt(Map<String, String> data_map) {
        return !"0".equals(String.valueOf(data_map.get("is_erp"))) &&
                StringUtil.checkStr(ConfigMain.my_own_buss_id) &&
                ConfigMain.checkDefaultProvince();
    }

    /**
     * buss_id, stock_status and is_confirm_have_stock are read once at bind time. They stay
     * current because every change to the map here is followed by notifyDataSetChanged, which
     * binds the row again.
     */
    private void bindViewListener(ViewHolder viewHolder, final Map<String, String> data_map){
        final String buss_id = String.valueOf(data_map.get("buss_id"));
        final String stock_status = String.valueOf(data_map.get("stock_status"));
        final String is_confirm_have_stock = String.valueOf(data_map.get("is_confirm_have_stock"));

        viewHolder.credit_score_watch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("credit_score_watchcredit_score_watch");
                // Opens JuBaoTongJiActivity with only the row's buss_id in the extras.
                Intent intent = new Intent(activity, JuBaoTongJiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("buss_id", buss_id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        viewHolder.credit_score_jubao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("credit_score_jubaocredit_score_jubao");
                String product_id = String.valueOf(data_map.get("id"));
                String product_is_erp = String.valueOf(data_map.get("is_erp"));
                // Uses the stock_status captured at bind time; a row without stock is refused with
                // a toast before BussMain is asked.
                if ("1".equals(stock_status)){
                    ToastUtil.makeText(activity, "不能举报无货商品！");
                    return;
                }
                // BussMain.check_can_jubao_buss is called inside the click handler and its answer
                // is parsed as JSON; a non-empty "error" value is shown as a toast and stops the
                // report.
                Map resMap = JsonUtil.getMapFromJson(BussMain.check_can_jubao_buss(product_id, buss_id, product_is_erp));
                String error = (String) resMap.get("error");
                if (StringUtil.checkStr(error)){
                    ToastUtil.makeText(activity, error);
                    return;
                }

                Intent intent = new Intent(activity, FanKuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("buss_id", buss_id);
                bundle.putString("product_id", product_id);
                bundle.putString("buss_name", data_map.get("buss_name"));
                bundle.putString("title_name", activity.title_name);
                bundle.putString("is_erp", product_is_erp);
                bundle.putString("total_price_type_name", data_map.get("total_price_type_name"));
                bundle.putString("price", String.valueOf(data_map.get("price")));
                // Folds the two stock keys into one code: "0" when confirmed, "2" when in stock
                // but unconfirmed, "1" otherwise. click_stock_status uses the same mapping.
                bundle.putString("stock_status",
                        "0".equals(stock_status) ?
                                ("0".equals(is_confirm_have_stock) ? "0" : "2")
                                : "1");
                intent.putExtras(bundle);
                // Started through the activity's result launcher, so the host can react when the
                // feedback screen returns.
                activity.intentActivityResultLauncher.launch(intent);
            }
        });

        viewHolder.item_buss_price_update.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final String product_id = String.valueOf(data_map.get("id"));
                final String is_erp = String.valueOf(data_map.get("is_erp"));
                final String is_erp_yuanfeng_product = String.valueOf(data_map.get("is_erp_yuanfeng_product"));
                String new_product_id = product_id;
                // For is_erp "0" the dialog gets erp_product_id instead of id, together with the
                // activity's current pid0 to pid4 and title_name.
                if ("0".equals(is_erp)){
                    new_product_id = String.valueOf(data_map.get("erp_product_id"));
                }
                System.out.println(new_product_id + "----" + activity.pid0);
                activity.dialog.initDialog(new_product_id, activity.pid0, activity.pid1, activity.pid2, activity.pid3, activity.pid4, activity.title_name, is_erp, is_erp_yuanfeng_product);
                activity.dialog.showDialog();
            }
        });

        viewHolder.item_avatarUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取商铺id
                String buss_id = String.valueOf(data_map.get("buss_id"));
                // Tapping the avatar always offers the call dialog; tapping the nick name does so
                // only for users without an own business id.
                CallPhoneDialog.showBottomDialog(mContext, buss_id);
            }
        });

        // Each label sends its target code to click_stock_status: confirm "0", maybe "2", no stock
        // "1".
        if (checkShowLabelOpt(data_map)){
            viewHolder.confirm_have_stock_label.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    click_stock_status(data_map, "0");
                }
            });

            viewHolder.maybe_have_stock_label.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    click_stock_status(data_map, "2");
                }
            });

            viewHolder.no_stock_label.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    click_stock_status(data_map, "1");
                }
            });
        }

        viewHolder.item_nick_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose my_own_buss_id passes StringUtil.checkStr get no reaction from
                // tapping the name.
                if (StringUtil.checkStr(ConfigMain.my_own_buss_id)) {
                    return;
                }
                String buss_id = String.valueOf(data_map.get("buss_id"));
                CallPhoneDialog.showBottomDialog(mContext, buss_id);
            }
        });

        viewHolder.img_follow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("data_map11="+String.valueOf(data_map));
                //添加关注
                CommonMain.follow_buss(data_map, mContext, list, activity.gd_view);
                // The redraw after follow_buss returns draws the icon from whatever is_follow
                // value the map holds by then.
                notifyDataSetChanged();//刷新列表
            }
        });

        // The text next to the follow icon starts the same follow action as the icon.
        viewHolder.follow_text.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("data_map22="+String.valueOf(data_map));
                //添加关注
                CommonMain.follow_buss(data_map, mContext, list, activity.gd_view);
                notifyDataSetChanged();//刷新列表
            }
        });


        //电话图标
        viewHolder.img_tel.setOnClickListener(new View.OnClickListener() {
            // The phone icon and the phone text below both open the same call dialog for the row's
            // buss_id.
            @Override
            public void onClick(View v) {
                System.out.println("data_map11="+String.valueOf(data_map));
                //获取提供商ID
                String buss_id = String.valueOf(data_map.get("buss_id"));
                //弹出拨打电话框
                CallPhoneDialog.showBottomDialog(mContext, buss_id);
            }
        });

        //电话文字
        viewHolder.tel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("data_map22="+String.valueOf(data_map));
                //获取提供商ID
                String buss_id = String.valueOf(data_map.get("buss_id"));
                //弹出拨打电话框
                CallPhoneDialog.showBottomDialog(mContext, buss_id);//拨打电话
            }
        });
    }

    /**
     * Works on the map's current values, not the ones captured at bind time. The old code is
     * derived as in the report bundle, and if the tapped label already matches it, nothing
     * happens. Example: stock_status "0" with is_confirm_have_stock "1" gives "2"; tapping the
     * confirm label then sends old "2" and new "0", along with buss_id, the product id and
     * parent_buss_id.
     */
    private void click_stock_status(Map<String, String> data_map, String curren_stock_status) {
        String buss_id = String.valueOf(data_map.get("buss_id"));
        String product_id = String.valueOf(data_map.get("id"));
        String old_stock_status = String.valueOf(data_map.get("stock_status"));
        String old_is_confirm_have_stock = String.valueOf(data_map.get("is_confirm_have_stock"));

        String row_stock_status = "0";
        if ("0".equals(old_stock_status)){
            if ("0".equals(old_is_confirm_have_stock)) {
                row_stock_status = "0";
            } else {
                row_stock_status = "2";
            }
        } else {
            row_stock_status = "1";
        }

        // Tapping the label that is already highlighted sends no request.
        if (curren_stock_status.equals(row_stock_status)){
            return;
        }

        // The call is made directly from the click. Only a result of exactly "1" or "10" counts as
        // success; any other result, including an empty one, shows the failure toast and leaves
        // the map unchanged.
        String result_str = BussMain.click_set_stock_status(buss_id, product_id, row_stock_status, curren_stock_status, ConfigMain.parent_buss_id);
        System.out.println("result=" +result_str);
        if (StringUtil.checkStr(result_str) && ("1".equals(result_str) || "10".equals(result_str))) {
            String title = "";
            if ("0".equals(curren_stock_status)){
                title = "您已设置确定有货！";
            } else if ("2".equals(curren_stock_status)){
                title = "您已设置可能有货！";
            }else {
                title = "您已设置无货！";
            }

            // Marking another business's item as out of stock adds the credit-score reward note to
            // the message.
            if (!buss_id.equals(ConfigMain.parent_buss_id) && "1".equals(curren_stock_status)){
                title = title + "核实后将奖励您信用分！";
            }

            // The map is updated before notifyDataSetChanged, so the redraw already shows the new
            // highlighted label, badge and alpha.
            set_stock_status_for_cache(data_map, curren_stock_status);
            notifyDataSetChanged();
            ToastUtil.makeText(mContext, title);
        }else {
            ToastUtil.makeText(mContext, "设置库存状态失败");
        }
    }

    /**
     * Reverses the combined code. "0" gives stock_status "0" and is_confirm_have_stock "0", "2"
     * gives "0" and "1", and any other value gives "1" and "1". It writes into the map held by the
     * list, so the change lasts until the list is replaced.
     */
    private void set_stock_status_for_cache(Map<String, String> data_map, String curren_stock_status) {
        String is_confirm_have_stock = "0";
        String stock_status = "0";
        if ("0".equals(curren_stock_status)){
            is_confirm_have_stock = "0";
            stock_status = "0";
        } else if ("2".equals(curren_stock_status)){
            is_confirm_have_stock = "1";
            stock_status = "0";
        }else {
            is_confirm_have_stock = "1";
            stock_status = "1";
        }

        //更新列表中的库存状态
        data_map.put("is_confirm_have_stock", is_confirm_have_stock);
        data_map.put("stock_status", stock_status);
    }

    /**
     * Uniform auto-size between 9 and 12 dip in 1 dip steps. The first call turns uniform mode on,
     * and the second narrows its range.
     */
    private void tvOverFlowed(TextView textView) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 9, 12, 1,
                TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * Caches the subviews of one inflated row, so findViewById runs once per inflated view rather
     * than on every getView.
     */
    static class ViewHolder {
        private TextView item_buss_id, no_stock_label, item_nick_name, item_buss_name_title, item_buss_name_value,
                item_buss_menpai_title, item_buss_menpai_value, item_buss_price_title, item_buss_old_price_value, item_buss_price_value,
                item_buss_price_type_title, item_buss_price_type_value, item_buss_time_title, item_buss_time_value, buss_no_stock,
                buss_rectangle, follow_text, tel_text, item_buss_price_update, maybe_have_stock_label, confirm_have_stock_label,
                t1_erp_label, baozheng_youhuo_label, chengxin_buss_label, credit_score, credit_score_watch, credit_score_jubao;
        private ImageView item_avatarUrl, img_follow, img_tel;
        private ConstraintLayout total_buss_view, buss_total_label_layout;
    }

}
