/*
 * Retrofit interface for the loan product list. The reply arrives as LiveData wrapping an
 * ApiResponse, and the caller's token is passed unchanged as the Authorization header.
 */
package com.calnerio.ekaikai.finance.loan.remote;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LoanProductService {

    @GET("finance/product")
    LiveData<ApiResponse<List<LoanProduct>>> getProductList(@Header("Authorization") String token);

}
