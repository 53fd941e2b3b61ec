package com.calnerio.ekaikai.taxguide.data.category;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

/**
 * Tax-guide categories: the level-one categories of a region and the categories under one of them.
 */
public interface CategoryProvider {

    LiveData<Resource<List<Category>>> getCategory(String region);

    LiveData<Resource<List<Category>>> getCategory(int parentId);

    void clearCache();
}
