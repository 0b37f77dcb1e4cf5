/*
 * Single-choice list shown inside a dialog, where each row Map supplies a "name" and an "id". The
 * row whose id text equals selected_id gets its radio button checked. An optional notice comes
 * from matching notice_list entries and is prefixed with text from the activity. Tapping either
 * the radio button or the whole row passes that row's map to BaseActivity.onconfirm_common_sel and
 * then dismisses the dialog. The context must be a BaseActivity.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.R;
import com.base.BaseActivity;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonSelAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A null data list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    private List list;
    /**
     * Entries are Maps with "id" and "value" keys. The field may be null, which just means no
     * notices.
     */
    private List notice_list;

    private String selected_id;

    /**
     * The layout is chosen by the caller but must contain the ids name, notice, total_item_layout
     * and radio_btn.
     */
    private int layoutID;

    private Dialog dialog;

    private BaseActivity activity;

    private LayoutInflater customInflater;

    private int selectItem = -1;

    public CommonSelAdapter(Context context, List data_list, List _notice_list, String _selected_id, int _layoutID, Dialog _dialog) {
        // The cast happens in the constructor, so a context that is not a BaseActivity fails as
        // soon as the adapter is created.
        activity = (BaseActivity)context;
        mContext = context;
        list = (data_list==null)?(new ArrayList()):data_list;
        notice_list = _notice_list;
        selected_id = _selected_id;
        layoutID = _layoutID;
        dialog = _dialog;
        customInflater = LayoutInflater.from(mContext);
    }

    public void setSelectItem(int position) {
        selectItem = position;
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

    public class ViewHolder {
        TextView name,notice;
        RadioButton radio_btn;
        ConstraintLayout total_item_layout;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        //获取当前行位置的数据
        Map map = (Map)getItem(position);
        ViewHolder holder;
        if (view == null) {
            view = customInflater.inflate(layoutID, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.notice = view.findViewById(R.id.notice);
            holder.total_item_layout = view.findViewById(R.id.total_item_layout);
            holder.radio_btn = view.findViewById(R.id.radio_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.name.setText((CharSequence) map.get("name"));
        // String.valueOf makes a numeric 5 and a string "5" both match a selected_id of "5". A
        // missing id becomes "null".
        String id = String.valueOf(map.get("id"));
        String notice = get_notice_by_id(id);
        holder.notice.setText(notice);
        // A blank notice hides the TextView so that the row does not keep empty space.
        if(StringUtil.checkStr(notice))holder.notice.setVisibility(View.VISIBLE);
        else holder.notice.setVisibility(View.GONE);
        System.out.println("id="+id+",selected_id="+selected_id);
        // Both branches set the checked state because a recycled row may still be checked from
        // another item.
        if(id.equals(selected_id)){
            holder.radio_btn.setChecked(true);
        }else{
            holder.radio_btn.setChecked(false);
        }
        bindViewListener(holder,map);

        return view;
    }

    private void bindViewListener(ViewHolder holder,final Map<String,String> map){
        // The radio button gets its own listener, the same as the row's, so a tap on either one
        // confirms the row.
        holder.radio_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //调用 BaseActivity onconfirm_common_sel 函数，页面继承
                activity.onconfirm_common_sel(map);
                dialog.dismiss();
            }
        });
        holder.total_item_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //调用 BaseActivity onconfirm_common_sel 函数，页面继承
                activity.onconfirm_common_sel(map);
                dialog.dismiss();
            }
        });
    }

    /**
     * Scans notice_list in order and returns the activity's prefix plus the value of the first
     * entry whose id matches. It returns "" when _id is blank, the list is null or empty, or
     * nothing matches. Example: id "3" and the entry {id:3, value:"x"} give prefix+"x".
     */
    private String get_notice_by_id(String _id){
        String res = "";
        if(!StringUtil.checkStr(_id)) return res;
        if(notice_list==null || notice_list.size()<=0) return res;
        for(int i=0;i<notice_list.size();i++){
            Map notice_map = (Map) notice_list.get(i);
            String id = String.valueOf(notice_map.get("id"));
            if(_id.equals(id)){
                return activity.get_common_sel_notice_str()+notice_map.get("value");
            }
        }
        return res;
    }
}
