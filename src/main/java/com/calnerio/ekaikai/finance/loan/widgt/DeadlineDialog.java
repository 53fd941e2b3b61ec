/*
 * Bottom-anchored dialog with three scroll pickers for year, month and day that reports the chosen
 * date as strings to an OnDateEnterListener. Picker entries are unpadded numbers. Each selection
 * callback stores its value, zero-padding month and day to two digits, and show resets all three
 * to today. Pressing enter passes the stored year, month and day and closes the dialog; cancel
 * just closes it.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calnerio.ekaikai.app.ui.widget.DatePickerView;
import com.calnerio.ekaikai.app.ui.widget.BaseDialog;
import com.calnerio.ekaikai.finance.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeadlineDialog extends BaseDialog {

    /**
     * Picker entries: years from 1900 to the current year, months 1 to 12 and days 1 to 31.
     */
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();

    /**
     * Last chosen values as reported to the listener: month and day as two digits, year as picked.
     */
    private String selectedMonth;
    private String selectedDay;
    private String selectedYear;

    private DatePickerView monthPicker;
    private DatePickerView dayPicker;
    private DatePickerView yearPicker;

    private Button enterButton;
    private Button cancelButton;

    public OnDateEnterListener onEnterListener;

    public DeadlineDialog(@NonNull Context context) {
        this(context, R.style.AuthDialogTheme);
    }

    /**
     * bindListeners and initPickerData both dereference the picker and button fields, which
     * initView assigns, so those views must be found before these calls run.
     */
    public DeadlineDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        bindListeners();
        initPickerData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deadline;
    }

    @Override
    public void initView() {
        monthPicker = (DatePickerView) findViewById(com.calnerio.ekaikai.account.R.id.dpv_month);
        dayPicker = (DatePickerView) findViewById(com.calnerio.ekaikai.account.R.id.dpv_day);
        yearPicker = (DatePickerView) findViewById(com.calnerio.ekaikai.account.R.id.dpv_year);

        enterButton = (Button) findViewById(R.id.enter);
        cancelButton = (Button) findViewById(R.id.cancel);

        adjustWindow();

    }

    /**
     * Stretches the content container to the full window width with wrap-content height. Existing
     * params must be FrameLayout.LayoutParams or the cast fails.
     */
    private void adjustWindow() {
        View views[] = new View[]{findViewById(com.calnerio.ekaikai.account.R.id.container)};
        for (View view : views) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(getWindowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = getWindowWidth();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    private void bindListeners() {
        monthPicker.setOnSelectListener(this::setMonth);
        dayPicker.setOnSelectListener(this::setDay);
        yearPicker.setOnSelectListener(this::setYear);

        enterButton.setOnClickListener(this::onEnterClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Pads single-digit months with a leading zero, for example "3" becomes "03" while "11" stays.
     * An empty string leaves the previous value.
     */
    private void setMonth(String text) {
        if (!TextUtils.isEmpty(text)) {
            int month = Integer.parseInt(text);
            if (month < 10) {
                selectedMonth = "0" + text;
            } else {
                selectedMonth = text;
            }
        }
    }

    /**
     * Same padding as setMonth, for example "7" becomes "07" and "21" stays.
     */
    private void setDay(String text) {
        if (!TextUtils.isEmpty(text)) {
            int day = Integer.parseInt(text);
            if (day < 10) {
                selectedDay = "0" + text;
            } else {
                selectedDay = text;
            }
        }
    }

    /**
     * Years are kept as picked, with no padding.
     */
    private void setYear(String text) {
        selectedYear = text;
    }

    /**
     * Without a listener, enter neither reports nor dismisses, so the dialog stays open.
     */
    private void onEnterClicked(View view) {
        if (null != onEnterListener) {
            onEnterListener.onEnter(selectedYear, selectedMonth, selectedDay);
            dismiss();
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public void show() {
        // Today's date is applied after super.show on every show, overwriting any selection left
        // from an earlier showing.
        super.show();

        initDefaultDate();
    }

    private void initDefaultDate() {
        Calendar cal = Calendar.getInstance();
        // These values are left unpadded, for example "3" for March, so they match the picker
        // entries built in initPickerData. Month and day are then zero-padded, the same as
        // scrolled values.
        selectedYear = "" + cal.get(Calendar.YEAR);
        selectedMonth = "" + (cal.get(Calendar.MONTH) + 1);
        selectedDay = "" + cal.get(Calendar.DATE);

        yearPicker.setSelected(selectedYear);
        monthPicker.setSelected(selectedMonth);
        dayPicker.setSelected(selectedDay);
        // Re-running the values through setMonth and setDay pads them as a scroll would. On 5
        // March the pickers select "3" and "5" and the listener would receive "03" and "05".
        setMonth("" + (cal.get(Calendar.MONTH) + 1));
        setDay("" + cal.get(Calendar.DATE));
    }

    /**
     * Clears before filling so repeated calls don't duplicate entries; the year range ends at the
     * year current when this runs. Looping is off on every picker, so scrolling stops at the first
     * and last entries.
     */
    private void initPickerData() {
        yearList.clear();
        monthList.clear();
        dayList.clear();

        int currYear = getCurrentYear();
        for (int i = 1900; i <= currYear; i++) {
            yearList.add(i + "");
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "");
        }
        for (int i = 1; i <= 31; i++) {
            dayList.add(i + "");
        }
        yearPicker.setData(yearList);
        yearPicker.setIsLoop(false);

        monthPicker.setData(monthList);
        monthPicker.setIsLoop(false);

        dayPicker.setData(dayList);
        dayPicker.setIsLoop(false);
    }


    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams params) {
        // Null params pass through as null. Otherwise the window spans the full width, wraps its
        // height and sits at the bottom.
        if (params == null) {
            return null;
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    /**
     * The listener is also a public field, so it can be set directly too.
     */
    public void setOnEnterListener(OnDateEnterListener mListener) {
        this.onEnterListener = mListener;
    }

    public interface OnDateEnterListener {
        void onEnter(String year, String month, String day);
    }

}
