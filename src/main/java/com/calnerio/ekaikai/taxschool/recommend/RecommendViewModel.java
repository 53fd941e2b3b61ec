/*
 * Backs the recommend page's paged article list for one category id. start stores pid, fetches the
 * category names again and loads the current page; requestPage moves the page number forward and
 * loads again. Each load replaces the repository LiveData that articleies follows, so only the
 * newest request feeds observers. It also opens WebViewActivity for "open_web_view" requests,
 * turns category lists into id-to-name maps, and clears the cached articles of its pid.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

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

public class RecommendViewModel extends PageAndroidViewModel implements FunctionHub {

    private boolean enterGuide;
    /**
     * Category id, set only by start and used by loadArticles and clearCache.
     */
    private int pid;

    /**
     * Observers watch this one stable object while the repository source behind it changes with
     * each load.
     */
    public MediatorLiveData<Resource<List<Article>>> articleies = new MediatorLiveData<>();
    private final Application application;

    public String openWebUrl = "";
    private int pageSize = 5;
    private int currPage;
    /**
     * requestPage builds the next page number from lastPage; currPage is what loadArticles sends.
     */
    private int lastPage = 0;

    public LiveData<ApiResult<List<ListItem>>> cateGory = new MutableLiveData<>();


    public MutableLiveData<String> articleList = new MutableLiveData<>();
    public MutableLiveData<String> hotList = new MutableLiveData<>();
    public MutableLiveData<Resource<List<Article>>> showBars = new MutableLiveData<>();
    public MutableLiveData<HomeFeed> banner = new MutableLiveData<>();
    public LiveData<Resource<List<Article>>> currSource;

    private final ArticleRepositoryImpl repository = new ArticleRepositoryImpl(17);

    public RecommendViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public boolean isEnterGuide() {
        return enterGuide;
    }

    public void setEnterGuide(boolean enterGuide) {
        this.enterGuide = enterGuide;
    }

    public void start(int pid) {
        // pid must be set before loadArticles, which passes it to the repository. The category
        // names of pid are fetched again too, so observe cateGory after start.
        this.pid = pid;
        cateGory = TaxComponent.getInstance().getTaxSchoolCategoryService().getCategory(pid);
        loadArticles();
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
     * Returns the number of articles now in articleies: 8 loaded gives 8, while no value, null
     * data or an empty list gives 5. The local pageSize shadows the field, and only initPageSize
     * copies this result into the field.
     */
    public int getPageSize() {
        int pageSize = 5;
        if (articleies != null) {
            Resource<List<Article>> resource = articleies.getValue();
            if (resource != null) {
                List<Article> currData = resource.data;
                if (currData != null && currData.size() > 0) {
                    pageSize = currData.size();
                } else {
                    pageSize = 5;
                }
            } else {
                pageSize = 5;
            }
        } else {
            pageSize = 5;
        }
        return pageSize;
    }

    /**
     * True while currPage is 1, the first page that resetPageNum sets and the first load asks for.
     */
    public boolean isFirstPage() {
        return currPage == 1;
    }

    public void requestPage() {
        // Example: when lastPage is 0, currPage becomes 1, and the next call gives 2. resetPageNum
        // changes only currPage, so this keeps counting from lastPage.
        currPage = lastPage;
        currPage++;
        lastPage = currPage;
        loadArticles();
    }

    private void loadArticles() {
        Log.d("ViewModel", "pid : " + pid + " currPage : " + currPage + " pageSize : " + pageSize);
        // Detaching the previous source first means a slower, older request can no longer
        // overwrite articleies after a newer one.
        articleies.removeSource(currSource);
        // Unlike ComPageViewModel, no freshness flag is passed here, only the id, page number and
        // page size.
        currSource = repository.loadArticle(pid, currPage, pageSize);
        // MediatorLiveData calls source observers on the main thread, which is why setValue can be
        // used here.
        articleies.addSource(currSource, resource -> articleies.setValue(resource));
    }

    public void initPageSize() {
        // Sizes the next loads to match the number of articles already shown.
        int pageSize = getPageSize();
        setPageSize(pageSize);
    }

    /**
     * Keys are the ids as decimal strings, so id 300000000 gives "300000000". A later item with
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
     * Fixed names for the three category ids that the navigation tabs pass in, in a new map on
     * each call.
     */
    public HashMap<String, String> getCategory() {
        HashMap<String, String> categoryMap = new HashMap<>();
        categoryMap.put("100000000", "热门");
        categoryMap.put("200000000", "政策");
        categoryMap.put("300000000", "问答");
        return categoryMap;
    }


    /**
     * Returns early only when findAll gives null. Otherwise it deletes the cached rows of this pid,
     * read at once with findByType.
     */
    public void clearCache() {
        ArticleDao articleDao = TaxComponent.getInstance().getTaxSchoolDB().getArticleDao();
        List<Article> articles = articleDao.findAll();
        if (articles == null) {
            return;
        }
        // Only this pid's rows are deleted; the findAll result above serves only as the null
        // check.
        articles = articleDao.findByType(pid);
        articleDao.delete(articles);
    }
}
