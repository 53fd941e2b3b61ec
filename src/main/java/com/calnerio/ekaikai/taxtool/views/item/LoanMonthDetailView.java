/*
 * Shows one month of a loan schedule in five labels that are found once after the layout is
 * inflated into this view. show copies the month number and four amounts into them, with the
 * amounts formatted by NumberUtils.format.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.format.NumberUtils;
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.LoanMonthItem;

public class LoanMonthDetailView extends DetailLayout {
    private TextView monthView;
    private TextView repayView;
    private TextView sumView;
    private TextView interestView;
    private TextView lastView;

    public LoanMonthDetailView(Context context) {
        super(context);
        initView(context);
    }

    public LoanMonthDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoanMonthDetailView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loan_month_detail, this);
        // Fills the parent's width and wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = findViewById(R.id.details_month_month);
        repayView = findViewById(R.id.details_month_repay);
        sumView = findViewById(R.id.details_month_sum);
        interestView = findViewById(R.id.details_month_inter);
        lastView = findViewById(R.id.details_month_lave);
    }

    @Override
    public void show(BaseItem item) {
        // Any other item type fails here with ClassCastException, and a null item fails on the
        // first getter.
        LoanMonthItem monthItem = (LoanMonthItem) item;
        // The month is turned into text by string concatenation rather than NumberUtils, so it
        // appears unformatted.
        monthView.setText(monthItem.getMonth() + "");
        repayView.setText(NumberUtils.format(monthItem.getMonthRepaySum()));
        // sumView receives the month's principal; the total repayment goes to repayView above.
        sumView.setText(NumberUtils.format(monthItem.getMonthPrincipal()));
        interestView.setText(NumberUtils.format(monthItem.getMonthInterest()));
        // All four amounts share one formatter, so their display changes together in
        // NumberUtils.format.
        lastView.setText(NumberUtils.format(monthItem.getMonthLast()));
    }
}
