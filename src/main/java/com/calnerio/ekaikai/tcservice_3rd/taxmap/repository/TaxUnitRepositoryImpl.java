/*
 * Loads the tax units for a region by starting one TaxUnitResource per matching city row in the
 * city picker database and merging their results into one MediatorLiveData. For the four province
 * codes that isZhixiaCity accepts, every city of the province is queried; for any other code, only
 * rows whose c_code equals cityCode are queried. Units are kept in a map keyed by id, shared by
 * all source callbacks, so a unit returned for several cities appears once and the latest copy
 * wins.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceComponent;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.e.Logger;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxUnitRepositoryImpl implements TaxUnitRepository {

    private final AppExecutors executors;
    private final DBManager cityDatabase;

    /**
     * Takes the executors and the context from the TcServiceComponent singleton, so that component
     * must be set up before this is built.
     */
    public TaxUnitRepositoryImpl() {

        executors = TcServiceComponent.getInstance().getExecutors();
        cityDatabase = new DBManager(TcServiceComponent.getInstance().getContext());
    }

    @Override
    public LiveData<Resource<List<TaxUnit>>> loadTaxUnitInfo(String provinceCode, String cityCode) {

        MediatorLiveData<Resource<List<TaxUnit>>> result = new MediatorLiveData<>();
        // Written only inside the addSource callbacks, which LiveData runs on the main thread, so
        // the sources never update it at the same time.
        Map<String, TaxUnit> taxUints = new HashMap<>();

        // 针对直辖市，全省数据，其他城市区/镇数据
        List<City> citys = isZhixiaCity(provinceCode)
                ? cityDatabase.searchAllCityByProId(provinceCode)
                : cityDatabase.singleConditonQuery("c_code", cityCode);


        // An empty city list adds no sources, so the returned LiveData never emits.
        for (City city : citys) {
            LiveData<Resource<List<TaxUnit>>> source
                    = new TaxUnitResource(executors, city.getProvinceId(), city.getCode()).asLiveData();

            result.addSource(
                    source,
                    resource -> {
                        if (resource.data != null && resource.data.size() > 0) {
                            Logger.i("UNIT_INFO" + city.getProvince() + ": " + city.getName() + " ", resource.data.size() + "");

                            for (TaxUnit taxUint : resource.data) {
                                taxUints.put(taxUint.id, taxUint);
                            }
                        }
                        // Emits the source's status on every source update, even an empty one, carrying
                        // everything merged so far. Order follows the HashMap, not the server.
                        result.setValue(new Resource<>(resource.status, collectTaxUnits(taxUints), resource.message));
                    }
            );
        }

        return result;
    }

    /**
     * Exact string match: "11000000" gives true, "44000000" gives false. A null code throws
     * NullPointerException.
     */
    public boolean isZhixiaCity(String provinceCode) {
        return provinceCode.equals("11000000")
                || provinceCode.equals("12000000")
                || provinceCode.equals("31000000")
                || provinceCode.equals("50000000");
    }


    /**
     * Copies the values into a new list, so each emission gets its own list and not a live view of
     * the shared map.
     */
    private List<TaxUnit> collectTaxUnits(Map taxUints) {
        List<TaxUnit> units = new ArrayList<>();
        for (TaxUnit taxUnit : ((Collection<TaxUnit>) taxUints.values())) {
            units.add(taxUnit);
        }
        return units;
    }
}
