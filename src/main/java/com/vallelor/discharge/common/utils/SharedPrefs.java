/*
 * Reads and writes one private preferences file, choosing the typed SharedPreferences call from
 * the runtime class of the value or default. Objects are kept as Gson JSON strings and read back
 * by class or by generic Type. Writes go through apply(), so they show in memory at once and reach
 * disk asynchronously.
 */
package com.vallelor.discharge.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 本地偏好存储：取值的类型跟随默认值
 */
public class SharedPrefs {

    private static final String FILE_NAME = "discharge_prefs";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value removes the key, so put(key, null) and putJson(key, null) both clear it.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, Double and String included, is stored as its toString text.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The default picks the getter, and SharedPreferences throws ClassCastException when the
        // stored value has another type, for example get(key, 0) on a key written as a String.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putJson(Context context, String key, Object value) {
        put(context, key, value == null ? null : GSON.toJson(value));
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        return (T) getObjectByType(context, key, clazz);
    }

    /**
     * Returns null when the key is absent; a Gson TypeToken's Type lets generic collections be
     * read back.
     */
    public static Object getObjectByType(Context context, String key, Type type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
