/*
 * Holds the article list for one category and pages it through an ArticleRepository. initData,
 * refresh and loadMore each ask the repository for a new LiveData, and switchSource makes it the
 * only feed of articleies, which the page observes. noMoreData tells the page when the repository
 * reports no further page. As a FunctionHandler, it opens a tapped article in WebViewActivity.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.content.ArticleRepository;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class PageArticleViewModel extends PageAndroidViewModel implements FunctionHandler {

    /**
     * Assigned by ArticleViewModelFactory; every repository call reads its current value as the
     * category.
     */
    public MutableLiveData<Integer> category = new MutableLiveData<>();

    public MutableLiveData<String> url = new MutableLiveData<>();

    public MutableLiveData<Boolean> noMoreData = new MutableLiveData<Boolean>();

    public MediatorLiveData<Resource<List<Article>>> articleies = new MediatorLiveData<>();

    private ArticleRepository repository;

    private LiveData<Resource<List<Article>>> currentArticles;

    private LiveData<Resource<List<Article>>> attachedArticles;

    public PageArticleViewModel() {
        super(AppModule.getInstance().getApplication());

        repository = new ArticleRepository(true);
    }

    public void start() {

        // start replaces articleies with a new instance, so an observer attached before it would
        // no longer receive data.
        articleies = new MediatorLiveData<>();
        LiveData<Resource<List<Article>>> articles = repository.initData("", category.getValue());
        articleies.addSource(articles, o -> onArticleData(o));
        attachedArticles = articles;
    }

    private void onArticleData(Object o) {
        articleies.setValue((Resource<List<Article>>) o);
    }

    private void switchSource() {

        // The previous source is detached first so that only the most recent request can write to
        // articleies; an older request that finishes late cannot overwrite newer data.
        if (attachedArticles != null) {
            articleies.removeSource(attachedArticles);
        }
        articleies.addSource(currentArticles, b -> postArticles(b));
        attachedArticles = currentArticles;
    }

    private void postArticles(Resource<List<Article>> articles) {
        articleies.setValue(articles);
    }

    public void initData() {

        noMoreData.setValue(false);

        repository.clearCache(category.getValue());

        currentArticles = repository.initData("", category.getValue());

        switchSource();
    }

    public void refresh() {

        noMoreData.setValue(false);

        currentArticles = repository.refresh("", category.getValue());

        switchSource();
    }

    public void loadMore() {

        // With no next page, no request is made and articleies keeps its current source; only
        // noMoreData changes, and the page reacts by finishing its load-more indicator.
        if (repository.hasNextPage()) {
            currentArticles = repository.loadMore("", category.getValue());

            switchSource();

            noMoreData.setValue(false);

        } else {
            noMoreData.setValue(true);
        }
    }

    @Override
    public boolean openFunction(String key, Object data) {

        // The key is ignored; data must be an Article or the cast throws ClassCastException.
        Article article = (Article) data;

        // The intent is started from the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(getApplication(), WebViewActivity.class);
        intent.putExtra("title", article.title);
        intent.putExtra("url", article.link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);

        return false;
    }
}
