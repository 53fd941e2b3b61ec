/*
 * Application delegate holding shared services for the launcher. Its onCreate registers a
 * LauncherFunctions handler with the global FunctionHub, so function ids can be opened through the
 * hub. It also builds, on first request, the use case hub and a Retrofit InstallReportApi whose
 * OkHttp client logs full traffic under a tag. baseUrl is derived from HostConfig.HOST and
 * recomputed by changeHost.
 */
package com.calnerio.ekaikai.launcher;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.invoice.UseCaseRegistry;
import com.calnerio.ekaikai.launcher.route.LauncherFunctions;
import com.calnerio.ekaikai.splashpage.api.InstallReportApi;

/**
 * 集中全局资源，管理各功能实现。
 */
public class LauncherApp extends DefaultAppDelegate {

    /**
     * Created on the first call; later calls return the same object.
     */
    public static LauncherApp getInstance() {
        if (instance == null) {
            instance = new LauncherApp();
        }
        return instance;
    }

    private UseCaseHub useCaseHub;

    private static LauncherApp instance;

    @Override
    public void onCreate(@NonNull Application application) {
        // registerHubs runs after the superclass, and LauncherFunctions is built from
        // getContext().
        super.onCreate(application);
        registerHubs(); // 注册处理器
    }

    private void registerHubs() {
        LauncherFunctions launcherFunctions = new LauncherFunctions(getContext());
        FunctionHub.getInstance().addHub(launcherFunctions);
    }

    public UseCaseHub getUseCaseHub() {
        if (useCaseHub == null) {
            useCaseHub = UseCaseRegistry.createUseCaseHub();
        }
        return useCaseHub;
    }

    private InstallReportApi reportService;

    public InstallReportApi getReportService() {
        if (reportService == null) {
            // Built on first call with baseUrl as it is at that moment, then reused on later
            // calls.
            reportService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createHttpClient("InstallReport"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(InstallReportApi.class);
        }
        return reportService;
    }

    private OkHttpClient createHttpClient(String tag) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> logRequest(tag, message));
        // BODY level logs headers and full bodies of each request and response, passed to
        // logRequest at info level.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    private static void logRequest(String tag, String it) {
        Log.i(tag, it);
    }

    /**
     * Appending "/v1/" keeps the trailing slash Retrofit requires of a base URL, e.g. a HOST of X
     * gives X + "/v1/".
     */
    private static String baseUrl = HostConfig.HOST + "/v1/";

    @Override
    public void changeHost() {
        baseUrl = HostConfig.HOST + "/v1/";
    }
}
