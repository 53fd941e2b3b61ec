/*
 * Keeps the stored menu list in step with the server. Each load first emits the DAO's findAll
 * LiveData, then always fetches top-level menus and replaces every stored menu with a non-empty
 * response. The LiveData then shows the new rows.
 */
package com.calnerio.ekaikai.content;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;
import com.calnerio.ekaikai.taxschool.db.MenuDao;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;

import java.util.List;

public class FindMenuResource extends NetworkBoundResource<List<FindMenu>, List<FindMenu>> {
  private DaoServiceHolder<MenuDao, ArticleApi> dataSource;

  @Override
  protected void saveCallResult(@NonNull List<FindMenu> data) {
    replaceAll(data);
  }

  @Override
  protected boolean shouldFetch(@Nullable List<FindMenu> data) {
    return validateList(data);
  }

  @NonNull
  @Override
  protected LiveData<List<FindMenu>> loadFromDb() {
    return dataSource.getDataDao().findAll();
  }

  @NonNull
  @Override
  protected LiveData<ApiResponse<List<FindMenu>>> createCall() {
    // Parent 0 requests the top-level menus.
    return dataSource.getService().getFindMenu(0);
  }


  /**
   * Protected, so only this package and subclasses can create one; the raw holder is assigned to
   * the typed field without a check.
   */
  protected FindMenuResource(AppExecutors executors, DaoServiceHolder dataSource) {
    super(executors);
    this.dataSource = dataSource;
  }

  protected void replaceAll(@NonNull List<FindMenu> menus) {
    // An empty response keeps the old menus instead of wiping the list.
    if (menus.isEmpty()) {
      return;
    }

    // Uses the plain queryAll list here, unlike the LiveData from findAll in loadFromDb.
    List<FindMenu> oldMenus = dataSource.getDataDao().queryAll();
    if (oldMenus != null && !oldMenus.isEmpty()) {
      dataSource.getDataDao().delete(oldMenus);
    }
    dataSource.getDataDao().save(menus);
  }

  protected boolean validateList(@Nullable List<FindMenu> data) {
    return true;
  }
}
