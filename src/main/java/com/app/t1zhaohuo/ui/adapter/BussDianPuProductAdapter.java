/*
 * Lists a shop's products, where each row is a Map. It shows the name with the price type in blue,
 * the price in red and the last update time, and alternates the row background colors. Tapping a
 * row opens BussActivity with a Bundle. The Bundle holds the five product_conf_pid values as ints,
 * a title built from the last two "--" segments of total_p_name, and the is_all_new flag given at
 * construction.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.BussActivity;
import com.app.t1zhaohuo.R;

import java.util.List;
import java.util.Map;

//店铺商品列表
public class BussDianPuProductAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object is kept by reference and must not be null, because getCount uses it
     * directly.
     */
    private List list;
    private LayoutInflater customInflater;

    private int selectItem = -1;

    /**
     * Passed unchanged into every Intent this adapter launches.
     */
    private String is_all_new;

    public BussDianPuProductAdapter(Context context, List list,String is_all_new) {
        mContext = context;
        this.list = list;
        this.is_all_new = is_all_new;
        customInflater = LayoutInflater.from(mContext);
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
     * Appends to the shared list without notifying the ListView.
     */
    public void addItem(Map map) {
        list.add(map);
    }

    public class ViewHolder {
        ConstraintLayout item_dianpu;
        TextView product_name,product_price,product_time;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        //获取当前行位置的数据
        Map map = (Map) getItem(position);
        System.out.println("buss_detail.map="+map);
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = customInflater.inflate(R.layout.activity_buss_detail_product_item, null);
            holder = new ViewHolder();
            holder.product_name = view.findViewById(R.id.product_name);
            holder.product_price = view.findViewById(R.id.product_price);
            holder.product_time = view.findViewById(R.id.product_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        if (null==list || list.size()<=0) return view;

        String total_p_name = (String) map.get("total_p_name");
        String price_type_name = (String) map.get("price_type_name");

        // String.valueOf accepts a numeric or a string price. A missing price shows as "null".
        String price = String.valueOf(map.get("price"));

        String last_update_time = (String) map.get("last_update_time");

        // Example: "A--B" with price type "kg" gives "名称：A--B(kg)".
        String product_name_value = "名称："+total_p_name+ "("+price_type_name+")";
        SpannableString product_name_span  =  new SpannableString(product_name_value);
        ForegroundColorSpan fore = new ForegroundColorSpan(Color.parseColor("#0000FF"));//设置文字颜色
        // lastIndexOf is used so that with "名称：A(x)(kg)" only "(kg)" turns blue, even if the name
        // itself contains brackets.
        product_name_span.setSpan(fore,product_name_value.lastIndexOf("("), product_name_value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.product_name.setText(product_name_span);

        String product_price_value = "价格："+price;

        SpannableString product_price_span  =  new SpannableString(product_price_value);
        ForegroundColorSpan fore_price = new ForegroundColorSpan(Color.parseColor("#EA2D2D"));//设置文字颜色
        // indexOf("价格：") is 0, so the red span starts at index 3 and covers only the price text.
        product_price_span.setSpan(fore_price, product_price_value.indexOf("价格：")+"价格：".length(), product_price_value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.product_price.setText(product_price_span);

        String product_time_value = "时间："+last_update_time;

        SpannableString product_time_span  =  new SpannableString(product_time_value);
        holder.product_time.setText(product_time_span);

        // Even positions get one color and odd positions the other. The color is set on every bind
        // because recycled views keep their old background.
        if(position%2==0){
            view.setBackgroundColor(Color.parseColor("#eef6f7"));
        }else{
            view.setBackgroundColor(Color.parseColor("#ece8e8"));
        }

        // The listener is reattached on each bind so that it captures this row's map.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("data_map333="+map+"");
                Intent intent = new Intent( mContext, BussActivity.class);

                String total_p_name = (String) map.get("total_p_name");
                // Example: "a--b--c" gives the title "b--c". The name needs at least two "--"
                // segments, or the length-2 index would be negative.
                String[] total_p_name_arr = total_p_name.split("--");
                String title_name = total_p_name_arr[total_p_name_arr.length-2]+"--"+total_p_name_arr[total_p_name_arr.length-1];

                Bundle bundle = new Bundle();
                // Each pid value must print as a plain integer, or Integer.parseInt throws
                // NumberFormatException.
                bundle.putInt("pid0", Integer.parseInt( String.valueOf(map.get("product_conf_pid0")) ));
                bundle.putInt("pid1", Integer.parseInt( String.valueOf(map.get("product_conf_pid1")) ));
                bundle.putInt("pid2", Integer.parseInt( String.valueOf(map.get("product_conf_pid2")) ));
                bundle.putInt("pid3", Integer.parseInt( String.valueOf(map.get("product_conf_pid3")) ));
                bundle.putInt("pid4", Integer.parseInt( String.valueOf(map.get("product_conf_pid4")) ));

                bundle.putString("title_name", title_name);

                bundle.putString("is_all_new", is_all_new);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    public void setSelectItem(int position) {
        selectItem = position;
    }
}
