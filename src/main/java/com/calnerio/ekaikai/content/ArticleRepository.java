/*
 * Gives callers a small API over a single ArticleListResource built at construction. Each
 * initData, refresh or loadMore call reconfigures that one resource and returns a LiveData from
 * its asLiveData, so paging state carries over between calls on the same repository.
 */
package com.calnerio.ekaikai.content;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.AppExecutors;

public class ArticleRepository {
  private final AppExecutors executors;
  /**
   * One resource per repository, shared by every call, so hasNextPage reflects the most recent
   * fetch.
   */
  private ArticleListResource resource;

  public ArticleRepository() {
    this(false);
  }

  public ArticleRepository(boolean taxGuide) {
    executors = AppModule.getInstance().getExecutors();
    // taxGuide fixes, for this repository's lifetime, whether the tax-guide endpoint or the site
    // archive is used.
    resource = new ArticleListResource(executors, getDataSource(), taxGuide);
  }

  public LiveData initData(String site, int categoryId) {
    return initData(site, categoryId, false);
  }

  /**
   * The clearCache flag only matters if the first-page fetch fails; a successful init clears the
   * category either way.
   */
  public LiveData initData(String site, int categoryId, boolean clearCache) {
    return resource.init(site, categoryId, clearCache).asLiveData();
  }

  public LiveData refresh(String site, int categoryId) {
    return resource.refresh(site, categoryId).asLiveData();
  }

  public LiveData loadMore(String site, int categoryId) {
    return resource.loadMore(site, categoryId).asLiveData();
  }

  public boolean hasNextPage() {
    return resource.hasNextPage();
  }

  public void clearCache(int categoryId) {
    resource.clearCache(categoryId);
  }

  public void clearCache() {
    resource.clearCache();
  }

  /**
   * Builds a new raw holder on each call, pairing the tax-school database's article DAO with the
   * CMS service.
   */
  public DaoServiceHolder getDataSource() {
    DaoServiceHolder dao = new DaoServiceHolder();
    dao.setDataDao(AppModule.getInstance().getTaxSchoolDB().getArticleDao());
    dao.setService(AppModule.getInstance().getCMSService());
    return dao;
  }

}
