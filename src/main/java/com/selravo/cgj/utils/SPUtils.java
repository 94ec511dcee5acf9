/*
 * Stores and reads typed values in a named SharedPreferences file, Cons.SP_USERINFO unless another
 * name is passed. put chooses the editor method from the value's runtime type, and get chooses the
 * getter from the default value's type, so a read must pass a default of the type the value was
 * written with. Writes go through apply, which calls Editor.apply by reflection when it is found
 * and commit otherwise.
 */
package com.selravo.cgj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selravo.cgj.common.Cons;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreference的工具类型
 */
public class SPUtils {
    private Context context;
    private String filename = Cons.SP_USERINFO;

    public SPUtils(Context context) {
        this.context = context;
    }

    public SPUtils(Context context, String spName) {
        this.context = context;
        this.filename = spName;
    }

    /**
     * 存储
     *
     * @param key
     * @param object
     */
    public void put(String key, Object object) {

        // Reopened on each call; the framework caches the instance per file name.
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Other types such as Double fall to toString, so 1.5 is stored as "1.5" and must be read
        // back with a String default; a null object writes nothing and the key keeps its old
        // value.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }else if(object != null){
            editor.putString(key, object.toString());
        }

        apply(editor);
    }


    /**
     * The cast is unchecked; a default of an unlisted type or a null default returns null, and a
     * stored type that differs from the default's type makes SharedPreferences throw
     * ClassCastException.
     */
    public <T> T getValue(String key, T defaultValue) {
        return (T) get(key, defaultValue);
    }

    /**
     * 获取保存的数据
     *
     * @param key
     * @param defaultObject 需要返回的标准类型
     * @return
     */
    private Object get(String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached for any default outside String, Integer, Boolean, Float and Long.
        return null;
    }

    public void remove(String key) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        apply(editor);
    }

    public void clear() {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in this file only; other preference files are untouched.
        editor.clear();
        apply(editor);
    }

    public boolean contains(String key) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Per Android's contract the returned map must not be modified.
        return sp.getAll();
    }


    /**
     * Looked up once per instance, when the instance is constructed.
     */
    private final Method sApplyMethod = findApplyMethod();

    private Method findApplyMethod() {
        try {
            Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
            return clz.getMethod("apply");
        } catch (NoSuchMethodException e) {
        }

        // Null sends apply to the commit path.
        return null;
    }

    public void apply(SharedPreferences.Editor editor) {
        try {
            if (sApplyMethod != null) {
                // apply updates memory at once and writes to disk in the background.
                sApplyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
        // Reached when no apply method was found or invoking it failed; commit writes
        // synchronously, and its boolean result is ignored.
        editor.commit();
    }
}
