/*
 * Row showing a tax-rate item's text and rate, whose two labels switch between the select and
 * normal colours each time focus is toggled. Clicks only report the row position to the listener;
 * the caller decides when to call changeItemStatus, and setRefresh(false) turns those calls into
 * no-ops.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.TaxRateItem;

public class ExpandMenuItemView extends BaseItemView implements View.OnClickListener {
    private TextView titleView;
    private TextView rateView;
    /**
     * Gate for changeItemStatus; true by default, so toggling works until setRefresh(false) is
     * called.
     */
    private boolean refresh = true;

    public ExpandMenuItemView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_expand_menu_item, this);
        titleView = findViewById(R.id.tax_expand_item_title);
        rateView = findViewById(R.id.tax_expand_item_rate);
        // The whole row is the click target, routed to onClick below.
        setOnClickListener(this);
    }

    @Override
    public void changeItemStatus() {
        // With refresh off, both isFocus and the label colours stay as they are.
        if (!refresh) {
            return;
        }
        toggleFocus();
    }

    @Override
    public void show(BaseItem item, int position) {
        setPosition(position);
        // Throws ClassCastException if anything but a TaxRateItem is passed.
        TaxRateItem data = (TaxRateItem) item;
        titleView.setText(data.getContent());
        // Binding touches neither colours nor isFocus, so a reused row keeps whatever highlight
        // state it had before.
        rateView.setText(String.valueOf(data.getRate()));
    }

    private void toggleFocus() {
        isFocus = !isFocus;
        updateColors();
    }

    private void updateColors() {
        if (isFocus) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_select_color));
            rateView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_select_color));
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_normal_color));
            rateView.setTextColor(getContext().getResources().getColor(R.color.spinner_list_text_normal_color));
        }
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getPosition());
        }
    }
}
