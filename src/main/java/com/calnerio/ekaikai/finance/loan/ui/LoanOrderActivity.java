/*
 * Hosts the loan order posting page, created fresh each time the first fragment is requested.
 */
package com.calnerio.ekaikai.finance.loan.ui;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.ui.apply.PageLoanPostOrder;

public class LoanOrderActivity extends ViewPageActivity {
	@Override
	protected Fragment createFirstFragment() {
		return new PageLoanPostOrder();
	}
}
