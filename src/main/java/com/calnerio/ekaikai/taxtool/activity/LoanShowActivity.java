/*
 * Shows a finished loan calculation that arrives as Intent extras. onCreate inflates the layout,
 * sets up the toolbar, binds the text views and then fills them from the extras, so initViews must
 * run before showLoanResult or the fields would still be null. The detail button opens
 * LoanDetailActivity and passes no extras of its own.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;

//贷款计算结果展示页面
public class LoanShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are looked up once in initViews and are null until then; showLoanResult writes
     * them a single time.
     */
    private TextView mortYearTv;  // 房贷年数
    private TextView totalQuotaTv; // 贷款总额
    private TextView repayTotalQuotaTv;// 还款总额
    private TextView interestTv;  //利息总额

    private TextView loanRepayOfMonthTv; // 贷款月供或首月还款
    private TextView toolbarTitleTv;//工具栏标题
    private TextView repayOfMonthTitleTv;// 还款标题：每月还款或首月还款

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_show);
        // Passing true shows the back arrow on the toolbar.
        initToolbar(true);
        initViews();
        showLoanResult();
    }

    private void initViews() {
        loanRepayOfMonthTv = (TextView) findViewById(R.id.loan_repay_of_month_tv);
        toolbarTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);

        interestTv = (TextView) findViewById(R.id.loan_interest_tv);
        repayTotalQuotaTv = (TextView) findViewById(R.id.loan_repay_total_quota_tv);
        totalQuotaTv = (TextView) findViewById(R.id.loan_total_quota_tv);
        mortYearTv = (TextView) findViewById(R.id.loan_mort_year_tv);
        repayOfMonthTitleTv = (TextView) findViewById(R.id.loan_repay_of_month_title_tv);
        findViewById(R.id.loan_repay_detail_btn).setOnClickListener(this);
    }

    /**
     * The flag turns the home-as-up arrow on or off. A tap on the navigation icon finishes this
     * activity, so the user goes back to the screen that started it.
     */
    private void initToolbar(boolean flag) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is cleared on both the toolbar and the activity so that only toolbar_title_tv
        // shows a heading.
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        setTitle(null);

        // 显示一个ActionBar上的Home图标，通常为一个向左的箭头，
        // 表示返回上级。
        getSupportActionBar().setDisplayHomeAsUpEnabled(flag);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Only the detail button registers this listener, so no view id check is needed.
     */
    @Override
    public void onClick(View view) {
        // The table reads the LoanFacade that LoanCalcActivity has just calculated.
        startActivity(new Intent(this, LoanDetailActivity.class));
    }

    // 显示传送过来的贷款计算结果。
    private void showLoanResult() {
        // When no extras were sent, the whole block is skipped and the views keep their layout
        // text.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String loanNameStr = extras.getString("loanName");
            toolbarTitleTv.setText(loanNameStr + "计算结果");// 显示标题
            // Bundle.getInt returns 0 for a missing key, so an absent REPAY_METHOD falls into the
            // 每月还款 title below.
            int mLoanMethod = extras.getInt("REPAY_METHOD");
            // 贷款相关一些重要数据
            String mRepaySumOfMonth = extras.getString("repaySumOfMonth");
            String mRepayInterestSum = extras.getString("repayInterestSum");
            String mRepayLoanSum = extras.getString("repayLoanSum");
            String mLoanSum = extras.getString("loanSum");
            int mMortYear = extras.getInt("mortYear");
            int mMortMonth = extras.getInt("mortMonth");

            // 设置控件
            loanRepayOfMonthTv.setText(mRepaySumOfMonth);
            // The amounts arrive as ready-formatted strings and only the unit 万 is appended, e.g.
            // "120.5" shows as "120.5 万".
            interestTv.setText(mRepayInterestSum + " 万");
            repayTotalQuotaTv.setText(mRepayLoanSum + " 万");
            totalQuotaTv.setText(mLoanSum + " 万");
            // Years and months are shown as sent and neither is derived from the other; e.g. 20
            // and 240 show as 20年(240个月).
            mortYearTv.setText(mMortYear + "年" + "(" + mMortMonth + "个月)");

            // 0 labels the amount as a fixed monthly payment and 1 as the first month's payment.
            // Any other value leaves the title text from the layout.
            if (mLoanMethod == 0) {
                repayOfMonthTitleTv.setText("每月还款");
            } else if (mLoanMethod == 1) {
                repayOfMonthTitleTv.setText("首月还款");
            }


        }
    }
}
