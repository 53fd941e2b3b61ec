/*
 * Central application delegate that fans lifecycle callbacks out to the app's feature modules and
 * lazily builds shared services. The constructor registers the module delegates. onCreate,
 * onTrimMemory, onConfigurationChanged and onLowMemory forward each call to every one of them. The
 * use case hub, the invoice title parser registry and its HTTP client are each created on first
 * request and then reused.
 */
package com.calnerio.ekaikai.context;

import android.app.Application;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.AppDelegate;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.invoice.UseCaseRegistry;
import com.calnerio.ekaikai.launcher.LauncherApp;
import com.calnerio.ekaikai.launcher.main.title.InvoiceHttpClient;
import com.calnerio.ekaikai.launcher.main.title.model.TitleParserRegistry;
import com.calnerio.ekaikai.launcher.main.title.model.UrlTitleParser;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;

import java.util.HashSet;
import java.util.Set;

public class EkkAppContext extends DefaultAppDelegate {
    static {
        HostConfig.initBuildType("release");
    }

    private static EkkAppContext instance;
    private InvoiceHttpClient yunPiaoService;
    private TitleParserRegistry invoiceTitleParser;
    /**
     * A HashSet, so delegates are called in hash order rather than registration order, and a
     * delegate added twice is kept only once.
     */
    private Set<AppDelegate> modules = new HashSet<>();
    private UseCaseHub useCaseHub = null;

    private EkkAppContext() {
        registerModules();
    }

    /**
     * The first call creates the instance, and with it registers every module; later calls return
     * the same object.
     */
    public static EkkAppContext getInstance(){
        if(instance == null){
            instance = new EkkAppContext();
        }
        return instance;
    }

    public UseCaseHub getUseCaseHub() {
        if (useCaseHub == null) {
            useCaseHub = UseCaseRegistry.createUseCaseHub();
        }

        return useCaseHub;
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The superclass handles the application first, then each module receives it.
        super.onCreate(application);

        for (AppDelegate delegate : modules) {
            delegate.onCreate(application);
        }

        changeHost();
    }

    @Override
    public void changeHost() {
        if ("release".equals("release")) {
            return;
        }

        HostConfig.reSetHost(getApplication());

        for (AppDelegate delegate : modules) {
            delegate.changeHost();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (AppDelegate delegate : modules) {
            delegate.onTrimMemory(level);
        }
    }

    /**
     * The parser goes onto the shared TitleParserRegistry singleton, and the null check keeps it
     * from being added again on later calls.
     */
    public TitleParserRegistry getInvoiceTitleParser(){
        if (invoiceTitleParser == null) {
            TitleParserRegistry registry = TitleParserRegistry.getInstance();
            registry.addParser(new UrlTitleParser(getYunPiaoService()));
            invoiceTitleParser = registry;
        }

        return invoiceTitleParser;
    }

    public InvoiceHttpClient getYunPiaoService(){
        if (yunPiaoService == null) {
            // Given the application context rather than an activity's, so the client can live as
            // long as the process.
            yunPiaoService = new InvoiceHttpClient("https://api.yunpiaopan.com", getApplication().getApplicationContext());
        }

        return yunPiaoService;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        for (AppDelegate delegate : modules) {
            delegate.onConfigurationChanged(config);
        }
    }

    @Override
    public void onLowMemory() {
        for (AppDelegate delegate : modules) {
            delegate.onLowMemory();
        }
    }

    private void registerModules() {
        modules.add(App.getInstance());
        modules.add(LauncherApp.getInstance());
        modules.add(AppModule.getInstance());
        modules.add(CredentialBagModule.getInstance());
        modules.add(TcServiceApplication.getInstance());
        modules.add(AppContext.getInstance());
        modules.add(com.calnerio.ekaikai.context.tcbox.TcboxAppContext.getInstance());
    }
}
