/*
 * Reads the host app's version name and version code from the package manager, using the context
 * held by AppContextHolder, and reports test mode from that holder's mode value.
 */
package com.seldetia.dsguaranteelibrary.utils;

import android.content.pm.PackageInfo;

import com.seldetia.dsguaranteelibrary.AppContextHolder;

/**
 * APP信息
 */
public class DSGAppUtils {
	
	/** 获取应用版本名 */
	public static String getAppVersion() {
		// Stays empty if the package lookup throws.
		String appVersion = "";
		try {
			PackageInfo pi = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
			appVersion = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	
	/** 获取应用版本号 */
	public static int getAppVersionCode() {
		// A result of -1 means the lookup failed.
		int appVersionCode = -1;
		try {
			PackageInfo pi = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
			appVersionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}

	/** 当前是否测试环境 */
	public static boolean isTestEnvironment(){
		// Modes below 5 count as test: mode 4 gives true, mode 5 gives false.
		return AppContextHolder.getMode() < 5;
	}
}
