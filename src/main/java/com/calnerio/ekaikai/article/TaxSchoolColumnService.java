/*
 * Declares the one Retrofit call for the column list: a POST to article/category with no body
 * parameter, returning LiveData of an ApiResult list.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.taxschool.model.TaxSchoolColumn;

import java.util.List;

import retrofit2.http.HTTP;

public interface TaxSchoolColumnService {

    /**
     * 得到 文章期刊/类型
     */
    @HTTP(method = "POST", path = "article/category")
    LiveData<ApiResult<List<TaxSchoolColumn>>> getTaxSchoolColumn();


}
