/*
 * Wraps a NumberPicker found inside a given view so that it shows caller-supplied labels instead
 * of numbers and wraps around at both ends. The range setters and setValue pass straight through
 * to the picker. The label for the current value is looked up in the displayed-values array.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import android.view.View;
import android.widget.NumberPicker;

import com.bralevex.tcbox.flashdrawer.res.R;

public class MarginPicker {

    private View view;
    private NumberPicker picker;

    public MarginPicker(View view, String[] values) {
        this.view = view;
        this.picker = (NumberPicker) view.findViewById(R.id.value);
        this.picker.setDisplayedValues(values);
        this.picker.setWrapSelectorWheel(true);
    }

    public void setMinValue(int minValue) {
        this.picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        this.picker.setMaxValue(maxValue);
    }

    public View getView() {
        return this.view;
    }

    public void setValue(int value) {
        this.picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    /**
     * Labels are indexed from the minimum, so with min 0 and value 3 this returns labels[3], and
     * with min 2 and value 3 it returns labels[1].
     */
    public String getDisplayValue() {
        return picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }

}
