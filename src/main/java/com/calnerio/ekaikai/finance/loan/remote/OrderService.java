/*
 * Retrofit declarations for the loan order flow: listing and reading orders, applying for a loan,
 * ID card records and OCR, credit checks, creating a credit report with per-page photo uploads,
 * and score lookup. Authentication differs by call: some take a whole header map, some a single
 * Authorization token, and checkCredit, finish, ocr, create and report declare no auth header.
 * Response types are nested classes of the matching use cases.
 */
package com.calnerio.ekaikai.finance.loan.remote;

import com.calnerio.ekaikai.data.PageResult;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.usecase.AuthIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.CreateOrderUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.FinishUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.ReportPhotoUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.ScoreUseCase;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    @GET("finance/order")
    Call<PageResult<OrderQueryUseCase.OrderInfo>>orderQuery(@HeaderMap Map<String, String> headers, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("finance/order/{orderId}")
    Call<OrderQueryUseCase.OrderInfo> getOrderById(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId);

    @POST("finance/order/new")
    Call<CheckCreditUseCase.CreditInfo> orderApply(@HeaderMap Map<String, String> headers, @Body LoanInfo loanInfo);

    @GET("user/auth/idcard")
    Call<List<QueryIdCardUseCase.IdCardRecord>> queryIdCard(@Header("Authorization") String jwtToken);

    /**
     * Re-submits the ID card data of the record with the given id.
     */
    @PUT("user/auth/idcard/{id}")
    Call<AuthIdCardUseCase.AuthIdCardData> alertIdCard(@Header("Authorization") String jwtToken, @Body AuthIdCardUseCase.IdCardInfo data, @Path("id") String id);

    @POST("user/auth/idcard")
    Call<AuthIdCardUseCase.AuthIdCardData> authIdCard(@Header("Authorization") String jwtToken, @Body AuthIdCardUseCase.IdCardInfo data);

    @POST("finance/order/checkCredit")
    Call<CheckCreditUseCase.CreditInfo> checkCredit( @Body CheckCreditUseCase.CreditAuthRequest creditAuthRequest);


    @PUT("finance/order/checkCredit/finish")
    Call<FinishUseCase.FindResponse> finish( @Body FinishUseCase.FinishRequest finishRequest);

    @Multipart
    @POST("ocr/id-card")
    Call<OcrUseCase.OcrResponse> ocr(@Part("headPortrait\";filename=id_card_positive.jpg")RequestBody file, @Part("nationalEmblem\";filename=id_card_negative.jpg") RequestBody file1);

    @POST("user/auth/creditReport/create")
    Call<CreateOrderUseCase.CreateOrderData> create( @Body CreateOrderUseCase.CreateOrderRequest createOrderRequest);

    @Multipart
    @POST("user/auth/creditReport/upload")
    Call<ReportPhotoUseCase.ReportData> report(@Part("tempId") RequestBody tempId, @Part("index") RequestBody index, @Part MultipartBody.Part file);

    @GET("user/auth/creditReport/score")
    Call<ScoreUseCase.ScoreData> score(@Header("Authorization") String jwtToken);
}
