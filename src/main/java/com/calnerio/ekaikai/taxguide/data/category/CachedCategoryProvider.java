package com.calnerio.ekaikai.taxguide.data.category;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.vo.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads categories from the CMS (level one, by region) and the tax-guide service (level two, by
 * parent id), and keeps each loaded list in memory until clearCache, so going back and forth
 * between the levels asks the servers once.
 */
public class CachedCategoryProvider implements CategoryProvider {
    private static final Map<String, List<Category>> cache = new HashMap<>();

    @Override
    public LiveData<Resource<List<Category>>> getCategory(String region) {
        String key = "region:" + region;
        List<Category> cached = cached(key);
        return cached != null ? loaded(cached)
                : fetch(key, AppModule.getInstance().getCMSService().getCategory(region));
    }

    @Override
    public LiveData<Resource<List<Category>>> getCategory(int parentId) {
        String key = "parent:" + parentId;
        List<Category> cached = cached(key);
        return cached != null ? loaded(cached)
                : fetch(key, AppModule.getInstance().getTaxGuideService().getCategory(parentId));
    }

    @Override
    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private static List<Category> cached(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    private static LiveData<Resource<List<Category>>> loaded(List<Category> categories) {
        MediatorLiveData<Resource<List<Category>>> result = new MediatorLiveData<>();
        result.setValue(Resource.success(categories));
        return result;
    }

    /**
     * Loading until the call answers; a failed call gives an error with no data and is not kept.
     */
    private static LiveData<Resource<List<Category>>> fetch(String key, LiveData<ApiResponse<List<Category>>> call) {
        MediatorLiveData<Resource<List<Category>>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading(null));
        result.addSource(call, response -> {
            result.removeSource(call);
            if (response.isSuccess() && response.data != null) {
                synchronized (cache) {
                    cache.put(key, response.data);
                }
                result.setValue(Resource.success(response.data));
            } else {
                result.setValue(Resource.error(response.msg, null));
            }
        });
        return result;
    }
}
