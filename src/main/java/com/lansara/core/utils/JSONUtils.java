/*
 * Parses JSON text and reads typed values with a fallback. Every getter goes through get, which
 * turns a null object, a null key or an absent key into null. The getter then keeps the value only
 * when its runtime type fits, so no value is converted between types.
 */
package com.lansara.core.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads: a null object, a missing key or a value of another type gives the default.
 */
public class JSONUtils {

    private static final String TAG = "JSONUtils";

    public static JSONObject toJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "toJSONObject err: " + e);
            return null;
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        Object value = get(json, key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        Object value = get(json, key);
        // A number is not turned into text: {"k":5} read as a string gives the default.
        return value instanceof String ? (String) value : defaultValue;
    }

    public static String[] getStringArray(JSONObject json, String key, String[] defaultValue) {
        Object value = get(json, key);
        if (!(value instanceof JSONArray)) {
            return defaultValue;
        }
        JSONArray array = (JSONArray) value;
        String[] result = new String[array.length()];
        // optString turns each element into its text, so [1, true] becomes {"1", "true"} and keeps
        // its length.
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        Object value = get(json, key);
        // intValue truncates toward zero, so 7.9 reads as 7, while the text "7" gives the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        Object value = get(json, key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        Object value = get(json, key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        Object value = get(json, key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    private static Object get(JSONObject json, String key) {
        return json == null || key == null ? null : json.opt(key);
    }
}
