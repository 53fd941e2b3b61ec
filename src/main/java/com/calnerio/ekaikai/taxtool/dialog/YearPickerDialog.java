/*
 * Bottom-anchored dialog that wraps a YearPicKer and reports the chosen value when the confirm
 * button is pressed. The constructor inflates dialog_mort_year, routes the confirm and cancel
 * buttons to onClick and subscribes to the picker so each selection overwrites selectedYear. On
 * confirm the dialog is dismissed and the listener receives that value both as a year count and
 * converted to months.
 */
package com.calnerio.ekaikai.taxtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.views.YearPicKer;

/**
 * 贷款年月选择对话框
 */
public class YearPickerDialog extends Dialog implements View.OnClickListener {

    private String tag = getClass().getSimpleName();

    private Context context;

    private LinearLayout container;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;

    private YearPicKer yearPicker;
    /**
     * Latest value reported by the picker as a decimal string; stays null until the picker reports
     * one, in which case confirm sends zeros.
     */
    private String selectedYear;

    private OnEnterClickListener enterListener;

    public YearPickerDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    public YearPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Height wraps the content and gravity pins the window to the bottom of the screen; width is
     * left as the theme sets it.
     */
    private void setWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        container = (LinearLayout) mInflater.inflate(R.layout.dialog_mort_year, null);
        confirmButton = (TextView) container.findViewById(R.id.dialog_enter);
        cancelButton = (TextView) container.findViewById(R.id.dialog_cancel);
        titleView = (TextView) container.findViewById(R.id.dialog_title);
        yearPicker = (YearPicKer) container.findViewById(R.id.mort_year_picker);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setWindowParams();
        setContentView(container);
        setYearPickerListener();
    }

    /**
     * 设置年选择器监听
     */
    private void setYearPickerListener() {
        yearPicker.setOnYearPickerSelectListener(new YearPicKer.YearPickListener() {
            @Override
            public void onYearPickerSelect(String selectedYear) {
                // Only stores the value; nothing reaches enterListener until the confirm button is
                // pressed.
                YearPickerDialog.this.selectedYear = selectedYear;
            }
        });
    }

    /**
     * 设置点击确认按钮监听
     */
    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.enterListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_enter) {// 确定
            // When no listener is set, pressing confirm leaves the dialog open and does nothing.
            if(enterListener != null) {
                if(isShowing()) this.dismiss();
                int year = 0;
                int month = 0;
                // Example: selectedYear "20" gives year 20 and month 240; with no selection both
                // stay 0, and a non-numeric string makes parseInt throw NumberFormatException.
                if(!TextUtils.isEmpty(selectedYear)) {
                    int rate = Integer.parseInt(selectedYear);
                    month = rate * 12;
                    year = rate;
                }
                enterListener.onEnterClick(year, month);
            }
        } else if(v.getId() == R.id.dialog_cancel) {// 取消
            if(isShowing()) this.dismiss();
        }
    }

    @Override
    public void show() {
        // Skips super.show while the dialog is already visible, so repeated show calls have no
        // effect.
        if(!isShowing()) super.show();
    }

    /**
     * YearPickerDialog >> 点击确认按钮监听
     */
    public interface OnEnterClickListener {
        /**
         * 点击确认按钮
         *
         * @param year  年份
         * @param month 对应月份
         */
        void onEnterClick(int year, int month);
    }
}
