package com.calnerio.ekaikai.taxtool;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.activity.TaxCalcActivity;
import com.calnerio.ekaikai.taxtool.activity.TaxShowActivity;
import com.calnerio.ekaikai.taxtool.calc.TaxCalc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxCalcActivityTest {

    /** Picks entry {@code index} of the drop-down that the title bar of the edit board opens. */
    static void pickType(Activity activity, int index) {
        activity.findViewById(R.id.edit_board_bar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.list_layout)).getChildAt(0);
        rows.getChildAt(index).performClick();
    }

    private static Activity calculate(Activity activity) {
        activity.findViewById(R.id.tax_calc_btn).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxShowActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(TaxShowActivity.class, shown).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void salaryAndBonusGiveTheirKnownTax() {
        Activity activity = Robolectric.buildActivity(TaxCalcActivity.class).setup().get();
        // 10000 a month, insurance at the default 22.5 %, base 5000: taxable 2750 at 3 %
        ((EditText) activity.findViewById(R.id.first_edit_et)).setText("10000");
        Activity result = calculate(activity);
        assertEquals("82.50", text(result, R.id.payment_tv));
        assertEquals("7,667.50", text(result, R.id.real_wages_tv));
        assertEquals(6, ((ViewGroup) ((ViewGroup) result.findViewById(R.id.calc_result_list)).getChildAt(0)).getChildCount());

        // year-end bonus 36000 over a salary of 8000: 3000 a month falls in the 3 % band
        pickType(activity, 1);
        ((EditText) activity.findViewById(R.id.first_edit_et)).setText("8000");
        ((EditText) activity.findViewById(R.id.second_edit_et)).setText("36000");
        result = calculate(activity);
        assertEquals("1,080.00", text(result, R.id.payment_tv));
        assertEquals("34,920.00", text(result, R.id.real_wages_tv));
    }

    @Test
    public void bracketTablesAndFlatRates() {
        TaxCalc calc = new TaxCalc();
        // 2019 table, base 5000, no insurance: 3000 taxable is still 3 %, 3000.01 is 10 % less 210
        calc.prepareCalcSalary(8000, 5000, 0, 0, 0, 0, 0, 0);
        calc.calcSalaryTax();
        assertEquals(90, calc.getTaxFees(), 1e-9);
        calc.prepareCalcSalary(8000.01, 5000, 0, 0, 0, 0, 0, 0);
        calc.calcSalaryTax();
        assertEquals(90.001, calc.getTaxFees(), 1e-9);
        calc.prepareCalcSalary(4000, 5000, 0, 0, 0, 0, 0, 0);
        calc.calcSalaryTax();
        assertEquals(0, calc.getTaxFees(), 1e-9);
        // the older table for another base: 10000 - 2250 - 3500 = 4250 at 10 % less 105
        calc.prepareCalcSalary(10000, 3500, 0.12, 0.02, 0.08, 0, 0.005, 0);
        calc.calcSalaryTax();
        assertEquals(320, calc.getTaxFees(), 1e-9);
        // and no tax where it goes below 0: 4000 - 900 - 3500
        calc.prepareCalcSalary(4000, 3500, 0.12, 0.02, 0.08, 0, 0.005, 0);
        calc.calcSalaryTax();
        assertEquals(0, calc.getTaxFees(), 1e-9);
        // bonus with a salary under the base: the gap comes off the bonus first
        calc.prepareCalcBonus(4000, 5000, 20000);
        calc.calcBonus();
        assertEquals(570, calc.getTaxFees(), 1e-9);
        // rent and royalties: 800 off below 4000 (nothing taxed under 800), else 20 % off; then 20 %
        calc.prepareCalc(3000);
        calc.calcZlAndTxqTax();
        assertEquals(440, calc.getTaxFees(), 1e-9);
        calc.prepareCalc(5000);
        calc.calcZlAndTxqTax();
        assertEquals(800, calc.getTaxFees(), 1e-9);
        calc.prepareCalc(600);
        calc.calcZlAndTxqTax();
        assertEquals(0, calc.getTaxFees(), 1e-9);
        // interest and incidental income: a flat 20 %
        calc.prepareCalc(1000);
        calc.calcLxFhAndOrTax();
        assertEquals(800, calc.getRealWages(), 1e-9);
        assertEquals("0.13", com.calnerio.ekaikai.taxtool.util.NumberUtils.format(0.125));
    }
}
