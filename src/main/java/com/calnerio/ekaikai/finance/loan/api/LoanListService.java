/*
 * Declares the Retrofit GET on "product" that returns the loan product list as LiveData wrapping
 * an ApiResult, which LoanListResource uses as its network call.
 */
package com.calnerio.ekaikai.finance.loan.api;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

import retrofit2.http.HTTP;

public interface LoanListService {

    @HTTP(path = "product", method = "GET")
    LiveData<ApiResult<List<LoanProduct>>> getProductList();
}
