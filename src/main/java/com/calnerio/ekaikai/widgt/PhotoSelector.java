/*
 * Builds a full-width dialog anchored to the bottom once, in the constructor, then reuses it. Each
 * show method sets category, rebuilds the rows from a string-array resource and shows the dialog.
 * Tapping a row dismisses the dialog, then calls listener.openFunction with the row's tag and
 * text. The cancel button only dismisses.
 */
package com.calnerio.ekaikai.widgt;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

/**
 * Bottom dialog listing one string array. A picked item is passed on to the listener with its
 * text under the code of the list shown (21: career), or as "<code>_<index>" for the photo source
 * (34_0 camera, 34_1 album).
 */
public class PhotoSelector extends Dialog {

    private final FunctionHandler listener;
    private LinearLayout itemsLayout;
    /**
     * The code of the list on screen. Each show method sets it before filling.
     */
    private int category;

    public PhotoSelector(@NonNull Context context, FunctionHandler listener) {
        super(context, R.style.AuthDialogTheme);
        this.listener = listener;
        setupView();
    }

    private void setupView() {
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.layout_photo_selector);
        Window window = getWindow();
        // getWindow can return null, in which case the dialog keeps its default size and position.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
        itemsLayout = (LinearLayout) findViewById(R.id.photo_items);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(view -> dismiss());
    }

    public void showCareer() {
        category = 21;
        fillItems(getContext().getResources().getStringArray(R.array.career), false);
        show();
    }

    /**
     * 拍照 (34_0) or 相册 (34_1).
     */
    public void showPhotos() {
        category = 34;
        fillItems(getContext().getResources().getStringArray(R.array.photo_source), true);
        show();
    }

    private void fillItems(String[] datas, boolean byIndex) {
        // Clears the previous rows so a later show does not append to the list shown before.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout.item_photo_selector, itemsLayout, false);
            item.setText(datas[i]);
            // Computed per row and captured by the listener. The third photo row gives "34_2",
            // while every career row gets just "21", so those are told apart only by value.
            final String tag = byIndex ? category + "_" + i : String.valueOf(category);
            final String value = datas[i];
            item.setOnClickListener(view -> {
                // Dismisses first, so the dialog is gone before the handler runs.
                dismiss();
                listener.openFunction(tag, value);
            });
            itemsLayout.addView(item);
        }
    }
}
