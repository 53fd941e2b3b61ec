/*
 * Loads the tax school column list by wrapping a DAO and service pair in a TaxSchoolColumnResource
 * and returning its asLiveData() stream. Each call to loadTaxSchoolColumn builds a new resource
 * and a new DataSource, both backed by objects from the TaxComponent singleton.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.taxschool.db.TaxSchoolColumnDao;
import com.calnerio.ekaikai.taxschool.model.TaxSchoolColumn;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class TaxSchoolColumnRepository {

    public static String TAX_SCHOOL_HOST = "https://tax-app.example/v1/taxschool/";
    public static final String TAX_SCHOOL = "tax_school";

    private int categoryId;
    private final AppExecutors appExecutors;

    public TaxSchoolColumnRepository() {
        this.appExecutors = TaxComponent.getInstance().getExecutors();
    }

    public TaxSchoolColumnRepository(int categoryId) {
        this.categoryId = categoryId;
        this.appExecutors = TaxComponent.getInstance().getExecutors();
    }


    public LiveData<Resource<List<TaxSchoolColumn>>> loadTaxSchoolColumn() {
        return new TaxSchoolColumnResource(appExecutors, getDataSource()).asLiveData();
    }

    /**
     * Always uses the tax school database. The column service is obtained without a host argument,
     * unlike the article service.
     */
    public DataSource getDataSource() {
        DataSource dataSource = new DataSource<TaxSchoolColumnDao, TaxSchoolColumnService>();
        dataSource.setDataDao(TaxComponent.getInstance().getTaxSchoolDB().getTaxSchoolColumnDao());
        dataSource.setService(TaxComponent.getInstance().getTaxSchoolColumnService());
        return dataSource;
    }


}
