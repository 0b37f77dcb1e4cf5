/*
 * Fills in a page's title bar and shows or hides its notice bar by looking up fixed view ids in
 * the activity's layout. Both do nothing when their bar is missing. init sets the title text, an
 * optional size in sp and an optional line limit, and makes the back button finish the activity.
 * setSearchHintOptNotice shows a message or hides the bar.
 */
package com.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.app.t1zhaohuo.R;

/**
 * 页面标题栏（actionbar_title，include id 为 action_bar_title）和提示栏（actionbar_notice）工具类
 */
public class BarTitleUtil {

    /**
     * Passes 0 and null, so the layout's text size and line limit stay unchanged.
     */
    public static void init(Activity activity, String title) {
        init(activity, title, 0, null);
    }

    /**
     * @param title_size 标题字号（sp），小于等于0时保持布局中的字号
     */
    public static void init(Activity activity, String title, int title_size) {
        init(activity, title, title_size, null);
    }

    /**
     * 显示标题，返回按钮关闭当前页面
     *
     * @param title_size 标题字号（sp），小于等于0时保持布局中的字号
     * @param max_lines  标题最多显示的行数（数字文字，例如"2"），为空时保持布局设置
     */
    public static void init(final Activity activity, String title, int title_size, String max_lines) {
        View bar = activity.findViewById(R.id.action_bar_title);
        if (bar == null) {
            System.out.println("BarTitleUtil.init：页面没有标题栏");
            return;
        }
        // Looked up inside the bar, not the whole activity, so a view with id title elsewhere in
        // the layout is not picked up.
        TextView title_view = bar.findViewById(R.id.title);
        if (title_view != null) {
            title_view.setText(title);
            if (title_size > 0) {
                title_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_size);
            }
            // A value is applied only when it passes StringUtil.checkNumber and is above 0; e.g.
            // "2" limits the title to two lines, while "0" keeps the layout setting.
            if (StringUtil.checkNumber(max_lines) && Integer.parseInt(max_lines) > 0) {
                title_view.setMaxLines(Integer.parseInt(max_lines));
            }
        }
        View go_back = bar.findViewById(R.id.go_back);
        if (go_back != null) {
            go_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only the activity passed in, as captured when init ran.
                    activity.finish();
                }
            });
        }
    }

    /**
     * 隐藏提示栏
     */
    public static void setSearchHintOptNotice(Activity activity) {
        setSearchHintOptNotice(activity, null);
    }

    /**
     * 在提示栏显示提示信息；信息为空时隐藏提示栏
     */
    public static void setSearchHintOptNotice(Activity activity, String msg) {
        View bar = activity.findViewById(R.id.actionbar_notice);
        if (bar == null) {
            return;
        }
        // Text that fails StringUtil.checkStr, null included, hides the bar instead of showing
        // empty text; the one-argument overload relies on this.
        if (!StringUtil.checkStr(msg)) {
            bar.setVisibility(View.GONE);
            return;
        }
        TextView notice = bar.findViewById(R.id.notice);
        if (notice != null) {
            notice.setText(msg);
        }
        bar.setVisibility(View.VISIBLE);
    }
}
