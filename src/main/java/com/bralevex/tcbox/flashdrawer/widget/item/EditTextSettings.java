/*
 * Plain holder of per-row EditText options that EditPropertyViewBinder reads on each bind; its
 * defaults give an enabled, editable single-line field.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.text.InputFilter;
import android.text.TextWatcher;

public class EditTextSettings{
    public boolean editable = true;
    public boolean enabled = true;
    public boolean singleLine = true;
    public int lines=1;
    public int maxLines=1;

    public int inputType = 0;

    public TextWatcher textWatcher;
    public InputFilter[] filters;
}
