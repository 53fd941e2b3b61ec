/*
 * Forwards to android.util.Log, dropping every call whose level is below the static LEVEL
 * threshold. LEVEL starts at -1, below every Log priority, so everything is logged until it is
 * raised, and a value above Log.ASSERT silences all output. The two-argument d and i split long
 * messages into pieces of at most maxChunkLength characters, each logged as its own entry.
 */
package com.calnerio.ekaikai.util;

import android.util.Log;

/**
 * 工具类，对android自带的Log进行封装，
 * 按LEVEL过滤输出，过长的日志分段输出
 */

public final class Logger {
    public static final String TAG = "Logger";
    /**
     * Mutable at run time and compared with the Log priority constants, e.g. LEVEL = Log.WARN
     * keeps only w, e and wtf.
     */
    public static int LEVEL = -1;
    private static int maxChunkLength = 3072; /* 单次输出的最大长度 */

    public Logger() {

    }

    public static void v(String tag, String msg) {
        if (LEVEL <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.VERBOSE) {
            Log.v(tag, msg, thw);
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= Log.DEBUG) {
            // Shorter messages go out in one call; e.g. a 7000-character message is logged as
            // pieces of 3072, 3072 and 856 characters.
            if (msg.length() < maxChunkLength) {
                Log.d(tag, msg);
            } else {
                /* 超过最大长度时分段输出 */
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < msg.length(); i += maxChunkLength) {
                    int end = i + maxChunkLength;
                    if (end > msg.length()) {
                        end = msg.length();
                    }
                    sb.append(msg, i, end);
                    Log.d(tag, sb.toString());
                    // Clearing after each piece keeps the builder holding at most one piece.
                    sb.delete(0, sb.length());
                }
            }
        }
    }

    public static void d(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.DEBUG) {
            Log.d(tag, msg, thw);
        }
    }

    /**
     * Logs under the default tag; the level is checked again inside i(tag, msg).
     */
    public static void i(String msg) {
        if (LEVEL <= Log.INFO) {
            i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= Log.INFO) {
            if (msg.length() < maxChunkLength) {
                Log.i(tag, msg);
            } else {
                /* 超过最大长度时分段输出 */
                StringBuilder sb = new StringBuilder();
                // Same chunking as d, e.g. a message of exactly 3072 characters is logged as one
                // piece through this loop.
                for (int i = 0; i < msg.length(); i += maxChunkLength) {
                    int end = i + maxChunkLength;
                    if (end > msg.length()) {
                        end = msg.length();
                    }
                    sb.append(msg, i, end);
                    Log.i(tag, sb.toString());
                    sb.delete(0, sb.length());
                }
            }
        }
    }

    public static void i(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.INFO) {
            Log.i(tag, msg, thw);
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.WARN) {
            Log.w(tag, msg, thw);
        }
    }

    public static void w(String tag, Throwable thw) {
        if (LEVEL <= Log.WARN) {
            // Uses the throwable's own message as the log text.
            Log.w(tag, thw.getMessage(), thw);
        }
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.ERROR) {
            Log.e(tag, msg, thw);
        }
    }

    public static void e(String tag, Throwable thw) {
        if (LEVEL <= Log.ERROR) {
            Log.e(tag, thw.getMessage(), thw);
        }
    }

    public static void wtf(String tag, String msg) {
        // Log.wtf may also end the process, depending on system settings.
        if (LEVEL <= Log.ASSERT) {
            Log.wtf(tag, msg);
        }
    }

    public static void wtf(String tag, Throwable thw) {
        if (LEVEL <= Log.ASSERT) {
            Log.wtf(tag, thw);
        }
    }

    public static void wtf(String tag, String msg, Throwable thw) {
        if (LEVEL <= Log.ASSERT) {
            Log.wtf(tag, msg, thw);
        }
    }
}
