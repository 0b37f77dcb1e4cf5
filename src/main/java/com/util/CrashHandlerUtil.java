/*
 * A process-wide singleton that installs itself as the default uncaught-exception handler. On a
 * crash it sends device details and the stack trace through MyAppcationMain.saveErrorToServer,
 * waits, and then hands the exception to the handler it replaced. init must run before a crash,
 * because it stores the context that getDeviceInfo reads.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.dao.search.MyAppcationMain;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃信息收集器：未捕获的异常先把设备信息和堆栈发送到服务器，再交给原来的处理器
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CrashHandlerUtil instance = new CrashHandlerUtil();

    /** 原来的未捕获异常处理器（系统默认的会结束进程） */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private CrashHandlerUtil() {
    }

    public static CrashHandlerUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Each call replaces the stored context, even when the handler is already installed.
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        //重复初始化时不把自己当成原来的处理器
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            //saveErrorToServer 内部 new Handler()，当前线程须有 Looper
            if (Looper.myLooper() == null) Looper.prepare();
            MyAppcationMain.saveErrorToServer(getDeviceInfo(), getStackTrace(ex));
            //给异步发送留出时间，之后原处理器会结束进程
            Thread.sleep(2000);
        } catch (Throwable e) {
            // Any failure while reporting is swallowed, an interrupted sleep included, so the
            // previous handler still receives the original exception.
            e.printStackTrace();
        }
        // Null only when no default handler existed at the first init; nothing further happens
        // here in that case.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Builds one semicolon-separated key=value line, e.g. app_name=...;brand=...;sdk=...; a failed
     * package lookup only drops the version_name and version_code pair.
     */
    private String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("app_name=").append(ConfigMain.app_name);
        sb.append(";app_version=").append(ConfigMain.android_app_verion);
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append(";version_name=").append(pi.versionName).append(";version_code=").append(pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(";brand=").append(Build.BRAND);
        sb.append(";manufacturer=").append(Build.MANUFACTURER);
        sb.append(";model=").append(Build.MODEL);
        sb.append(";android=").append(Build.VERSION.RELEASE);
        sb.append(";sdk=").append(Build.VERSION.SDK_INT);
        return sb.toString();
    }

    private String getStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Writes the full trace, including any cause chain, into the string buffer.
        ex.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
}
