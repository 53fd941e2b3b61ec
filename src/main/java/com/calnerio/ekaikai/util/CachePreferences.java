/*
 * Wraps the private "ekk_cache" SharedPreferences file behind a lazily created shared instance,
 * with key names kept as constants. Each setter writes one value through the single editor kept
 * for the instance's life and applies it asynchronously, while clear removes one key and commits
 * synchronously. Missing keys read as "", -1 or false unless another boolean default is given.
 */
package com.calnerio.ekaikai.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CachePreferences {
    /**
     * SharedPreferences文件名字
     */
    public final static String SHARED_PREFERENCES_NAME = "ekk_cache";

    public final static String SPF_KEY_UNION_PAY = "SPF_KEY_UNION_PAY";
    public final static String SPF_KEY_FIRST_INSTALL = "SPF_KEY_FIRST_INSTALL";

    public static final String SPF_KEY_APP_VERSION_NAME = "SPF_KEY_APP_VERSION_NAME";
    public static final String SPF_KEY_APP_VERSION_CODE = "SPF_KEY_APP_VERSION_CODE";
    public static final String SPF_KEY_APP_UUID = "SPF_KEY_APP_UUID";
    /**城市信息发生了变化*/
    public static final String SPF_KEY_CITY_CHANGE = "SPF_KEY_CITY_CHANGE";
    public final static String SPF_KEY_DATA_UPDATE_TIME = "SPF_KEY_DATA_UPDATE_TIME";
    public final static String SPF_KEY_DS_SDK = "SPF_KEY_DS_SDK";
    public final static String SPF_KEY_REFERRAL_CODE_TIPS = "SPF_KEY_REFERRAL_CODE_TIPS";
    public final static String SPF_KEY_CALNERIO = "SPF_KEY_CALNERIO";

    private static CachePreferences instance;

    public SharedPreferences preferences;
    /**
     * Created once and shared by every put and clear call on this instance.
     */
    public SharedPreferences.Editor editor;

    public CachePreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static CachePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new CachePreferences(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public long getLong(String key) {
        // -1 rather than 0 lets callers tell a missing key from a stored zero; getInt uses the
        // same default.
        return preferences.getLong(key, -1);
    }

    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void clear(String key) {
        editor.remove(key);
        // commit writes synchronously, unlike the puts, so the removal has been written when clear
        // returns.
        editor.commit();
    }
}
