/*
 * Serves as the app's delegate for accounts and certification. A single App, reached through
 * getInstance(), builds Retrofit clients for the account, certification and file-upload APIs on
 * first use and caches them, along with the WeChat API handle and a use-case hub. onCreate must
 * run before getOnlineUser, getAccountManager or getUserServiceDB are useful, because it sets the
 * account manager and the user database. Each Retrofit client gets its own OkHttpClient from
 * createHttpClient, and these differ only in the log tag.
 */
package com.calnerio.ekaikai;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calnerio.ekaikai.account.db.UserServiceDB;
import com.calnerio.ekaikai.account.interceptor.TokenInterceptor;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseFactory;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.certification.api.FileUploadApi;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.e.CallAdapterFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class App extends DefaultAppDelegate {


    /**
     * These URLs are built once, when the class is initialized, from whatever HostConfig.HOST
     * holds at that moment. Later changes to HOST do not reach them.
     */
    public static final String UPLOAD_HOST =  HostConfig.HOST+"/v1/files/ ";
    private static final String apiBase =HostConfig.HOST + "/v1/";
    /**
     * Has the same value as apiBase, so a relative path p on CertificationApi resolves to HOST +
     * "/v1/" + p, just as account calls do.
     */
    public static final String CERTIFICATE_COMPANY=HostConfig.HOST + "/v1/";


    private AccountApi userService;
    private CertificationApi certificateService;
    private FileUploadApi uploadService;
    private UserServiceDB userServiceDB;
    private IWXAPI iwxApi;

    /**
     * accountManager is set only in onCreate, so calling this earlier dereferences null and throws
     * NullPointerException.
     */
    public UserInfo getOnlineUser() {
        return accountManager.getOnlineUser();
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    private AccountManager accountManager;

    public static App getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only when getInstance first touches it, so the single
     * App is created lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final App INSTANCE = new App();
    }

    private UseCaseHub useCaseHub;

    /**
     * Created by the account UseCaseFactory on the first call and reused afterwards.
     */
    public UseCaseHub getUseCaseHub() {
        if(useCaseHub == null){
            useCaseHub = UseCaseFactory.createUseCaseHub();
        }
        return useCaseHub;
    }



    /**
     * Built on the first call and cached. Unlike the other two services, it registers no custom
     * call adapter, so AccountApi methods must use return types that Retrofit's built-in adapters
     * accept.
     */
    public AccountApi getUserService() {
        if(userService == null) {
            userService = new Retrofit.Builder()
                    .baseUrl(apiBase)
                    .client(createHttpClient("AccountLog"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(AccountApi.class);
        }
        return userService;
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The base delegate runs first, and then the user database is opened with its context and
        // executors. Until this method runs, getUserServiceDB returns null.
        super.onCreate(application);
        userServiceDB = UserServiceDB.getInstance(getContext(), getExecutors());
        accountManager = AccountManager.getInstance();
    }


    @Override
    public Application getApplication() {
        return super.getApplication();
    }

    /**
     * Builds a fresh client for each service. msgPre becomes the Log.i tag, so each service's
     * traffic can be told apart in logcat. Debuggable builds log full bodies, and other builds log
     * only request and response lines (BASIC).
     */
    private OkHttpClient createHttpClient(String msgPre) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor((message) -> {
            Log.i(msgPre, message);
        });

        logging.setLevel((getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(60,TimeUnit.SECONDS)//允许上传60秒
                .readTimeout(60, TimeUnit.SECONDS)//允许下载60秒
                .connectTimeout(30, TimeUnit.SECONDS)//允许连接30秒
                .addInterceptor(logging)
                .addInterceptor(TokenInterceptor.getInstance(getApplication().getApplicationContext()))
                .build();

        return okHttpClient;
    }

    public UserServiceDB getUserServiceDB() {
        return userServiceDB;
    }

    /**
     * The WeChat API of this app, made on first use; it answers isWXAppInstalled() false where no
     * WeChat client is installed.
     */
    public IWXAPI getIwxApi() {
        if (iwxApi == null) {
            iwxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID, true);
            // Registration happens only together with creation, so it runs once for this App.
            iwxApi.registerApp(AppConstants.WX_APP_ID);
        }
        return iwxApi;
    }





    /**
     * Adds CallAdapterFactory so that CertificationApi methods can return the types this adapter
     * produces. It is built once and cached, like the other services.
     */
    public CertificationApi getCertificateService() {
        if(certificateService == null) {
           certificateService = new Retrofit.Builder()
                    .addCallAdapterFactory(new CallAdapterFactory())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(createHttpClient("APPLY_INFO"))
                    .baseUrl(CERTIFICATE_COMPANY)
                    .build()
                    .create(CertificationApi.class);
        }
        return certificateService;
    }

    /**
     * Uses the same setup as the certification service, but is rooted at UPLOAD_HOST and logs
     * under its own UPLOAD_INFO tag.
     */
    public FileUploadApi getUpLoadService() {
        if(uploadService == null) {
            uploadService = new Retrofit.Builder()
                    .addCallAdapterFactory(new CallAdapterFactory())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(createHttpClient("UPLOAD_INFO"))
                    .baseUrl(UPLOAD_HOST)
                    .build()
                    .create(FileUploadApi.class);
        }
        return uploadService;
    }

}
