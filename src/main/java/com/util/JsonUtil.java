/*
 * Converts JSON text to HashMap and ArrayList structures and back using org.json. getListFromJson
 * and getMapFromJson trim and parse the text; toMap then walks each object's keys and toValue
 * normalises each value. Nested objects and arrays stay JSON text for a later call. Empty input or
 * a parse error gives an empty mutable collection, never null.
 */
package com.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON 工具类（使用 Android 自带的 org.json）。
 * 解析结果为 HashMap / ArrayList：字符串为 String，整数为 Integer（超出 int 为 Long），
 * 小数为 Double，true/false 为 Boolean，null 为 null；
 * 嵌套的对象和数组保留为它们的 JSON 文字（String），调用者再用 getMapFromJson / getListFromJson 解析。
 * 泛型方法让调用者按需要的类型接收（Map<String,String> 或 Map<String,Object>）。
 */
public class JsonUtil {

    /**
     * JSON 数组 -> List<Map>；内容为空或不是 JSON 数组时返回空 List
     */
    @SuppressWarnings("unchecked")
    public static <T> List<Map<String, T>> getListFromJson(String json) {
        // Returned as is for empty or unparsable input; the JSONArray constructor parses the whole
        // text before the loop, so a failure never leaves a partial list.
        List<Map<String, T>> list = new ArrayList<Map<String, T>>();
        if (!StringUtil.checkStr(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json.trim());
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects, such as numbers, strings or nested arrays, are
                // dropped; e.g. [{"a":1},2] yields one map.
                Object item = array.opt(i);
                if (item instanceof JSONObject) {
                    // The unchecked cast does not convert values, so reading a numeric value
                    // through a Map<String, String> fails with ClassCastException at the caller.
                    list.add((Map<String, T>) toMap((JSONObject) item));
                }
            }
        } catch (JSONException e) {
            System.out.println("getListFromJson 解析失败：" + json);
        }
        return list;
    }

    /**
     * JSON 对象 -> Map；内容为空或不是 JSON 对象时返回空 Map
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getMapFromJson(String json) {
        if (!StringUtil.checkStr(json)) {
            return new HashMap<String, T>();
        }
        try {
            return (Map<String, T>) toMap(new JSONObject(json.trim()));
        } catch (JSONException e) {
            System.out.println("getMapFromJson 解析失败：" + json);
            return new HashMap<String, T>();
        }
    }

    /**
     * Map -> JSON 文字（值可以是 String、数字、Boolean、List、Map）
     */
    public static String getJsonFromMap(Map<String, ?> map) {
        JSONObject obj = new JSONObject();
        if (map == null) {
            return obj.toString();
        }
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // wrap turns Lists and Maps into JSON arrays and objects and null into
                // JSONObject.NULL; a nested object kept as JSON text by toValue is written back as
                // a quoted string, not an object.
                obj.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    private static Map<String, Object> toMap(JSONObject obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(obj.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        // opt returns JSONObject.NULL for a JSON null, not Java null; both become null here.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        // Example: 42 becomes Integer 42, while 3000000000 is outside the int range and stays a
        // Long.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            long l = ((Number) value).longValue();
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        }
        // Any other Number, such as 1.5, becomes Double.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // The remaining values are the Strings and Booleans org.json produced.
        return value;
    }
}
