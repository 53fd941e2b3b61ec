/*
 * Sets this module up when the app starts and hands out its remote services. onCreate opens the
 * local database and prepares the map SDK. Each service getter builds a Retrofit proxy on its
 * first call and keeps it in a static field for every later call. Base addresses come from system
 * properties and fall back to built-in defaults. The enterprise service gets its own OkHttp
 * client, limited to one TLS version and three cipher suites, while the invoice and tax-map
 * services share the default client setup. getTcServiceDB gives null until onCreate has run on
 * that instance.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.tcservice_3rd.usecase.UseCaseHubFactory;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.api.EnterPriseApi;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.InvoiceVerifyApi;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.view.GsonConverterFactory;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata.TaxUnitApi;
import com.calnerio.ekaikai.util.LiveDataCallAdapterFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class TcServiceApplication extends DefaultAppDelegate {

    /**
     * Filled by getInstance on its first call and returned unchanged by every later call.
     */
    private static TcServiceApplication instance;

    /**
     * The three service proxies and the hub are static, so once built, one copy serves every
     * instance of this class.
     */
    private static InvoiceVerifyApi invoiceVerifyService;

    private static TaxUnitApi taxMapService;

    private static EnterPriseApi enterpriseInfoService;

    private static UseCaseHub useCaseHub;

    /**
     * Per instance and set only in onCreate, so it stays null on an instance whose onCreate has
     * not run.
     */
    private TcServiceDB tcServiceDB;

    /**
     * The enterprise-search address; the setting "ekk.enterprise.host" points it at another
     * server, such as the one in stubs/ (plain http, so cleartext is allowed for it only).
     */
    public static String getEnterpriseHost() {
        // Read afresh on every call. getEnterpriseInfoService uses it for the base URL and
        // createEnterpriseClient uses it for the cleartext check, so both see the same value only
        // if the property is not changed between them.
        return System.getProperty("ekk.enterprise.host", "https://openapi.bidata.com.cn");
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The parent delegate runs first; getContext, getExecutors and getApplication used below
        // are inherited from it.
        super.onCreate(application);


        // The database is given the delegate's shared executors.
        tcServiceDB = TcServiceDB.getInstance(getContext(), getExecutors());

        //在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplication());
        //设置百度地图SDK使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }


    public static TcServiceApplication getInstance() {
        if (instance == null) {
            instance = new TcServiceApplication();
        }
        return instance;
    }


    public InvoiceVerifyApi getInvoiceVerifyService() {

        if (invoiceVerifyService == null) {


            // Retrofit rejects a base URL whose path does not end in '/', so an override of this
            // property must keep the trailing slash. This service uses the converter from its own
            // view package and adds no call adapter, unlike the other two.
            invoiceVerifyService = new Retrofit.Builder()
                    // the setting "ekk.invoice.host" points it at another server, such as the one in stubs/
                    .baseUrl(System.getProperty("ekk.invoice.host", "https://open.leshui365.com/"))
                    .client(createDefaultClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(InvoiceVerifyApi.class);
        }
        return invoiceVerifyService;
    }


    public TaxUnitApi getTaxMapService() {

        if (taxMapService == null) {
            // Unlike the invoice service, this uses Retrofit's own Gson converter plus the
            // LiveDataCallAdapterFactory call adapter.
            taxMapService = new Retrofit.Builder()
                    // the setting "ekk.taxmap.host" points it at another server, such as the one in stubs/
                    .baseUrl(System.getProperty("ekk.taxmap.host", "https://12366.chinatax.gov.cn/"))
                    .client(createDefaultClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build()
                    .create(TaxUnitApi.class);
        }
        return taxMapService;
    }


    public EnterPriseApi getEnterpriseInfoService() {

        if (enterpriseInfoService == null) {
            enterpriseInfoService = new Retrofit.Builder()
                    .baseUrl(getEnterpriseHost())
                    .client(createEnterpriseClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build()
                    .create(EnterPriseApi.class);
        }
        return enterpriseInfoService;
    }

    /**
     * connectionSpecs replaces OkHttp's default list, so a server that offers neither TLS 1.2 nor
     * one of the three suites fails the handshake with no fallback. Cleartext HTTP is refused
     * unless the host setting itself is an http address.
     */
    private OkHttpClient createEnterpriseClient() {

        HttpLoggingInterceptor.Logger logger = TcServiceApplication::logEnterpriseInfo;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        // BODY level makes the interceptor log the headers and bodies of every request and
        // response through logEnterpriseInfo.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .connectionSpecs(getEnterpriseHost().startsWith("http:")
                        ? Arrays.asList(getConnectionSpec(), ConnectionSpec.CLEARTEXT)
                        : Collections.singletonList(getConnectionSpec()))
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    private static void logEnterpriseInfo(String message) {
        Log.i("NET_INFO_LOG", message);
    }

    /**
     * Starts from MODERN_TLS and narrows it; each call builds a new spec object.
     */
    public static ConnectionSpec getConnectionSpec() {

        // 仅使用 TLS 1.2 及 ECDHE/DHE + AES-GCM 密文套件
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();
    }

    /**
     * Built once through UseCaseHubFactory and then shared by every caller.
     */
    public UseCaseHub getUseCaseHub() {

        if (useCaseHub == null) {
            useCaseHub = UseCaseHubFactory.createUseCaseHub();
        }
        return useCaseHub;
    }


    /**
     * Uses the same log tag as logEnterpriseInfo, so output from all three services appears
     * together.
     */
    private static void logNetInfo(String message) {
        Log.i("NET_INFO_LOG", message);
    }

    // used for invoice verify and tax map services
    private OkHttpClient createDefaultClient() {

        HttpLoggingInterceptor.Logger logger = TcServiceApplication::logNetInfo;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // There is no connectionSpecs call here, so OkHttp's defaults apply, which accept both
        // modern TLS and cleartext connections.
        return new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public TcServiceDB getTcServiceDB() {
        // Null until onCreate has run on this instance.
        return tcServiceDB;
    }
}
