/*
 * Declares the Retrofit endpoints for tax unit data.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata;

import com.calnerio.ekaikai.data.ApiResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/***
 * 获取某个税务单位信息
 */
public interface TaxUnitApi {
    /**
     * Sends the map as form-encoded fields and returns the raw body, which the caller parses
     * itself.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("bsfw/bsdt/getNsjxxByXzqhbh")
    Call<ResponseBody> getTaxUnit(@FieldMap Map<String, String> requestParams);

    /**
     * A GET on the base URL, wrapped in ApiResponse.
     */
    @GET("/")
    Call<ApiResponse<String>> getString();

}
