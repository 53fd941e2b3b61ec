package com.bralevex.tcbox.data;

import java.util.List;

/**
 * One page of a list: the items from index start, at most max of them.
 */
public class DataPage<T> {
    public int start;
    public int max;
    public List<T> data;

    public DataPage(int start, int max, List<T> data) {
        this.start = start;
        this.max = max;
        this.data = data;
    }

    /**
     * Whether the page holds the range [start, start + max).
     */
    public boolean contains(int start, int max) {
        return data != null && start >= this.start && start + max <= this.start + this.max;
    }
}
