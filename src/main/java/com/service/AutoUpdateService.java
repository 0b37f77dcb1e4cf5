/*
 * Downloads an APK named by the appname and appurl intent extras on a new thread, writes it to an
 * apk folder under the app's files directory, and reports progress, completion or failure as
 * messages to a handler on the main looper. The handler updates the static progress views held by
 * UpdateAppDialog. On completion it starts the system installer through a FileProvider URI and
 * stops the service. On failure it clears UpdateAppDialog.isUpdateAppNow and stops the service.
 * Each start command creates a fresh handler and a fresh thread.
 */
package com.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.FileProvider;

import com.app.t1zhaohuo.ui.dialog.UpdateAppDialog;
import com.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APP更新服务：在子线程下载安装包（extras: appname, appurl），进度显示在UpdateAppDialog，下载完成后交给系统安装
 */
public class AutoUpdateService extends Service {

    /**
     * Replaced on every onStartCommand; sendMsg posts through whichever instance the field holds
     * at that moment.
     */
    MyHandler myHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Bound to the main looper so that handleMessage, which touches views, runs on the UI
        // thread even though download posts from a worker thread.
        myHandler = new MyHandler(Looper.getMainLooper());
        final String appname = intent == null ? null : intent.getStringExtra("appname");
        final String appurl = intent == null ? null : intent.getStringExtra("appurl");
        System.out.println("开始下载APP：appname=" + appname + ",appurl=" + appurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(appname, appurl);
            }
        }).start();
        // The system will not restart the service after killing it, so an interrupted download
        // needs a new start command.
        return START_NOT_STICKY;
    }

    /**
     * 下载安装包到 files/apk/ 目录（res/xml/file_paths.xml 中的 files-path）
     */
    private void download(String appname, String appurl) {
        HttpURLConnection conn = null;
        try {
            File dir = new File(getFilesDir(), "apk");
            dir.mkdirs();
            // A null or empty appname falls back to app.apk; a file with the same name is
            // overwritten because FileOutputStream truncates it.
            File file = new File(dir, (appname == null || appname.length() == 0 ? "app" : appname) + ".apk");
            // A null appurl makes the URL constructor throw; the catch below turns that into an
            // error message.
            conn = (HttpURLConnection) new URL(appurl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("下载失败，code=" + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; progress then stays 0
            // until finish.
            long total = conn.getContentLength();
            long done = 0;
            int last_progress = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // Example: 3,000,000 of 12,000,000 bytes gives 25; done is a long, so done *
                    // 100 does not overflow for large files.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last_progress) {//进度变化时才通知界面
                        last_progress = progress;
                        sendMsg("progress", progress + "");
                    }
                }
            } finally {
                // Both streams are closed before finish is sent, so the installer opens a complete
                // file.
                out.close();
                in.close();
            }
            sendMsg("finish", file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null", so the bundle always
            // carries a string.
            sendMsg("error", String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * handleMessage switches on the action: progress carries a number from 0 to 100, finish an
     * absolute file path, error the exception message.
     */
    private void sendMsg(String action, String result) {
        Message msg = myHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("action", action);
        b.putString("result", result);
        msg.setData(b);
        myHandler.sendMessage(msg);
    }

    /**
     * 交给系统安装：FileProvider的content uri，授予读取权限
     */
    private void installApk(File file) {
        // The authority must equal the package name plus .fileprovider as the provider is
        // declared, and the file must lie under a path that provider exposes; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK is required because a
        // Service has no activity task to start into.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String result = b.getString("result");
            String action = b.getString("action");
            if ("progress".equals(action)) {
                // Progress results are always integers built by download, so parseInt receives a
                // number; each static view is null-checked because the dialog may not be showing.
                if (UpdateAppDialog.progressBar != null) UpdateAppDialog.progressBar.setProgress(Integer.parseInt(result));
                if (UpdateAppDialog.progressbar_notice != null) UpdateAppDialog.progressbar_notice.setText("正在下载：" + result + "%");
            } else if ("finish".equals(action)) {
                if (UpdateAppDialog.progressBar != null) UpdateAppDialog.progressBar.setProgress(100);
                if (UpdateAppDialog.progressbar_notice != null) UpdateAppDialog.progressbar_notice.setText("下载完成，正在安装......");
                // The installer runs as its own activity, so calling stopSelf right after does not
                // cancel the installation.
                installApk(new File(result));
                stopSelf();
            } else if ("error".equals(action)) {
                //下载失败，允许重新点击更新
                UpdateAppDialog.isUpdateAppNow = false;
                if (UpdateAppDialog.progressBar != null) UpdateAppDialog.progressBar.setVisibility(View.GONE);
                if (UpdateAppDialog.progressbar_notice != null) UpdateAppDialog.progressbar_notice.setText("下载失败，请检查网络后重新点击更新！");
                ToastUtil.makeText(AutoUpdateService.this, "APP下载失败，请稍后再试！");
                stopSelf();
            }
        }
    }
}
