/*
 * Displays a RateRecord as a title and a rate value, forwards taps with its stored index, and on
 * changeItemStatus switches both texts between the select and normal colours. The refresh flag
 * starts true and gates that switch: after setRefresh(false), changeItemStatus leaves isFocus and
 * the colours unchanged.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.RateRecord;

public class ExpandItem extends BaseItem implements View.OnClickListener{
    /**
     * When false, changeItemStatus does nothing; click forwarding still works.
     */
    private boolean refresh = true;
    private TextView titleView;
    private TextView rateView;

    public ExpandItem(Context context) {
        super(context);
        initView(context);
    }

    public ExpandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_expand_menu_item, this);
        titleView = (TextView) findViewById(R.id.tax_expand_item_title);
        rateView = (TextView) findViewById(R.id.tax_expand_item_rate);
        setOnClickListener(this);
    }

    @Override
    public void changeItemStatus() {
        if (!refresh){
            return;
        }
        toggleFocus();
    }

    @Override
    public void show(Positioned position, int index) {
        setPosition(index);
        RateRecord rateRecord = (RateRecord) position;
        titleView.setText(rateRecord.getContent());
        // Appending an empty string prints the rate in its default string form, with no rounding
        // or unit added.
        rateView.setText(rateRecord.getRate() + "");
    }

    /**
     * Flips isFocus and restyles straight away, so the flag and the colours stay in step.
     */
    private void toggleFocus(){
        isFocus = !isFocus;
        updateFocusStyle();
    }


    /**
     * Only the text colours change here; unlike ColumnItem, the row is not rescaled.
     */
    private void updateFocusStyle(){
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
