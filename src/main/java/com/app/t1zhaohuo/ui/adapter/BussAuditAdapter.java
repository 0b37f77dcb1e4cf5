/*
 * ListView adapter for audit requests, where each row is a Map from the caller's list. getView
 * fills in the avatar, the merchant-or-employee name line, the market and stall line, the address,
 * an optional remark and the audit status. bindViewListener then wires the status, phone and
 * WeChat-number taps. A tap on a pending status opens the host BussAuditActivity's bottom dialog
 * with that row's map. A tap on a finished status shows an AlertDialog with the result. The
 * context must be a BussAuditActivity, because bindViewListener casts it.
 */
package com.app.t1zhaohuo.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.t1zhaohuo.BussAuditActivity;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.ListViewForScrollView;
import com.util.CallPhoneUtil;
import com.util.ImgUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class BussAuditAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object is kept by reference, so rows added here or by the caller are
     * shared. It must not be null, because getCount calls size() on it directly.
     */
    private List list;
    private LayoutInflater customInflater;

    private int selectItem = -1;

    public ListViewForScrollView sss;

    /**
     * The context also serves the status tap handler, which casts it to BussAuditActivity.
     */
    public BussAuditAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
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
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    /**
     * Only appends to the shared list. The ListView does not refresh until the adapter is
     * notified.
     */
    public void addItem(Map map) {
        list.add(map);
    }

    /**
     * Caches the findViewById results for one inflated row, so a recycled row skips the lookups.
     */
    public class ViewHolder {
        ImageView item_avatarUrl;
        TextView buss_info,create_time,content1,content4,content1_value,content2_value,content3_value,content4_value,
            tel,start_audit,copy_wx_no;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        //获取当前行位置的数据
        Map map = (Map) getItem(position);
        System.out.println("position="+position+",map="+map);
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // its tag is reused.
        if (view == null) {
            view = customInflater.inflate(R.layout.activity_buss_audit_item, null);
            holder = new ViewHolder();
            holder.item_avatarUrl = view.findViewById(R.id.item_avatarUrl);
            holder.buss_info = view.findViewById(R.id.buss_info);
            holder.create_time = view.findViewById(R.id.create_time);
            holder.content1 = view.findViewById(R.id.content1);
            holder.content4 = view.findViewById(R.id.content4);
            holder.content1_value = view.findViewById(R.id.content1_value);
            holder.content2_value = view.findViewById(R.id.content2_value);
            holder.content3_value = view.findViewById(R.id.content3_value);
            holder.content4_value = view.findViewById(R.id.content4_value);
            holder.tel = view.findViewById(R.id.tel);
            holder.start_audit = view.findViewById(R.id.start_audit);
            holder.copy_wx_no = view.findViewById(R.id.copy_wx_no);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // This check comes after inflation, so an empty list still gets a valid View back.
        if (null==list || list.size()<=0) return view;

        ImgUtil.requestImg(mContext, holder.item_avatarUrl, (String) map.get("avatarUrl") );
        //0是商家 其他是员工
        String pid = String.valueOf(map.get("pid"));

        String buss_info = (String) map.get("nick_name");
        // A blank nick_name is replaced with "" so the row shows nothing instead of stale text.
        if(!StringUtil.checkStr(buss_info)) buss_info = "";
        // The row's own name comes from "name", and the owning merchant's name comes from
        // "p_name".
        String p_name = (String) map.get("name"),c_name = (String) map.get("p_name");
        holder.buss_info.setText(buss_info);
        String create_time = (String) map.get("create_time");
        holder.create_time.setText(create_time);
        // Example: name "A" and city_name "B" give "A(B)". An employee row then becomes
        // "A(B)，所属商家：C".
        String content1 = p_name+"("+(String) map.get("city_name")+")";
        // pid goes through String.valueOf, so a number or a string "0" both mean merchant. Any
        // other value, including a missing one ("null"), is handled as an employee row. Both
        // branches set the label because a recycled row may still hold the other one.
        if(!"0".equals(pid)){
            holder.content1.setText("员工名称：");
            content1 = content1+"，所属商家："+c_name;
        }else{
            holder.content1.setText("商家名称：");
        }
        SpannableString content1_span  =  new SpannableString(content1);
        // For "A(B)，所属商家：C" the red span starts at "所属商家" and runs to the end, so the comma before
        // it stays uncolored.
        if(content1.indexOf("，所属商家")!=-1){
            ForegroundColorSpan fore_shop = new ForegroundColorSpan(Color.parseColor("#ff0000"));//设置文字颜色
            content1_span.setSpan(fore_shop,content1.indexOf("所属商家"), content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.content1_value.setText(content1_span);
        String shichang_menpai_no = (String) map.get("shichang_name");
        // A value wrapped as "<font color=red>X</font>" is reduced to "X". This needs
        // shichang_name to be non-null and to contain a closing "</font>" after the opening tag.
        if(shichang_menpai_no.indexOf("<font color=red>")!=-1){
            shichang_menpai_no = shichang_menpai_no.substring((shichang_menpai_no.indexOf("<font color=red>")+"<font color=red>".length()),shichang_menpai_no.indexOf("</font>"));
        }
        // Example: "X" and menpai_no "12" show as "X / 12".
        shichang_menpai_no = shichang_menpai_no+" / "+(String) map.get("menpai_no");
        holder.content2_value.setText(shichang_menpai_no);
        String address = (String) map.get("address");
        holder.content3_value.setText(address);
        String remark = (String) map.get("remark");
        // A blank remark hides both the label and the value. Both branches set visibility because
        // a recycled row may have been hidden earlier.
        if(!StringUtil.checkStr(remark)){
            holder.content4.setVisibility(View.GONE);
            holder.content4_value.setVisibility(View.GONE);
        }else{
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4_value.setVisibility(View.VISIBLE);
            holder.content4_value.setText(remark);
        }
        //1 审核中 0通过 2未通过
        String type = String.valueOf(map.get("type"));
        // The color is reset to red on every bind, and only an approved row ("0") switches it to
        // black. Without the reset, a recycled approved row would keep black text.
        holder.start_audit.setTextColor(Color.parseColor("#ff0000"));
        if("1".equals(type)){
            holder.start_audit.setText("等待审核");
        }else if("0".equals(type)){
            holder.start_audit.setTextColor(Color.parseColor("#000000"));
            holder.start_audit.setText("审核已通过");
        }else if("2".equals(type)){
            holder.start_audit.setText("审核未通过");
        }else{
            holder.start_audit.setText("");
        }
        // Listeners are rebound on every getView so that they capture this row's map, not the map
        // of the row the view was recycled from.
        bindViewListener(holder,map);
        return view;
    }

    public void setSelectItem(int position) {
        selectItem = position;
    }

    /**
     * The map is treated as Map<String,String> without a check, so wx_no below is cast to String
     * when it is read.
     */
    private void bindViewListener(ViewHolder holder,final Map<String,String> map){
        BussAuditActivity activity = (BussAuditActivity)mContext;

        // type is read once at bind time, so the click handler acts on the status the row showed
        // when it was drawn.
        String type = String.valueOf(map.get("type"));

        holder.start_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1 审核中 0通过 2未通过
                if("1".equals(type)){//开始审核
                    // Pending rows hand the whole map to the activity's dialog helper, which
                    // builds the bottom dialog and then shows it.
                    activity.dialog.showBottomDialog(BussAuditAdapter.this.mContext, map);
                    activity.dialog.showDialog();
                }else{
                    //审核已完成，显示审核结果
                    String audit_time = String.valueOf(map.get("audit_time"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    String is_pass = String.valueOf(map.get("is_pass"));
                    // Only is_pass "0" reads as a pass. Any other value, including a missing one
                    // ("null"), is shown as a fail.
                    is_pass = "0".equals(is_pass)?"通过":"不通过";
                    builder.setTitle("审核结果："+is_pass+"\r\n"+"审核时间："+audit_time);
                    // The listener is empty because the button only needs to close the dialog.
                    builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p1, int p2) {
                        }
                    });
                    builder.show();

                }
            }
        });

        // The text passed to CallPhoneUtil is this same display string, including the "电话："
        // prefix.
        final String tel = "电话："+ map.get("tel") ;
        holder.tel.setText(tel);
        holder.tel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                System.out.println("打电话="+tel);
                CallPhoneUtil.startCallPhone(tel,mContext);
            }
        });

        //复制微信号
        final String wx_no = map.get("wx_no");
        // The copy button and its listener are set up only when wx_no is non-blank. Otherwise the
        // button is hidden.
        if(StringUtil.checkStr(wx_no)){
            holder.copy_wx_no.setVisibility(View.VISIBLE);
            holder.copy_wx_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("复制微信号="+wx_no);
                    StringUtil.copyStr(mContext, wx_no);
                    ToastUtil.makeText(mContext, "微信号已复制!");
                }
            });
        }else{
            holder.copy_wx_no.setVisibility(View.GONE);
        }
    }
}
