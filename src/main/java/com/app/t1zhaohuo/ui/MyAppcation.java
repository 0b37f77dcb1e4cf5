/*
 * Runs once when the app process starts, before any activity: it initializes login data through
 * ConfigMain, points the image cache at a folder under the app's private files directory, and then
 * registers the crash handler.
 */
package com.app.t1zhaohuo.ui;

import android.app.Application;

import com.app.t1zhaohuo.ConfigMain;
import com.util.CrashHandlerUtil;
import com.util.image_cache.LocalCacheUtils;

public class MyAppcation extends Application { //系统程序入口

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("开始执行MyAppcation-->初始化登录信息-->从SD卡获取登录数据");
        ConfigMain.initBussLogin(this);

        //初始化缓存图片目录路径
        LocalCacheUtils.CACHE_PATH = getFilesDir().getAbsolutePath()+"/t1zh";
        // CACHE_PATH is a static field set here so that it already holds this path when any
        // activity first loads an image.
        System.out.println("开始执行MyAppcation-->初始化图片缓存路径="+LocalCacheUtils.CACHE_PATH);

        //初始化崩溃信息收集器
        System.out.println("开始执行MyAppcation-->初始化崩溃信息收集器");
        CrashHandlerUtil.getInstance().init(this);
    }
}
