/*
 * Loads and caches the tax units of one province and city through NetworkBoundResource. loadFromDb
 * reads cached rows from the DAO, shouldFetch always returns true, createCall posts the form
 * fields built by fetch, and saveCallResult inserts each returned unit. saveTaxUnits uses the DAO
 * that loadFromDb assigns, so it needs loadFromDb to have run before it.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.repository.NetworkBoundResource;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceComponent;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.dao.TaxUnitDao;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市税务单位信息
 */

public class TaxUnitResource extends NetworkBoundResource<List<TaxUnit>, List<TaxUnit>> {

    /**
     * Assigned only in loadFromDb, and null until then.
     */
    private TaxUnitDao taxUnitDao;
    private String provinceId;
    private String cityCode;

    @Override
    protected void saveCallResult(@NonNull List<TaxUnit> item) {
        saveTaxUnits(item);
    }

    @Override
    protected boolean shouldFetch(@Nullable List<TaxUnit> data) {
        return shouldFetchList(data);
    }

    protected TaxUnitResource(AppExecutors appExecutors, String provinceId, String cityCode) {
        super(appExecutors);
        this.provinceId = provinceId;
        this.cityCode = cityCode;
    }

    /**
     * Inserts one row per call, in list order. An empty list writes nothing.
     */
    protected void saveTaxUnits(@NonNull List<TaxUnit> units) {
        for (TaxUnit u : units) {
            taxUnitDao.insertTaxUnit(u);
        }
    }

    @NonNull
    @Override
    protected LiveData<List<TaxUnit>> loadFromDb() {
        taxUnitDao = TcServiceComponent.getInstance().getTcServiceDB().getTaxUnitDao();
        return taxUnitDao.findUnitByCity(provinceId, cityCode);
    }

    @NonNull
    @Override
    protected LiveData<ApiResult<List<TaxUnit>>> createCall() {
        return TcServiceComponent.getInstance().getTaxMapService().getTaxUnit(fetch());
    }

    /**
     * Builds the form body: lx is fixed at "1", search is empty, sfbh is the province id and sjbh
     * is the city code.
     */
    private Map<String, String> fetch() {
        Map<String, String> options = new HashMap<>();
        options.put("lx", "1");
        options.put("search", "");
        options.put("sfbh", provinceId);
        options.put("sjbh", cityCode);
        return options;
    }

    // 每次都从网络获取
    protected boolean shouldFetchList(@Nullable List<TaxUnit> data) {
        // Ignores data, including null, so cached rows never stop a fetch. Protected so a subclass
        // can change the rule.
        return true;
    }

}
