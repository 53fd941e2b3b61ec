/*
 * Tests the loan calculator. Inputs on LoanCalcActivity lead, through calculate, to the totals on
 * LoanShowActivity and then, through table, to the year and month table on LoanDetailActivity. It
 * covers commercial, provident-fund and combined loans, with equal instalments and equal
 * principal. table reads its rows back from the LoanFacade singleton, so they are those of the
 * last calculation the activities ran. One test instead drives LoanFacade directly through its
 * static LOAN_TYPE and REPAY_METHOD fields and its setters. pickType, shared with
 * TaxCalcActivityTest, chooses the loan kind from the edit board's drop-down.
 */
package com.calnerio.ekaikai.taxtool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.activity.LoanCalcActivity;
import com.calnerio.ekaikai.taxtool.activity.LoanDetailActivity;
import com.calnerio.ekaikai.taxtool.activity.LoanShowActivity;
import com.calnerio.ekaikai.taxtool.calc.LoanFacade;
import com.calnerio.ekaikai.taxtool.model.LoanMonthDetail;
import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanCalcActivityTest {

    private static Activity calculate(Activity activity) {
        activity.findViewById(R.id.loan_calc_btn).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanShowActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(LoanShowActivity.class, shown).setup().get();
    }

    /** Opens the year and month table from the totals page, and returns the rows it lists. */
    private static List<LoanYearDetails> table(Activity result) {
        result.findViewById(R.id.loan_repay_detail_btn).performClick();
        Intent shown = shadowOf(result).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), shown.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(LoanDetailActivity.class, shown).setup().get();
        // 360 months make 31 year rows because the first and last years are partial: 10 + 29 × 12
        // + 2 = 360.
        assertEquals(31, ((RecyclerView) detail.findViewById(R.id.loan_detail_list)).getAdapter().getItemCount());
        // These rows come from the LoanFacade singleton, which still holds the calculation the
        // pages just showed. They are the same data the list above counted.
        return LoanFacade.getInstance().calcLoanDetails();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void loanOfEachKindGivesItsKnownTotals() {
        Activity activity = Robolectric.buildActivity(LoanCalcActivity.class).setup().get();
        // commercial, 100 万 at 4.90 % over 30 years, equal instalments
        type(activity, R.id.first_edit_et, "100");
        Activity result = calculate(activity);
        // At a monthly rate of 0.049 / 12 ≈ 0.0040833, the annuity on 1,000,000 over 360 months is
        // 5307.27. Over 360 months that pays 1,910,617 in all, which is 191.06 万, and 91.06 万 of
        // it is interest.
        assertEquals("5,307.27", text(result, R.id.loan_repay_of_month_tv));
        assertEquals("91.06 万", text(result, R.id.loan_interest_tv));
        assertEquals("191.06 万", text(result, R.id.loan_repay_total_quota_tv));
        assertEquals("30年(360个月)", text(result, R.id.loan_mort_year_tv));

        // provident fund, 50 万 at 3.25 %, equal principal: the first month is the largest
        TaxCalcActivityTest.pickType(activity, 1);
        // This opens the repayment-method dialog. The second child of the first row is the
        // equal-principal entry, and dialog_enter confirms the choice.
        activity.findViewById(R.id.loan_repay_way_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.repay_method_list)).getChildAt(0)).getChildAt(1).performClick();
        dialog.findViewById(R.id.dialog_enter).performClick();
        type(activity, R.id.first_edit_et, "50");
        result = calculate(activity);
        assertEquals("首月还款", text(result, R.id.loan_repay_of_month_title_tv));
        // The first month pays 500,000 / 360 = 1388.89 of principal plus 500,000 × 0.0325 / 12 =
        // 1354.17 of interest, which is 2743.06.
        assertEquals("2,743.06", text(result, R.id.loan_repay_of_month_tv));
        assertEquals("24.44 万", text(result, R.id.loan_interest_tv));
        // its table: 50 万 / 360 of principal a month, interest on what is left, as the totals
        double interest = 0;
        LoanMonthDetail last = null;
        for (LoanYearDetails year : table(result)) {
            interest += year.getYearRepayInterest();
            for (LoanMonthDetail month : year.getLoanMonthDetails()) {
                if (last == null) assertEquals(2743.06, month.getMonthRepaySum(), 0.01);
                last = month;
            }
        }
        // Interest falls by the same step each month, so the total is 1354.17 × (360 + 1) / 2 =
        // 244,427.08.
        assertEquals(244427.08, interest, 0.01);
        // The last month pays its 1388.89 of principal plus interest on just that much, 1388.89 ×
        // 0.0325 / 12 = 3.76. Nothing is left after it.
        assertEquals(1388.89 + 3.76, last.getMonthRepaySum(), 0.01);
        assertEquals(0, last.getMonthLast(), 0.01);

        // combined, 100 万 commercial and 50 万 provident fund, equal instalments
        TaxCalcActivityTest.pickType(activity, 2);
        // After the switch, the method shown is equal instalments again, although equal principal
        // was chosen for the previous loan.
        assertEquals("等额本息", text(activity, R.id.loan_repay_way_content_tv));
        type(activity, R.id.first_edit_et, "100");
        type(activity, R.id.second_edit_et, "50");
        result = calculate(activity);
        // 5307.27 for the commercial part plus 2176.03, the instalment on the provident part,
        // gives 7483.30. Over 360 months that is 269.40 万, of which 119.40 万 is interest.
        assertEquals("7,483.30", text(result, R.id.loan_repay_of_month_tv));
        assertEquals("119.40 万", text(result, R.id.loan_interest_tv));
        assertEquals("150.00 万", text(result, R.id.loan_total_quota_tv));
        // its year and month table adds the two parts up month by month
        LoanMonthDetail month = table(result).get(0).getLoanMonthDetails().get(0);
        assertEquals(7483.30, month.getMonthPrincipal() + month.getMonthInterest(), 0.01);
        // The first month's interest is the sum of the two parts: 4083.33 on 100 万 at 4.9 % and
        // 1354.17 on 50 万 at 3.25 %.
        assertEquals(4083.33 + 1354.17, month.getMonthInterest(), 0.01);
    }

    @Test
    public void scheduleNumbersTheMonthsFromTheFirstRepayment() {
        LoanFacade loan = LoanFacade.getInstance();
        for (int type : new int[]{LoanFacade.LOAN_TYPE_OF_TRAD, LoanFacade.LOAN_TYPE_OF_PROV_FUND}) {
            // These are static fields and stay set after the test. Both loan types are given the
            // same rate, sum and term, so the schedule must not depend on the type.
            LoanFacade.LOAN_TYPE = type;
            LoanFacade.REPAY_METHOD = LoanFacade.REPAY_METHOD_OF_EQUAL_INTEREST;
            loan.setLoanRate(0.049);
            // The rate is a fraction and the sum is in 万: 1,000,000 × 0.049 / 12 = 4083.33 is the
            // first month's interest checked below.
            loan.setLoanSum(100);
            loan.setMortYear(30);
            loan.setMortMonth(360);
            // The first repayment falls in month 3. So the first year lists months 3 to 12, which
            // is 10 rows; 29 full years follow, and the last year keeps 360 − 10 − 348 = 2.
            loan.setFirstRepayDate("2019-03-01 00:00");
            loan.calcLoan();
            List<LoanYearDetails> years = loan.calcLoanDetails();
            assertEquals(31, years.size());
            List<LoanMonthDetail> first = years.get(0).getLoanMonthDetails();
            assertNotNull(first);
            assertEquals(10, first.size());
            assertEquals(3, first.get(0).getMonth());
            assertEquals(4, first.get(1).getMonth());
            assertEquals(12, first.get(9).getMonth());
            assertEquals(1, years.get(1).getLoanMonthDetails().get(0).getMonth());
            assertEquals(2, years.get(30).getLoanMonthDetails().size());
            // a month's principal and interest add up to the instalment
            LoanMonthDetail month = first.get(0);
            assertEquals(5307.27, month.getMonthPrincipal() + month.getMonthInterest(), 0.01);
            assertEquals(4083.33, month.getMonthInterest(), 0.01);
            // each month's row: the instalment, and what is left to repay, nothing after the last
            assertEquals(5307.27, month.getMonthRepaySum(), 0.01);
            // The second and last row of the final year leaves nothing to repay.
            assertEquals(0, years.get(30).getLoanMonthDetails().get(1).getMonthLast(), 0.01);
        }
    }

    @Test
    public void aRateMultipleLeftAsALoneDotCountsAsZero() {
        Activity activity = Robolectric.buildActivity(LoanCalcActivity.class).setup().get();
        int[][] rows = {{R.id.loan_first_multiple_et, R.id.loan_first_rate_et, R.id.loan_rate_first_result_tv},
                {R.id.loan_second_multiple_et, R.id.loan_second_rate_et, R.id.loan_rate_second_result_tv}};
        for (int[] row : rows) {
            // "0." with its zero deleted leaves the dot alone; the rate is then changed
            EditText multiple = activity.findViewById(row[0]);
            multiple.setText("0.");
            // Deleting the zero from "0." leaves a lone ".", which is no number.
            multiple.getText().delete(0, 1);
            assertEquals(".", multiple.getText().toString());
            type(activity, row[1], "4.9");
            // Changing the rate recomputes the row. With the multiple counted as zero, the result
            // reads 0.0 whatever the rate.
            assertEquals("0.0", text(activity, row[2]));
        }
    }
}
