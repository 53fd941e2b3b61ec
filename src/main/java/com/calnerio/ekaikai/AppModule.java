/*
 * Application-wide delegate that opens the two local databases at startup and builds Retrofit
 * service interfaces for the content and tax-guide endpoints. onCreate must run before
 * getTaxSchoolDB or getTaxGuideDB, because the static database fields are assigned only there.
 * Each service getter reads the current base URL at call time, builds a fresh OkHttp client with
 * body logging and timeouts, and adds a LiveData call adapter and Gson conversion. changeHost
 * recomputes both base URLs from HostConfig.HOST, so services requested afterwards use the new
 * host.
 */
package com.calnerio.ekaikai;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.content.ArticleApi;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.taxguide.data.category.CategoryService;
import com.calnerio.ekaikai.taxschool.db.TaxGuideDB;
import com.calnerio.ekaikai.taxschool.db.TaxSchoolDB;
import com.calnerio.ekaikai.util.LiveDataCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class AppModule extends DefaultAppDelegate {

    private static AppModule instance;
    /**
     * Static, so every AppModule shares the same handles; both stay null until onCreate has run.
     */
    private static TaxSchoolDB taxSchoolDB;
    private static TaxGuideDB taxGuideDB;

    /**
     * Shared host plus a fixed path, each ending in a slash as a Retrofit base URL with a path
     * requires; non-final so changeHost can rebuild them.
     */
    public static String CMS_HOST = HostConfig.HOST + "/v1/cms/";
    public static String TAX_GUIDE_HOST = HostConfig.HOST + "/v1/taxguide/";

    private ArticleApi cmsService;
    private CategoryService taxGuideService;

    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        // Runs after super.onCreate has received the application; opens both databases with the
        // base class's context and executors.
        taxSchoolDB = TaxSchoolDB.getInstance(getContext(), getExecutors());
        taxGuideDB = TaxGuideDB.getInstance(getContext(), getExecutors());
    }

    /**
     * Creates one instance on the first call and returns that same object afterwards; no database
     * is opened here.
     */
    public static AppModule getInstance() {
        if (instance == null) {
            instance = new AppModule();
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
     * Builds a new client and Retrofit on every call from the CMS_HOST value at that moment, so a
     * caller holding an earlier service keeps the old host.
     */
    public ArticleApi getCMSService() {
        cmsService = new Retrofit.Builder()
                .baseUrl(CMS_HOST)
                .client(createHttpClient("CMS_HOST"))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(ArticleApi.class);
        return cmsService;
    }

    /**
     * Same construction as getCMSService, against TAX_GUIDE_HOST and logging under the TAX_GUIDE
     * tag.
     */
    public CategoryService getTaxGuideService() {
        taxGuideService = new Retrofit.Builder()
                .baseUrl(TAX_GUIDE_HOST)
                .client(createHttpClient("TAX_GUIDE"))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(CategoryService.class);
        return taxGuideService;
    }

    /**
     * Logs full request and response bodies at info level under the given tag; connecting gives up
     * after 30 seconds, reads and writes after 60.
     */
    private OkHttpClient createHttpClient(String tag) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> logHttp(tag, message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    private static void logHttp(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void changeHost() {
        CMS_HOST = HostConfig.HOST + "/v1/cms/";
        TAX_GUIDE_HOST = HostConfig.HOST + "/v1/taxguide/";
    }
}
