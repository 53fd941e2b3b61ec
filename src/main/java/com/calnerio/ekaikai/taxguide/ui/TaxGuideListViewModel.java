/*
 * Loads the level-one categories for the device's location and handles taps on them. start builds
 * a fresh CachedCategoryProvider and clears its cache. Only if the stored location has both a city
 * name and a province does it feed the provider's LiveData into mediatorData. openFunction writes
 * the tapped category id into id and asks the page router to show the level-two page.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxguide.data.category.CachedCategoryProvider;
import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.util.LocationHelper;
import com.calnerio.ekaikai.vo.Resource;
import com.zaaach.citypicker.model.City;

import java.util.List;

public class TaxGuideListViewModel
        extends PageViewModel
        implements FunctionHandler {

    private CachedCategoryProvider repository;

    public static final int LEVEL_ONE = 0;

    public MutableLiveData<Integer> id;

    public MediatorLiveData<Resource<List<Category>>> mediatorData = new MediatorLiveData<>();

    /**
     * Set to -1 when the stored location is incomplete; in that case mediatorData gets no source
     * and never emits.
     */
    public MutableLiveData<Integer> cityStatus = new MutableLiveData<>();

    public void start() {

        repository = new CachedCategoryProvider();

        repository.clearCache();

        City locationEntity = LocationHelper.getInstance(
                AppModule.getInstance().getApplication().getApplicationContext()).getLocation();

        if (TextUtils.isEmpty(locationEntity.getName()) ||
                TextUtils.isEmpty(locationEntity.getProvince())) {

            cityStatus.setValue(-1);
        } else {

            // The lookup key is the province followed by the city name with no separator; for
            // example "Guangdong" and "Shenzhen" give "GuangdongShenzhen".
            LiveData<Resource<List<Category>>> b =
                    repository.getCategory(locationEntity.getProvince() + locationEntity.getName());

            // The field is created once with the view model, so each call to start adds another
            // source to the same mediatorData.
            mediatorData.addSource(b, b1 -> postData(b1));
        }
    }

    private void postData(Resource<List<Category>> b) {
        mediatorData.setValue(b);
    }

    @Override
    public boolean openFunction(String key, Object value) {

        switch (key) {
            case GuideCategoryBinder.TAX_GUIDE_CATEGORY:
                //选择文章
                if (id != null) {
                    id.setValue((Integer) value);
                }

                TaxGuideListPresenter navigator =
                        (TaxGuideListPresenter) getPageRouter();

                navigator.toPageLevelTwo();
                break;
        }
        return false;
    }
}
