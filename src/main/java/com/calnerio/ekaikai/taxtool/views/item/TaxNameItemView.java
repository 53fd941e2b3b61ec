/*
 * Row showing a TaxItem's name in one TextView. changeItemStatus flips isFocus, then restyles the
 * row: the select colour at 1.1 scale when focused, the normal colour at 1.0 otherwise. Clicks
 * report only the stored position. WageItemView reuses the layout and label and replaces only
 * show.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.TaxItem;

public class TaxNameItemView extends BaseItemView implements View.OnClickListener {
    protected TextView textView;

    public TaxNameItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TaxNameItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaxNameItemView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; since it is protected and overridable, a subclass override
     * would run before that subclass's own field initializers.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_board_item, this);
        textView = (TextView) findViewById(R.id.switch_item_content_tv);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getPosition());
        }
    }

    /**
     * Only flips the flag; the visual change comes from updateStyle, so the two must be called as
     * a pair, as changeItemStatus does.
     */
    private void toggleFocus() {
        isFocus = !isFocus;
    }

    private void updateStyle() {
        if (isFocus) {
            textView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_select_color));
            // Scaling enlarges the drawn row without changing its measured size, so neighbouring
            // rows do not move.
            setScaleX(1.1f);
            setScaleY(1.1f);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_normal_color));
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    @Override
    public void changeItemStatus() {
        toggleFocus();
        updateStyle();
    }

    @Override
    public void show(BaseItem item, int position) {
        setPosition(position);
        TaxItem taxItem = (TaxItem) item;
        textView.setText(taxItem.getTaxName());
    }
}
