package com.calnerio.ekaikai.taxguide.data.category;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.text.Category;

import java.util.List;

import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * The tax-guide service (AppModule.TAX_GUIDE_HOST): the categories under a parent category.
 */
public interface CategoryService {

    @HTTP(method = "GET", path = "article/category")
    LiveData<ApiResponse<List<Category>>> getCategory(@Query("pid") int pid);
}
