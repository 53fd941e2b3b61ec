/*
 * Shows one year of a loan repayment schedule: the year, its total repayment and total interest
 * with a 元 suffix, and a nested RecyclerView listing that year's month details. initView inflates
 * the layout, sets up a LinearLayoutManager and creates one DetailsAdapter. show then attaches
 * that adapter and gives it the month data, so the same adapter is reused each time the row is
 * rebound.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.DetailsAdapter;
import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.util.NumberUtils;

public class YearDetailItem extends DetailBaseItem implements View.OnClickListener {

    private TextView yearTitle;
    private TextView yearSum;
    private TextView yearInterest;
    private ImageView statusIcon;
    private RecyclerView monthList;

    /**
     * Built once in initView and shared by every show call on this row.
     */
    private DetailsAdapter adapter;

    public YearDetailItem(Context context) {
        super(context);
        initView();
    }

    public YearDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YearDetailItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YearDetailItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loan_year_detail, this);
        yearTitle = (TextView) findViewById(R.id.year_detail_year_title_tv);
        yearSum = (TextView) findViewById(R.id.year_detail_year_sum_tv);
        yearInterest = (TextView) findViewById(R.id.year_detail_year_interest_tv);
        statusIcon = (ImageView) findViewById(R.id.year_detail_year_show_status_iv);
        monthList = (RecyclerView) findViewById(R.id.month_detail_list);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A LinearLayoutManager built from just a context lays items out vertically, so the months
        // stack from top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        monthList.setLayoutManager(layoutManager);
        adapter = new DetailsAdapter(1);
        setOnClickListener(this);
    }

    @Override
    public void show(Positioned item) {
        // A null record skips every update and leaves the previous texts and month list in place.
        // A record that is not a LoanYearDetails throws ClassCastException at the cast.
        LoanYearDetails details = (LoanYearDetails) item;
        if (details != null) {
            yearTitle.setText(String.valueOf(details.getYear()));
            yearSum.setText(NumberUtils.format(details.getYearRepaySum()) + "元");
            yearInterest.setText(NumberUtils.format(details.getYearRepayInterest()) + "元");
            // Attaching the adapter on each bind and then notifying it makes the nested list
            // redraw from the month array just passed in.
            monthList.setAdapter(adapter);
            adapter.setDataArray(details.getLoanMonthDetails());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
