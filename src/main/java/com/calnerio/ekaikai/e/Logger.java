/*
 * Forwards to android.util.Log behind a static threshold LEVEL. Each method logs only when LEVEL
 * is at or below its Log priority, so the default -1 lets everything through, and setting LEVEL to
 * Log.WARN silences v, d and i. The two-argument d and i also split long messages into several log
 * lines.
 */
package com.calnerio.ekaikai.e;

import android.util.Log;

public final class Logger {

	public static final String TAG = "Logger";

	/**
	 * Public and mutable; assigning it changes filtering for every later call from anywhere in the
	 * app.
	 */
	public static int LEVEL = -1;

	/**
	 * Chunk size of 3072 characters used by the splitting in d and i.
	 */
	private static int maxLength = 1024 * 3;

	public static void v(String tag, String msg) {
		if (LEVEL <= Log.VERBOSE)
			Log.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.VERBOSE)
			Log.v(tag, msg, e);
	}



	public static void d(String tag, String msg) {
		if (LEVEL <= Log.DEBUG) {
			// A null msg throws here, because length() is read before any logging.
			if (msg.length() < maxLength) {
				Log.d(tag, msg);
			} else {

				StringBuilder sb = new StringBuilder();
				// A 7000-character message is logged as chunks of 3072, 3072 and 856 characters.
				// One of exactly 3072 also takes this branch and logs as a single chunk.
				for (int index = 0; index < msg.length(); index += maxLength) {
					// Only the final chunk can run past the end, so it is cut at msg.length()
					// instead.
					if (index + maxLength > msg.length()) {
						sb.append(msg.substring(index, msg.length()));
					} else {
						sb.append(msg.substring(index, index + maxLength));
					}
					Log.d(tag, sb.toString());
					sb.delete(0, sb.length());
				}
			}
		}
	}

	public static void d(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.DEBUG)
			Log.d(tag, msg, e);
	}

	/**
	 * Uses the fixed "Logger" tag and then the same chunked path as i(tag, msg).
	 */
	public static void i(String msg) {
		if (LEVEL <= Log.INFO)
			i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (LEVEL <= Log.INFO) {
			if (msg.length() < maxLength) {
				Log.i(tag, msg);
			} else {

				StringBuilder sb = new StringBuilder();
				for (int index = 0; index < msg.length(); index += maxLength) {
					if (index + maxLength > msg.length()) {
						sb.append(msg.substring(index, msg.length()));
					} else {
						sb.append(msg.substring(index, index + maxLength));
					}
					Log.i(tag, sb.toString());
					sb.delete(0, sb.length());
				}
			}
		}
	}

	public static void i(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.INFO)
			Log.i(tag, msg, e);
	}

	public static void w(String tag, String msg) {
		if (LEVEL <= Log.WARN)
			Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.WARN)
			Log.w(tag, msg, e);
	}

	/**
	 * Logs the exception's message as the text, which is null for exceptions created without one.
	 */
	public static void w(String tag, Throwable e) {
		if (LEVEL <= Log.WARN)
			Log.w(tag, e.getMessage(), e);
	}

	public static void e(String tag, String msg) {
		if (LEVEL <= Log.ERROR)
			Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.ERROR)
			Log.e(tag, msg, e);
	}

	public static void e(String tag, Throwable e) {
		if (LEVEL <= Log.ERROR)
			Log.e(tag, e.getMessage(), e);
	}

	/**
	 * Log.ASSERT is the highest priority, so wtf logs unless LEVEL is set above it.
	 */
	public static void wtf(String tag, String msg) {
		if (LEVEL <= Log.ASSERT)
			Log.wtf(tag, msg);
	}

	public static void wtf(String tag, Throwable e) {
		if (LEVEL <= Log.ASSERT)
			Log.wtf(tag, e);
	}

	public static void wtf(String tag, String msg, Throwable e) {
		if (LEVEL <= Log.ASSERT)
			Log.wtf(tag, msg, e);
	}


}
