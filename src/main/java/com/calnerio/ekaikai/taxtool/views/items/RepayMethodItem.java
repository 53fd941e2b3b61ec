/*
 * Shows a TaxRecord name as a choice row with a check icon and a bottom divider, and forwards taps
 * with the stored index. Each changeItemStatus call flips isFocus and switches between the select
 * colour with the icon shown and the normal colour with the icon hidden. The hidden icon uses
 * INVISIBLE, so it keeps its space and the text does not shift as the selection changes.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;

public class RepayMethodItem extends BaseItem implements View.OnClickListener {
    private  ImageView selectIcon;
    private  TextView contentView;
    private  View bottomLine;

    public RepayMethodItem(Context context) {
        super(context);
        initView(context);
    }

    public RepayMethodItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RepayMethodItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_repay_method_item, this);
        selectIcon = (ImageView) findViewById(R.id.repay_method_item_select_iv);
        contentView = (TextView) findViewById(R.id.repay_method_item_content_tv);
        bottomLine = findViewById(R.id.bottom_line);
        setOnClickListener(this);
    }

    @Override
    public void changeItemStatus() {
        toggleFocus();
    }

    @Override
    public void show(Positioned position, int index) {
        setPosition(index);
        TaxRecord taxRecord = (TaxRecord)position;
        contentView.setText(taxRecord.getTaxName());
        // Even indices hide the divider: indices 0 and 2 lose it, while 1 and 3 keep it. For odd
        // indices this method leaves the divider's visibility as it was.
        if (index % 2 == 0){
            bottomLine.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getPosition());
        }
    }

    /**
     * Restyles right after the flip, so isFocus and the icon and colour always match.
     */
    private void toggleFocus(){
        isFocus = !isFocus;
        updateFocusStyle();
    }

    private void updateFocusStyle(){
        if (isFocus) {
            contentView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_select_color));
            selectIcon.setVisibility(VISIBLE);
        } else {
            contentView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_normal_color));
            selectIcon.setVisibility(INVISIBLE);
        }
    }
}
