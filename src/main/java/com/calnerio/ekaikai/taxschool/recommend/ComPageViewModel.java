/*
 * Backs a paged article list for one category id, pid. requestPage moves a page counter forward,
 * and requestData replaces the repository LiveData that articleies follows, so observers of
 * articleies see the latest request's result. initPageSize sets the page size to the number of
 * articles already loaded, falling back to 5, and through setRequestParam it also sets isFresh.
 * openFunction opens WebViewActivity for "open_web_view" requests, and clearCache deletes this
 * category's rows from the local database.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.article.ArticleRepositoryImpl;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.entity.ListItem;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.taxschool.model.HomeFeed;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;
import com.calnerio.ekaikai.vo.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComPageViewModel extends PageAndroidViewModel implements FunctionHub {

    private boolean enterGuide;
    /**
     * Category id, set by initPid and used by requestData and clearCache.
     */
    public int pid;

    public MediatorLiveData<Resource<List<Article>>> articleies = new MediatorLiveData<>();
    public LiveData<ApiResult<List<ListItem>>> cateGory = new MutableLiveData<>();
    private final Application application;

    /**
     * Passed to the repository on each load. Both requestData and setRequestParam overwrite it.
     */
    public boolean isFresh;

    public String openWebUrl = "";
    private int pageSize = 5;
    /**
     * currPage is the page that requestData asks for. lastPage remembers the page that requestPage
     * last moved to.
     */
    private int currPage;
    private int lastPage = 0;


    public MutableLiveData<String> articleList = new MutableLiveData<>();
    public MutableLiveData<String> hotList = new MutableLiveData<>();
    public MutableLiveData<Resource<List<Article>>> showBars = new MutableLiveData<>();
    public MutableLiveData<HomeFeed> banner = new MutableLiveData<>();
    public LiveData<Resource<List<Article>>> currSource;

    private final ArticleRepositoryImpl repository = new ArticleRepositoryImpl(17);

    public ComPageViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public boolean isEnterGuide() {
        return enterGuide;
    }

    public void setEnterGuide(boolean enterGuide) {
        this.enterGuide = enterGuide;
    }

    public void initPid(int pid) {
        this.pid = pid;
        // Fetches the category names of pid again, so observe cateGory after initPid.
        cateGory = TaxComponent.getInstance().getTaxSchoolCategoryService().getCategory(pid);
    }

    public void start() {
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void resetPageNum() {
        currPage = 1;
    }


    @Override
    public boolean openFunction(String type, Object params) {
        switch (type) {
            case "open_web_view":
                if (params instanceof String) {
                    openWebUrl = (String) params;
                    // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start an activity from it.
                    Intent intent = new Intent(application, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", openWebUrl);
                    application.startActivity(intent);
                }
                break;

        }
        // Callers get false in every case, whether or not the type was handled.
        return false;
    }

    /**
     * Example: if articleies holds 12 articles, this returns 12 and sets isFresh to true. With no
     * value, null data or an empty list, it returns 5 and sets isFresh to false. The local
     * pageSize shadows the field; only initPageSize copies the result into the field.
     */
    public int setRequestParam() {
        int pageSize = 5;
        if (articleies != null) {
            Resource<List<Article>> resource = articleies.getValue();
            if (resource != null) {
                List<Article> currData = resource.data;
                if (currData != null && currData.size() > 0) {
                    pageSize = currData.size();
                    isFresh = true;
                    return pageSize;
                }
            }

        }
        isFresh = false;

        return pageSize;
    }

    public void requestPage() {
        // Example: when lastPage is 0, currPage becomes 1, and the next call gives 2. resetPageNum
        // changes only currPage, so requestPage keeps counting from lastPage.
        currPage = lastPage;
        currPage++;
        lastPage = currPage;
        requestData(false);
    }

    public void requestData(boolean fresh) {
        isFresh = fresh;
        // Removing the previous source first means an older request can no longer write into
        // articleies after a newer one has started.
        articleies.removeSource(currSource);
        currSource = repository.loadArticle(pid, currPage, pageSize, isFresh);
        articleies.addSource(currSource, resource -> articleies.setValue(resource));
    }

    public void initPageSize() {
        int pageSize = setRequestParam();
        setPageSize(pageSize);
    }

    /**
     * Keys are the ids as decimal strings, so id 200000000 gives "200000000". A later item with
     * the same id replaces the earlier name.
     */
    public Map<String, String> switchList2Map(List<ListItem> categoryIds) {
        Map<String, String> idMap = new HashMap<>();
        for (ListItem item : categoryIds) {
            int id = item.id;
            String catName = item.name;
            idMap.put(id + "", catName);
        }
        return idMap;
    }

    /**
     * Fixed names for the three category ids, in a new map on each call.
     */
    public HashMap<String, String> getCategory() {
        HashMap<String, String> categoryMap = new HashMap<>();
        categoryMap.put("100000000", "热门");
        categoryMap.put("200000000", "政策");
        categoryMap.put("300000000", "问答");
        return categoryMap;
    }


    public void clearCache() {
        ArticleDao articleDao = TaxComponent.getInstance().getTaxSchoolDB().getArticleDao();
        // Returns without doing anything when no DAO is available. A null or empty findByType
        // result deletes nothing.
        if (articleDao == null) {
            return;
        }
        List<Article> articles = articleDao.findByType(pid);
        if (articles != null && articles.size() > 0) {
            articleDao.delete(articles);
        }
    }
}
