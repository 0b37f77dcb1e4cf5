/*
 * Lists contact names and phone numbers inside a dialog, each row built from a Map with the keys
 * name and tel. The caller supplies the row layout id, and that layout must contain views with the
 * ids name and tel. Rows are recycled through a ViewHolder. A tap dismisses the dialog passed in
 * and hands that row's number to CallPhoneUtil.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.util.CallPhoneUtil;

import java.util.List;
import java.util.Map;

/**
 * 商家电话列表（拨打电话弹框）：每行显示联系人和电话，点击一行拨打该电话并关闭弹框
 */
public class MyBussTelAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, String>> list;
    private int layoutID;
    private Dialog dialog;
    private LayoutInflater mlayoutInflater;

    public MyBussTelAdapter(Context context, List<Map<String, String>> list, int layoutID, Dialog dialog) {
        this.mContext = context;
        this.list = list;
        this.layoutID = layoutID;
        this.dialog = dialog;
        this.mlayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the caller must pass a non-null list.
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
        Map<String, String> map = list.get(position);
        ViewHolder holder;
        if (view == null) {
            view = mlayoutInflater.inflate(layoutID, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.tel = view.findViewById(R.id.tel);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(String.valueOf(map.get("name")));
        // Kept final so each listener captures its own row's number; a missing key yields the text
        // "null".
        final String tel = String.valueOf(map.get("tel"));
        holder.tel.setText("电话：" + tel);

        // 点击整行拨打电话，没有权限时先申请（BussActivity 授权后继续拨打）
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("打电话=" + tel);
                dialog.dismiss();
                CallPhoneUtil.startCallPhone(tel, mContext);
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView name, tel;
    }
}
