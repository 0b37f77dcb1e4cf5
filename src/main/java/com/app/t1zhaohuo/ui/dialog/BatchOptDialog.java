/*
 * Shows a bottom-anchored dialog listing batch operations. Callers first build the list with
 * init_total_btn_map, which appends maps holding "id" and "name". showBottomDialog displays each
 * "name" through a SimpleAdapter. A tap passes the tapped map to the hosting BaseActivity's
 * exec_opt and then closes the dialog. The cancel view also closes it.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.t1zhaohuo.R;
import com.base.BaseActivity;
import com.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchOptDialog {


    public static void showBottomDialog(Context context,List<Map<String,String>> total_btn_list) {
        // The context is cast to BaseActivity so item taps can call exec_opt; passing any other
        // context throws ClassCastException here.
        BaseActivity activity = ((BaseActivity)context);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view= View.inflate(context, R.layout.dialog_batch_opt,null);
        dialog.setContentView(view);


        //listData
        ListView listView = view.findViewById(R.id.list_view);

        //从dialog_batch_opt_item.xml填充数据
        SimpleAdapter adapter = new SimpleAdapter(context,total_btn_list,
                R.layout.dialog_batch_opt_item, new String[]{"name"}, new int[]{R.id.name});
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter shows total_btn_list in order, so the clicked index maps straight to
                // the same entry.
                Map<String,String> btn_map = total_btn_list.get(i);
                System.out.println("点击了item="+btn_map);
                activity.exec_opt(btn_map);
                dialog.dismiss();

            }
        });

        TextView title_tv = view.findViewById(R.id.dialog_title);
        title_tv.setText("批量操作");

        //点击取消后关闭
        view.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim_style_300ms);
        // Width fills the screen and height is 60% of the screen height truncated to int; for
        // example, 1999 px gives 1199 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenHeight(context) * 0.6));
        dialog.show();
    }
	/**
	 * Entries appear in the dialog in the order this is called, and duplicate keys or names are
	 * added as separate rows.
	 */
	public static  void init_total_btn_map (List<Map<String,String>> total_btn_list,String key,String name){
        Map<String,String> btn_map = new HashMap<>();
        btn_map.put("id",key);
        btn_map.put("name",name);
        total_btn_list.add(btn_map);
    }
}
