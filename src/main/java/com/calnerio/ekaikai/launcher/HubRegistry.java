/*
 * Keeps one shared registry of function handlers, keyed by each handler's runtime class. An open
 * request goes to the handlers one by one until one accepts it. getInstance creates the single
 * registry lazily under a class lock.
 */
package com.calnerio.ekaikai.launcher;

import android.support.annotation.NonNull;
import android.util.ArrayMap;

import java.util.Map;

/**
 * Desc：功能中心注册器
 */
public class HubRegistry implements FunctionHandler {

    private static HubRegistry instance;

    private Map<Class, FunctionHandler> hubs = new ArrayMap<>();

    private HubRegistry() {
    }

    /**
     * A second handler of the same class replaces the first one.
     */
    public void addHub(@NonNull FunctionHandler hub) {
        Class clazz = hub.getClass();
        hubs.put(clazz, hub);
    }

    public void removeHub(@NonNull Class hubClass) {
        hubs.remove(hubClass);
    }

    public static HubRegistry getInstance() {
        synchronized (HubRegistry.class) {
            if (instance == null) {
                instance = new HubRegistry();
            }
        }
        return instance;
    }

    @Override
    public boolean openFunction(String function, Object params) {
        // Handlers are asked in the map's iteration order, which is not necessarily the order of
        // addHub calls; the first true wins.
        for (FunctionHandler hub : hubs.values()) {
            if (hub.openFunction(function, params)) {
                return true;
            }
        }
        return false;
    }
}
