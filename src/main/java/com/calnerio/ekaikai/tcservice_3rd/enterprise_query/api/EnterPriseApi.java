/*
 * Retrofit service with two enterprise lookups. The POST to getInvoiceInfo gets fixed headers from
 * its annotation and sends the use case's request object as its body. The GET to enterprises takes
 * its headers on each call and sends the search text as the key query parameter.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.api;

import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EnterPriseApi {

    @Headers({"Authorization:APPCODE YOUR_APP_CODE",
            "Content-Type:application/octet-stream; charset=utf-8",
            "X-Ca-Key:YOUR_APP_KEY",
            "Accept:application/json"})
    @POST("getInvoiceInfo")
    Call<Object> getEnterPriseInfo(@Body GetEnterPriseInfoUseCase.EnterPriseRequest request);

    /**
     * The body is converted straight into EnterPriseInfo, while the POST result stays an untyped
     * Object.
     */
    @GET("enterprises")
    Call<EnterPriseInfo> getEnterPrisesInfoFromBiData(@HeaderMap Map<String, String> headers, @Query(value = "key") String param);
}
