/*
 * Static facade over the private SharedPreferences file "appinfo". init must run before any
 * accessor, because each one uses the static sp field; BaseApplication.initModules calls it. put
 * stores String, Integer, Boolean, Float and Long values natively and serializes anything else to
 * JSON with Gson, which getObject parses back into the requested class. Asynchronous writes go
 * through EditorCompat.
 */
package net.elvinia.app.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtil {
    public static SharedPreferences sp;
    private static Context appContext;

    public static <T> T getObject(String key, Class<T> cls) {
        return getObject(key, cls, null);
    }

    /**
     * Returns defaultObj when the key is missing, the stored string is empty, or Gson throws while
     * parsing.
     */
    public static <T> T getObject(String key,Class<T> cls,T defaultObj){
        T obj=defaultObj;
        String value=sp.getString(key,null);
        if(!TextUtils.isEmpty(value)){
            try {
                obj=new Gson().fromJson(value,cls);
            }catch (Exception e){
            }
        }
        return obj;
    }

    /**
     * 根据key获取String，如果没有则返回null
     */
    public static String getString(String key){
        return sp.getString(key,null);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Only these exact boxed types are stored natively. A Double, for example, goes to the
        // Gson branch and is stored as the string "1.5". A null value is stored as the string
        // "null", which getObject later parses back to null.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            String strVal = new Gson().toJson(value);
            editor.putString(key, strVal);
        }

        EditorCompat.apply(editor);
    }

    /**
     * Unlike put, writes synchronously with commit and returns whether the value reached
     * persistent storage.
     */
    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 根据key获取value, 默认-1
     */
    public static int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * Looks up Editor.apply by reflection once, when the class loads; apply exists from API level
     * 9 onward.
     */
    private static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clazz = SharedPreferences.Editor.class;
                return clazz.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * apply queues the write in the background and returns at once. If the method is missing
         * or reflection fails, control falls through to commit, which writes synchronously. The
         * early return keeps the edit from being written twice.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

}
