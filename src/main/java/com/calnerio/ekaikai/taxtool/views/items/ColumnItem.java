/*
 * Builds a one-text list cell that shows a TaxRecord's name and forwards taps to the listener with
 * its stored index. Each changeItemStatus call switches it between a highlighted look, enlarged by
 * 10% at scale 1.1, and the normal look at scale 1.0. Subclasses reuse the layout and contentText
 * and override only show.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;

/**
 * spinner 限制内容列表的基本（必须）【组件】单元
 *
 */
public class ColumnItem extends BaseItem implements View.OnClickListener {
    /**
     * Protected so subclasses such as BaseWageItem can write their own text into the same view.
     */
    protected TextView contentText;

    public ColumnItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ColumnItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColumnItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this right after super, so contentText is set before any show call.
     * An override that does not assign contentText leaves it null for show and the focus styling.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_board_item, this);
        contentText = (TextView) findViewById(R.id.switch_item_content_tv);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getPosition());
        }
    }

    private void toggleFocus(){
        isFocus = !isFocus;
    }

    private void updateFocusStyle(){
        if (isFocus) {
            contentText.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_select_color));
            // Scaling applies to the drawn cell around its pivot and does not change its measured
            // size, so neighbouring rows are not pushed aside.
            setScaleX(1.1f);
            setScaleY(1.1f);
        } else {
            contentText.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_normal_color));
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    /**
     * Toggles and then restyles, so two calls bring the cell back to normal colour and 1.0 scale;
     * each select or deselect needs exactly one call.
     */
    @Override
    public void changeItemStatus() {
        toggleFocus();
        updateFocusStyle();
    }

    @Override
    public void show(Positioned position,  int index) {
        setPosition(index);
        TaxRecord taxRecord = (TaxRecord) position;
        contentText.setText(taxRecord.getTaxName());
    }
}
