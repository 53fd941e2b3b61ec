/*
 * Wires up the tax school and tax guide features. onCreate opens two local databases held in
 * static fields, builds category services for the taxguide and taxschool API roots, and then
 * empties the cached tax school articles. Article and column services are not cached: each getter
 * call builds a new Retrofit client and overwrites the field. Its HTTP clients always log full
 * bodies and carry no token interceptor.
 */
package com.calnerio.ekaikai;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calnerio.ekaikai.article.ArticleService;
import com.calnerio.ekaikai.article.TaxSchoolColumnService;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.e.CallAdapterFactory;
import com.calnerio.ekaikai.taxguide.remote.repo.CategoryService;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.calnerio.ekaikai.taxschool.db.TaxGuideDB;
import com.calnerio.ekaikai.taxschool.db.TaxSchoolDB;
import com.calnerio.ekaikai.taxschool.bean.Article;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class TaxComponent extends DefaultAppDelegate {

    /**
     * These are static and set only in onCreate, so their getters return null before that.
     */
    private static TaxSchoolDB taxSchoolDB;
    private static TaxGuideDB taxGuideDB;

    /**
     * Public and not final, so other code can reassign them. The category services read them only
     * once, in onCreate, while getTaxSchoolColumnService reads TAX_SCHOOL_HOST on every call.
     */
    public static String TAX_SCHOOL_HOST = HostConfig.HOST + "/v1/taxschool/";
    public static String TAX_GUIDE_HOST = HostConfig.HOST + "/v1/taxguide/";

    private static TaxComponent instance;
    private ArticleService articleService;
    private TaxSchoolColumnService taxSchoolColumnService;
    private CategoryService taxGuideService;
    private CategoryService taxSchoolCategoryService;

    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        taxSchoolDB = TaxSchoolDB.getInstance(getContext(), getExecutors());
        taxGuideDB = TaxGuideDB.getInstance(getContext(), getExecutors());

        taxGuideService = new Retrofit.Builder()
                .baseUrl(TAX_GUIDE_HOST)
                .client(createHttpClient("TAX_GUIDE"))
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(CategoryService.class);

        taxSchoolCategoryService = new Retrofit.Builder()
                .baseUrl(TAX_SCHOOL_HOST)
                .client(createHttpClient("TAX_SCHOOL_CATEGORY"))
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(CategoryService.class);

        // Runs after the databases are opened because it reads taxSchoolDB. As a result, every
        // onCreate starts with no cached tax school articles.
        clearArticles();
    }

    /**
     * Deletes all cached tax school articles.
     */
    private void clearArticles() {
        ArticleDao articleDao = taxSchoolDB.getArticleDao();
        // A null DAO, or a null result from queryAll, ends the method without deleting anything.
        // An empty list is still passed to delete.
        if(articleDao == null) return;

        List<Article> articles = articleDao.queryAll();
        if(articles == null) return;
        articleDao.delete(articles);
    }

    public static TaxComponent getInstance() {
        if(instance == null){
            instance = new TaxComponent();
        }
        return instance;
    }

    public TaxSchoolDB getTaxSchoolDB() {
        return taxSchoolDB;
    }

    public TaxGuideDB getTaxGuideDB() {
        return taxGuideDB;
    }


    /**
     * Picks the log tag by substring and checks "taxguide" first. TAX_SCHOOL_HOST gives
     * TAX_SCHOOL_ARTICLE, but a URL containing both words would get TAX_GUIDE_ARTICLE. A null
     * baseUrl throws at contains, and Retrofit rejects a base URL that does not end in "/".
     */
    public ArticleService getArticleService(String baseUrl) {  //重新初始化
        String log="";
        if(baseUrl.contains("taxguide")){
            log="TAX_GUIDE_ARTICLE";
        }else if(baseUrl.contains("taxschool")){
            log="TAX_SCHOOL_ARTICLE";
        }

        // A new client is built on every call and replaces the previous articleService.
        articleService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient(log))
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(ArticleService.class);
        return articleService;
    }


    public TaxSchoolColumnService getTaxSchoolColumnService() {
        // Rebuilt on every call, like the article service, and always rooted at TAX_SCHOOL_HOST.
        taxSchoolColumnService=new Retrofit.Builder()
                .baseUrl(TAX_SCHOOL_HOST)
                .client(createHttpClient("TaxSchoolColumn"))
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(TaxSchoolColumnService.class);
        return taxSchoolColumnService;
    }

    public  CategoryService getTaxGuideService() {
        return taxGuideService;
    }
    public  CategoryService getTaxSchoolCategoryService() {
        return taxSchoolCategoryService;
    }


    /**
     * Unlike the App and AppContext clients, this one always logs full bodies regardless of build
     * type and adds no TokenInterceptor. These requests carry only what the services themselves
     * set.
     */
    private OkHttpClient createHttpClient(String msgPre) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor((message) -> {
            Log.i(msgPre, message);
        });

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(60,TimeUnit.SECONDS)//允许上传60秒
                .readTimeout(60, TimeUnit.SECONDS)//允许下载60秒
                .connectTimeout(30, TimeUnit.SECONDS)//允许连接30秒
                .addInterceptor(logging)
                .build();

        return okHttpClient;
    }

}
