/*
 * Declares the Retrofit endpoints for loan orders: submitting an application, listing orders page
 * by page and fetching one order by id. Every method takes a header map that is added to the
 * request and returns a Call that the caller must execute or enqueue. QueryOrderListUseCase and
 * QueryOrderDetailUseCase run these calls synchronously with execute().
 */
package com.calnerio.ekaikai.finance.loan.api;

import com.calnerio.ekaikai.data.Page;
import com.calnerio.ekaikai.finance.loan.usecase.ApplyOrderUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    @HTTP(hasBody = true, method = "POST", path = "order")
    Call<ApplyOrderUseCase.OrderResult> orderApply(@HeaderMap Map<String, String> headerMap, @Body LoanInfo postModel);

    @HTTP(method = "GET", path = "order")
    Call<Page<QueryOrderListUseCase.OrderInfo>> orderQuery(@HeaderMap Map<String, String> headerMap, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @HTTP(method = "GET", path = "order/{orderId}")
    Call<QueryOrderListUseCase.OrderInfo> getOrderById(@HeaderMap Map<String, String> headerMap, @Path("orderId") String id);
}
