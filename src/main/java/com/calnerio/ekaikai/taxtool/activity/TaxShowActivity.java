/*
 * Displays a tax result that TaxCalcActivity sends as Bundle extras. The title, take-home amount,
 * tax paid and pre-tax income are always shown, and a six-row insurance list is added only for
 * type 0. onCreate runs initViews before showResult, and initViews installs the item creator that
 * ListLayout needs to build ExpandItem rows. createResultItems turns the six insurance strings
 * into RateRecord entries for that list.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.RateRecord;
import com.calnerio.ekaikai.taxtool.views.ListLayout;
import com.calnerio.ekaikai.taxtool.views.items.BaseItem;
import com.calnerio.ekaikai.taxtool.views.items.ExpandItem;

import java.util.ArrayList;
import java.util.List;

public class TaxShowActivity extends BaseActivity {

    /**
     * Bound in initViews and written once by showResult.
     */
    private TextView realWagesTv;
    private TextView paymentTv;
    private TextView preTaxIncomeTv;
    private ListLayout calcResultList;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_show);
        initToolbar(true);
        initViews();
        showResult();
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

    private void showResult() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // The extras are read without a null check, so this expects the Bundle that
        // TaxCalcActivity builds.
        Bundle bundle = intent.getExtras();

        // Bundle.getInt returns 0 for a missing key, which would select the insurance-list branch.
        int taxType = bundle.getInt("taxType"); //获取计算所得税种类型
        String taxName = bundle.getString("taxName"); //获取计算所得税种名称
        String prevTax = bundle.getString("mPreTaxIncome"); //获取输入的收入
        // The tax name and the income are placed into the format strings tax_show_title and
        // tax_show_item_right_title.
        titleTv.setText(this.getString(R.string.tax_show_title, taxName));
        realWagesTv.setText(bundle.getString("mRealWages"));
        paymentTv.setText(bundle.getString("mTaxFees"));
        preTaxIncomeTv.setText(this.getString(R.string.tax_show_item_right_title, prevTax));

        // 当为固定月薪所得时，即：工资薪金所得时，显示五险一金列表。
        if (taxType == 0) {
            // These six keys are written by TaxCalcActivity only for type 0, which is why they are
            // read only here.
            String mProvFundIns = bundle.getString("mProvFundIns");
            String mMedicalIns = bundle.getString("mMedicalIns");
            String mPensionIns = bundle.getString("mPensionIns");
            String mWorkInjuryIns = bundle.getString("mWorkInjuryIns");
            String mLoseJobIns = bundle.getString("mLoseJobIns");
            String mFertilityIns = bundle.getString("mFertilityIns");
            calcResultList.showDataArray(createResultItems(mProvFundIns, mMedicalIns, mPensionIns, mWorkInjuryIns, mLoseJobIns, mFertilityIns));
        }
    }

    private void initViews() {
        titleTv = (TextView)findViewById(R.id.toolbar_title_tv);
        calcResultList = (ListLayout) findViewById(R.id.calc_result_list);
        realWagesTv = (TextView) findViewById(R.id.real_wages_tv);
        paymentTv = (TextView) findViewById(R.id.payment_tv);
        preTaxIncomeTv = (TextView) findViewById(R.id.pre_tax_income_tv);

        // Each row is an ExpandItem with refresh turned off. The creator must be set before
        // showDataArray runs in showResult, which is why initViews is called first.
        calcResultList.setOnCreateViewInterface(new ListLayout.ItemViewCreator() {
            @Override
            public BaseItem getView(ViewGroup parent) {
                ExpandItem item = new ExpandItem(parent.getContext());
                item.setRefresh(false);
                return item;
            }
        });
    }

    /**
     * Pairs each label with its amount plus the unit 元, e.g. "600" becomes "600 元". The rows
     * follow the array order 公积金, 医疗, 养老, 失业, 工伤, 生育, not the parameter order.
     */
    private List<Positioned> createResultItems(String provFundIns, String medicalIns,
                                               String pensionIns, String workInjuryIns,
                                               String loseJobIns, String fertilityIns) {
        String[][] tax = {{"公积金", provFundIns + " 元"},
                {"医疗", medicalIns + " 元"},
                {"养老", pensionIns + " 元"},
                {"失业", loseJobIns + " 元"},
                {"工伤", workInjuryIns + " 元"},
                {"生育", fertilityIns + " 元"}};
        List<Positioned> values = new ArrayList<>();

        for (int i = 0; i < tax.length; i++) {
            // The content holds the label and setRate receives the amount text with its unit.
            RateRecord rateRecord = new RateRecord();
            rateRecord.setContent(tax[i][0]);
            rateRecord.setRate(tax[i][1]);
            values.add(rateRecord);
        }
        return values;
    }

}
