/*
 * Bottom-docked dialog that lets the user pick a loan term in years from a wheel picker and
 * reports it through a listener. The constructor inflates the layout, attaches both buttons to
 * this class's onClick, pins the window to the bottom with wrapped height, and then sets the
 * content. On confirm the dialog closes first, then the listener receives the picked year and that
 * year times twelve. Cancel only closes the dialog.
 */
package com.calnerio.ekaikai.taxtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.views.YearPicKer;

public class MortgageYearDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView enterView;
    private TextView cancelView;
    private TextView titleView;
    private YearPicKer yearPicker;

    private LinearLayout rootView;

    public interface OnEnterClickListener {
        void onEnterClick(int year, int month);
    }

    private String tag = getClass().getSimpleName();
    private OnEnterClickListener listener;

    /**
     * Every constructor ends in initView, so the views and button listeners exist before a caller
     * can show the dialog or set a listener.
     */
    public MortgageYearDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public MortgageYearDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * Reads the current window attributes, changes only height and gravity, and writes them back,
     * so the width stays whatever the theme gives.
     */
    private void setWindowLayout() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    private void initView(Context context) {
        this.context = context;

        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_mort_year, null);
        enterView = rootView.findViewById(R.id.dialog_enter);
        cancelView = rootView.findViewById(R.id.dialog_cancel);
        titleView = rootView.findViewById(R.id.dialog_title);
        yearPicker = rootView.findViewById(R.id.mort_year_picker);
        enterView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        setWindowLayout();
        setContentView(rootView);
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, confirm does nothing and the dialog stays open.
        if (view.getId() == R.id.dialog_enter) {
            if (listener != null) {
                if (isShowing()) {
                    dismiss();
                }
                // The value the wheel shows, turned or not. For example, "30" gives year 30 and
                // month 360.
                int year = Integer.parseInt(yearPicker.getSelected());
                listener.onEnterClick(year, year * 12);
            }
        } else if (view.getId() == R.id.dialog_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Guards against a second show call on a dialog that is already open.
        if (!isShowing()) {
            super.show();
        }
    }
}
