/*
 * Builds the dialog in code: a bar holding cancel, title and confirm, and five DatePickerView
 * columns side by side. A single Calendar, selectedCalendar, holds the choice, and each column's
 * select listener writes one field into it. Year and month changes rebuild the day column through
 * refreshDays. show must be called to fill the columns and open the dialog. Confirming clamps the
 * choice into the constructor's range before handing it on.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A date (and optionally time) picker dialog: one DatePickerView column each for year, month,
 * day, hour and minute, limited to the range given as "yyyy-MM-dd HH:mm". Confirming hands the
 * picked value to the listener as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface DateSelectListener {
        void call(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final DateSelectListener listener;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Read and written by all five listeners, show, refreshDays and the confirm handler; it is the
     * only place the current choice lives.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final DatePickerView yearView;
    private final DatePickerView monthView;
    private final DatePickerView dayView;
    private final DatePickerView hourView;
    private final DatePickerView minuteView;

    public CustomDatePicker(Context context, String title, DateSelectListener listener, String start, String end) {
        this.listener = listener;
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        try {
            startCalendar.setTime(format.parse(start));
            endCalendar.setTime(format.parse(end));
        } catch (ParseException e) {
            // A start or end that does not match the pattern fails here as
            // IllegalArgumentException, before any view is built.
            throw new IllegalArgumentException(e);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        yearView = addColumn(context, columns);
        monthView = addColumn(context, columns);
        dayView = addColumn(context, columns);
        hourView = addColumn(context, columns);
        minuteView = addColumn(context, columns);
        // The column row is 160 dp tall, converted to pixels by the screen density; at density 2.0
        // that is 320 px.
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));

        yearView.setOnSelectListener(text -> {
            // Day 1 is set before the year so that a day past the new month's end cannot roll the
            // date forward. For day 29 of February moved to a non-leap year, min(29, 28) gives day
            // 28.
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
            selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            refreshDays();
        });
        monthView.setOnSelectListener(text -> {
            // The day is not kept here: after day 1 and the new month are set, refreshDays
            // computes min(1, max), so the day column selects 01. Month text 01..12 becomes 0..11
            // through the minus one.
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
            refreshDays();
        });
        dayView.setOnSelectListener(text -> selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text)));
        hourView.setOnSelectListener(text -> selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text)));
        minuteView.setOnSelectListener(text -> selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text)));

        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Apart from the year list, the columns ignore the range, so the clamp happens here. A
            // choice before start becomes start, and one after end becomes end.
            if (selectedCalendar.before(startCalendar)) {
                selectedCalendar.setTime(startCalendar.getTime());
            }
            if (selectedCalendar.after(endCalendar)) {
                selectedCalendar.setTime(endCalendar.getTime());
            }
            this.listener.call(new SimpleDateFormat(PATTERN, Locale.CHINA).format(selectedCalendar.getTime()));
            dialog.dismiss();
        });
    }

    private static DatePickerView addColumn(Context context, LinearLayout columns) {
        DatePickerView view = new DatePickerView(context);
        columns.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    /**
     * Shows or hides the hour and minute columns.
     */
    public void showSpecificTime(boolean show) {
        hourView.setVisibility(show ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAllLoop(boolean loop) {
        yearView.setIsLoop(loop);
        monthView.setIsLoop(loop);
        dayView.setIsLoop(loop);
        hourView.setIsLoop(loop);
        minuteView.setIsLoop(loop);
    }

    public void setDayLoop(boolean loop) {
        dayView.setIsLoop(loop);
    }

    public void setMonLoop(boolean loop) {
        monthView.setIsLoop(loop);
    }

    /**
     * Opens the dialog on the given day ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm").
     */
    public void show(String time) {
        // A value of ten characters or fewer, such as the yyyy-MM-dd form, gets " 00:00" appended.
        // Text that still fails to parse opens the dialog on the start of the range.
        String text = time.length() <= 10 ? time + " 00:00" : time;
        try {
            selectedCalendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text));
        } catch (ParseException e) {
            selectedCalendar.setTime(startCalendar.getTime());
        }
        yearView.setData(numbers(startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR)));
        yearView.setSelected(String.valueOf(selectedCalendar.get(Calendar.YEAR)));
        monthView.setData(numbers(1, 12));
        monthView.setSelected(twoDigits(selectedCalendar.get(Calendar.MONTH) + 1));
        hourView.setData(numbers(0, 23));
        hourView.setSelected(twoDigits(selectedCalendar.get(Calendar.HOUR_OF_DAY)));
        minuteView.setData(numbers(0, 59));
        minuteView.setSelected(twoDigits(selectedCalendar.get(Calendar.MINUTE)));
        // Runs after year and month are set so the day list has the right length, and writes the
        // clamped day back before the dialog opens.
        refreshDays();
        dialog.show();
    }

    private void refreshDays() {
        // Clamps the kept day to the month's length, rebuilds the list 01..max, then selects and
        // stores that day, so the column and the calendar agree. Day 31 in a 30-day month becomes
        // 30.
        int day = Math.min(selectedCalendar.get(Calendar.DAY_OF_MONTH), selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayView.setData(numbers(1, selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        dayView.setSelected(twoDigits(day));
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // The first value picks the format for the whole list. Years from 1000 up stay plain;
            // smaller ranges are zero-padded, so numbers(0, 23) gives 00 to 23, matching the
            // twoDigits text passed to setSelected.
            list.add(from >= 1000 ? String.valueOf(i) : twoDigits(i));
        }
        return list;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
