/*
 * Abstract base for item views tied to a PhotoAdapter. Subclasses implement setData and showData,
 * while the base keeps the item position and a public ViewListener for clicks.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.selvenia.media.adapter.PhotoAdapter;

public abstract class BaseView<T> extends FrameLayout {
    protected PhotoAdapter adapter;
    /**
     * Adapter position of the bound item; the base only stores it through setPosition.
     */
    private int position;
    public ViewListener onViewClickListener;

    public BaseView(@NonNull Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdapter(PhotoAdapter adapter) {
    }


    public void setOnViewClickListener(ViewListener listener) {
        this.onViewClickListener = listener;
    }


    /**
     * 设置数据
     */
    public abstract void setData(T t, int position);


    /**
     * 刷新 UI
     */
    public abstract void showData();


    public void showMark(boolean show) {

    }


}
