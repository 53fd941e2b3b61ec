/*
 * Retrofit lookups of one loan product by an ID card value. It is sent either as a path segment,
 * returning LoanProduct directly, or as an idCard query parameter, returning it wrapped in
 * ApiResponse.
 */
package com.calnerio.ekaikai.finance.loan.remote;

import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductDetailService {

    @GET("finance/product/{idCard}")
    Call<LoanProduct> getProduct(@Path("idCard") String idCard);

    @GET("finance/detail?")
    Call<ApiResponse<LoanProduct>> getProductInfo(@Query("idCard") String idCard);
}
