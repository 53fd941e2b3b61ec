/*
 * Adds a clear button to an auto-complete text field: an end-side delete drawable appears while
 * there is text and while the field has focus. The view registers itself as its own text, touch
 * and focus listener. The text and focus callbacks add or remove the drawable, and the touch
 * callback clears the text when a release lands on it.
 */
package com.calnerio.ekaikai.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnerio.ekaikai.R;

public class AutoCompleteTextViewWithDeleteView extends AppCompatAutoCompleteTextView
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    public AutoCompleteTextViewWithDeleteView(Context context) {
        super(context);
        initListeners();
    }

    public AutoCompleteTextViewWithDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public AutoCompleteTextViewWithDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * Called by every constructor after super, so the view is its own listener from creation and
     * no outside wiring is needed.
     */
    private void initListeners() {
        this.addTextChangedListener(this);
        this.setOnTouchListener(this);
        this.setOnFocusChangeListener(this);
    }

    /**
     * Shows the drawable only when text is non-empty; setting intrinsic bounds gives the drawable
     * the width that onTouch reads.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if(s.length() ==0 ) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null,  getResources().getDrawable(R.drawable.delete_end_svg), null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compound drawables come in start/left, top, end/right, bottom order, so index 2 is the
        // delete drawable, or null when hidden.
        Drawable drawable = getCompoundDrawables()[2];
        // clear the text when the touch is released over the end (delete) drawable
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Hit zone is measured from the right edge: width 600, right padding 20, drawable 48
            // gives threshold 532, so releases at x ≥ 532 clear.
            int borderThreshold = (getWidth() - getPaddingRight() - drawable.getBounds().width());
            if (event.getX() >= borderThreshold) {
                // Emptying the text fires onTextChanged with length 0, which removes the drawable
                // again.
                this.setText("");
            }
        }
        // Returning false lets normal handling such as cursor placement and the dropdown still
        // run.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike onTextChanged, gaining focus shows the drawable even when the field is empty.
        if(!hasFocus) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null,  getResources().getDrawable(R.drawable.delete_end_svg), null);
        }
    }
}
