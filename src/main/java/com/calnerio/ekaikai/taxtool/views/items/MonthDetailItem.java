/*
 * Fills one month row of a loan repayment table from a LoanMonthDetail: the month number plus four
 * money amounts, each passed through NumberUtils.format. It inflates its layout at construction
 * and sets itself to full width and content height, so it can be added to a container without
 * further layout setup.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.LoanMonthDetail;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.util.NumberUtils;

public class MonthDetailItem extends DetailBaseItem {
    private TextView monthView;
    private TextView repayView;
    private TextView sumView;
    private TextView interestView;
    private TextView lastView;


    public MonthDetailItem(Context context) {
        super(context);
        initView(context);
    }

    public MonthDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MonthDetailItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loan_month_detail, this);
        // These params sit on the row itself, so a container that adds it without its own params
        // still spreads it across the full width and sizes its height to the content.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthView = (TextView) findViewById(R.id.details_month_month);
        repayView = (TextView) findViewById(R.id.details_month_repay);
        sumView = (TextView) findViewById(R.id.details_month_sum);
        interestView = (TextView) findViewById(R.id.details_month_inter);
        lastView = (TextView) findViewById(R.id.details_month_lave);
    }

    @Override
    public void show(Positioned item){
        LoanMonthDetail detail = (LoanMonthDetail) item;
        monthView.setText(detail.getMonth() + "");
        repayView.setText(NumberUtils.format(detail.getMonthRepaySum()));
        sumView.setText(NumberUtils.format(detail.getMonthPrincipal()));
        interestView.setText(NumberUtils.format(detail.getMonthInterest()));
        lastView.setText(NumberUtils.format(detail.getMonthLast()));
    }
}
