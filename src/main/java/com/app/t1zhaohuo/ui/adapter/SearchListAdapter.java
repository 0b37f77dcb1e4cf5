/*
 * Feeds a list view with one row per map in the supplied list, showing the row's 1-based position
 * and its "product_name" value in bold. getView reuses recycled row views through a ViewHolder
 * kept in each view's tag. It rebinds a click listener on the name every time. When the adapter
 * was built with tab "1", tapping a name starts BussActivity with that row's pid0 to pid4 as ints,
 * its "title_name" and "is_all_new" set to "0". addItem appends to the same list object the
 * adapter reads from.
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

import java.util.List;
import java.util.Map;

public class SearchListAdapter extends BaseAdapter{

    private int selectItem = -1; // 选中的position

    private List list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;
    private String currentTab;

    /**
     * The list is stored by reference, so both addItem and the caller's own edits to that list
     * change what getCount, getItem and getView return.
     */
    public SearchListAdapter(Context mContext, List list,String currentTab){
        this.mContext=mContext;
        this.list=list;
        this.mlayoutInflater = LayoutInflater.from(mContext);
        this.currentTab = currentTab;//如果1是商品Tab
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
        // The id is just the position, so a row's id changes if items are inserted before it.
        return position;
    }

    public void addItem(Map data_map){
        this.list.add(data_map);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The map is captured as final so the click listener created below reads the data of this
        // exact position.
        final Map data_map = (Map) getItem(pos);//依次获得数据


        if (convertView == null) {
            convertView = mlayoutInflater.inflate(R.layout.activity_search_product_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.index = convertView.findViewById(R.id.index);

            // Storing the holder in the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if(this.list!=null&&this.list.size()>0){
            //绑定数据开始
            holder.index.setText(""+(pos+1));//索引值
            holder.name.setText((CharSequence)data_map.get("product_name"));//商品名称
            holder.name.getPaint().setFakeBoldText(true);

            // A fresh listener replaces any one left from the row this recycled view showed
            // before, so a tap always acts on the current position's map.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("data_map231="+data_map);
                    if("1".equals(currentTab)){//商品Tab
                        //在此处点击查询
                        Intent intent = new Intent(mContext,BussActivity.class);
                        String title_name = (String)data_map.get("title_name");
                        Bundle bundle = new Bundle();
                        // Each id goes through String.valueOf before parseInt, so the map may hold
                        // either an Integer or a numeric String. A missing key becomes "null" and
                        // makes parseInt throw NumberFormatException.
                        bundle.putInt("pid0",Integer.parseInt((String.valueOf(data_map.get("pid0")))));
                        bundle.putInt("pid1",Integer.parseInt((String.valueOf(data_map.get("pid1")))));
                        bundle.putInt("pid2",Integer.parseInt((String.valueOf(data_map.get("pid2")))));
                        bundle.putInt("pid3",Integer.parseInt((String.valueOf(data_map.get("pid3")))));
                        bundle.putInt("pid4",Integer.parseInt((String.valueOf(data_map.get("pid4")))));
                        bundle.putString("title_name",title_name);
                        bundle.putString("is_all_new","0");//不带新品

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    public class ViewHolder {
        TextView index;
        TextView name;
    }
}
