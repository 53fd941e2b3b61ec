/*
 * Builds the flat item list for a multitype RecyclerView from headers, keyed groups and footers.
 * Callers register content through putGroup, addHeader and addFooter, then call refresh, which
 * clears items and rebuilds it. getItems returns that same Items instance, so its contents change
 * only when refresh runs. Groups are ordered by their order field and separated by BlankItem. A
 * group's rows can be split by DividerItem. The list ends with a BlankItem plus the footers, or
 * with a single EmptyItem when there are no footers.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

/**
 * 项管理器，用于列表项的管理
 */

public class ItemManager {

    private final Items items = new Items();

    /**
     * Keyed by Group.key, so putting a group with a key that already exists replaces the earlier
     * group.
     */
    private final Map<String, Group> groups = new HashMap<>();

    private final Items headers = new Items();

    private final Items footers = new Items();

    public ItemManager() {

    }


    public void putGroup(Group group) {
        groups.put(group.key, group);
    }

    public void removeGroup(String groupKey) {
        groups.remove(groupKey);
    }

    public Group getGroup(String groupKey) {
        return groups.get(groupKey);
    }

    public void addHeader(Object item) {
        headers.add(item);
    }

    public void removeHeader(Object item) {
        headers.remove(item);
    }

    public void addFooter(Object item) {
        footers.add(item);
    }

    public void removeFooter(Object item) {
        footers.remove(item);
    }


    public ItemManager refresh() {
        items.clear();
        for (Object header : headers) {
            items.add(header);
        }
        final List<Group> groupList = new ArrayList<>(groups.values());
        Collections.sort(groupList, new Comparator<Group>() {
            @Override
            public int compare(Group o1, Group o2) {
                // Collections.sort is stable, but the HashMap gives values in no set order, so
                // groups with equal order values end up in no defined relative order.
                return o1.order - o2.order;
            }
        });
        boolean isHeadersEmpty = headers.isEmpty();
        // This BlankItem follows the headers on every refresh, even when there are no headers and
        // no groups.
        items.add(new BlankItem());
        int notEmptyGroupCount = 0;
        for (Group group : groupList) {
            if (group.items.isEmpty()) {
                continue;
            }
            // Trace: with no headers and non-empty groups A and B, the output is Blank, A rows,
            // Blank, B rows. With one header H it becomes H, Blank, Blank, A rows, Blank, B rows,
            // because the first group also adds a gap when headers exist.
            if (notEmptyGroupCount != 0 || !isHeadersEmpty) {
                items.add(new BlankItem());
            }
            notEmptyGroupCount++;
            final int size = group.items.size();
            for (int idx = 0; idx < size; idx++) {
                items.add(group.items.get(idx));
                // For a divided group with rows a, b and c the output is a, Divider, b, Divider,
                // c; no divider follows the last row, and a one-row group gets none.
                if (group.hasDivider && idx < size - 1) {
                    items.add(new DividerItem());
                }
            }
        }
        // Footers are preceded by a BlankItem; without footers a single EmptyItem closes the list
        // instead.
        if (!footers.isEmpty()) {
            items.add(new BlankItem());
        } else {
            items.add(new EmptyItem());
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
     * 分组
     */
    public static class Group {

        public final String key;

        public final int order;

        /**
         * Defaults to true, so refresh puts a DividerItem between rows unless a caller clears this
         * flag.
         */
        public boolean hasDivider = true;

        /**
         * Rows in display order; refresh reads this list directly, and an empty group adds
         * nothing, not even a BlankItem.
         */
        public final Items items = new Items();

        public Group(String key, int order) {
            this.key = key;
            this.order = order;
        }

        public void add(Object item) {
            items.add(item);
        }

        public void remove(Object item) {
            items.remove(item);
        }

        public void addAll(Collection<?> children) {
            items.addAll(children);
        }
        
    }
}
