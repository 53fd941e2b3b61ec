/*
 * Persists one current city and one ignored city in a private SharedPreferences file, each stored
 * field by field under its own string key. Writes go through put, which picks the typed setter
 * from the value's runtime class and saves through ApplyCompat; reads go through get, which picks
 * the typed getter from the class of the default. City fields are read back as strings that
 * default to empty, so an empty string means the field was never saved.
 */
package com.calnerio.ekaikai.util;

import com.zaaach.citypicker.model.City;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LocationPreferences {
    private static String prefsName = "location_data";
    private static String keyName = "name";
    private static String keyProvince = "province";
    private static String keyProvinceId = "province_id";
    private static String keyPinyin = "pinyin";
    private static String keyCode = "code";

    private static String keyIgnoreName = "ignore_c_name";
    private static String keyIgnoreProvince = "ignore_c_province";
    private static String keyIgnoreProvinceId = "ignore_province_id";
    private static String keyIgnorePinyin = "ignore_c_pinyin";
    private static String keyIgnoreCode = "ignore_c_code";
    /**
     * Used by the insert and getter methods; put, get, clear and contains take their own context
     * instead.
     */
    private Context context;

    public LocationPreferences(Context context) {
        this.context = context;
    }

    /**
     * Any type other than String, Integer, Boolean, Float or Long is stored through toString, so a
     * null object throws NullPointerException there; each call opens and saves its own editor.
     */
    public void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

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
        } else {
            editor.putString(key, object.toString());
        }

        ApplyCompat.apply(editor);
    }

    /**
     * A null city writes nothing and leaves the previous city in place; otherwise each of the five
     * fields is saved by its own put call.
     */
    public void insertLocation(City city) {
        if (city == null) return;

        put(context, keyName, city.getName());
        put(context, keyProvince, city.getProvince());
        put(context, keyProvinceId, city.getProvinceId());
        put(context, keyPinyin, city.getPinyin());
        put(context, keyCode, city.getCode());
    }

    public void insertIgnoreLocation(City city) {
        if (city == null) return;

        put(context, keyIgnoreName, city.getName());
        put(context, keyIgnoreProvince, city.getProvince());
        put(context, keyIgnorePinyin, city.getPinyin());
        put(context, keyIgnoreCode, city.getCode());
        put(context, keyIgnoreProvinceId, city.getProvinceId());
    }

    /**
     * Missing keys come back as empty strings, so this returns a City, not null, even when nothing
     * was saved.
     */
    public City getIgnoreLocation() {
        String name = (String) get(context, keyIgnoreName, "");
        String province = (String) get(context, keyIgnoreProvince, "");
        String pinyin = (String) get(context, keyIgnorePinyin, "");
        String code =  (String) get(context, keyIgnoreCode, "");
        String provinceId =  (String) get(context, keyIgnoreProvinceId, "");
        return new City(name, province, pinyin, code, provinceId);
    }

    /**
     * Missing keys come back as empty strings, so an unsaved location is a City with every field
     * empty rather than null.
     */
    public City getLocation() {
        String name = (String) get(context, keyName, "");
        String province = (String) get(context, keyProvince, "");
        String pinyin = (String) get(context, keyPinyin, "");
        String code =  (String) get(context, keyCode, "");
        String provinceId =  (String) get(context, keyProvinceId, "");
        return new City(name, province, pinyin, code, provinceId);
    }

    /**
     * True if any one field is non-empty, so a partly written city still counts as saved.
     */
    public boolean hasLocation() {
        City city = getLocation();
        return !TextUtils.isEmpty(city.getName())
                || !TextUtils.isEmpty(city.getCode())
                || !TextUtils.isEmpty(city.getProvinceId())
                || !TextUtils.isEmpty(city.getProvince())
                || !TextUtils.isEmpty(city.getPinyin());
    }

    /**
     * A default of any other type, null included, matches no branch and returns null; a value
     * stored under a different type throws ClassCastException, which is caught to return the
     * default, e.g. an int read with "" gives "".
     */
    public Object get(Context context, String key, Object defaultObject) {
        Object value = null;
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                value = sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                value = sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                value = sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            value = defaultObject;
        }
        return value;
    }

    /**
     * Removes both the current and the ignored city, since they share one file.
     */
    public void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        ApplyCompat.apply(editor);
    }

    public boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /* 优先通过反射调用apply，失败时退回commit */
    private static class ApplyCompat {
        /**
         * Looked up once, when ApplyCompat is first used; null if Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Falls back to the synchronous commit when apply is missing or its reflective call fails;
         * apply itself writes to disk asynchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }
}
