/*
 * Loads one menu's articles from ArticleRepository and republishes them through a single
 * MediatorLiveData, articleies. The page observes that one object, while each initData, refresh or
 * loadMore call yields a new source LiveData. bindSource detaches the previously bound source
 * before attaching the new one, so earlier requests stop feeding the page. noMoreData tells the
 * page whether the repository has further pages. Row clicks start WebViewActivity, and clearCache
 * deletes this menu's stored articles.
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.content.ArticleRepository;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class PageFinTaxUnitViewModel extends PageAndroidViewModel implements FunctionHandler {
    public MediatorLiveData<Resource<List<Article>>> articleies = new MediatorLiveData<>();
    public MutableLiveData<Boolean> noMoreData = new MutableLiveData<>();
    private ArticleRepository repository;
    /**
     * currentSource is the newest request's LiveData, and boundSource is the one attached to the
     * mediator; the two are equal after bindSource.
     */
    private LiveData<Resource<List<Article>>> currentSource;
    private LiveData<Resource<List<Article>>> boundSource;
    private FindMenu menu;

    PageFinTaxUnitViewModel(@NonNull Application application) {
        super(application);
        repository = new ArticleRepository();
    }

    public void setMenu(FindMenu menu) {
        this.menu = menu;
    }

    public FindMenu getMenu(){
        if (menu == null) {
            // With no menu set, a new placeholder FindMenu is returned on each call instead of
            // null, so the repository calls below always get a menu.
            return new FindMenu(-1,"",0,"","","");
        }
        return menu;
    }

    @Override
    public boolean openFunction(String functionName, Object o) {
        int index = 0;
        switch (functionName) {
            case "open_web_view":
                index = 0;
                break;
            default:
                index = -1;

        }

        switch (index) {
            case 0:
                // The cast assumes an Article, which ArticleViewBinder passes. The activity is
                // started from the application context rather than an Activity, which is why the
                // new-task flag is added.
                Article article = (Article) o;
                Intent start = new Intent(getApplication(), WebViewActivity.class);
                start.putExtra("title",article.title);
                start.putExtra("url",article.link);
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(start);
                break;
            default:
        }
        return false;
    }

    public boolean hasData(){
        // True once the current source has emitted any value, including a LOADING or ERROR
        // resource.
        return currentSource != null && currentSource.getValue() != null;
    }

    private void bindSource(){
        if (boundSource != null) {
            // Removing the old source keeps two requests from feeding the mediator at once.
            articleies.removeSource(boundSource);
        }
        boundSource = currentSource;
        articleies.addSource(currentSource,articleListResource -> onSourceChanged(articleListResource));
    }

    private void onSourceChanged(Resource<List<Article>> data){
        articleies.setValue(data);
    }

    public void initData(){
        noMoreData.setValue(false);
        currentSource = repository.initData(getMenu().getSite(),getMenu().getId());
        bindSource();
    }

    public void refresh(){
        noMoreData.setValue(false);
        currentSource = repository.refresh(getMenu().getSite(),getMenu().getId());
        bindSource();
    }

    public void loadMore(){
        // With no next page, no request is made, and noMoreData becomes true so the page can stop
        // its load-more indicator.
        if (repository.hasNextPage()) {
            currentSource = repository.loadMore(getMenu().getSite(),getMenu().getId());
            bindSource();
            noMoreData.setValue(false);
        } else {
            noMoreData.setValue(true);
        }
    }

    /**
     * Deletes the stored articles whose type matches this menu's id; it does nothing if the DAO is
     * null or no rows match.
     */
    public void clearCache(){
        ArticleDao dao =  AppModule.getInstance().getTaxSchoolDB().getArticleDao();
        if (dao == null) {
            return;
        }
        List<Article>  result = dao.findByType(getMenu().getId());
        if (result != null && result.size() > 0) {
            dao.delete(result);
        }
    }
}
