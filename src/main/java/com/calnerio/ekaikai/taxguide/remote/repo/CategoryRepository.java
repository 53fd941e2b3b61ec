/*
 * Repository contract that gives the tax guide categories for a parent fid as LiveData.
 */
package com.calnerio.ekaikai.taxguide.remote.repo;

import android.arch.lifecycle.LiveData;

/**
 * 文章分类资源.
 * <p>
 */
public interface CategoryRepository {

    LiveData getTaxGuideCategory(int fid);

}
