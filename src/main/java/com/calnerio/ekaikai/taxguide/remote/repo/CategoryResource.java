/*
 * Network-bound resource for the categories of one fid: it reads cached items for that fid from
 * the category table, always asks the server for fresh ones, and saves the response after stamping
 * each item with the fid. The dao field is assigned only in loadFromDb, so saveCategories needs
 * loadFromDb to have run first.
 */
package com.calnerio.ekaikai.taxguide.remote.repo;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.entity.ListItem;
import com.calnerio.ekaikai.repository.NetworkBoundResource;
import com.calnerio.ekaikai.taxguide.dao.CategoryDao;

import java.util.List;

public class CategoryResource extends NetworkBoundResource<List<ListItem>, List<ListItem>> {

    private int fid;
    private final boolean hasFid;
    private CategoryDao dao;

    protected CategoryResource(AppExecutors appExecutors, int fid) {
        super(appExecutors);
        this.fid = fid;
        hasFid = true;
    }

    protected void saveCategories(@NonNull List<ListItem> item) {
        // A null or empty response saves nothing, leaving the cached rows for this fid unchanged.
        if (item == null || item.size() == 0) {
            return;
        }

        final int size = item.size();
        for (int i = 0; i < size; i++) {
            ListItem listItem = item.get(i);
            // findById selects by fid, so each item is given the requested fid before saving; with
            // fid 5 every saved item gets fid 5 and shows up in the query for 5.
            listItem.fid = fid;
        }

        dao.save(item);
    }

    @Override
    @NonNull
    protected LiveData<List<ListItem>> loadFromDb() {
        if (!hasFid) {
            fid = -1;
        }

        dao = TaxComponent.getInstance().getTaxGuideDB().getTaxguideDao();

        return dao.findById(fid);
    }

    @Override
    @NonNull
    protected LiveData<ApiResult<List<ListItem>>> createCall() {
        // The fid is sent to the server as the pid query parameter.
        return TaxComponent.getInstance().getTaxGuideService().getCategory(fid);
    }

    @Override
    protected void saveCallResult(@NonNull List<ListItem> item) {
        saveCategories(item);
    }

    @Override
    protected boolean shouldFetch(@Nullable List<ListItem> data) {
        // Always true, so the server is asked even when cached data exists.
        return true;
    }


}
