/*
 * String checks and conversions. checkNumber and checkInteger decide validity by whether
 * Integer.parseInt succeeds, and toInt falls back to 0 when it fails. There is also a clipboard
 * copy, and getFormatContent tidies pasted text line by line.
 */
package com.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 非 null 且去掉首尾空白后不为空
     */
    public static boolean checkStr(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 对象非 null 且其文字不为空
     */
    public static boolean checkObj(Object obj) {
        // The test runs on obj.toString(), so an object whose text is only whitespace counts as
        // empty.
        return obj != null && checkStr(obj.toString());
    }

    /**
     * 只由数字组成（大于等于0的整数），且在 int 范围内，可直接 Integer.parseInt
     */
    public static boolean checkNumber(String str) {
        // matches needs the whole string to be digits, so "-5" and " 12" fail here. checkInteger
        // then rejects digit strings past int range, such as "2147483648".
        if (!checkStr(str) || !str.matches("[0-9]+")) {
            return false;
        }
        return checkInteger(str);
    }

    /**
     * 是否为整数（可带负号），可直接 Integer.parseInt
     */
    public static boolean checkInteger(String str) {
        if (str == null) {
            return false;
        }
        try {
            // There is no trim here, so " 12" throws and gives false, while toInt accepts it.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 转为整数，不是整数时返回0
     */
    public static int toInt(String str) {
        if (!checkStr(str)) {
            return 0;
        }
        try {
            // Trims first, so " 42 " gives 42. Both "12a" and "99999999999" throw and give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyStr(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null string is copied as an empty clip.
            cm.setPrimaryClip(ClipData.newPlainText("text", str == null ? "" : str));
        }
    }

    /**
     * 整理粘贴进来的报价文字：统一换行符，全角空格、制表符等换成空格，
     * 连续空格合并为一个，去掉每行首尾空白和空行
     */
    public static String getFormatContent(String content) {
        if (content == null) {
            return "";
        }
        // "\r\n" is replaced before the lone '\r', so a Windows line end becomes a single '\n' and
        // split sees one separator kind.
        String text = content.replace("\r\n", "\n").replace('\r', '\n');
        text = text.replace('\u3000', ' ').replace('\u00A0', ' ').replace('\t', ' ');
        StringBuilder sb = new StringBuilder();
        String[] lines = text.split("\n");
        for (String line : lines) {
            String l = line.replaceAll(" {2,}", " ").trim();
            if (l.length() == 0) {
                continue;
            }
            // Adds a separator only between kept lines, so the result never starts or ends with
            // '\n'.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(l);
        }
        return sb.toString();
    }
}
