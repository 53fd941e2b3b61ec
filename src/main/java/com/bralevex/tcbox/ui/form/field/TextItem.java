/*
 * Binds a TextView as a string form item, reading and writing its text through a weak reference.
 * Once the view has been collected, reads return null, 0 or false and writes do nothing.
 */
package com.bralevex.tcbox.ui.form.field;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 文本输入框状态元素
 */

public class TextItem<V extends TextView> implements FormItem<String> {

    private WeakReference<V> viewRef;

    private String defaultText;

    public TextItem(V view) {
        this(view, "");
    }

    public TextItem(V view, String defaultText) {
        // The weak reference lets the view be collected while the item is still stored.
        viewRef = new WeakReference<>(view);
        this.defaultText = defaultText;
    }

    @Override
    public int getKey() {
        TextView view = viewRef.get();
        if (view == null) return 0;
        // The key is the view's hashCode, so it is tied to that view instance.
        return view.hashCode();
    }

    @Override
    public void setValue(String value) {
        TextView view = viewRef.get();
        if (view == null) return;
        view.setText(value);
    }

    @Override
    public String getValue() {
        TextView view = viewRef.get();
        if (view == null) return null;
        // The value is trimmed, so "  ab " reads as "ab" and text of spaces alone reads as empty.
        return getText(view);
    }

    @Override
    public View getView() {
        return viewRef.get();
    }

    @Override
    public void reset() {
        TextView view = viewRef.get();
        if (view == null) return;
        // Reset writes defaultText, which is empty unless given to the constructor.
        view.setText(defaultText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        TextView view = viewRef.get();
        if (view == null) return;
        view.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        TextView view = viewRef.get();
        if (view == null) return false;
        return view.isEnabled();
    }

    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

}
