/*
 * Row for one year of a loan schedule. It has a header with the year and the year's repayment
 * total and interest, each amount followed by 元, and a nested RecyclerView listing that year's
 * month entries. The adapter is built once in initView but attached to the list only in show, so
 * the nested list stays empty until show receives a non-null item.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.DataListAdapter;
import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.format.NumberUtils;
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.LoanYearItem;

public class LoanYearDetailView extends DetailLayout implements View.OnClickListener {
    private TextView      yearTitleView;
    private TextView      yearSumView;
    private TextView      yearInterestView;
    private RecyclerView  monthList;
    private DataListAdapter adapter;
    private ImageView statusImage;

    public LoanYearDetailView(Context context) {
        super(context);
        initView();
    }

    public LoanYearDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoanYearDetailView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoanYearDetailView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor runs this after super, so the views and the adapter exist before show is
     * called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loan_year_detail, this);
        yearTitleView = findViewById(R.id.year_detail_year_title_tv);
        yearSumView = findViewById(R.id.year_detail_year_sum_tv);
        yearInterestView = findViewById(R.id.year_detail_year_interest_tv);
        statusImage = findViewById(R.id.year_detail_year_show_status_iv);
        monthList  = findViewById(R.id.month_detail_list);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        monthList.setLayoutManager(layoutManager);
        // Kept in a field and reused across show calls, so rebinding this row swaps the data
        // rather than creating a new adapter.
        adapter = new DataListAdapter(1);
        setOnClickListener(this);
    }

    @Override
    public void show(BaseItem item) {
        LoanYearItem yearItem = (LoanYearItem) item;
        // A null item leaves every label and the month list showing whatever they held before.
        if (yearItem != null) {
            yearTitleView.setText(String.valueOf(yearItem.getYear()));
            yearSumView.setText(NumberUtils.format(yearItem.getYearRepaySum())+ "元");
            yearInterestView.setText(NumberUtils.format(yearItem.getYearRepayInterest()) + "元");
            monthList.setAdapter(adapter);
            adapter.setDataArray(yearItem.getLoanMonthDetails());
            // Redraws every month row after the year's month details are handed to the adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
