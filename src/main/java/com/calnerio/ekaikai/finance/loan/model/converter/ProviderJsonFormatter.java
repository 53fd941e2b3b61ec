/*
 * Turns a Provider into text with its toString and parses text back into a Provider as JSON; a
 * null Provider becomes an empty string, and empty text becomes a new default Provider.
 */
package com.calnerio.ekaikai.finance.loan.model.converter;

import android.text.TextUtils;

import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.util.JsonUtils;

public class ProviderJsonFormatter {

	public String formatToString(LoanProduct.Provider provider) {
		if (provider == null) {
			return "";
		}

		return provider.toString();
	}

	public LoanProduct.Provider formatToArray(String string) {
		if (TextUtils.isEmpty(string)) {
			return new LoanProduct.Provider();
		}

		return JsonUtils.parseJsonToObj(string, LoanProduct.Provider.class);
	}

}
