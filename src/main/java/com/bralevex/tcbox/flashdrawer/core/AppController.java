/*
 * Acts as the app-wide service locator. One controller, which a subclass can replace through
 * setInstance, lazily builds and caches the cloud, account, session, use-case, navigation and
 * activity-check objects and hands them out through getters. onCreate wires the tax device
 * delegate, the current user and the goods cache in a fixed order. Device state flows from
 * TaxSettingsStore into the delegate, DeviceService and the GoodsNameUtils context through
 * loadTaxDeviceInfo and onFpLxChanged. Those re-run on login and logout through the online
 * listener, and setTaxHost swaps the live device and rebuilds the goods cache.
 */
package com.bralevex.tcbox.flashdrawer.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.account.AccountHttpApi;
import com.bralevex.tcbox.account.CloudClient;
import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.cloud.enterprise.EnterpriseQuery;
import com.bralevex.tcbox.account.model.Role;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.core.navigation.Navigator;
import com.bralevex.tcbox.flashdrawer.core.app.activity.ActivityChecker;
import com.bralevex.tcbox.flashdrawer.core.app.activity.ActivityCheckerFactory;
import com.bralevex.tcbox.flashdrawer.data.DataRepository;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.data.settings.db.AppSettingDatabase;
import com.bralevex.tcbox.flashdrawer.data.verify.MessageVerifierFactory;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSessionImpl;
import com.bralevex.tcbox.flashdrawer.util.ContextUtils;
import com.bralevex.tcbox.flashdrawer.util.VersionUtils;
import com.bralevex.tcbox.goods.service.CachedGoodsService;
import com.bralevex.tcbox.goods.service.EtaxGoodsService;
import com.bralevex.tcbox.goods.service.TaxDeviceGoodsService;
import com.calnerio.ekaikai.launcher.main.title.InvoiceHttpClient;
import com.calnerio.ekaikai.launcher.main.title.model.TitleParserRegistry;
import com.calnerio.ekaikai.launcher.main.title.model.UrlTitleParser;
import com.bralevex.tcbox.spbm.model.BmYhzc;
import com.bralevex.tcbox.spbm.model.SpbmTree;
import com.bralevex.tcbox.taxation.model.GoodsNameUtils;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceDelegate;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceHost;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.ui.base.IActivityManager;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AppController implements FpLxListener, StaffSession.OnlineListener
{
    /**
     * Protected so that subclasses can extend the controller and install themselves with
     * setInstance. createTaxDeviceProfiler, onUseCaseHubCreated and onLauncherCreated are their
     * hooks.
     */
    protected AppController() {

    }

    private static AppController instance;
    private Context context;
    private String[] invoiceDateList = {"请选择", "当天", "本周", "本月", "上月"};
    private UseCaseHub useCaseHub = null;
    /**
     * One executor set for the controller's lifetime, passed to the settings database each time
     * getDataRepository runs.
     */
    private AppExecutors appExecutors = new AppExecutors();
    private TitleParserRegistry invoiceTitleParser = null;
    private RequestClient yunPiaoService = null;
    private AccountApi accountHost = null;
    private StaffSession userManager = null;
    private ActivityChecker activityChecker = null;

    public static void setInstance(AppController controller) {
        instance = controller;
    }

    /**
     * Falls back to a plain AppController when none was installed, so a subclass must call
     * setInstance before the first getInstance or the base instance stays in place.
     */
    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * Order matters here. The context is set first because getDataRepository builds the settings
     * database from getContext(). taxDeviceHost must exist before getUserManager builds the account
     * client on it, and taxContext and taxDeviceHost before loadTaxDeviceInfo writes into them.
     */
    public void onCreate(@NonNull Application application) {

        this.context = application;

        // A second onCreate discards the earlier hub and its registrations, and the next
        // getUseCaseHub builds a fresh one.
        if (useCaseHub != null) {
            useCaseHub.clear();
            useCaseHub = null;
        }
        // So is a navigator: the next getLauncher call builds it on this application.
        launcher = null;

        SettingsManager.getInstance().setSettingDao(getDataRepository().getAppSettings());

        ContextUtils.setDefaultContext(application);

        EnterpriseQuery.setContext(application.getApplicationContext());

        // 监控界面切换
        ViewFragmentActivity.setSceneListenerProxy(sceneListener);

        // 创建链接
        taxDeviceHost = new TaxDeviceDelegate(new TaxDeviceHost(TaxSettingsStore.getInstance()));

        // 登录登出监听
        getUserManager().registerOnlineListener(AppController.getInstance());

        // When no user is online a fresh UserInfo is used, so setUserId receives that object's
        // default uid instead of dereferencing null.
        UserInfo user = getUserManager().getOnlineUser();
        if (user == null) {
            user = new UserInfo();
        }
        TaxSettingsStore.getInstance().setUserId(user.uid);

        // Must exist before loadTaxDeviceInfo, which calls onFpLxChanged and writes the stored
        // invoice type into this object.
        taxContext = new GoodsNameUtils();

        // 增加报文摘要
        if (!FlashConfig.IS_RELEASE_VERSION) {
            // Message digests are attached only in non-release builds.
            taxDeviceHost.setMessageVerifier(MessageVerifierFactory.buildVerifier());
        }

        loadTaxDeviceInfo();

        // 增加商品缓存
        initGoodsHub();


    }

    /**
     * Rebuilds the goods cache around one backing service: a remote device gets the cloud service
     * and any other device gets the tax-device service. The old cache is destroyed first so
     * getInstance creates a new one wrapping the chosen service. Runs from onCreate and again from
     * setTaxHost after the device changes.
     */
    private void initGoodsHub()
    {
        // 设置税盘商品服务
        TaxDeviceGoodsService deviceGoodsService = TaxDeviceGoodsService.getInstance(getTaxHost());

        // 设置云端商品服务
        EtaxGoodsService etaxGoodsService = EtaxGoodsService.getInstance(getYunPiaoService());

        // 设置商品缓存实体
        CachedGoodsService.destroyInstance();
        if (getTaxHost().getDeviceInfo().isRemoteDevice()) {
            CachedGoodsService.getInstance(etaxGoodsService);
        } else {
            CachedGoodsService.getInstance(deviceGoodsService);
        }
    }

    /**
     * Passes the settings database to DataRepository.getInstance on every call. getContext must
     * already be set, which is why onCreate assigns the context first.
     */
    public DataRepository getDataRepository() {
        return DataRepository.getInstance(buildSettingDatabase());
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    private AppSettingDatabase buildSettingDatabase() {
        return AppSettingDatabase.getInstance(getContext(), appExecutors);
    }

    /**
     * Adds the URL parser to the shared registry once per controller, then returns the cached
     * registry.
     */
    public TitleParserRegistry getInvoiceTitleParser() {
        if (invoiceTitleParser == null) {
            TitleParserRegistry parser = TitleParserRegistry.getInstance();
            parser.addParser(new UrlTitleParser(new InvoiceHttpClient(FlashConfig.YUNPIAO_WEB_HOST, getContext())));
            invoiceTitleParser = parser;
        }
        return invoiceTitleParser;
    }

    public SettingsManager getSettings() {
        return SettingsManager.getInstance();
    }

    /**
     * Copies the persisted disk parameters and device info into the delegate and DeviceService,
     * then replays the stored invoice type through onFpLxChanged so taxContext matches. Needs
     * taxDeviceHost and taxContext, so it cannot run before onCreate has built them.
     */
    public void loadTaxDeviceInfo() {

        TaxDeviceParams disk = TaxSettingsStore.getInstance().getTaxDeviceParams();
        DeviceInfo deviceInfo = TaxSettingsStore.getInstance().getDeviceInfo();
        taxDeviceHost.setTaxDiskParams(disk);
        taxDeviceHost.setDeviceHost(deviceInfo);

        DeviceService.getInstance().setHost(deviceInfo);

        onFpLxChanged(getFpLxDm());
    }

    public String[] getInvoiceDateList() {
        return invoiceDateList;
    }

    private SpbmTree spbmTree;
    /**
     * Null input returns without touching the tree. Only the version number bbh is persisted, and
     * the tree lives in memory. After a new controller is created, getSpbmBbh still reports the
     * last version while getSpbmTree returns null until set again.
     */
    public void setSpbmTree(@NonNull SpbmTree bmbbInfo) {
        if (bmbbInfo == null) return;

        spbmTree = bmbbInfo;
        getSettings().setSpbmBbh(spbmTree.bbh);
    }

    public String getSpbmBbh() {
        return getSettings().getSpbmBbh();
    }

    public SpbmTree getSpbmTree() {
        return spbmTree;
    }

    /**
     * Returns the tree's own list, so changes to it reach the tree. Without a tree, a new empty
     * list is returned on each call.
     */
    public List<BmYhzc> getBmYhZcList() {
        if (spbmTree != null) {
            return spbmTree.yhzcList;
        }
        return new ArrayList<>();
    }



    public Context getContext() {
        return context;
    }


    public DeviceInfo getDeviceInfo() {
        return TaxSettingsStore.getInstance().getDeviceInfo();
    }


    private GoodsNameUtils taxContext;
    /**
     * Persists the invoice type code, mirrors it into taxContext and adjusts limits that depend on
     * the type. A null or empty code is ignored entirely and leaves the stored code unchanged.
     */
    @Override
    public void onFpLxChanged(String fpLxDm) {
        if (fpLxDm == null || fpLxDm.isEmpty()) {
            return;
        }

        TaxSettingsStore.getInstance().setFpLxDm(fpLxDm);

        taxContext.setFpLxDm(fpLxDm);

        if (FlashConfig.FP_JUAN_PIAO.equals(fpLxDm)) {

            // Roll invoices take their spec code from the persisted disk parameters.
            taxContext.setJpGgDm(TaxSettingsStore.getInstance().getTaxDeviceParams().jpggdm);
        }

        if (FlashConfig.FP_DIAN_ZI_PIAO.equals(fpLxDm)) {
            // Electronic invoices default to a receiver length of 100, and a LAN device whose sver
            // compareVersion ranks at or above 1.6.9 gets 20. For example, sver 1.7.0 gives 20,
            // sver 1.6.8 gives 100, and a non-LAN device gives 100 whatever its version. Other
            // invoice types leave the limit as it was.
            int receiverLengthMax = 100;
            DeviceInfo host = TaxSettingsStore.getInstance().getDeviceInfo();
            if (host.isLanDevice()) {
                if (VersionUtils.compareVersion("1.6.9", host.sver) <= 0) {
                    receiverLengthMax = 20;
                }
            }
            taxContext.setReceiverLengthMax(receiverLengthMax);
        }
    }

    public String getFpLxDm() {
        return TaxSettingsStore.getInstance().getFpLxDm();
    }

    /**
     * Null is ignored. Swaps the device behind the existing delegate, points DeviceService at its
     * info and attaches a profiler keyed by the device id. It then rebuilds the goods cache,
     * because the choice between remote and local may have changed.
     */
    public void setTaxHost(TaxDevice taxHost) {
        if (taxHost == null) return;

        taxDeviceHost.setHost(taxHost);
        DeviceService.getInstance().setHost(taxHost.getDeviceInfo());

        taxDeviceHost.setProfiler(createTaxDeviceProfiler(taxHost.getDeviceInfo().id));

        initGoodsHub();
    }

    /**
     * getTaxHost and getTaxHostInfo return this same delegate object, so clients built on it hold
     * the delegate itself across setHost swaps.
     */
    private TaxDeviceDelegate taxDeviceHost;
    public TaxDevice getTaxHost() {
        return taxDeviceHost;
    }
    public DeviceInfoProvider getTaxHostInfo() {
        return taxDeviceHost;
    }

    /**
     * Built once and cached. Like the account client, its profiler comes from
     * createTaxDeviceProfiler keyed by the host, which is null unless a subclass overrides it.
     */
    public RequestClient getYunPiaoService() {
        if (yunPiaoService == null) {
            yunPiaoService = new CloudClient(FlashConfig.YUNPIAO_WEB_HOST, getTaxHostInfo(), getContext());
            yunPiaoService.setProfiler(createTaxDeviceProfiler(FlashConfig.YUNPIAO_WEB_HOST));
        }
        return yunPiaoService;
    }

    public GoodsNameUtils getTaxContext() {
        return taxContext;
    }


    public AccountApi getAccountHost() {
        if (accountHost == null) {
            accountHost = new AccountHttpApi(FlashConfig.ACCOUNT_HOST, getTaxHostInfo(), getContext());
            accountHost.setProfiler(createTaxDeviceProfiler(FlashConfig.ACCOUNT_HOST));
        }
        return accountHost;
    }

    /**
     * Building the session also builds the account client. onCreate calls this only after
     * taxDeviceHost exists, because the account client is constructed on getTaxHostInfo.
     */
    public StaffSession getUserManager() {
        if (userManager == null) {
            userManager = new StaffSessionImpl(getAccountHost(), getSettings());
        }
        return userManager;
    }

    /**
     * The registrar fills a new hub, then the subclass hook runs once for that hub. onCreate
     * clears the field, so a later onCreate leads to a freshly built hub.
     */
    public UseCaseHub getUseCaseHub() {
        if (useCaseHub == null) {
            useCaseHub = UseCaseRegistrar.createHubForAppContext(this);
            onUseCaseHubCreated(useCaseHub);
        }
        return useCaseHub;
    }


    public IActivityManager.StartCheck getActivityChecker() {
        if (activityChecker == null) {
            activityChecker = ActivityCheckerFactory.createChecker(this);
        }
        return activityChecker;
    }

    // 默认不提供性能分析器，子类可重写
    public TaxDevice.Profiler createTaxDeviceProfiler(String host) {
        return null;
    }


    // 供子类扩展
    protected void onUseCaseHubCreated(UseCaseHub hub) {

    }

    /**
     * Only resume and pause are forwarded, and only after getActivityChecker has built the
     * checker. Events before that are dropped.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

            if (activityChecker != null) {
                activityChecker.onActivityResumed(activity);
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityChecker != null) {
                activityChecker.onActivityPaused(activity);

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    /**
     * Static and shared by every controller. Both lists start empty, and the getters return these
     * same lists, so callers fill them in place.
     */
    public static final List<String> mAccountAppList = new ArrayList<>();
    public static final List<Role> mSupportRoleList = new ArrayList<>();
    static {
        // 兼容Vector图片资源
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Lets pre-Lollipop devices load vector drawables from resources. Runs once when the
            // class loads.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    private final IPageDirector.SceneListener sceneListener = new IPageDirector.SceneListener() {
        @Override
        public void onSwitchToPage(Fragment toFragment) {
        }
    };


    /**
     * Login stores the new uid and reloads device state from the store.
     */
    @Override
    public void onUserOnline(UserInfo userInfo) {
        TaxSettingsStore.getInstance().setUserId(userInfo.uid);
        loadTaxDeviceInfo();
    }

    /**
     * Logout clears the uid, resets the stored tax settings, disconnects the device and reloads,
     * so the delegate picks up the reset values.
     */
    @Override
    public void onUserOffline(UserInfo userInfo) {
        TaxSettingsStore.getInstance().setUserId("");

        resetTaxDevice();
    }

    private void resetTaxDevice() {
        TaxSettingsStore.getInstance().resetSettings();

        getTaxHost().disconnect();

        loadTaxDeviceInfo();
    }

    /**
     * Sets the host only on the first call. Later device changes reach DeviceService through
     * setTaxHost and loadTaxDeviceInfo, which call setHost directly.
     */
    public SearchableDevice getDeviceHost() {
        if (deviceHost == null) {
            deviceHost = DeviceService.getInstance();
            deviceHost.setHost(getDeviceInfo());
        }
        return deviceHost;
    }

    private DeviceService deviceHost;
    private PageNavigator launcher;
    /**
     * Built lazily on the current context, and onLauncherCreated runs once per build. onCreate
     * resets the field so a new application gets a new navigator.
     */
    public Navigator getLauncher() {
        if (launcher == null) {
            launcher = new PageNavigator(getContext());
            onLauncherCreated(launcher);
        }
        return launcher;
    }

    // 账户应用列表
    public List<String> getAccountAppList() {
        return mAccountAppList;
    }
    public List<Role> getSupportRoleList() {
        return mSupportRoleList;
    }

    // 供子类扩展
    protected void onLauncherCreated(PageNavigator launcher) {

    }
}
