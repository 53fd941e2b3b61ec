/*
 * Collects an income figure and a tax category, runs the matching TaxCalc computation and hands
 * the formatted results to TaxShowActivity in a Bundle. The category chosen in EditBoardView
 * drives two paths. switchTaxType shows or hides the insurance panel (ExpandView) and the second,
 * bonus input box. onClick picks which calc method fills the shared taxCalculator and then reads
 * its getters. The base deduction is picked in BaseWageActivity, comes back through
 * onActivityResult, and is stored both in ExpandView's display and in taxCalculator for the next
 * calculation.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.calc.TaxCalc;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;
import com.calnerio.ekaikai.taxtool.util.NumberUtils;
import com.calnerio.ekaikai.taxtool.views.EditBoardView;
import com.calnerio.ekaikai.taxtool.views.ExpandView;
import com.calnerio.ekaikai.taxtool.views.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class TaxCalcActivity extends BaseActivity implements View.OnClickListener {
    private String className = this.getClass().getSimpleName();

    private EditBoardView editBoardView;
    private ExpandView expandView;
    private EditText bonusEditText;
    private TaxCalc taxCalculator;
    private Button calcButton;

    /**
     * Tracks whether the button currently has the active selector background. The drawable is then
     * swapped only when the text changes between empty and non-empty, not on every keystroke.
     */
    private boolean hasInput = false; // mark whether there is an input.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, and pans the window instead of resizing it when
        // the keyboard opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tax_calc);
        initToolbar(true);
        initViews();
        initListeners();
        // Each calc method fills this single instance with its results, and onClick reads them
        // right after the calc method returns.
        taxCalculator = new TaxCalc();

    }

    private void initToolbar(boolean flag) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);

        // 让左上角的文字不显示。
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

    private void initViews() {

        calcButton = (Button) findViewById(R.id.tax_calc_btn);
        editBoardView = (EditBoardView) findViewById(R.id.tax_control_edit_view);
        editBoardView.setEditTitle(getString(R.string.income_sum_text));
        editBoardView.setFirstEditBoxHint(getString(R.string.income_text));
        editBoardView.setFirstUnit(getString(R.string.yuan_loan_sum_unit_text));
        // Each record's position becomes the type id that switchTaxType and onClick switch on.
        editBoardView.initData(createTaxTypes());

        expandView = (ExpandView) findViewById(R.id.tax_expand_view);
        bonusEditText = (EditText) findViewById(R.id.tax_bonus_tv);

        // 加载完成后，默认先显示基本工资选择这一项
        showBaseWageLayout();
    }

    /**
     * Builds one TaxRecord per label, using its array index as the id, so 固定月薪所得 is 0 and 偶然所得 is
     * 5. Reordering the array changes which calculation each label triggers.
     */
    private List<Positioned> createTaxTypes() {
        String[] items = {"固定月薪所得", "年终奖所得", "特许权使用费所得",
                "财产租赁所得", "利息股息红利所得", "偶然所得"};
        List<Positioned> values = new ArrayList<>();

        for (int i = 0; i < items.length; i++) {
            TaxRecord record = new TaxRecord(items[i], i);
            values.add(record);
        }
        return values;
    }

    private void initListeners() {
        calcButton.setOnClickListener(this);

        // 当下拉框改变时，显示或隐藏相应组件
        editBoardView.setOnSelectChangeListener(new ListLayout.OnSelectChangeListener() {
            @Override
            public void onSelectChange(Positioned record, int position,
                                       boolean isChecked) {
                //每一种税金计算类型都有name，和一个id
                TaxRecord aRecord = (TaxRecord) record;
                // The dropdown hands back a Positioned, and only its tax type id is used to
                // rearrange the form.
                switchTaxType(aRecord.getTaxType());
            }
        });

        //输入值为非空时，计算按钮切换为可点击的背景，为空时恢复原背景
        editBoardView.setOnTextChangedListener(new EditBoardView.OnTextChangeListener() {
            @Override
            public void onTextChange(Editable s) {
                // Empty text always restores the plain background and clears hasInput. Non-empty
                // text sets the selector only on the first change after empty.
                if (!s.toString().equals("")) {
                    if (!hasInput) {
                        calcButton.setBackgroundResource(R.drawable.tax_calc_start_btn_selector);
                        hasInput = true;
                    }
                } else {
                    calcButton.setBackgroundResource(R.drawable.tax_calc_start_btn_bg);
                    hasInput = false;
                }
            }
        });

        // 点击基数一栏时，打开基数选择页面
        expandView.setOnColumnClickListener(new ExpandView.OnColumnClickListener() {
            @Override
            public void onClick(int index) {
                // Only column 1 opens the base selector; every other column index is ignored.
                switch (index) {
                    case 1:
                        openBaseWageActivity();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Converts the current base in taxCalculator into the row index that BaseWageActivity
     * preselects: 5000 gives 0, 4800 gives 1, 3500 gives 2. Any other base sends no index extra.
     */
    private void openBaseWageActivity() {
        Intent i = new Intent(TaxCalcActivity.this, BaseWageActivity.class);
        if (taxCalculator.getBaseWages() == 5000) {
            i.putExtra("index", 0);// 当前基数为5000
        } else if (taxCalculator.getBaseWages() == 4800) {
            i.putExtra("index", 1);// 当前基数为4800
        } else if (taxCalculator.getBaseWages() == 3500) {
            i.putExtra("index", 2);// 当前基数为3500
        }
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(i, 100);//100为请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return with request code 100 and result code 101 is applied; any other result
        // leaves the base unchanged. The chosen base, e.g. 4800, goes both to the ExpandView label
        // and to taxCalculator, so the next salary or bonus calculation uses it.
        if (requestCode == 100 && resultCode == 101) {
            //这里是操作普通Activity跳转返回后结果
            Bundle bundle = data.getExtras();
            int intResult = bundle.getInt("resultData");
            expandView.setBaseWage(String.valueOf(intResult));
            taxCalculator.setBaseWages(intResult);
        }
    }

    /**
     * Salary mode shows the insurance panel and hides the second input box.
     */
    private void showBaseWageLayout() {
        expandView.setVisibility(View.VISIBLE);
        editBoardView.showSecondEditBoardEt(false);
    }

    /**
     * Bonus mode hides the insurance panel and reuses the second box for the bonus amount, giving
     * it the yuan unit and the bonus hint.
     */
    private void showBonusInput() {
        expandView.setVisibility(View.GONE);
        editBoardView.showSecondEditBoardEt(true);
        editBoardView.setSecondUnit(getString(R.string.yuan_loan_sum_unit_text));
        editBoardView.setSecondEditBoxHint(getString(R.string.bonus_text));
    }

    // 选择税金类别时要执行的事件
    private void switchTaxType(int type) {
        // Every type from 2 upward hides both the insurance panel and the second box. The
        // visibility check only avoids setting GONE twice.
        switch (type) {
            case 0:
                showBaseWageLayout();
                break;

            case 1:
                showBonusInput();
                break;

            case 2:
                editBoardView.showSecondEditBoardEt(false);
                if (expandView.getVisibility() == View.VISIBLE)
                    expandView.setVisibility(View.GONE);
                break;

            case 3:
                if (expandView.getVisibility() == View.VISIBLE)
                    expandView.setVisibility(View.GONE);
                editBoardView.showSecondEditBoardEt(false);
                break;
            case 4:
                if (expandView.getVisibility() == View.VISIBLE)
                    expandView.setVisibility(View.GONE);
                editBoardView.showSecondEditBoardEt(false);
                break;
            case 5:
                if (expandView.getVisibility() == View.VISIBLE)
                    expandView.setVisibility(View.GONE);
                editBoardView.showSecondEditBoardEt(false);
                break;
            case 6:
                if (expandView.getVisibility() == View.VISIBLE)
                    expandView.setVisibility(View.GONE);
                editBoardView.showSecondEditBoardEt(false);
                break;
        }
    }

    // 计算工资-薪金所得税。
    private boolean calcSalary() {
        // Reads the pre-tax text, then takes the base and six rates from ExpandView.
        // prepareCalcSalary loads these into taxCalculator, and calcSalaryTax is called after it,
        // in that order, before onClick reads the getters.
        String s = editBoardView.getPreTax();
        // Empty input shows the income hint as a long toast and returns false, so no result screen
        // opens.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, R.string.income_text, Toast.LENGTH_LONG).show();
            return false;
        }
        taxCalculator.prepareCalcSalary(Double.parseDouble(s), expandView.getBaseWage(),
                expandView.getProvFundRate(), expandView.getMedicalRate(), expandView.getPensionRate(),
                expandView.getWorkInjuryRate(), expandView.getLoseJobRate(), expandView.getFertilityRate());
        taxCalculator.calcSalaryTax();
        return true;
    }

    //计算工资-奖金所得税。
    private boolean calcBonus() {
        // Both the monthly pre-tax income and the bonus are required. If either is empty, the same
        // income toast is shown and false is returned.
        String bonus = editBoardView.getSecondEditBoardText();
        String preTax = editBoardView.getPreTax();
        if (TextUtils.isEmpty(bonus) || TextUtils.isEmpty(preTax)) {
            Toast.makeText(this, R.string.income_text, Toast.LENGTH_LONG).show();
            return false;
        }
        // The bonus path passes only the income, the base and the bonus; the insurance rates are
        // not used.
        taxCalculator.prepareCalcBonus(Double.parseDouble(preTax),
                expandView.getBaseWage(), Double.parseDouble(bonus));
        taxCalculator.calcBonus();
        return true;
    }

    // 计算利息股息红利所得税和偶然所得税。
    private boolean calcLxFhTax() {
        String s = editBoardView.getPreTax();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, R.string.income_text, Toast.LENGTH_LONG).show();
            return false;
        }
        // A single amount feeds prepareCalc and then calcLxFhAndOrTax. onClick routes types 4 to 6
        // here.
        taxCalculator.prepareCalc(Double.parseDouble(s));
        taxCalculator.calcLxFhAndOrTax();
        return true;
    }

    // 计算租赁或特许权所得税。
    private boolean calcZlTxqTax() {
        String s = editBoardView.getPreTax();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, R.string.income_text, Toast.LENGTH_LONG).show();
            return false;
        }
        // Same single-amount flow as calcLxFhTax but ending in calcZlAndTxqTax; onClick routes
        // types 2 and 3 here.
        taxCalculator.prepareCalc(Double.parseDouble(s));
        taxCalculator.calcZlAndTxqTax();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tax_calc_btn) {
            // 计算结果放于taxCalculator对象中。
            boolean mFlag = false;
            // Type ids map to calculations: 0 is salary, 1 is bonus, 2 and 3 go to calcZlTxqTax,
            // and 4 to 6 go to calcLxFhTax. A type outside these leaves mFlag false, which shows
            // the failure toast.
            if (editBoardView.getTaxType() == 0) {
                // 计算工资-薪金所得税。
                mFlag = calcSalary();
            } else if (editBoardView.getTaxType() == 1) {
                // 计算工资-奖金所得税。
                mFlag = calcBonus();
            } else if (editBoardView.getTaxType() == 2) {
                mFlag = calcZlTxqTax();
            } else if (editBoardView.getTaxType() == 3) {
                mFlag = calcZlTxqTax();
            } else if (editBoardView.getTaxType() == 4) {
                mFlag = calcLxFhTax();
            } else if (editBoardView.getTaxType() == 5) {
                mFlag = calcLxFhTax();
            } else if (editBoardView.getTaxType() == 6) {
                mFlag = calcLxFhTax();
            }

            // A false flag also follows the input toast already shown by the calc method, so an
            // empty box shows both messages.
            if (mFlag) {
                // 如果计算正常，即显示出结果
                Intent intent = new Intent(TaxCalcActivity.this,
                        TaxShowActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("taxName", editBoardView.getTaxName());
                bundle.putInt("taxType", editBoardView.getTaxType());

                // Tax and take-home pay are formatted with NumberUtils and sent as strings, which
                // TaxShowActivity displays unchanged.
                bundle.putString("mTaxFees", NumberUtils.format(taxCalculator.getTaxFees()));
                bundle.putString("mRealWages", NumberUtils.format(taxCalculator.getRealWages()));

                // The extra keys depend on the type. Salary adds the raw typed income plus six
                // formatted insurance amounts. Bonus sends taxCalculator's bonus figure as the
                // income. Every other type sends the raw typed text.
                if (editBoardView.getTaxType() == 0) {
                    bundle.putString("mPreTaxIncome", editBoardView.getPreTax());
                    bundle.putString("mProvFundIns", NumberUtils.format(taxCalculator.getProvFundIns()));
                    bundle.putString("mMedicalIns", NumberUtils.format(taxCalculator.getMedicalIns()));
                    bundle.putString("mPensionIns", NumberUtils.format(taxCalculator.getPensionIns()));
                    bundle.putString("mWorkInjuryIns", NumberUtils.format(taxCalculator.getWorkInjuryIns()));
                    bundle.putString("mLoseJobIns", NumberUtils.format(taxCalculator.getLoseJobIns()));
                    bundle.putString("mFertilityIns", NumberUtils.format(taxCalculator.getFertilityIns()));
                } else if (editBoardView.getTaxType() == 1) {
                    bundle.putString("mPreTaxIncome",
                            NumberUtils.format(taxCalculator.getBonus()));
                } else {
                    bundle.putString("mPreTaxIncome", editBoardView.getPreTax());
                }

                //将需要显示出来的参数全部放到bundle里面，然后跳转到TaxShowActivity中

                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "计算失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
