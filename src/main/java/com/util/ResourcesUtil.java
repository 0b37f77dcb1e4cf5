/*
 * Resolves a colour state list resource through ContextCompat, which also works below API 23,
 * where Context.getColorStateList does not exist.
 */
package com.util;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * 资源工具类
 */
public class ResourcesUtil {

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
