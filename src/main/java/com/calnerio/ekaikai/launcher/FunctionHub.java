/*
 * Process-wide singleton that passes each openFunction call to its registered handlers, keyed by
 * each handler's runtime class, and reports success as soon as one accepts the id.
 */
package com.calnerio.ekaikai.launcher;

import android.support.annotation.NonNull;
import android.util.ArrayMap;

import java.util.Map;

public class FunctionHub implements FunctionHandler {

    private Map<Class, FunctionHandler> hubs = new ArrayMap<>();

    // 全局单例
    private FunctionHub() {
    }

    public void addHub(@NonNull FunctionHandler handler) {
        // A second handler of the same class replaces the first; removeHub takes that class as its
        // key.
        hubs.put(handler.getClass(), handler);
    }

    public void removeHub(@NonNull Class tag) {
        hubs.remove(tag);
    }

    private static FunctionHub instance;
    public static FunctionHub getInstance() {
        synchronized (FunctionHub.class) {
            if (instance == null) {
                instance = new FunctionHub();
            }
        }
        return instance;
    }

    @Override
    public boolean openFunction(String key, Object param) {
        for (FunctionHandler hub : hubs.values()) {
            // Stops at the first handler returning true; the order is ArrayMap iteration order,
            // not necessarily insertion order.
            if (hub.openFunction(key, param)) {
                return true;
            }
        }
        return false;
    }
}
