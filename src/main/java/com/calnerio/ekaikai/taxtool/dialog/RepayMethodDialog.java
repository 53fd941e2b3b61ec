/*
 * Full-width, bottom-docked dialog that lists two repayment methods; confirming hands the selected
 * name and index to a listener. The constructor first sets the window and content view, then looks
 * up the list and buttons inside that content, so initWindow has to run before initList. The
 * list's selection callback keeps selectedName and selectedIndex current. showWin marks a row and
 * then shows the dialog, and the confirm button reads the two stored fields.
 */
package com.calnerio.ekaikai.taxtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;
import com.calnerio.ekaikai.taxtool.views.ListLayout;
import com.calnerio.ekaikai.taxtool.views.items.BaseItem;
import com.calnerio.ekaikai.taxtool.views.items.RepayMethodItem;

import java.util.ArrayList;
import java.util.List;

public class RepayMethodDialog extends Dialog implements View.OnClickListener {

    private String tag = getClass().getSimpleName();

    private ListLayout methodList;

    /**
     * Written only by the list's selection callback, and null until that callback first runs.
     */
    private String selectedName;

    /**
     * Stays 0 until the selection callback first runs.
     */
    private int selectedIndex;

    public interface OnEnterClickListener {
        void onEnterClick(String name, int index);
    }

    private OnEnterClickListener listener;

    public RepayMethodDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
        initList(context);
    }

    public RepayMethodDialog(@NonNull Context context) {
        this(context, R.style.DatePickerDialog);
    }

    private void initWindow(Context context) {
        setCancelable(true);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_repay_method);

        // The width comes from the display metrics in pixels, so the dialog spans the whole screen
        // width. The height is left to the theme.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.width = dm.widthPixels;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    private void initList(Context context) {
        Button enter = findViewById(R.id.dialog_enter);
        Button cancel = findViewById(R.id.dialog_cancel);
        methodList = findViewById(R.id.repay_method_list);

        methodList.setOnCreateViewInterface(new ListLayout.ItemViewCreator() {
            @Override
            public BaseItem getView(ViewGroup parent) {
                return new RepayMethodItem(parent.getContext());
            }
        });
        methodList.setOnSelectChangeListener(new ListLayout.OnSelectChangeListener() {
            @Override
            public void onSelectChange(Positioned positioned, int position, boolean alter) {
                // The cast relies on every list entry being a TaxRecord, which holds because only
                // TaxRecords are added below.
                TaxRecord c = (TaxRecord) positioned;
                selectedName = c.getTaxName();
                selectedIndex = position;
            }
        });

        // Two fixed entries, each with a second argument equal to its row index, 0 and 1.
        List<Positioned> dataArray = new ArrayList<>();
        dataArray.add(new TaxRecord("等额本息(每月等额还款)", 0));
        dataArray.add(new TaxRecord("等额本金(每月递减还款)", 1));

        methodList.showDataArray(dataArray);

        enter.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.dialog_enter) {
            if (listener != null) {
                // The dialog is dismissed first, then the listener gets the last stored selection.
                // With no listener, confirm leaves the dialog open.
                dismiss();
                listener.onEnterClick(selectedName, selectedIndex);
            }
        } else if (id == R.id.dialog_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Marks the row before showing, so showWin(1) opens with the second method marked.
     */
    public void showWin(int position) {
        methodList.setSelectView(position);
        this.show();
    }
}
