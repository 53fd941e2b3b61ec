/*
 * Loads tax units for a province or city by creating one TaxUnitRepository per city and merging
 * all their emissions into one MediatorLiveData. Cities come from the city-picker database. For
 * the four province codes checked in isZhiXiaCity it takes every city of the province, otherwise
 * only the city whose c_code matches. The merged map is keyed by unit id and shared by every
 * source's callback within one call.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.vo.Resource;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxUnitInfoRepository implements TaxUnitInfoSource {
    private final AppExecutors executors;
    private final DBManager cityStore;

    /**
     * Requires the TcServiceApplication instance to exist already.
     */
    public TaxUnitInfoRepository() {
        executors = TcServiceApplication.getInstance().getExecutors();
        cityStore = new DBManager(TcServiceApplication.getInstance().getContext());
    }

    @Override
    public LiveData loadTaxUnitInfo(String provinceId,String cityId) {
        MediatorLiveData liveData = new MediatorLiveData();

        List<City> cityList ;
        if (isZhiXiaCity(provinceId)){
            cityList= cityStore.searchAllCityByProId(provinceId);
        }else{
            cityList=cityStore.singleConditonQuery("c_code",cityId);

        }

        // addSource callbacks run on the main thread, so this plain HashMap is only touched from
        // one thread.
        Map<String, TaxUnit> result = new HashMap<>();

        for (City city : cityList) {
            // Each city gets its own repository, keyed by its code with its province id as the
            // parent code.
            TaxUnitRepository taxUnitRepository = new TaxUnitRepository(executors,city.getCode(),city.getProvinceId());
            liveData.addSource(taxUnitRepository.asLiveData(), (Observer<Resource<List<TaxUnit>>>) res -> {
                mergeResult(result,liveData, res);
            });
        }
        return liveData;
    }

    /**
     * Units with the same id replace earlier ones, so if two cities both return id "A", one entry
     * remains, holding the unit that arrived last.
     */
    private void mergeResult(Map<String, TaxUnit> result, MediatorLiveData liveData, Resource<List<TaxUnit>> taxUnitList) {

        if (taxUnitList.data != null && taxUnitList.data.size() > 0) {
            for (TaxUnit t : taxUnitList.data) {
                result.put(t.id, t);
            }

        }
        // Every update from any source republishes the whole merged set with that source's status,
        // even when that source brought no data.
        Resource<List<TaxUnit>> retResource = new Resource(taxUnitList.status, collectUnits(result), taxUnitList.message);

        // postValue keeps only the latest value if several arrive before the main thread runs.
        liveData.postValue(retResource);
    }

    /**
     * provId must not be null, since equals is called on it.
     */
    public boolean isZhiXiaCity(String provId) {
        //北京、上海、天津、重庆
        return provId.equals("11000000")||provId.equals("12000000")||
                provId.equals("31000000")||provId.equals("50000000");
    }

    /**
     * Order follows HashMap iteration, not the order the units arrived.
     */
    private List<TaxUnit> collectUnits(Map<String, TaxUnit> units) {
        List<TaxUnit> retList = new ArrayList<>();
        for (TaxUnit t : units.values()) {
            retList.add(t);
        }
        return retList;
    }
}
