/*
 * Toggles whether the user follows a business through a remote call, then updates local state
 * instead of reloading the list. follow_buss reads "buss_id" and "is_follow" from the row map and
 * sends them with ConfigMain.wx_login_status to IndexMain.followBuss_wx. Only the reply "1" counts
 * as success: it shows a success toast and calls tongbu_follow_buss. Any other reply shows "操作失败"
 * and changes nothing. The sync first updates icons on the visible rows, then flips "is_follow" in
 * every map of the backing list that has the same id.
 */
package com.app.t1zhaohuo.ui.common;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.IndexMain;
import com.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 这是一个公用类，也有一些公共工具类
 */
public class CommonMain {
    public static void follow_buss(Map<String,String> o_data_map, Context context, List list, AbsListView absListView){
        String buss_id = String.valueOf(o_data_map.get("buss_id"));
        String is_follow = String.valueOf(o_data_map.get("is_follow"));
        // The message and the sync both branch on the is_follow value read here, before the
        // request, not on anything in the reply.
        String res = IndexMain.followBuss_wx(buss_id, ConfigMain.wx_login_status,is_follow);
        if("1".equals(res)){
            String msg = "";
            if("0".equals(is_follow)){//关注变成取关
                msg = "您已取消关注该商家";
            }else{
                msg = "您已成功关注该商家";
            }

            tongbu_follow_buss(o_data_map,list,absListView);//同步本地数据
            ToastUtil.makeText(context,msg);

        }else{
            ToastUtil.makeText(context,"操作失败");
        }
    }

    /*
     * 不刷新商家列表，同步本地数据即可
     *
     * */
    private static void tongbu_follow_buss(Map<String,String> o_data_map,List list,AbsListView absListView){
        String buss_id = String.valueOf(o_data_map.get("buss_id"));
        // is_follow is read once before the loop below rewrites the list maps. If o_data_map is
        // itself one of those maps, the loop flips its value, and reading it earlier keeps both
        // branches using the original state.
        String is_follow = String.valueOf(o_data_map.get("is_follow"));

        /*
         * 部分可见的item
         * */
        for(int i = 0;i<absListView.getChildCount();i++){//作用域是可见列表的本地目录的数据同步
            ImageView img_follow = (ImageView)absListView.getChildAt(i).findViewById(R.id.img_follow);//立即关注按钮
            TextView bussId_textView = (TextView)absListView.getChildAt(i).findViewById(R.id.buss_id);

            String BussId = bussId_textView.getText().toString();//列表的bussId
            System.out.println("textView="+bussId_textView.getText());
            if(buss_id.equals(BussId)){
                // An is_follow of "0" shows img_no2_follow, and any other value, including "null"
                // for a missing key, shows img_follow.
                if("0".equals(is_follow)){//已取消关注
                    img_follow.setImageResource(R.drawable.img_no2_follow);//立即关注
                }else{
                    img_follow.setImageResource(R.drawable.img_follow);//已关注
                }

            }
        }

        /*
         * 所有列表的数据也要同步
         * */
        for(int j = 0;j<list.size();j++){
            Map o_data_map_2 = (Map)list.get(j);
            String buss_id_2 = String.valueOf(o_data_map_2.get("buss_id"));

            if(buss_id.equals(buss_id_2)){
                //同步值，is_follow取反
                if("0".equals(is_follow)){
                    o_data_map_2.put("is_follow","1");
                }else{
                    o_data_map_2.put("is_follow","0");
                }
            }
        }

    }
}
