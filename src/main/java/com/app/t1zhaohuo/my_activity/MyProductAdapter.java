/*
 * Shows a seller's product rows, each a Map from the server, and lets the user edit price, remark,
 * price type, stock status and follow state, or delete the row. Click handlers save one field at a
 * time through updateProductFieldById, then change the row map only after the save succeeds and
 * refresh the list. Text edits are not saved here: focus listeners record the edit box, row and
 * field name on the owning MyProductActivity, which does the saving. The price-type picker
 * likewise hands its result back through the activity, using level 200.
 */
package com.app.t1zhaohuo.my_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyProductMain;
import com.app.t1zhaohuo.ui.dialog.CommonSelDialog;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的商品列表适配器。context 必须是 MyProductActivity：价格、备注的编辑状态记在 activity 的
 * current_update_edit_text / current_update_item / current_update_field 上，由 activity 在键盘收起时保存。
 */
public class MyProductAdapter extends BaseAdapter {
    /**
     * mContext serves inflation, dialogs and toasts; activity is the same object, typed so the
     * adapter can write the shared edit state.
     */
    private Context mContext;
    private MyProductActivity activity;
    /**
     * Raw list of row maps; clear, addItem and deletion all change it in place, so callers must
     * call notifyDataSetChanged afterwards.
     */
    private List list;
    private LayoutInflater customInflater;

    public MyProductAdapter(Context context, List list) {
        mContext = context;
        // Casting here fails at construction if the context is any other activity, rather than
        // later on the first focus or click.
        activity = (MyProductActivity) context;
        // 返回数据无法解析时为 null，按空列表处理
        this.list = (list == null) ? new ArrayList() : list;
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

    public void clear() {
        list.clear();
    }

    public void addItem(Map map) {
        list.add(map);
    }

    /**
     * Caches the row's child views on the recycled view through setTag, so findViewById runs only
     * when a row is first inflated.
     */
    public class ViewHolder {
        TextView product_name, product_avg_price, price_type_conf_name, stock_status_0, stock_status_1, stock_status_2;
        EditText price, price_type_remark;
        ImageView img_follow, del;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        //获取当前行位置的数据
        Map map = (Map) getItem(position);
        ViewHolder holder;
        // A recycled view keeps old text, colours and listeners, so every field below is reset
        // from the current map.
        if (view == null) {
            view = customInflater.inflate(R.layout.activity_my_product_item, null);
            holder = new ViewHolder();
            holder.product_name = view.findViewById(R.id.product_name);
            holder.product_avg_price = view.findViewById(R.id.product_avg_price);
            holder.price_type_conf_name = view.findViewById(R.id.price_type_conf_name);
            holder.stock_status_0 = view.findViewById(R.id.stock_status_0);
            holder.stock_status_1 = view.findViewById(R.id.stock_status_1);
            holder.stock_status_2 = view.findViewById(R.id.stock_status_2);
            holder.price = view.findViewById(R.id.price);
            holder.price_type_remark = view.findViewById(R.id.price_type_remark);
            holder.img_follow = view.findViewById(R.id.img_follow);
            holder.del = view.findViewById(R.id.del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.product_name.setText(get_str(map, "name"));
        holder.product_avg_price.setText("均价：" + get_str(map, "avg_price"));
        holder.price.setText(get_str(map, "price"));
        String price_type_conf_name = get_str(map, "price_type_conf_name");
        // A blank price type shows a prompt instead of an empty label.
        holder.price_type_conf_name.setText(StringUtil.checkStr(price_type_conf_name) ? price_type_conf_name : "请选择价格类型");
        holder.price_type_remark.setText(get_str(map, "price_type_remark"));

        // 库存状态：0确认有货，2可能有货，1无货；当前状态高亮，回收的行先全部置灰
        String stock_status = get_stock_status(map);
        init_stock_label(holder.stock_status_0, "0".equals(stock_status));
        init_stock_label(holder.stock_status_1, "1".equals(stock_status));
        init_stock_label(holder.stock_status_2, "2".equals(stock_status));

        // 收藏状态：0已收藏，1未收藏
        if ("0".equals(get_str(map, "is_follow"))) {
            holder.img_follow.setImageResource(R.drawable.img_follow);
        } else {
            holder.img_follow.setImageResource(R.drawable.img_no2_follow);
        }
        // Listeners are bound last, after the view shows this row's data.
        bindViewListener(holder, map);
        return view;
    }

    /**
     * Both branches set background and colour, because a recycled label may still carry the
     * highlighted style.
     */
    private void init_stock_label(TextView label, boolean selected) {
        if (selected) {
            label.setBackgroundResource(R.drawable.ic_buss_search_upload);
            label.setTextColor(Color.WHITE);
        } else {
            label.setBackgroundResource(R.drawable.ic_buss_search_no_stock);
            label.setTextColor(Color.parseColor("#585757"));
        }
    }

    /**
     * 行数据里 stock_status 1 为无货；0 为有货，再由 is_confirm_have_stock 区分确认有货（0）和可能有货，
     * 合成 0确认有货，2可能有货，1无货
     */
    private String get_stock_status(Map map) {
        // Example: stock_status "0" with is_confirm_have_stock "1" gives "2". stock_status "1"
        // gives "1" whatever the confirm flag is.
        if ("1".equals(get_str(map, "stock_status"))) {
            return "1";
        }
        return "0".equals(get_str(map, "is_confirm_have_stock")) ? "0" : "2";
    }

    /**
     * A missing key or null value becomes an empty string, so callers can compare with equals
     * without a null check.
     */
    private String get_str(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 每次 getView 都重新绑定，监听器作用于当前行的数据，而不是回收前那一行的。
     */
    private void bindViewListener(ViewHolder holder, final Map map) {
        // 价格、备注获得焦点时记下正在编辑的输入框和行，键盘收起时由 activity 保存
        holder.price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus is recorded. Losing focus leaves the fields set for the
                    // activity to read when the keyboard closes.
                    activity.current_update_edit_text = (EditText) v;
                    activity.current_update_item = map;
                    activity.current_update_field = "price";
                }
            }
        });
        holder.price_type_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activity.current_update_edit_text = (EditText) v;
                    activity.current_update_item = map;
                    activity.current_update_field = "price_type_remark";
                }
            }
        });

        // 点击价格类型：选择结果由 activity 按 level 200 保存到当前行
        holder.price_type_conf_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不再有正在编辑的输入框，避免键盘收起时把别的行的输入保存到这一行
                activity.current_update_edit_text = null;
                activity.current_update_field = "";
                activity.current_update_item = map;
                // Level 200 tells the activity that the next dialog selection is a price type for
                // current_update_item.
                activity.set_current_level(200);
                // The row's current price_type_conf_id is passed as the preselected choice.
                CommonSelDialog.showBottomDialog(mContext, activity.get_total_price_type_conf_list(), null, "价格类型选择", get_str(map, "price_type_conf_id"));
            }
        });

        holder.stock_status_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_stock_status(map, "0");
            }
        });
        holder.stock_status_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_stock_status(map, "1");
            }
        });
        holder.stock_status_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_stock_status(map, "2");
            }
        });

        holder.img_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag: "0" (followed) becomes "1", and anything else, including blank,
                // becomes "0".
                String is_follow = "0".equals(get_str(map, "is_follow")) ? "1" : "0";
                // The local map and icon change only after the server accepts, so a failed save
                // leaves the display unchanged.
                if (updateProductFieldById(get_str(map, "id"), "is_follow", is_follow)) {
                    map.put("is_follow", is_follow);
                    notifyDataSetChanged();
                    ToastUtil.makeText(mContext, "0".equals(is_follow) ? "已收藏该商品！" : "已取消收藏该商品！");
                }
            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showAlertDialog(mContext, "提示", "确定要删除商品【" + get_str(map, "name") + "】吗？一经删除将无法恢复！", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateProductFieldById(get_str(map, "id"), "is_delete", "1")) {
                            // remove uses the map's equals. The total shown by the activity is
                            // then lowered by one to match.
                            list.remove(map);
                            notifyDataSetChanged();
                            activity.init_total_search_products(activity.total_search_products - 1);
                            ToastUtil.makeText(mContext, "删除成功！");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println("cancel del!!!");
                    }
                });
            }
        });
    }

    private void update_stock_status(Map map, String stock_status) {
        // Tapping the already highlighted label sends no request.
        if (stock_status.equals(get_stock_status(map))) {
            return;
        }
        if (updateProductFieldById(get_str(map, "id"), "stock_status", stock_status)) {
            // Saves the choice back in the two-field form that get_stock_status reads. Choosing
            // "2" stores stock_status "0" and is_confirm_have_stock "1", which reads back as "2".
            // Choosing "1" stores "1" and "1", which reads back as "1".
            map.put("stock_status", "1".equals(stock_status) ? "1" : "0");
            map.put("is_confirm_have_stock", "0".equals(stock_status) ? "0" : "1");
            notifyDataSetChanged();
            ToastUtil.makeText(mContext, "库存状态修改成功！");
        }
    }

    /**
     * 保存商品的一个字段。服务器返回大于等于0的整数为成功，负数（如"-1"）为失败并提示。
     */
    public boolean updateProductFieldById(String id, String field, String value) {
        // The result is used directly on return, so the call finishes before any click handler
        // continues.
        String _return = MyProductMain.updateProductFieldById(id, field, value);
        System.out.println("updateProductFieldById.field=" + field + ",_return=" + _return);
        if (StringUtil.checkNumber(_return)) {
            return true;
        }
        // Every failed save shows the same toast here, so callers only check the boolean.
        ToastUtil.makeText(mContext, "操作失败！");
        return false;
    }
}
