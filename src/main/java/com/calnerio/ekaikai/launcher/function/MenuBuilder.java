/*
 * Flattens headers, keyed menu groups and footers into one Items list for a multitype adapter.
 * Callers change groups, headers and footers, then call refresh, which rebuilds the list from
 * scratch. The order is headers, then non-empty groups by ascending order with a Spacer before
 * each one that follows a header or another group, Divider objects between items in groups that
 * want them, then a Spacer and the footers.
 */
package com.calnerio.ekaikai.launcher.function;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

/**
 * 连接菜单项。
 */
public class MenuBuilder {

    private final Items items = new Items();
    private final Map<String, MenuGroup> groups = new ArrayMap<>();
    private final Items prevItems = new Items();
    private final Items afterItems = new Items();

    public void putGroup(MenuGroup group) {
        // Putting a group under an existing key replaces that group.
        groups.put(group.key, group);
    }

    public void removeGroup(String key) {
        groups.remove(key);
    }

    public MenuGroup getGroup(String key) {
        return groups.get(key);
    }

    public void addHeader(Object item) {
        prevItems.add(item);
    }

    public void removeHeader(Object item) {
        prevItems.remove(item);
    }

    public void addFooter(Object item) {
        afterItems.add(item);
    }

    public void removeFooter(Object item) {
        afterItems.remove(item);
    }

    public MenuBuilder refresh() {
        // Cleared first so repeated refreshes don't pile up; getItems returns this same list
        // object, so anyone holding it sees the rebuilt content.
        items.clear();

        for (Object item : prevItems) {
            items.add(item);
        }

        List<MenuGroup> grps = new ArrayList<>(groups.values());
        Collections.sort(grps, (lhs, rhs) -> lhs.order - rhs.order);

        // Example: one header, group A with order 2 and two items, group B with order 1 and one
        // item, no footers gives header, Spacer, B1, Spacer, A1, Divider, A2.
        int count = 0;
        boolean hasPrev = !prevItems.isEmpty();
        for (MenuGroup g : grps) {
            // Empty groups are skipped without counting, so they add no Spacer.
            if (g.items.isEmpty()) {
                continue;
            }

            // 插在菜单组之间
            if (count != 0 || hasPrev) {
                items.add(new Spacer());
            }

            count++;
            int sz = g.items.size();
            for (int i = 0; i < sz; i++) {
                items.add(g.items.get(i));

                // 插在菜单项之间
                if (g.hasDivider && i < sz - 1) {
                    items.add(new Divider());
                }
            }
        }

        // 与上部分隔
        if (!afterItems.isEmpty()) {
            items.add(new Spacer());
        }

        for (Object item : afterItems) {
            items.add(item);
        }

        return this;
    }

    public Items getItems() {
        return this.items;
    }

    public static class MenuGroup {

        public final String key;
        public final int order;
        public final Items items = new Items();
        /**
         * Set to false to list the group's items with no Divider between them.
         */
        public boolean hasDivider = true; // 项之间是否有分隔线

        public MenuGroup(String key, int order) {
            this.key = key;
            this.order = order;
        }

        // 添加一个菜单项
        public void addItem(Object item) {
            items.add(item);
        }

        public void removeItem(Object item) {
            items.remove(item);
        }
    }
}
