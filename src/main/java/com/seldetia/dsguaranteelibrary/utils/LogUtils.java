/*
 * Wraps android.util.Log with a fixed level gate and caller details. Each v, d, i and w call
 * checks LEVEL and reads the caller's stack frame. It prefixes the message with thread and
 * source-location text from getLogInfo. When no tag is given, or the tag is empty, it tags with
 * the caller's file name minus its extension. The e call uses the same tag fallback but logs the
 * bare message with no prefix.
 */
package com.seldetia.dsguaranteelibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import com.seldetia.dsguaranteelibrary.config.UrlConfig;

/**
 * Log工具，类似android.util.Log。
 * tag为空时默认取调用处的文件名。注意，logInfo内的调用信息从调用栈下标3获取，如果对调用层改变而未修改此处数字，取到的将不是实际调用处
 */
public class LogUtils {
	/**
	 * In test mode every level passes. Otherwise 7 exceeds ERROR and even NOTHING, so every method
	 * here logs nothing.
	 */
	public static final int LEVEL = UrlConfig.isTestMode() ? LogUtils.VERBOSE : 7;

	public static final String SEPARATOR = ",";

	public static final int VERBOSE = 1;

	public static final int DEBUG = 2;

	public static final int INFO = 3;

	public static final int WARN = 4;

	public static final int ERROR = 5;

	public static final int NOTHING = 6;

	public static void d(String msg) {
		if (LEVEL <= DEBUG) {
			// On Android, frames 0 to 2 are the VM stack helper, Thread.getStackTrace and this
			// method, so frame 3 is whoever called d.
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.d(getDefaultTag(stackTraceElement), logInfo + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LEVEL <= DEBUG) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			// A null or empty tag falls back to the caller's file name.
			Log.d(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, logInfo + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LEVEL <= ERROR) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			// The caller frame is used only for the tag fallback; no location prefix is added at
			// error level.
			Log.e(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, msg);
		}
	}

	public static String getDefaultTag(StackTraceElement stackTraceElement) {
		String fileName = stackTraceElement.getFileName();
		// Keeps the text before the first dot, so "MainActivity.java" becomes "MainActivity".
		return fileName.split("\\.")[0];
	}

	/**
	 * Thread values come from the logging thread, location values from the given frame. Example:
	 * "[ threadID=1,threadName=main,fileName=A.java,className=com.x.A,methodName=run,lineNumber=42
	 * ] ".
	 */
	public static String getLogInfo(StackTraceElement stackTraceElement) {
		String threadName = Thread.currentThread().getName();
		long threadId = Thread.currentThread().getId();
		String fileName = stackTraceElement.getFileName();
		String className = stackTraceElement.getClassName();
		String methodName = stackTraceElement.getMethodName();
		int lineNumber = stackTraceElement.getLineNumber();
		String threadIdStr = "threadID=" + threadId;
		String threadNameStr = "threadName=" + threadName;
		String fileNameStr = "fileName=" + fileName;
		String classNameStr = "className=" + className;
		String methodNameStr = "methodName=" + methodName;
		String lineNumberStr = "lineNumber=" + lineNumber;
		StringBuilder sb = new StringBuilder();
		sb.append("[ ").append(threadIdStr).append(SEPARATOR)
				.append(threadNameStr).append(SEPARATOR).append(fileNameStr)
				.append(SEPARATOR).append(classNameStr).append(SEPARATOR)
				.append(methodNameStr).append(SEPARATOR).append(lineNumberStr)
				.append(" ] ");
		return sb.toString();
	}

	/**
	 * Same as i(tag, msg) with the tag always taken from the caller's file name.
	 */
	public static void i(String msg) {
		if (LEVEL <= INFO) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.i(getDefaultTag(stackTraceElement), logInfo + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (LEVEL <= INFO) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.i(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, logInfo + msg);
		}
	}

	public static void v(String msg) {
		// This passes only when LEVEL is VERBOSE, which means only in test mode.
		if (LEVEL <= VERBOSE) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.v(getDefaultTag(stackTraceElement), logInfo + msg);
		}
	}

	public static void v(String tag, String msg) {
		if (LEVEL <= VERBOSE) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.v(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, logInfo + msg);
		}
	}

	public static void w(String msg) {
		// Warnings pass in test mode only, since the non-test LEVEL of 7 is above WARN.
		if (LEVEL <= WARN) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.w(getDefaultTag(stackTraceElement), logInfo + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LEVEL <= WARN) {
			StackTraceElement stackTraceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logInfo = getLogInfo(stackTraceElement);
			Log.w(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, logInfo + msg);
		}
	}
}
