/*
 * Backs a list view with a mutable list of Map rows that callers can reset with clear and refill
 * with addItem. getView reuses rows through a ViewHolder kept in the view tag. The click listener
 * copies the row's five pid values and title, plus a fixed "0" flag, into a Bundle for
 * BussActivity.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.t1zhaohuo.BussActivity;
import com.app.t1zhaohuo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关键字搜索结果列表：每行显示序号和商品名称，点击一行打开该商品的报价页（BussActivity）
 */
public class KeyWordSearchAdapter extends BaseAdapter {

    private List list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    public KeyWordSearchAdapter(Context mContext, List list) {
        this.mContext = mContext;
        // 没有数据（null）时当作空列表
        this.list = (list == null) ? new ArrayList() : list;
        this.mlayoutInflater = LayoutInflater.from(mContext);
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
     * 清空列表数据，调用者随后调用notifyDataSetChanged
     */
    public void clear() {
        // A new list replaces the old one rather than emptying it, so a list passed to the
        // constructor is left untouched and later addItem calls go into the new list.
        this.list = new ArrayList();
    }

    public void addItem(Map data_map) {
        // Appends without notifying; the caller must call notifyDataSetChanged to redraw.
        this.list.add(data_map);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Map data_map = (Map) getItem(pos);//依次获得数据

        if (convertView == null) {
            convertView = mlayoutInflater.inflate(R.layout.activity_key_word_search_item, null);
            holder = new ViewHolder();
            holder.index = convertView.findViewById(R.id.index);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定数据开始
        holder.index.setText("" + (pos + 1));//索引值
        // The product_name value must be a CharSequence such as a String, or the cast throws
        // ClassCastException.
        holder.name.setText((CharSequence) data_map.get("product_name"));//商品名称

        // 每次绑定都重新设置监听，复用的行不会打开之前的商品
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("data_map=" + data_map);
                //打开该商品的报价页
                Intent intent = new Intent(mContext, BussActivity.class);
                Bundle bundle = new Bundle();
                // Each pid is parsed from its string form; a missing key becomes "null" and
                // Integer.parseInt then throws NumberFormatException on the tap.
                bundle.putInt("pid0", Integer.parseInt(String.valueOf(data_map.get("pid0"))));
                bundle.putInt("pid1", Integer.parseInt(String.valueOf(data_map.get("pid1"))));
                bundle.putInt("pid2", Integer.parseInt(String.valueOf(data_map.get("pid2"))));
                bundle.putInt("pid3", Integer.parseInt(String.valueOf(data_map.get("pid3"))));
                bundle.putInt("pid4", Integer.parseInt(String.valueOf(data_map.get("pid4"))));
                // title_name must be a String or null, or the cast throws.
                bundle.putString("title_name", (String) data_map.get("title_name"));
                bundle.putString("is_all_new", "0");//不带新品
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        TextView index;
        TextView name;
    }
}
