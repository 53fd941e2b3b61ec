/*
 * Each call builds a new CategoryResource on the shared executors and returns its LiveData, so
 * every request runs its own load and fetch for the given fid.
 */
package com.calnerio.ekaikai.taxguide.remote.repo;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.entity.ListItem;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class CategoryRepositoryImpl implements CategoryRepository {

    @Override
    public LiveData<Resource<List<ListItem>>> getTaxGuideCategory(int fid) {
        return new CategoryResource(TaxComponent.getInstance().getExecutors(), fid).asLiveData();
    }
}
