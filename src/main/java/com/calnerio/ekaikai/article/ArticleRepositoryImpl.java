/*
 * Answers each load call by building a new ArticleListResource and returning its asLiveData()
 * stream. The categoryId given at construction only chooses which database DAO and service host
 * back the data, through getDataSource. The category argument of each call is separate: it goes to
 * the request and to the DAO filter. Executors and the DAO and service objects come from the
 * TaxComponent singleton.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class ArticleRepositoryImpl implements ArticleRepository {

    /**
     * Base addresses passed to getArticleService by getDataSource; they are public and not final,
     * so any reassignment affects data sources built afterwards.
     */
    public static String TAX_SCHOOL_HOST = HostConfig.HOST + "/v1/taxschool/";
    public static String TAX_GUIDE_HOST = HostConfig.HOST + "/v1/taxguide/";

    public static final String TAX_SCHOOL = "tax_school";
    public static final String TAX_GUIDE = "tax_guide";

    private int categoryId;
    private final AppExecutors appExecutors;

    public ArticleRepositoryImpl() {
        this.appExecutors = TaxComponent.getInstance().getExecutors();
    }

    public ArticleRepositoryImpl(int categoryId) {
        this.categoryId = categoryId;
        this.appExecutors = TaxComponent.getInstance().getExecutors();
    }


    @Override
    public LiveData<Resource<List<Article>>> loadArticle() {
        // Defaults: category 0, page 0, page size 5.
        return new ArticleListResource(appExecutors, 0, 0, 5, getDataSource(categoryId)).asLiveData();
    }

    @Override
    public LiveData loadArticle(int category) {
        return new ArticleListResource(appExecutors, category, 0, 5, getDataSource(categoryId)).asLiveData();
    }

    @Override
    public LiveData loadArticle(int category, int pageNumber, int pageSize) {
        return new ArticleListResource(appExecutors, category, pageNumber, pageSize, getDataSource(categoryId))
                .asLiveData();
    }

    /**
     * b is clearBeforeSave; when true, the resource deletes the stored rows of this category
     * before saving the fetched page.
     */
    @Override
    public LiveData loadArticle(int category, int pageNumber, int pageSize, boolean b) {
        return new ArticleListResource(appExecutors, category, pageNumber, pageSize, b, getDataSource(categoryId))
                .asLiveData();
    }

    /**
     * A new DataSource is built on each call. Id 17 (TAX_SCHOOL_ID) pairs the tax school database
     * with TAX_SCHOOL_HOST, and id 18 pairs the tax guide database with TAX_GUIDE_HOST. Any other
     * id matches no case and returns null.
     */
    public DataSource getDataSource(int categoryId) {

        DataSource dataSource = null;
        switch (categoryId) {
            case TAX_SCHOOL_ID:
                dataSource = new DataSource<ArticleDao, ArticleService>();
                dataSource.setDataDao(TaxComponent.getInstance().getTaxSchoolDB().getArticleDao());
                dataSource.setService(TaxComponent.getInstance().getArticleService(TAX_SCHOOL_HOST));
                break;
            case TAX_GUIDE_ID:
                dataSource = new DataSource<ArticleDao, ArticleService>();
                dataSource.setDataDao(TaxComponent.getInstance().getTaxGuideDB().getArticleDao());
                dataSource.setService(TaxComponent.getInstance().getArticleService(TAX_GUIDE_HOST));
                break;
        }
        return dataSource;
    }


}
