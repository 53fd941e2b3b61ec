/*
 * Retrofit declarations for the tax unit endpoints. getTaxUnit posts the map entries as form
 * fields and returns LiveData, which needs a LiveData call adapter on the Retrofit instance.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.repository;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TaxUnitApi {
  /**
   * Returns a plain Call, so nothing is sent until the caller runs it.
   */
  @GET("/")
  Call<ApiResult<String>> getString();

  /**
   * 获取税务单位信息，如办税大厅，税务局等
   */
  @FormUrlEncoded
  @Headers({"Content-Type:application/x-www-form-urlencoded"})
  @POST("/BsdtAllBLH_bsdtGetBst.do")
  LiveData<ApiResult<List<TaxUnit>>> getTaxUnit(@FieldMap Map<String, String> options);
}
