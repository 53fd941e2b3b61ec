/*
 * Builds a horizontal, vertically centred row in code, a check box followed by a name label, and
 * shows one CheckBoxModel through show.
 */
package com.calnerio.ekaikai.account.views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.model.CheckBoxModel;

/**
 * 环境配置列表的一行:勾选框和名称
 */
public class CheckBoxView extends LinearLayout {

    private final AppCompatCheckBox checkBox;

    private final TextView nameTv;

    public CheckBoxView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        checkBox = new AppCompatCheckBox(context);
        nameTv = new TextView(context);
        addView(checkBox);
        addView(nameTv);
    }

    public void show(CheckBoxModel model, int position) {
        nameTv.setText(model.getName());
        updateUi(model.isCheck());
    }

    /**
     * Returned as a plain View, so callers see only View methods unless they cast.
     */
    public View getCheckBox() {
        return checkBox;
    }

    /**
     * Changes only the box; the model passed to show keeps its own check flag until setCheck is
     * called on it.
     */
    public void updateUi(boolean check) {
        checkBox.setChecked(check);
    }
}
