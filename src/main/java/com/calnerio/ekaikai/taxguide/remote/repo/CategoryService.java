/*
 * Retrofit API for categories: a GET to article/category with the fid sent as the pid query
 * parameter, returning LiveData of the API result wrapper around the item list.
 */
package com.calnerio.ekaikai.taxguide.remote.repo;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.entity.ListItem;

import java.util.List;

import retrofit2.http.HTTP;
import retrofit2.http.Query;

public interface CategoryService {

    @HTTP(method = "GET", path = "article/category")
    LiveData<ApiResult<List<ListItem>>> getCategory(@Query("pid") int fid);
}
