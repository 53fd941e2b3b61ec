/*
 * Shows a year, month and day picker dialog and hands the chosen date to a listener as a dotted
 * "year.month.day" string. Construction loads the layout, fills the three looping pickers and ties
 * each picker's selection to a string field. show(date) splits a dotted date, or takes today when
 * the date is empty, and preselects the pickers from it. The enter button rejects a date in the
 * current year that is today or later. Otherwise it reports the date and dismisses the dialog.
 */
package com.calnerio.ekaikai.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.app.ui.widget.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthDayDialog extends Dialog implements View.OnClickListener {

    private Button enter;
    private DatePickerView monthPicKer;
    private DatePickerView dayPicKer;
    private DatePickerView yearPicKer;

    private List<String> month = new ArrayList<>();
    private List<String> day = new ArrayList<>();
    private List<String> year = new ArrayList<>();

    /**
     * Hold the current selection as text. show() and the picker callbacks write them, and onClick
     * builds the result from them.
     */
    private String yearStr;
    private String monthStr;
    private String dayStr;

    private OnEnterListener onEnterListener;

    public BirthDayDialog(@NonNull Context context) {
        // Uses the same style resource as SexDialog unless the caller passes a theme.
        super(context, R.style.SexDialog);
        initView(context);
    }

    public BirthDayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(true);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setWrapContent();
        setContentView(R.layout.layout_birthday_dialog);

        enter = (Button) findViewById(R.id.enter);
        monthPicKer = (DatePickerView) findViewById(R.id.dpv_month);
        dayPicKer = (DatePickerView) findViewById(R.id.dpv_day);
        yearPicKer = (DatePickerView) findViewById(R.id.dpv_year);

        initData();
        bindListeners();
    }

    private void bindListeners() {
        monthPicKer.setOnSelectListener(s -> setMonthStr(s));
        dayPicKer.setOnSelectListener(s -> setDayStr(s));
        yearPicKer.setOnSelectListener(s -> setYearStr(s));
        enter.setOnClickListener(this);
    }

    private void setMonthStr(String s) {
        monthStr = s;
    }

    private void setDayStr(String s) {
        dayStr = s;
    }

    private void setYearStr(String s) {
        yearStr = s;
    }

    private void initData() {
        year.clear();
        month.clear();
        day.clear();
        int currentYear = getCurrentYear();
        // Years run from 1900 up to and including the current year. Days are always 1 to 31
        // whatever the month, so a pick such as day 31 of month 2 passes through unchanged.
        for (int i = 1900; i <= currentYear; i++) {
            year.add("" + i);
        }
        for (int i = 1; i <= 12; i++) {
            month.add("" + i);
        }
        for (int i = 1; i <= 31; i++) {
            day.add("" + i);
        }
        yearPicKer.setData(year);
        yearPicKer.setIsLoop(true);
        monthPicKer.setData(month);
        monthPicKer.setIsLoop(true);
        dayPicKer.setData(day);
        dayPicKer.setIsLoop(true);
    }

    private void setWrapContent() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void show(String date) {
        applyDate(date);
        super.show();
    }

    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    private void applyDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // Splits on the first and last dot. For a string shaped "yyyy.m.dd" the first dot is
            // at 4 and the last at 6, so the year is characters 0 to 3, the month is character 5
            // and the day is character 7 to the end. The string must contain a dot for these
            // substrings to be in range.
            int firstIndex = date.indexOf(".");
            int lastIndex = date.lastIndexOf(".");
            yearStr = substringOf(date, 0, firstIndex);
            monthStr = substringOf(date, firstIndex + 1, lastIndex);
            dayStr = substringFrom(date, lastIndex + 1, date.length());
        } else {
            // Calendar.MONTH counts from zero, so 1 is added to match the picker's 1 to 12 labels.
            Calendar calendar = Calendar.getInstance();
            yearStr = "" + calendar.get(Calendar.YEAR);
            monthStr = "" + (calendar.get(Calendar.MONTH) + 1);
            dayStr = "" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        yearPicKer.setSelected(yearStr);
        monthPicKer.setSelected(monthStr);
        dayPicKer.setSelected(dayStr);
    }

    private String substringOf(String date, int startIndex, int endIndex) {
        return date.substring(startIndex, endIndex);
    }

    private String substringFrom(String date, int startIndex, int endIndex) {
        return date.substring(startIndex, endIndex);
    }

    @Override
    public void onClick(View view) {
        // Validation, reporting and dismissal happen only when a listener is set. With no listener
        // the click does nothing.
        if (view.getId() == R.id.enter) {
            if (onEnterListener != null) {
                if (isDateInPast()) {
                    return;
                }
                // Uses the same dotted form that applyDate parses, so passing the result back to
                // show() reselects the same date.
                onEnterListener.onEnter(yearStr + "." + monthStr + "." + dayStr);
                dismiss();
            }
        }
    }

    /**
     * Returns true when the selected date is today or later in the current year, and shows a toast
     * in that case. Any other year returns false. For example, if today is month 6, day 10, then
     * 6.10 and 7.1 give true and 6.9 gives false.
     */
    private boolean isDateInPast() {
        boolean isinPast = false;
        if (yearStr.equals(String.valueOf(getCurrentYear()))) {
            int monthInt = Integer.valueOf(monthStr);
            if (monthInt > getCurrentMonth()) {
                // 选择的日期大于当前月 无须判断日
                isinPast = true;
            } else if (monthInt == getCurrentMonth()) {
                // 同月再判断日
                isinPast = Integer.valueOf(dayStr) >= getCurrentDay();
            }
        }
        if (isinPast) {
            showToast("日期超前");
        }
        return isinPast;
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Calendar months are zero-based, so this gives 1 to 12 to compare with the picker value.
     */
    private int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    private int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnEnterListener(OnEnterListener onEnterListener) {
        this.onEnterListener = onEnterListener;
    }

    public interface OnEnterListener {
        void onEnter(String date);
    }
}
