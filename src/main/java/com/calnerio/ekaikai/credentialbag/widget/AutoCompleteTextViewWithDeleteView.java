/*
 * An auto-complete text field that shows a clear icon at its right end and wipes the text when a
 * touch is released over that icon. It listens to its own text, focus and touch events. Text
 * changes and focus gain set or remove the end drawable, and the touch handler reads that
 * drawable's bounds to find the tap area. Because init runs in every constructor, the listeners
 * are in place however the view is created.
 */
package com.calnerio.ekaikai.credentialbag.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnerio.ekaikai.credentialbag.R;

public class AutoCompleteTextViewWithDeleteView extends AppCompatAutoCompleteTextView implements TextWatcher,View.OnFocusChangeListener,View.OnTouchListener{

    public AutoCompleteTextViewWithDeleteView(Context context) {
        super(context);
        init();
    }

    public AutoCompleteTextViewWithDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCompleteTextViewWithDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        addTextChangedListener(this);
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Empty text hides the icon; any other text shows it, even when the field has no focus.
        if(s.length()==0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_end_svg), null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 is the right-hand drawable; when none is set, touches are ignored and left to
        // normal handling.
        Drawable drawable = getCompoundDrawables()[2];
        if(drawable==null){
            return false;
        }

        if(event.getAction() != MotionEvent.ACTION_UP){
            return false;
        }

        // This is the left edge of the icon area. For example, view width 1080, padding 24 and icon
        // width 48 give 1008, so a release at 1008 or more clears the text.
        int x = getWidth()-getPaddingRight()-drawable.getBounds().width();
        if(event.getX()>=x){
            setText("");
        }
        // Returns false even after clearing, so the view's normal touch handling, such as cursor
        // placement, still runs.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon even when the text is empty, and losing focus hides it
        // whatever the text.
        if(!hasFocus){
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            return;
        }

        setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.delete_end_svg),null);

    }
}
