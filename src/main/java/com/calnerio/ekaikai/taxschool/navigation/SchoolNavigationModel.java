/*
 * Holds the menu list for the navigation pages as a MediatorLiveData that is fed by repository
 * loads, and can empty the stored menu table. Each load replaces the previous source, so observers
 * of menus see only results from the most recent request, while the same menus object keeps
 * existing observers attached.
 */
package com.calnerio.ekaikai.taxschool.navigation;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.content.FindMenuRepository;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.taxschool.db.MenuDao;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class SchoolNavigationModel extends AndroidViewModel {

    public MediatorLiveData<Resource<List<FindMenu>>> menus = new MediatorLiveData<>();
    public LiveData<Resource<List<FindMenu>>> currSource;
    private FindMenuRepository repository;

    public LiveData<ApiResponse<List<FindMenu>>> columnResultLiveData = new MutableLiveData<>();

    public SchoolNavigationModel(@NonNull Application application) {
        super(application);
        repository = new FindMenuRepository();
    }

    public void loadFindMenus() {
        // Detaching the old source first means an earlier, slower load can no longer write into
        // menus after a newer one has started.
        menus.removeSource(currSource);
        currSource = repository.loadFindMenu();
        menus.addSource(currSource, resource -> postMenus(resource));
    }

    private void postMenus(Resource<List<FindMenu>> resource){
        // setValue is usable here because MediatorLiveData runs its source callbacks on the main
        // thread.
        menus.setValue(resource);
    }


    public void clearCache() {
        MenuDao dao = AppModule.getInstance().getTaxSchoolDB().getFindMenuDao();
        if(dao.findAll() == null) return;
        dao.delete(dao.queryAll());
    }
}
