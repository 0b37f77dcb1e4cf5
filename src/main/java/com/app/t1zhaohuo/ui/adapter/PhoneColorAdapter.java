/*
 * Renders selectable options in a dialog list, each a Map with id, name and an optional avg_price.
 * The row whose id equals current_id is drawn checked with a red name. Every other row is
 * unchecked with a grey name. Tapping a row reports its id and name to the hosting context through
 * NotifyCall2, then dismisses the dialog it was given.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.R;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 颜色内存选择列表：当前选中的一项打勾并标红，点击一项回调页面的 notifyData2 后关闭弹框。
 * context 必须实现 NotifyCall2。
 */
public class PhoneColorAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, String>> list;
    private String current_id;
    private Dialog dialog;
    private NotifyCall2 mNotifyCall2;
    private LayoutInflater mlayoutInflater;

    public PhoneColorAdapter(Context context, List<Map<String, String>> list, String current_id, Dialog dialog) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.list = (list == null) ? new ArrayList<Map<String, String>>() : list;
        this.current_id = current_id;
        this.dialog = dialog;
        // Throws ClassCastException at construction when the context does not implement
        // NotifyCall2.
        this.mNotifyCall2 = (NotifyCall2) context;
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Map<String, String> map = list.get(position);
        ViewHolder holder;
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.dialog_phone_color_item, null);
            holder = new ViewHolder();
            holder.total_item_layout = view.findViewById(R.id.total_item_layout);
            holder.name = view.findViewById(R.id.name);
            holder.product_avg_price = view.findViewById(R.id.product_avg_price);
            holder.radio_btn = view.findViewById(R.id.radio_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final String id = String.valueOf(map.get("id"));
        final String name = String.valueOf(map.get("name"));
        holder.name.setText(name);
        // 均价可能是数字或文本
        String avg_price = String.valueOf(map.get("avg_price"));
        // A missing value arrives here as the literal "null", so it is treated like empty text and
        // the price line is hidden; for example, avg_price 1299 shows 均价：1299.
        if (StringUtil.checkStr(avg_price) && !"null".equals(avg_price)) {
            holder.product_avg_price.setText("均价：" + avg_price);
            holder.product_avg_price.setVisibility(View.VISIBLE);
        } else {
            holder.product_avg_price.setVisibility(View.GONE);
        }
        // 复用的行保留之前的状态，两个分支都要设置
        if (id.equals(current_id)) {
            holder.radio_btn.setChecked(true);
            holder.name.setTextColor(Color.RED);
        } else {
            holder.radio_btn.setChecked(false);
            holder.name.setTextColor(Color.parseColor("#333333"));
        }

        holder.total_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("选择颜色内存 id=" + id + ",name=" + name);
                // The selection is reported before the dialog is dismissed.
                if (mNotifyCall2 != null) mNotifyCall2.notifyData2(id, name);
                dialog.dismiss();
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView name, product_avg_price;
        RadioButton radio_btn;
        ConstraintLayout total_item_layout;
    }

    /**
     * Implemented by the context passed to the constructor; it receives the chosen option's id and
     * name.
     */
    public interface NotifyCall2 { //定义的接口
        void notifyData2(String id, String name); //定义的方法
    }
}
