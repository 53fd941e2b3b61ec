/*
 * Declares two Retrofit lookups of a loan product by an id card value. One puts the value in the
 * path; the other sends it as the idCard query parameter and wraps the reply in ApiResult.
 */
package com.calnerio.ekaikai.finance.loan.api;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import retrofit2.Call;
import retrofit2.http.HTTP;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductService {

    @HTTP(method = "GET", path = "product/{idCard}")
    Call<LoanProduct> getProduct(@Path("idCard") String id);

    @HTTP(method = "GET", path = "detail?")
    Call<ApiResult<LoanProduct>> getProductInfo(@Query("idCard") String id);
}
