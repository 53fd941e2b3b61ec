/*
 * Pages one category of articles from the server into the article DAO and exposes the cached rows
 * of that category through NetworkBoundResource. Before each asLiveData call, a caller picks the
 * mode with init, refresh or loadMore; those set pageNumber, pageSize and categoryId, which
 * createCall and loadFromDb then read. After each fetch, saveArticlePage updates currentPage,
 * offset and hasNext from the server's pageable data, and loadMore and refresh build their next
 * request from those values.
 */
package com.calnerio.ekaikai.content;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.data.PageResult;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.bean.Article;

import java.util.List;

public class ArticleListResource extends NetworkBoundResource<List<Article>, PageResult<Article>> {
  private DaoServiceHolder<ArticleDao, ArticleApi> dataSource;
  //init:0,refresh:1,loadmore:2
  private static int mode;
  private String site;
  private int categoryId;
  private int currentPage;
  /**
   * Count of items covered up to currentPage, capped at totalElements; refresh uses it as the page
   * size so one request reloads everything shown.
   */
  private int offset;
  private int pageNumber = 1;
  private int pageSize = 10;
  private boolean hasNext = true;
  /**
   * Read only in onFetchFailed during mode 0.
   */
  private boolean clearCacheOnInit = false;
  private boolean taxGuide = false;

  @Override
  protected void saveCallResult(@NonNull PageResult<Article> data) {
    saveArticlePage(data);
  }

  @Override
  protected boolean shouldFetch(@Nullable List<Article> data) {
    return validateList(data);
  }

  public ArticleListResource(AppExecutors executors, DaoServiceHolder<ArticleDao, ArticleApi> dataSource,
                                boolean taxGuide) {
    super(executors);
    this.dataSource = dataSource;
    this.taxGuide = taxGuide;
  }

  public ArticleListResource(
          AppExecutors executors, DaoServiceHolder<ArticleDao, ArticleApi> dataSource) {
    this(executors, dataSource, false);
  }

  protected void saveArticlePage(@NonNull PageResult<Article> data) {
    // On init, the category's stored rows are removed before the first page is saved, so rows from
    // an earlier load do not mix with the new list.
    if (mode == 0) {
      clearCache(categoryId);
    }

    // Refresh reloads the already-loaded span as one large page, so it leaves currentPage, offset
    // and hasNext as they were.
    if (mode != 1) {
      if (data == null || data.pageable == null) {
        hasNext = false;
      } else {
        currentPage = data.pageable.pageNumber;
        // For example, page 3 of size 10 with 25 total elements gives offset 30; that is at least
        // 25, so hasNext becomes false and offset is capped to 25.
        offset = data.pageable.pageNumber * data.pageable.pageSize;

        if (offset >= data.pageable.totalElements) {
          hasNext = false;
          offset = data.pageable.totalElements;
        } else {
          hasNext = true;
        }
      }
    }

    List<Article> articles = data.content;

    if (articles == null) {
      return;
    }

    // Rows are tagged with the requested category so that findAllByCategory in loadFromDb returns
    // them.
    for (Article article : articles) {
      article.setCategory(categoryId);
    }

    dataSource.getDataDao().save(articles);
  }

  @Override
  protected void onFetchFailed() {
    super.onFetchFailed();
    // If the first load fails, the cache is cleared only when clearCacheOnInit is set; if a
    // refresh fails, pageNumber goes back to the last loaded page and pageSize back to 10; if a
    // load-more fails, nothing changes.
    switch (mode) {
      case 0:
        if (clearCacheOnInit) {
          clearCache();
        }
        break;
      case 1:
        pageNumber = currentPage;
        pageSize = 10;
        break;
      default:
        break;
    }
  }

  @NonNull
  @Override
  protected LiveData<List<Article>> loadFromDb() {
    return dataSource.getDataDao().findAllByCategory(categoryId);
  }

  /**
   * Returning true makes every load hit the network after the cached rows are emitted; a subclass
   * can override this to skip the fetch.
   */
  protected boolean validateList(@Nullable List<Article> data) {
    return true;
  }

  public boolean hasNextPage() {
    return hasNext;
  }

  @NonNull
  @Override
  protected LiveData<ApiResponse<PageResult<Article>>> createCall() {
    // The tax-guide endpoint has a fixed path, so site is ignored in that branch.
    if (taxGuide) {
      return dataSource.getService().getTaxGuideArticle(categoryId, pageNumber, pageSize);
    } else {
      return dataSource.getService().getArticle(site, categoryId, pageNumber, pageSize);
    }
  }

  public void clearCache() {
    clearCache(categoryId);
  }

  /**
   * Finds the category's rows with findByType and deletes them; a null or empty result deletes
   * nothing.
   */
  public void clearCache(int categoryId) {
    List<Article> articles = dataSource.getDataDao().findByType(categoryId);

    if (articles != null && !articles.isEmpty()) {
      dataSource.getDataDao().delete(articles);
    }
  }

  /**
   * Starts over at page 1 with size 10.
   */
  public ArticleListResource init(String site, int categoryId, boolean clearCacheOnInit) {
    mode = 0;
    this.pageNumber = 1;
    this.pageSize = 10;
    this.clearCacheOnInit = clearCacheOnInit;
    return ready(site, categoryId);
  }

  /**
   * Sets only site and category and leaves the paging fields unchanged, so the request uses
   * whatever paging the previous call left.
   */
  public ArticleListResource ready(String site, int categoryId) {
    this.site = site;
    this.categoryId = categoryId;
    return this;
  }

  public ArticleListResource refresh(String site, int categoryId) {
    mode = 1;

    // This runs before ready, so it deletes rows of the category held from the previous call, not
    // of the categoryId argument.
    clearCache();
    this.pageNumber = 1;
    // If 30 items are loaded, this requests page 1 with size 30; if nothing is loaded yet (offset
    // 0), it falls back to size 10.
    this.pageSize = offset == 0 ? 10 : offset;

    return ready(site, categoryId);
  }

  public ArticleListResource loadMore(String site, int categoryId) {
    mode = 2;

    // With currentPage 2, the request becomes page 3 with size 10.
    this.pageNumber = currentPage;
    this.pageSize = 10;
    this.pageNumber += 1;

    return ready(site, categoryId);
  }
}
