/*
 * Input panel for a tax calculator. It has a title bar that opens a drop-down list of tax types,
 * one or two numeric fields with unit labels, and an arrow that rotates as the list opens and
 * closes. A row picked in the SwitchWindow goes to onUnitSelected, which updates the title, clears
 * the first field, stores the row's type and name, notifies the outer listener and closes the
 * popup. Bar and arrow clicks toggle the popup, and each open or close path reaches
 * updateArrowState, which sets the shared expanded flag before starting the rotation. Both fields
 * share one filter array that limits decimals and length, and only the first field reports edits.
 */
package com.calnerio.ekaikai.taxtool.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;
import com.calnerio.ekaikai.taxtool.dialog.SwitchWindow;

import java.util.List;

public class EditBoardView extends RelativeLayout implements View.OnClickListener {

    private String tag = getClass().getSimpleName();

    private RelativeLayout barLayout;

    private TextView titleView;

    private ImageView arrowView;

    private SwitchWindow switchWindow;

    private EditText firstEditText;

    private EditText secondEditText;

    private TextView editTitleView;

    private TextView firstUnitView;

    private TextView secondUnitView;

    private LinearLayout secondEditContainer;

    private ListLayout.OnSelectChangeListener onSelectChangeListener;

    private ObjectAnimator arrowAnimator;

    /**
     * Stays 0 until a row is selected or setTaxType is called.
     */
    private int taxType = 0;

    /**
     * This field initializer runs before the constructor body and reads the default bar title from
     * resources. A selection or setTaxName replaces it.
     */
    private String taxName = getResources().getString(R.string.tax_model_bar_title);

    public interface OnTextChangeListener {
        void onTextChange(Editable s);
    }

    private OnTextChangeListener onTextChangeListener;

    public EditBoardView(Context context) {
        super(context);
        init(context);
    }

    public EditBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_board_view, this);
        barLayout = findViewById(R.id.edit_board_bar);
        titleView = findViewById(R.id.edit_board_top_title_tv);
        arrowView = findViewById(R.id.switch_btn);
        firstEditText = findViewById(R.id.first_edit_et);
        secondEditText = findViewById(R.id.second_edit_et);
        editTitleView = findViewById(R.id.edit_title_tv);
        firstUnitView = findViewById(R.id.first_calc_unit_tv);
        secondUnitView = findViewById(R.id.second_calc_unit_tv);
        secondEditContainer = findViewById(R.id.second_edit_container);

        // One popup is created per view and reused. Its dismiss listener keeps the arrow in step
        // even when the popup closes after a selection.
        switchWindow = new SwitchWindow(context);
        switchWindow.setOnSelectChangeListener(this::onUnitSelected);
        switchWindow.setOnDismissListener(() -> updateArrowState());

        // Only the first field is watched, so edits to the second field reach no listener.
        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(editable);
                }
            }
        });

        barLayout.setOnClickListener(this);
        arrowView.setOnClickListener(this);

        // Filters run in array order, so the decimal filter sees each input before the
        // ten-character length limit applies.
        InputFilter[] contentFilter = new InputFilter[] {
            (source, start, end, dest, dstart, dend) -> {
                return filterInput(source, start, end, dest, dstart, dend);
            },
            // Set max length
            new InputFilter.LengthFilter(10)
        };
        firstEditText.setFilters(contentFilter);
        secondEditText.setFilters(contentFilter);

    }

    private void onUnitSelected(Positioned positioned, int position, boolean change) {
        // The cast relies on the popup's rows being TaxRecords.
        TaxRecord c = (TaxRecord) positioned;
        titleView.setText(c.getTaxName());
        // Clearing the field also fires the text watcher with an empty value.
        firstEditText.setText("");
        setTaxType(c.getTaxType());
        setTaxName(c.getTaxName());
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange(positioned, position, change);
        }
        // Dismissing here fires the popup's dismiss listener, which turns the arrow back.
        if (switchWindow.isShowing()) {
            switchWindow.dismiss();
        }
    }

    /**
     * Returning null keeps the typed text unchanged. Any returned string replaces the typed text.
     */
    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A dot typed into an empty field becomes "0.", so the field never starts with a bare dot.
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        // Once dest holds a dot followed by exactly two characters, substring(index) is three
        // long: "12.34" gives ".34". Any further input is then replaced with nothing.
        if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            // Only retain two digits after the dot
            if (dest.toString().substring(index).length() == 3) {
                return "";
            }
        }

        return null;
    }

    /**
     * Fills the popup's list and marks its first row as selected.
     */
    public void initData(List<Positioned> dataArray) {
        switchWindow.setDataArray(dataArray);
        switchWindow.setSelectView(0);
    }

    /**
     * Shows or hides the second field's container together with the divider view.
     */
    public void showSecondEditBoardEt(boolean isDoubleEditText) {
        if (isDoubleEditText) {
            findViewById(R.id.line).setVisibility(VISIBLE);
            secondEditContainer.setVisibility(VISIBLE);
        } else {
            findViewById(R.id.line).setVisibility(GONE);
            secondEditContainer.setVisibility(GONE);
        }
    }

    public void setOnSelectChangeListener(ListLayout.OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    public void setEditTitle(String title) {
        if (editTitleView != null) {
            editTitleView.setText(title);
        }
    }

    public void setFirstEditBoxHint(String hint) {
        firstEditText.setHint(hint);
    }

    public void setSecondEditBoxHint(String hint) {
        secondEditText.setHint(hint);
    }

    public void setFirstUnit(String unit) {
        firstUnitView.setText(unit);
    }

    public void setSecondUnit(String unit) {
        secondUnitView.setText(unit);
    }

    /**
     * Returns the first field's raw text, which may be empty or "0.". Parsing is left to the
     * caller.
     */
    public String getPreTax() {
        return firstEditText.getText().toString();
    }

    public String getSecondEditBoardText() { return secondEditText.getText().toString(); }

    public int getTaxType() {
        return taxType;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String name) {
        this.taxName = name;
    }

    public void setTaxType(int type) {
        this.taxType = type;
    }

    @Override
    public void onClick(View view) {
        // Both the bar and the arrow are registered with this listener, so a click on either one
        // toggles the popup.
        if (view.getId() == R.id.edit_board_bar || view.getId() == R.id.switch_btn) {
            toggleSwitchWindow();
        }
    }

    /**
     * Builds a new 400 ms linear rotation on each call. Its listener swaps the image: when opening
     * (expanded false) it shows the close icon at the start, and when closing it shows the switch
     * icon at the end.
     */
    private void animateArrow(float from, float to) {
        arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", from, to);
        arrowAnimator.setDuration(400);
        arrowAnimator.setInterpolator(new LinearInterpolator());
        arrowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator, boolean isReverse) {
                if (!expanded) {
                    setArrowDraw(R.drawable.ic_close);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator, boolean isReverse) {
                if (expanded) {
                    setArrowDraw(R.drawable.ic_switch);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (!expanded) {
                    setArrowDraw(R.drawable.ic_close);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (expanded) {
                    setArrowDraw(R.drawable.ic_switch);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        arrowAnimator.start();
    }

    /**
     * Set by updateArrowState before each animation starts. A true value means the popup is closed
     * and the arrow rotates back to 0 degrees.
     */
    boolean expanded = true;

    // true : hide false : show
    private void toggleSwitchWindow() {
        if (!switchWindow.isShowing()) {
            // Anchors the popup just below the bar.
            switchWindow.showAsDropDown(this.barLayout);
        }
        else {
            switchWindow.dismiss();
        }
        // Runs after show or dismiss, so isShowing already reflects the new state.
        updateArrowState();
    }

    /**
     * Picks the direction from isShowing: an open popup rotates the arrow 0 to 90 degrees, a
     * closed one 90 to 0.
     */
    private void updateArrowState() {
        if (switchWindow.isShowing()) {
            expanded = false;
            animateArrow(0, 90);
        } else {
            expanded = true;
            animateArrow(90, 0);
        }
    }

    private void setArrowDraw(int resId) {
        arrowView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch(event.getKeyCode()) {
            // Back and Home fall through to the same branch. While the popup is open they close it
            // and consume the key; otherwise the event goes on to normal dispatch.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (switchWindow.isShowing()) {
                    switchWindow.dismiss();
                    updateArrowState();
                    return true;
                }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setOnTextChangedListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }


}
