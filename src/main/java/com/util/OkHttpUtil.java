/*
 * Sends form-encoded POST requests and multipart uploads through one shared OkHttpClient.
 * Asynchronous posts use OkHttp's enqueue and deliver the body, or an empty string on failure, to
 * the caller's Handler together with the action name parsed from the URL and the caller's tags.
 * Synchronous posts and uploads run the call on a cached thread pool and block the calling thread
 * on the Future, and their failures come out as IOException. readBody treats every status outside
 * 2xx as a failure on both paths.
 */
package com.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具类：以表单方式 POST 到服务器。
 * 异步请求的结果通过 Handler 返回：Message 的 data(Bundle) 中有
 * result（返回的文字，失败时为空串）、action（url 中 action= 的值）以及 tags 中的每一项。
 */
public class OkHttpUtil {

    /**
     * Shared by all requests so connections are pooled; 10 s to connect and 30 s each for reads
     * and writes.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    //同步请求在这里的工作线程上执行，调用者等待结果（主线程不能直接访问网络）
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Captures the text after action= up to the next & or #, but only after ? or &; e.g.
     * api?x=1&action=get%20list captures get%20list, which getAction decodes to "get list".
     */
    private static final Pattern ACTION_PATTERN = Pattern.compile("[?&]action=([^&#]*)");

    /**
     * 异步 POST，结果发给 handler；handler 为 null 时不返回结果
     */
    public static void post(Handler handler, String url, Map<String, String> params) {
        post(handler, url, params, null);
    }

    /**
     * 异步 POST，tags 中的每一项原样放回结果 Bundle（不作为请求参数发送）
     */
    public static void post(final Handler handler, String url, Map<String, String> params, final Map<String, String> tags) {
        // Parsed before enqueueing, so the callback, which runs on an OkHttp thread, only reads
        // final locals.
        final String action = getAction(url);
        // An invalid url throws from Request.Builder here, on the caller's thread, and is not
        // reported through the handler.
        Request request = new Request.Builder().url(url).post(buildForm(params)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure is sent as an empty result with the same action and tags.
                sendResult(handler, "", action, tags);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "";
                // readBody throws for a non-2xx status and leaves result empty; the response is
                // closed in every case to release its connection.
                try {
                    result = readBody(response);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                // Called on OkHttp's callback thread; the Handler delivers the message on its own
                // looper's thread.
                sendResult(handler, result, action, tags);
            }
        });
    }

    /**
     * 同步 POST，返回服务器返回的文字。
     * 请求在工作线程上执行，当前线程等待结果，所以主线程上调用也可以。
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        final Request request = new Request.Builder().url(url).post(buildForm(params)).build();
        return execute(request);
    }

    /**
     * 上传文件（multipart，文件字段名 file，其余为普通字段），返回服务器返回的文字；失败返回空串
     */
    public static String postImg(String url, File file, Map<String, String> params) {
        // MultipartBody.FORM makes the body multipart/form-data; the text fields come first, then
        // the file part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), nvl(entry.getValue()));
            }
        }
        // The file is read when the request is sent, so a missing or unreadable file surfaces as
        // an IOException from execute and becomes an empty string below.
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try {
            return execute(request);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String execute(final Request request) throws IOException {
        // The blocking execute runs on a pool thread; this thread waits in future.get with no
        // limit beyond the client's own timeouts.
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Response response = client.newCall(request).execute();
                try {
                    return readBody(response);
                } finally {
                    response.close();
                }
            }
        });
        try {
            return future.get();
        } catch (ExecutionException e) {
            // Unwraps the pool thread's exception so callers see the original IOException, such as
            // a timeout or a non-2xx status from readBody; other causes are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        } catch (InterruptedException e) {
            // On interruption the request is cancelled through the future, the interrupt flag is
            // restored for code higher up, and the failure is thrown as an IOException.
            future.cancel(true);
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static String readBody(Response response) throws IOException {
        // Any status outside 200–299 becomes an IOException carrying the code, e.g. 500.
        if (!response.isSuccessful()) {
            throw new IOException("服务器返回错误：" + response.code());
        }
        ResponseBody body = response.body();
        // string() reads the whole body into memory and decodes it by the response charset, with
        // UTF-8 as the default.
        return body == null ? "" : body.string();
    }

    private static RequestBody buildForm(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of failing.
                builder.add(entry.getKey(), nvl(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static void sendResult(Handler handler, String result, String action, Map<String, String> tags) {
        if (handler == null) {
            return;
        }
        Bundle b = new Bundle();
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                // Tags are added first, so a tag named result or action is overwritten by the real
                // values below.
                b.putString(entry.getKey(), entry.getValue());
            }
        }
        b.putString("result", result);
        b.putString("action", action);
        Message msg = handler.obtainMessage();
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * url 中 action= 的值，没有时为空串
     */
    private static String getAction(String url) {
        if (url == null) {
            return "";
        }
        Matcher m = ACTION_PATTERN.matcher(url);
        if (!m.find()) {
            return "";
        }
        try {
            // A malformed escape such as %zz makes decode throw, and the raw captured text is
            // returned instead.
            return URLDecoder.decode(m.group(1), "UTF-8");
        } catch (Exception e) {
            return m.group(1);
        }
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
