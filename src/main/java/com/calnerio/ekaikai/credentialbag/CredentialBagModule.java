/*
 * Acts as the credential-bag module's application delegate. One shared instance opens the local
 * database when onCreate runs, and it lazily builds the Retrofit services and the use-case hub
 * that the rest of the module fetches through getters. Each service gets its own OkHttpClient from
 * createHttpClient, with body logging and the token interceptor, and returns Gson-converted,
 * LiveData-adapted calls. onCreate must run before getDatabase returns anything but null, and
 * createHttpClient needs getApplication to be available. changeHost only rewrites baseUrl, so an
 * invoice service built earlier keeps the URL it was built with.
 */
package com.calnerio.ekaikai.credentialbag;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calnerio.ekaikai.account.interceptor.TokenInterceptor;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.credentialbag.db.CredentialBagDB;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleApi;
import com.calnerio.ekaikai.credentialbag.usecase.UseCaseRegistry;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.api.EnterPriseApi;
import com.calnerio.ekaikai.util.LiveDataCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class CredentialBagModule extends DefaultAppDelegate {
    private static CredentialBagModule instance;
    private CredentialBagDB database;
    private InvoiceTitleApi invoiceService;
    private EnterPriseApi enterpriseInfoService;

    /**
     * Recomputed from HostConfig.HOST in changeHost, and read only at the moment getInvoiceService
     * builds the service.
     */
    private String baseUrl = HostConfig.HOST + "/v1/taxtool/";

    private UseCaseHub useCaseHub;

    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        database = CredentialBagDB.getInstance(getContext(), getExecutors());
    }

    /**
     * 单例获取
     */
    public static CredentialBagModule getInstance() {
        // Created on the first call. Every later call returns that same object, so the database
        // opened in onCreate lives on it.
        if (instance == null) {
            instance = new CredentialBagModule();
        }
        return instance;
    }

    public CredentialBagDB getDatabase() {
        return database;
    }

    public InvoiceTitleApi getInvoiceService() {
        // Built once, on the first call, and cached. Later calls return the same proxy even if
        // baseUrl has changed since then.
        if (invoiceService == null) {
            invoiceService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createHttpClient())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(InvoiceTitleApi.class);
        }

        return invoiceService;
    }

    public EnterPriseApi getEnterpriseInfoService() {
        if (enterpriseInfoService == null) {
            enterpriseInfoService = new Retrofit.Builder()
                    .baseUrl(TcServiceApplication.getEnterpriseHost())
                    .client(createHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build()
                    .create(EnterPriseApi.class);
        }
        return enterpriseInfoService;
    }

    private OkHttpClient createHttpClient() {
        // Each call makes a new client. The logger is added before TokenInterceptor, so it logs
        // each request before the token interceptor acts on it. BODY level writes full headers and
        // bodies under the NET_INFO_LOG tag.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(CredentialBagModule::logNetwork);
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .addInterceptor(TokenInterceptor.getInstance(getApplication().getApplicationContext()))
                .build();
    }

    private static void logNetwork(String msg) {
        Log.i("NET_INFO_LOG", msg);
    }

    @Override
    public void changeHost() {
        baseUrl = HostConfig.HOST + "/v1/taxtool/";
    }

    public UseCaseHub getUseCaseHub() {
        if (useCaseHub == null) {
            useCaseHub = UseCaseRegistry.createUseCaseHub();
        }
        return useCaseHub;
    }
}
