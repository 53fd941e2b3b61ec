/*
 * Selectable row naming one repayment method from a TaxItem, where a check image and the text
 * colour mark the focused state. A divider under the row is hidden at even positions. Clicks only
 * report the position to the listener; changeItemStatus flips isFocus and updates the colour and
 * the check image together.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.TaxItem;

public class RepayMethodItemView extends BaseItemView implements View.OnClickListener {
    private TextView contentView;
    private ImageView selectImage;
    private View   bottomLine;

    public RepayMethodItemView(Context context) {
        super(context);
        initView(context);
    }

    public RepayMethodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RepayMethodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_repay_method_item, this);
        selectImage = findViewById(R.id.repay_method_item_select_iv);
        contentView = findViewById(R.id.repay_method_item_content_tv);
        bottomLine = findViewById(R.id.bottom_line);
        setOnClickListener(this);
    }

    @Override
    public void changeItemStatus() {
        // Unlike the expand-menu row, nothing gates this, so every call flips the state.
        toggleFocus();
    }

    @Override
    public void show(BaseItem item, int position) {
        setPosition(position);
        TaxItem data = (TaxItem) item;
        contentView.setText(data.getTaxName());
        // Example: positions 0 and 2 hide the line, while 1 and 3 leave its visibility as it
        // currently is, since nothing here sets it back to visible.
        if (position % 2 == 0) {
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getPosition());
        }
    }

    private void toggleFocus() {
        isFocus = !isFocus;
        updateState();
    }

    private void updateState() {
        if (isFocus) {
            contentView.setTextColor(getContext().getResources().getColor(
                    R.color.spinner_list_text_select_color));
            selectImage.setVisibility(View.VISIBLE);
        } else {
            contentView.setTextColor(getContext().getResources().getColor(
                    R.color.spinner_list_text_normal_color));
            // INVISIBLE rather than GONE keeps the space the image occupies, so the text does not
            // shift when the selection changes.
            selectImage.setVisibility(View.INVISIBLE);
        }
    }

}
