/*
 * A white centred text label that works as one selectable entry in a row. showUi sets its text and
 * index. A click on an unselected item enlarges it, recolours it and reports the item and its
 * index to the select listener. Clicks on an already selected item do nothing; only a call to
 * updateUi(false) unselects it.
 */
package com.selvenia.media.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.selvenia.media.R;
import com.selvenia.media.util.DisplayUtil;
import com.selvenia.media.view.CenterView;

public class ItemView extends AppCompatTextView implements View.OnClickListener {
    private int viewWidth;
    private int viewHeight;
    private int position;
    /**
     * Mirrors the last updateUi call and blocks repeat selection from clicks.
     */
    private boolean selected = false;

    private CenterView.OnSelectListener selectListener;

    public ItemView(Context context) {
        super(context);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOnClickListener(this);
        setTextSize(DisplayUtil.dp2px(4));
        setTextColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        int padding = (int)DisplayUtil.dp2px(5);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cached size becomes the scale pivot; before the first layout it is 0, so scaling
        // would pivot on the top-left corner.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void onClick(View v) {
        if (!selected){
            // The item is marked selected before the listener runs, so the listener can safely
            // unselect other items.
            updateUi(true);
            if (selectListener != null){
                selectListener.onSelect(this, position);
            }
        }
    }

    public void showUi(String unit, int position){
        setText(unit);
        // This is the index onClick reports back to the listener.
        this.position = position;
    }

    public void setOnSelectListener(CenterView.OnSelectListener selectListener){
        this.selectListener = selectListener;
    }
    public void updateUi(boolean selected){
        // Scaling by 1.2 around the centre: a 100×40 item pivots at (50, 20) and grows to 120×48
        // without shifting.
        setPivotX(viewWidth/2);
        setPivotY(viewHeight/2);

        if (selected){
            this.selected = true;
            setScaleX(1.2f);
            setScaleY(1.2f);
            setTextColor(getResources().getColor(R.color.colorPrimary));
        }else {
            this.selected = false;
            setScaleX(1f);
            setScaleY(1f);
            setTextColor(getResources().getColor(R.color.white));
        }
    }
}
