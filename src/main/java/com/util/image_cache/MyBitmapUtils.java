/*
 * Shows a URL's image in an ImageView through three levels. First an in-memory LruCache is checked
 * on the calling thread. On a miss, a pool of three threads tries the LocalCacheUtils file, then a
 * download, and writes any downloaded image back to the file cache. Images found on disk or
 * downloaded are put into memory and posted to the main thread. The view's tag holds the wanted
 * URL, so a late result for a view rebound to another URL is dropped.
 */
package com.util.image_cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 三级缓存显示图片：先内存，再本地文件（LocalCacheUtils），最后网络下载
 */
public class MyBitmapUtils {

    /**
     * The budget is an eighth of the maximum heap, in bytes, and sizeOf charges each bitmap its
     * byte count. With a 256 MB heap, about 32 MB of bitmaps stay cached before the least recently
     * used are evicted.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Must be called on the main thread, because a memory hit sets the image directly on the view.
     */
    public static void disPlay(final ImageView imageView, final String url) {
        if (imageView == null || url == null) {
            return;
        }
        //列表复用 ImageView 时，以 tag 判断图片是否仍属于这个 ImageView
        imageView.setTag(url);
        // The tag is set before this lookup, so even a memory hit replaces any earlier pending URL
        // and that older result is then ignored.
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = LocalCacheUtils.getBitmapFromLocal(url);
                if (bmp == null) {
                    bmp = download(url);
                    if (bmp != null) {
                        LocalCacheUtils.setBitmapToLocal(url, bmp);
                    }
                }
                if (bmp == null) {
                    return;
                }
                // Cached only after a successful load; a failed download leaves no entry, so the
                // next call tries the file cache and network again.
                memoryCache.put(url, bmp);
                final Bitmap result = bmp;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the current tag: if the view now wants another URL,
                        // this bitmap is cached but not shown.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 20 s per read; exceeding either throws and ends as a null
            // result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for bytes that are not an image, and disPlay treats
                // that like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("图片下载失败：" + url);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
