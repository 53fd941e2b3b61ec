/*
 * Keeps the list page's tax-unit results in a MediatorLiveData that follows one repository load at
 * a time. location and getData each detach the previous source, ask the repository for units by
 * province id and city code, and attach the new LiveData, whose values are reposted to unities.
 * Only location also records the city in locationCity. openFunction opens the map page for a unit
 * through the page router.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata.TaxUnitInfoRepository;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata.TaxUnitInfoSource;
import com.calnerio.ekaikai.vo.Resource;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

public class TaxMapListModel extends PageViewModel implements FunctionHandler {

    private TaxUnitInfoSource repository;
    public MutableLiveData<City> locationCity = new MutableLiveData<>();
    /**
     * The source attached to unities at present. It has to be removed before it is replaced, or
     * results for an earlier city would keep being reposted.
     */
    public LiveData<Resource<List<TaxUnit>>> currUnities;
    /**
     * The page observes this. A MediatorLiveData only observes its sources while it has active
     * observers of its own.
     */
    public MediatorLiveData<Resource<List<TaxUnit>>> unities = new MediatorLiveData<>();
    private List<LiveData> liveSources=new ArrayList<>();
    public TaxMapListModel() {
        super();
        this.repository=new TaxUnitInfoRepository();
    }

    /**
     * Must be called on the main thread, because setValue is used for locationCity.
     */
    public void location(City city) {
        locationCity.setValue(city);
        unities.removeSource(currUnities);
        currUnities = repository.loadTaxUnitInfo(
                city.getProvinceId(),
                city.getCode());
        unities.addSource(currUnities, this::publishLocationUnits);
    }

    private void publishLocationUnits(Resource<List<TaxUnit>> data) {
            // postValue hands the value to the main thread, so the observer sees it later and gets
            // only the last of several quick posts.
            unities.postValue(data);
    }



    public void getData(String provinceId,String code){
        unities.removeSource(currUnities);
        currUnities = repository.loadTaxUnitInfo(
                provinceId,
                code);
        unities.addSource(currUnities, this::publishDataUnits);
    }

    private void publishDataUnits(Resource<List<TaxUnit>> data){
        unities.postValue(data);
    }
    private void openTaxUnitMap(TaxUnit unit) {
        // The cast assumes the router is a TaxMapListNavigator; nothing is opened when no router
        // is set.
        TaxMapListNavigator navigator = (TaxMapListNavigator) getPageRouter();
        if (navigator == null) return;

        navigator.toMap(unit);
    }

    @Override
    public boolean openFunction(String function, Object param) {
        openTaxUnitMap((TaxUnit) param);
        return false;
    }
}
