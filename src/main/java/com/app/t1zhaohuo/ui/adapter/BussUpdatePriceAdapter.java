/*
 * Binds a list of price-change records to list rows. Each element is read as a Map with the keys
 * update_time, old_price and new_price. getView inflates a row only when no recycled view is given
 * and caches its three TextViews in a ViewHolder stored in the view tag. It then fills those views
 * on every call.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.t1zhaohuo.R;

import java.util.List;
import java.util.Map;

//商品调价记录(时间、原价、现价)
public class BussUpdatePriceAdapter extends BaseAdapter {
    private Context mContext;
    private List list;
    private LayoutInflater customInflater;

    public BussUpdatePriceAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
        customInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getItem for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView update_time, old_price, new_price;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        //获取当前行位置的数据
        Map map = (Map) getItem(position);
        ViewHolder holder;
        if (view == null) {
            view = customInflater.inflate(R.layout.activity_buss_detail_update_price_item, null);
            holder = new ViewHolder();
            holder.update_time = view.findViewById(R.id.item_buss_time_value);
            holder.old_price = view.findViewById(R.id.item_buss_old_price_value);
            holder.new_price = view.findViewById(R.id.item_buss_price_value);
            //原价加删除线
            holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        holder.update_time.setText(String.valueOf(map.get("update_time")));
        holder.old_price.setText(String.valueOf(map.get("old_price")));
        holder.new_price.setText(String.valueOf(map.get("new_price")));
        return view;
    }
}
