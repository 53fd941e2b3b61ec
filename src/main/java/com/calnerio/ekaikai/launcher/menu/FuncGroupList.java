/*
 * Builds a flat list for a multi-type adapter from headers, keyed groups of items, and footers.
 * Callers change groups, headers and footers, then call refresh, which rebuilds items from
 * scratch. getItems returns that same list object, so changes show in it only after refresh.
 */
package com.calnerio.ekaikai.launcher.menu;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class FuncGroupList {

    private final Items items = new Items();
    private final Map<String, FuncGroup> groups = new ArrayMap<>();
    private final Items headers = new Items();
    private final Items footers = new Items();

    public FuncGroupList() {
    }

    public void putGroup(FuncGroup group) {
        groups.put(group.key, group);
    }

    public void removeGroup(String key) {
        groups.remove(key);
    }

    public FuncGroup getGroup(String key) {
        return groups.get(key);
    }

    public void addHeader(Object header) {
        headers.add(header);
    }

    public void removeHeader(Object header) {
        headers.remove(header);
    }

    public void addFooter(Object footer) {
        footers.add(footer);
    }

    public void removeFooter(Object footer) {
        footers.remove(footer);
    }

    public FuncGroupList refresh() {
        items.clear();

        for (Object header : headers) {
            items.add(header);
        }

        List<FuncGroup> groupList = new ArrayList<>(groups.values());
        // Sorts groups by ascending order; Collections.sort is stable, so groups with equal order
        // keep the map's iteration order.
        Collections.sort(groupList, (left, right) -> {
            return left.order - right.order;
        });

        int groupCount = 0;
        // A bar goes before every non-empty group except the first one when there are no headers.
        // For example, headers [H] and groups A, B give H, bar, A's items, bar, B's items.
        boolean isFirstGroup = headers.isEmpty();
        for (FuncGroup group : groupList) {
            // An empty group adds nothing, not even a bar, and it does not count as the first
            // group.
            if (group.items.isEmpty()) {
                continue;
            }
            if (groupCount != 0 || !isFirstGroup) {
                items.add(new DividerBarItem());
            }
            groupCount++;

            int size = group.items.size();
            for (int i = 0; i < size; ++i) {
                items.add(group.items.get(i));
                // Lines go only between items, so a group of 3 with hasDivider gives item, line,
                // item, line, item.
                if (group.hasDivider && i < size - 1) {
                    items.add(new DividerLineItem());
                }
            }
        }

        // One bar separates footers from what comes before them, even when every group was empty.
        if (!footers.isEmpty()) {
            items.add(new DividerBarItem());
        }

        for (Object footer : footers) {
            items.add(footer);
        }

        return this;
    }

    public Items getItems() {
        return items;
    }

    /**
     * A named, ordered bucket; putGroup keys it by key, so a later group with the same key
     * replaces the earlier one.
     */
    public static class FuncGroup {
        public final String key;
        public final int order;
        public final Items items = new Items();
        public boolean hasDivider = true;

        public FuncGroup(String key, int order) {
            this.key = key;
            this.order = order;
        }

        public void addItem(Object item) {
            items.add(item);
        }

        public void removeItem(Object item) {
            items.remove(item);
        }
    }
}
