/*
 * Sets up the loan and finance side of the app. A lazily created AppContext singleton builds three
 * Retrofit services eagerly in onCreate, all under HOST + "/v1/", and exposes them through plain
 * getters. Each service gets its own OkHttpClient with a log tag and the token interceptor. The
 * service getters return null until onCreate has run, while the use-case hub and the finance
 * database are fetched on demand.
 */
package com.calnerio.ekaikai;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calnerio.ekaikai.account.interceptor.TokenInterceptor;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.finance.loan.remote.LoanProductService;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.remote.ProductDetailService;
import com.calnerio.ekaikai.finance.loan.db.FinanceDB;
import com.calnerio.ekaikai.finance.loan.model.gson.LoanConverterFactory;
import com.calnerio.ekaikai.finance.loan.usecase.UseCaseHubFactory;
import com.calnerio.ekaikai.util.LiveDataCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class  AppContext extends DefaultAppDelegate {

    private  static AppContext instance;
    /**
     * Creates the instance on the first call and returns the same one afterwards. It does not call
     * onCreate, so the services stay null until something does.
     */
    public   static AppContext getInstance() {

            if (instance == null) {
                instance = new AppContext();
            }
        return instance;
    }

    private LoanProductService loanListService;
    private ProductDetailService loanService;
    private OrderService orderService;
    private UseCaseHub useCaseHub;



    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        // The trailing "/" keeps relative paths under v1: "finance/product" resolves to HOST +
        // "/v1/finance/product". Read here, after the host is set.
        String apiBase = HostConfig.HOST + "/v1/";
        // Plain Retrofit with Gson and no call adapter, so ProductDetailService methods use
        // Retrofit's built-in return types.
        loanService=new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(apiBase)
                .client(createHttpClient("LOAN_INFO"))
                .build()
                .create(ProductDetailService.class);
        // The only service here with LiveDataCallAdapterFactory, which lets LoanProductService
        // declare the return types that factory adapts.
        loanListService=new Retrofit.Builder()
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(apiBase)
                .client(createHttpClient("LOAN_PRODUCT_LIST"))
                .build()
                .create(LoanProductService.class);

        // Uses LoanConverterFactory instead of Gson, so OrderService request and response bodies
        // pass through that converter.
        orderService=new Retrofit.Builder()
                .addConverterFactory(LoanConverterFactory.create())
                .baseUrl(apiBase)
                .client(createHttpClient("LOAN_ORDER"))
                .build()
                .create(OrderService.class);
    }

    /**
     * Created by the finance UseCaseHubFactory on the first call and cached. This hub is separate
     * from the one App builds with its own factory.
     */
    public UseCaseHub getUseCaseHub() {
        if(useCaseHub == null){
            useCaseHub = UseCaseHubFactory.createUseCaseHub();
        }
        return useCaseHub;
    }
    /**
     * Sets up the client the same way App does: a log tag for each service, BODY logging only in
     * debuggable builds, and TokenInterceptor added after the logger.
     */
    private OkHttpClient createHttpClient(String msgPre) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor((message) -> {
            Log.i(msgPre, message);
        });
        logging.setLevel((getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)//允许上传60秒
                .readTimeout(60, TimeUnit.SECONDS)//允许下载60秒
                .connectTimeout(30, TimeUnit.SECONDS)//允许连接30秒
                .addInterceptor(logging)
                .addInterceptor(TokenInterceptor.getInstance(getApplication().getApplicationContext()))
                .build();

        return okHttpClient;
    }

    public LoanProductService getLoanListService() {
        return loanListService;
    }
    public ProductDetailService getLoanService() {
        return loanService;
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public FinanceDB getFinanceDB() {
        // Goes through the static instance rather than this, and calls FinanceDB.getInstance on
        // every call. Whether the database is reused is up to FinanceDB.
        return  FinanceDB.getInstance(getInstance().getContext(), getInstance().getExecutors());
    }
}
