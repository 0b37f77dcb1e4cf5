/*
 * Shows remote images in ImageViews through MyBitmapUtils and falls back to a default drawable
 * when no address is given. It also spreads a comma-separated list of file names from a map over
 * up to four ImageViews and hides the ones left over.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.t1zhaohuo.R;
import com.util.image_cache.MyBitmapUtils;

import java.util.Map;

/**
 * 图片显示工具类
 */
public class ImgUtil {

    /**
     * 显示网络图片；地址为空时显示默认头像
     */
    public static void requestImg(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // An address that fails StringUtil.checkStr shows the placeholder and skips MyBitmapUtils;
        // the view's tag is cleared as well.
        if (!StringUtil.checkStr(url)) {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.img_wutouxiang);
            return;
        }
        MyBitmapUtils.disPlay(imageView, url);
    }

    /**
     * 把 map 中的图片显示到最多4个 ImageView：
     * file_names 为逗号分隔的文件名，图片地址为 img_host + "/PhonePiFaWeb/upload/" + type_str + "/" + 文件名
     * （文件名本身是 http 地址时直接使用）；没有图片的 ImageView 隐藏。
     */
    public static void bindImgListData(Context context, ImageView imageView1, ImageView imageView2,
                                       ImageView imageView3, ImageView imageView4, Map<String, ?> map) {
        ImageView[] views = {imageView1, imageView2, imageView3, imageView4};
        // Missing keys become empty strings; a missing file_names splits into one empty name,
        // which is skipped, so all four views end up hidden.
        String file_names = map.get("file_names") == null ? "" : String.valueOf(map.get("file_names"));
        String type_str = map.get("type_str") == null ? "" : String.valueOf(map.get("type_str"));
        String img_host = map.get("img_host") == null ? "" : String.valueOf(map.get("img_host"));
        String[] names = file_names.split(",");
        int index = 0;
        // Empty entries are skipped without taking a view; e.g. "a.jpg,,b.jpg" fills views 1 and 2
        // and hides 3 and 4, and names after the fourth are ignored.
        for (String name : names) {
            if (index >= views.length) {
                break;
            }
            String n = name.trim();
            if (n.length() == 0) {
                continue;
            }
            String url = n.startsWith("http") ? n : img_host + "/PhonePiFaWeb/upload/" + type_str + "/" + n;
            // The slot is used up even when that ImageView is null, so a null view still takes one
            // name.
            ImageView view = views[index++];
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                requestImg(context, view, url);
            }
        }
        // Continues from the first unused slot and hides every view from there to the end.
        for (; index < views.length; index++) {
            if (views[index] != null) {
                views[index].setVisibility(View.GONE);
            }
        }
    }
}
