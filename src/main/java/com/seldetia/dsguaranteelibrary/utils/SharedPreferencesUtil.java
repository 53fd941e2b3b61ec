/*
 * Reads a boolean from the "PALife" preferences file. The key is built by joining, in order, up to
 * three parts that StringUtils does not report as empty.
 */
package com.seldetia.dsguaranteelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPreferencesUtil {
	public static final String PALife = "PALife";

	private static SharedPreferences mShareConfig;

	public static boolean getBooleanByKey(Context context, String key1, String key2, String key3, boolean defValue) {

		String key = "";
		if (StringUtils.isNotEmpty(key1)) {
			// For example, key1 "a", key2 null and key3 "b" give the key "ab".
			key += key1;
		}
		if (StringUtils.isNotEmpty(key2)) {
			key += key2;
		}
		if (StringUtils.isNotEmpty(key3)) {
			key += key3;
		}

		// If all three parts are empty, this false is returned and defValue is never consulted.
		boolean result = false;
		if (StringUtils.isNotEmpty(key)) {
			// Above API 8 the file opens with MODE_MULTI_PROCESS, otherwise with MODE_PRIVATE. The
			// opened instance replaces the one kept in the static field.
			mShareConfig = context.getSharedPreferences(PALife, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
			if (mShareConfig != null) {
				result = mShareConfig.getBoolean(key, defValue);
			}
		}
		return result;
	}

}
