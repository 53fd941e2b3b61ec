/*
 * Provides one city's tax units as a NetworkBoundResource. loadFromDb reads cached units by city
 * code, and shouldFetch always returns true, so the network is called every time. createCall posts
 * the form request and parses the JSON reply into TaxUnits, which saveCallResult inserts one by
 * one. taxUnitDao is assigned in loadFromDb and used by saveTaxUnits, so saving relies on the base
 * class calling loadFromDb first.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.dao.TaxUnitDao;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnitLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxUnitRepository extends NetworkBoundResource<List<TaxUnit>, List<TaxUnit>> {
    /**
     * Null until loadFromDb runs.
     */
    private TaxUnitDao taxUnitDao;
    /**
     * Sent as sfbh and written into each parsed unit's sssf.
     */
    private String cityCode;
    private String parentCode;

    @Override
    protected boolean shouldFetch(@Nullable List<TaxUnit> data) {
        return isFetchNeeded(data);
    }

    @Override
    protected void saveCallResult(@NonNull List<TaxUnit> item) {
        saveTaxUnits(item);

    }

    /**
     * Protected, but reachable from TaxUnitInfoRepository because both are in the same package.
     */
    protected TaxUnitRepository(AppExecutors appExecutors, String cityCode, String parentCode) {
        super(appExecutors);
        this.cityCode = cityCode;
        this.parentCode = parentCode;
    }

    /**
     * Each unit is inserted separately. What happens on an existing id depends on the DAO.
     */
    protected void saveTaxUnits(@NonNull List<TaxUnit> taxUnits) {
        for (TaxUnit taxUnit : taxUnits) {
            taxUnitDao.insertTaxUnit(taxUnit);
        }
    }


    @Override
    @NonNull
    protected LiveData<List<TaxUnit>> loadFromDb() {
        // The DAO is looked up here rather than in the constructor, which is why saving depends on
        // this method having run.
        taxUnitDao = TcServiceApplication.getInstance().getTcServiceDB().getTaxUnitDao();
        return taxUnitDao.findUnitByCity(cityCode);
    }

    @Override
    @NonNull
    protected LiveData<ApiResponse<List<TaxUnit>>> createCall() {
        // Returned immediately and stays empty until the asynchronous callback posts a result.
        TaxUnitLiveData liveData = new TaxUnitLiveData();
        List<TaxUnit> taxUnits = new ArrayList<>();
        // enqueue runs the request off the calling thread. Both callbacks report through
        // postValue.
        TcServiceApplication.getInstance().getTaxMapService().getTaxUnit(buildRequestParams()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // string() reads the whole body, which can be consumed only once.
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            //税务单位列表位于 json.resultList
                            JSONObject json = new JSONObject(body).optJSONObject("json");
                            if (json != null) {
                                JSONArray resultList = json.optJSONArray("resultList");
                                if (resultList != null) {
                                    for (int i = 0; i < resultList.length(); i++) {
                                        JSONObject item = resultList.optJSONObject(i);
                                        TaxUnit taxUnit = new TaxUnit();
                                        // optString with a "" default turns any missing key into
                                        // an empty string instead of throwing.
                                        taxUnit.bsdtlrsj = item.optString("bsdtlrsj", "");
                                        taxUnit.bssj = item.optString("bssj", "");
                                        taxUnit.dwlx = item.optString("dwlx", "");
                                        taxUnit.id = item.optString("id", "");
                                        taxUnit.dwlx = item.optString("dwlx", "");
                                        taxUnit.fgqy = item.optString("fgqy", "");
                                        taxUnit.gxsj = item.optString("gxsj", "");
                                        taxUnit.sjbh = item.optString("sjbh", "");
                                        // Taken from this repository's city code, not from the
                                        // response.
                                        taxUnit.sssf = cityCode;
                                        taxUnit.swjgdz = item.optString("swjgdz", "");
                                        taxUnit.swjgjj = item.optString("swjgjj", "");
                                        taxUnit.swjglxdh = item.optString("swjglxdh", "");
                                        taxUnit.swjgmc = item.optString("swjgmc", "");
                                        // Coordinates are stored as strings. MapUtils later passes
                                        // y as latitude and x as longitude.
                                        taxUnit.x = item.optString("x", "");
                                        taxUnit.y = item.optString("y", "");
                                        taxUnits.add(taxUnit);
                                    }
                                    // Code 0 is posted even when resultList is empty, giving an
                                    // empty list.
                                    ApiResponse<List<TaxUnit>> apiResponse = new ApiResponse<>(taxUnits, 0);
                                    liveData.postValue(apiResponse);
                                    return;
                                }
                            }
                        }
                        // Reached when the body is empty or lacks the expected objects. No units
                        // were added, so the list is empty.
                        ApiResponse<List<TaxUnit>> apiResponse = new ApiResponse<>(taxUnits, -1);
                        liveData.postValue(apiResponse);
                    } else {
                        ApiResponse<List<TaxUnit>> apiResponse = new ApiResponse<>(taxUnits, -1);
                        liveData.postValue(apiResponse);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Reading the body or building the top-level JSONObject fails before the loop,
                    // so the list is still empty here.
                    ApiResponse<List<TaxUnit>> apiResponse = new ApiResponse<>(taxUnits, -1);
                    liveData.postValue(apiResponse);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                e.printStackTrace();
                // A network or transport failure posts the same empty list with code -1.
                ApiResponse<List<TaxUnit>> apiResponse = new ApiResponse<>(taxUnits, -1);
                liveData.postValue(apiResponse);
            }
        });
        return liveData;
    }


    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        // lx and search are fixed. sfbh carries the city code and sjbh the parent code.
        params.put("lx", "1");
        params.put("search", "");
        params.put("sfbh", cityCode);
        params.put("sjbh", parentCode);
        return params;
    }

    /**
     * Always true, so cached rows never stop a network fetch.
     */
    protected boolean isFetchNeeded(@Nullable List<TaxUnit> data) {
        return true;
    }
}
