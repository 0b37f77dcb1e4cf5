package com.base;

import java.util.List;
import java.util.Map;

/**
 * 带批量操作和公共选择框的页面实现此接口（BatchOptDialog、CommonSelAdapter 通过它回调页面）
 */
public interface BaseActivity {

    //批量操作对话框中点击了某一操作（item 含 id、name）
    void exec_opt(Map<String, String> item);

    //所有价格类型
    List<Map<String, Object>> get_total_price_type_conf_list();

    //设置当前选择框的级别
    void set_current_level(int level);

    //确认后开始执行批量操作
    void start_exec_opt(String opt_id, String opt_value, String opt_value2);

    //公共选择框中选中了一项（data 含 id、name）
    void onconfirm_common_sel(Map<String, String> data);

    //公共选择框每项提示文字的前缀
    String get_common_sel_notice_str();
}
