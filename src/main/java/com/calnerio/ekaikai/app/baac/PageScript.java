/*
 * Holds the navigation plan for a set of fragment page classes: a first and a last page, fixed
 * prev/next links for each page, and for each page a stack of the pages that opened it.
 * DefaultPageNavigator reads the links for prev/next moves, pushes a stack entry as pages are
 * shown and pops one on back. Every lookup returns null for an unknown class, and callers treat
 * that as no move.
 */
package com.calnerio.ekaikai.app.baac;

import android.support.v4.app.Fragment;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Stack;

public class PageScript {
    private Class<? extends Fragment> firstPage = null;
    private Class<? extends Fragment> lastPage = null;
    /**
     * Calling addPage again for a class already listed replaces its links.
     */
    private final Map<Class<? extends Fragment>, PageEntry> pageEntries = new ArrayMap<>();
    /**
     * Keyed by the destination page; each stack holds the source pages, the most recent on top.
     */
    private final Map<Class<? extends Fragment>, Stack<Class<? extends Fragment>>> backStacks = new ArrayMap<>();

    public void setFirstPage(Class<? extends Fragment> pageClass) {
        firstPage = pageClass;
    }

    Class<? extends Fragment> getFirstPage() {
        return firstPage;
    }

    public void setLastPage(Class<? extends Fragment> pageClass) {
        lastPage = pageClass;
    }

    Class<? extends Fragment> getLastPage() {
        return lastPage;
    }

    public void addPage(Class<? extends Fragment> pageClass,
                        Class<? extends Fragment> prevClass,
                        Class<? extends Fragment> nextClass) {
        PageEntry pageEntry = new PageEntry(prevClass, nextClass);
        pageEntries.put(pageClass, pageEntry);
    }

    Class<? extends Fragment> getPrevPage(Class<? extends Fragment> pageClass) {
        PageEntry entry = pageEntries.get(pageClass);
        if (entry == null) return null;

        return entry.prev;
    }

    Class<? extends Fragment> getNextPage(Class<? extends Fragment> pageClass) {
        PageEntry entry = pageEntries.get(pageClass);
        if (entry == null) return null;

        return entry.next;
    }

    void pushBackStack(Class<? extends Fragment> fromClass,
                       Class<? extends Fragment> toClass) {
        // The stack is created on first use for each destination.
        Stack<Class<? extends Fragment>> stack = backStacks.get(toClass);
        if (stack == null) {
            stack = new Stack<>();
            backStacks.put(toClass, stack);
        }
        stack.push(fromClass);
    }

    Class<? extends Fragment> popBackStack(Class<? extends Fragment> pageClass) {
        Stack<Class<? extends Fragment>> stack = backStacks.get(pageClass);
        // A missing or empty stack returns null rather than throwing EmptyStackException.
        if (stack == null || stack.empty()) return null;

        return stack.pop();
    }

    void clearBackStacks() {
        for (Stack<Class<? extends Fragment>> stack : backStacks.values()) {
            stack.clear();
        }
        backStacks.clear();
    }

    /**
     * Resets the links and the back history as well, so the script can be rebuilt from nothing.
     */
    public void clear() {
        firstPage = null;
        lastPage = null;
        pageEntries.clear();
        clearBackStacks();
    }

    /**
     * A fixed pair of links; either may be null, meaning there is no previous or next page.
     */
    private class PageEntry {
        final Class<? extends Fragment> prev;
        final Class<? extends Fragment> next;

        public PageEntry(Class<? extends Fragment> prev,
                         Class<? extends Fragment> next) {
            this.prev = prev;
            this.next = next;
        }

    }
}
