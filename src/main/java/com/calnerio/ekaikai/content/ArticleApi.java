/*
 * Declares the Retrofit GET endpoints for menus, categories and paged article archives; each
 * result arrives as LiveData wrapping an ApiResponse, so the Retrofit instance needs a call
 * adapter that produces LiveData.
 */
package com.calnerio.ekaikai.content;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.data.PageResult;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;

import java.util.List;

import retrofit2.http.HTTP;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArticleApi {

  /**
   * The parent query selects which menu level is returned; FindMenuResource always passes 0.
   */
  @HTTP(method = "GET", path = "categorie/fintax")
  LiveData<ApiResponse<List<FindMenu>>> getFindMenu(@Query("parent") int parent);

  @HTTP(method = "GET", path = "categorie/taxguide")
  LiveData<ApiResponse<List<Category>>> getCategory(@Query("region") String region);

  @HTTP(method = "GET", path = "archive/taxguide")
  LiveData<ApiResponse<PageResult<Article>>> getTaxGuideArticle(@Query("categorieId") int categoryId,
                                                                 @Query("pageNumber") int pageNumber,
                                                                 @Query("pageSize") int pageSize);

  /**
   * The site argument replaces the {site} segment, so one method serves every archive other than
   * the fixed taxguide path; Retrofit rejects a null path value.
   */
  @HTTP(method = "GET", path = "archive/{site}")
  LiveData<ApiResponse<PageResult<Article>>> getArticle(@Path("site") String site,
                                                                 @Query("categorieId") int categoryId,
                                                                 @Query("pageNumber") int pageNumber,
                                                                 @Query("pageSize") int pageSize);

  /**
   * The query is fixed in the path, so this overload always asks for page 0 of category 0 with
   * five items and takes no arguments.
   */
  @HTTP(method = "GET", path = "article?category=0&pageNumber=0&pageSize=5")
  LiveData<ApiResponse<PageResult<Article>>> getArticle();

}
