/*
 * Opens the loan detail page for a product passed inside the intent's "data" bundle extra.
 */
package com.calnerio.ekaikai.finance.loan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.ui.detail.PageLoanDetail;

public class LoanActivity extends ViewPageActivity {

	public String PRODUCT_ID = "product_id";
	@Override
	protected Fragment createFirstFragment() {

		Intent intent = getIntent();
		Bundle dataBundle = intent.getBundleExtra("data");
		// The product is read from the nested bundle and repacked under the same "product" key as
		// the detail page's own arguments.
		LoanProduct product = (LoanProduct) dataBundle.getSerializable("product");

		PageLoanDetail detailPage = new PageLoanDetail();
		Bundle bundle = new Bundle();
		bundle.putSerializable("product", product);

		detailPage.setArguments(bundle);
		return detailPage;
	}

}
