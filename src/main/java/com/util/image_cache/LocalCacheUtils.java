/*
 * Saves and loads bitmaps as files in the CACHE_PATH directory, each file named by the MD5 of its
 * URL. getCacheFile maps a URL to its file. The read returns null and the write does nothing
 * whenever the path is unset, the URL is null, or the file cannot be made.
 */
package com.util.image_cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 图片本地（文件）缓存，目录由 MyAppcation 启动时设置
 */
public class LocalCacheUtils {

    /**
     * While this is null or empty, getCacheFile returns null, so every read misses and every write
     * is skipped.
     */
    public static String CACHE_PATH = "";

    /**
     * 从本地缓存读取图片，没有时返回 null
     */
    public static Bitmap getBitmapFromLocal(String url) {
        File file = getCacheFile(url);
        if (file == null || !file.exists()) {
            return null;
        }
        // decodeFile gives null for a file that is not a decodable image, so callers see it the
        // same way as a miss.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 把图片保存到本地缓存
     */
    public static void setBitmapToLocal(String url, Bitmap bitmap) {
        File file = getCacheFile(url);
        if (file == null || bitmap == null) {
            return;
        }
        File dir = file.getParentFile();
        // Creates missing parent directories and abandons the write if that fails. An existing
        // directory passes straight through.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    //缓存文件名为地址的 MD5
    private static File getCacheFile(String url) {
        if (CACHE_PATH == null || CACHE_PATH.length() == 0 || url == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the name is
            // always 32 hex characters; a digest beginning with byte 0x0a gives a name beginning
            // "0a", not "a".
            String name = String.format("%032x", new BigInteger(1, md.digest(url.getBytes("UTF-8"))));
            return new File(CACHE_PATH, name);
        } catch (Exception e) {
            return null;
        }
    }
}
