/*
 * Declares Retrofit calls for invoice checking: two JSON POST endpoints, one sending an
 * InvoiceVerifyRequest and one an InvoiceQrVerifyRequest, both answered with InvoiceVerifyResult,
 * plus a GET that fetches a token. Each method returns a Call, which does no network work until it
 * is executed or enqueued.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify;

import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceQrVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyResult;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*
* 发票解析的网络请求服务
* */
public interface InvoiceVerifyApi {

    //获取验证信息
    @POST("api/invoiceInfoForCom")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Call<InvoiceVerifyResult> verifyInvoice(@Body InvoiceVerifyRequest request);

    //获取验证信息
    @POST("api/invoiceInfoByQRCode")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Call<InvoiceVerifyResult> verifyInvoiceByQr(@Body InvoiceQrVerifyRequest request);

    /**
     * appKey and appSecret are sent as URL query parameters, so both values end up in the request
     * URL and not in a body.
     */
    @GET("getToken?")
    Call<InvoiceVerifyTokenResponse> requestToken(@Query("appKey") String appKey, @Query("appSecret") String appSecret);

}
