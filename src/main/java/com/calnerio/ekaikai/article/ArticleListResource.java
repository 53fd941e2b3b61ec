/*
 * Loads one page of articles for a category through the NetworkBoundResource flow. loadFromDb
 * watches the stored articles of the category, createCall requests the page from the service, and
 * saveCallResult writes the page content back through the DAO. The Object-typed overrides cast
 * their argument and forward to the typed methods below. When clearBeforeSave is set, the rows
 * that findByType returns for the category are deleted before the new page is written.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.data.Page;
import com.calnerio.ekaikai.repository.NetworkBoundResource;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.model.Article;

import java.util.List;

public class ArticleListResource extends NetworkBoundResource {

    private DataSource<ArticleDao, ArticleService> dataSource;
    private int category;
    private int pageNumber;
    private int pageSize;
    private boolean clearBeforeSave;

    @SuppressWarnings("unchecked")
    @Override
    protected boolean shouldFetch(@Nullable Object data) {
        // isValid returns true for any data, including null, so this always reports that a fetch
        // is needed.
        return isValid((List<Article>) data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void saveCallResult(@NonNull Object item) {
        saveCallResult((Page<Article>) item);
    }

    protected ArticleListResource(AppExecutors appExecutors, int category, int pageNumber, int pageSize, DataSource dataSource) {
        super(appExecutors);
        this.category = category;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.dataSource = dataSource;
        this.clearBeforeSave = clearBeforeSave;
    }

    protected ArticleListResource(AppExecutors appExecutors, int category, int pageNumber, int pageSize, boolean clearBeforeSave, DataSource dataSource) {
        super(appExecutors);
        this.category = category;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.dataSource = dataSource;
        this.clearBeforeSave = clearBeforeSave;
    }

    /**
     * A null page is ignored. Deletion reads the rows through findByType, a list query, while
     * loadFromDb observes findAllByCategory. Only item.content is passed to save.
     */
    protected void saveCallResult(@NonNull Page<Article> item) {
        if (item == null) {
            return;
        }
        if (clearBeforeSave) {
            List<Article> articles = dataSource.getDataDao().findByType(category);
            // Delete is skipped for a null or empty result.
            if (null != articles && articles.size() > 0) {
                dataSource.getDataDao().delete(articles);
            }
        }
        dataSource.getDataDao().save(item.content);
    }

    @Override
    @NonNull
    protected LiveData<List<Article>> loadFromDb() {
        return dataSource.getDataDao().findAllByCategory(category);
    }

    @Override
    @NonNull
    protected LiveData<ApiResult<Page<Article>>> createCall() {
        // pageNumber and pageSize only shape the request; loadFromDb takes no paging values.
        return dataSource.getService().getArticle(category, pageNumber, pageSize);
    }

    protected boolean isValid(@Nullable List<Article> data) {
        return true;
    }
}
