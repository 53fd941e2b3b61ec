/*
 * Connects the app to the tcbox flashdrawer module through a lazily created singleton delegate. A
 * static block sets release configuration when the class loads. onCreate initialises the module's
 * context holder and controller with the application, maps the module's main page to
 * LauncherActivity and registers the controller's activity lifecycle callbacks with the app. The
 * getters then return objects held by the AppController singleton, or the settings store
 * singleton.
 */
package com.calnerio.ekaikai.context.tcbox;

import android.app.Application;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.data.HostConfig;
import com.bralevex.tcbox.AppContextHolder;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.PageNavigator;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.ui.base.IActivityManager;
import com.calnerio.ekaikai.launcher.LauncherActivity;

public class TcboxAppContext extends DefaultAppDelegate {

    private static TcboxAppContext instance;
    static {
        // Both literals are equal, so the flag is set true; it is assigned before staticInit runs.
        FlashConfig.IS_RELEASE_VERSION = "release".equals("release");
        FlashConfig.staticInit();

        // The static block runs once per class load, before getInstance can hand out an instance.
        HostConfig.initBuildType("release");

    }

    public static TcboxAppContext getInstance() {
        if (instance == null) {
            instance = new TcboxAppContext();
        }
        return instance;
    }

    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        // The context holder is initialised before the controller's onCreate on the next line.
        AppContextHolder.getInstance().init(application, "ekaipiao");
        AppController.getInstance().onCreate(application);
        AppController.getInstance().getActivityChecker();
        // The module's "page.main_page" is the app's launcher.
        AppController.getInstance().getLauncher().registerActivity(PageNavigator.MAIN_PAGE, LauncherActivity.class);
        // From this point on, the controller receives lifecycle events of the app's activities
        // through the Android Application callbacks.
        getApplication().registerActivityLifecycleCallbacks(AppController.getInstance().getActivityLifecycleCallbacks());

    }

    public UseCaseHub getUseCaseHub() {
        return AppController.getInstance().getUseCaseHub();
    }

    public TaxDevice getTaxHost() {
        return AppController.getInstance().getTaxHost();
    }

    public StaffSession getUserManager() {
        return AppController.getInstance().getUserManager();
    }

    /**
     * Unlike the other getters, this reads TaxSettingsStore's own singleton instead of going
     * through AppController.
     */
    public TaxSettingsStore getTaxDeviceSettings(){
        return TaxSettingsStore.getInstance();
    }

    /**
     * Returns the same checker that onCreate fetches from the controller.
     */
    public IActivityManager.StartCheck getStartChecker() {
        return AppController.getInstance().getActivityChecker();
    }
}
