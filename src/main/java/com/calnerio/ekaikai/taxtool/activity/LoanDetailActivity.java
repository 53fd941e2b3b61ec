/*
 * Lists the repayment details of the current loan, computed by the shared LoanFacade singleton, in
 * a vertical RecyclerView.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calnerio.ekaikai.taxtool.DetailsAdapter;
import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.calc.LoanFacade;

/**
 * Activity which displays the loan repayment details calculated by {@link LoanFacade}.
 */
public class LoanDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);

        RecyclerView detailsList = (RecyclerView) findViewById(R.id.loan_detail_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailsList.setLayoutManager(manager);

        DetailsAdapter adapter = new DetailsAdapter(0);
        // Details are computed from whatever the singleton currently holds, so this screen depends
        // on the values LoanCalcActivity set before calcLoan.
        adapter.setDataArray(LoanFacade.getInstance().calcLoanDetails());
        detailsList.setAdapter(adapter);
    }
}
