/*
 * Each loadFindMenu call builds a new FindMenuResource over a freshly filled holder of the menu
 * DAO and CMS service, then returns its LiveData. Apart from the executors, nothing is kept
 * between calls.
 */
package com.calnerio.ekaikai.content;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class FindMenuRepository {
  private final AppExecutors executors;

  public FindMenuRepository() {
    executors = AppModule.getInstance().getExecutors();
  }

  public LiveData<Resource<List<FindMenu>>> loadFindMenu() {
    return new FindMenuResource(executors, getDataSource()).asLiveData();
  }

  /**
   * Returns a raw holder, which the resource constructor stores into its typed field without a
   * cast.
   */
  public DaoServiceHolder getDataSource() {
    DaoServiceHolder dao = new DaoServiceHolder();
    dao.setDataDao(AppModule.getInstance().getTaxSchoolDB().getFindMenuDao());
    dao.setService(AppModule.getInstance().getCMSService());
    return dao;
  }
}
