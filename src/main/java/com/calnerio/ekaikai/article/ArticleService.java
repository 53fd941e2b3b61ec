/*
 * Declares the Retrofit GET calls for article pages, each returning LiveData of an ApiResult
 * wrapping a Page of Article. The no-argument form has its query fixed in the path. The paged form
 * sends the category under the query name categoryid.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.data.Page;
import com.calnerio.ekaikai.taxschool.model.Article;

import retrofit2.http.HTTP;
import retrofit2.http.Query;

public interface ArticleService {

    /**
     * 得到 文章
     */
    @HTTP(method = "GET", path = "article?category=0&pageNumber=0&pageSize=5")
    LiveData<ApiResult<Page<Article>>> getArticle();

    /**
     * 得到 文章
     *
     * @param pageNumber 分页
     * @param pageSize   分页
     */
    @HTTP(method = "GET", path = "article")
    LiveData<ApiResult<Page<Article>>> getArticle(@Query("categoryid") int categoryid,
                                                  @Query("pageNumber") int pageNumber,
                                                  @Query("pageSize") int pageSize
    );


}
