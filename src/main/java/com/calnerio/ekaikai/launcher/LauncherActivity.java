/*
 * Main screen, showing NavigationPage as the first fragment of the ViewPageActivity. On creation
 * it registers on the default EventBus, asks AppUpdater for version info, and sets the push alias
 * when a user with a uid is online. Version results go through a static callback that posts them
 * on the bus, and the main-thread subscriber shows an update dialog; confirming stores the
 * version's url, version and md5 in ConfigPreferences. onDestroy unregisters from the bus and
 * destroys the dialog.
 */
package com.calnerio.ekaikai.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.context.EkkApplication;
import com.calnerio.ekaikai.launcher.navigation.NavigationPage;
import com.calnerio.ekaikai.util.AppUpdater;
import com.calnerio.ekaikai.util.ConfigPreferences;
import com.calnerio.ekaikai.version.UpdateDialog;
import com.calnerio.ekaikai.version.model.VersionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends ViewPageActivity {

    private UpdateDialog updateDialog = null;

    private VersionInfo latestVersionInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdaptation();
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo != null && userInfo.getUid() != null) {
            EkkApplication.setPushAlias(userInfo.getUid());
        }
    }

    private void setupAdaptation() {
        EventBus.getDefault().register(this);
        // The callback is a static method reference, so it holds no reference to this activity; it
        // reaches the activity only through the bus registered just above.
        AppUpdater.instance(getApplicationContext()).getVersionInfo(LauncherActivity::postVersion);
    }

    private static void postVersion(VersionInfo versionInfo) {
        // A null result means no version info, so nothing is posted and no dialog appears.
        if (versionInfo == null)
            return;
        EventBus.getDefault().post(versionInfo);
    }

    /**
     * MAIN thread mode delivers on the UI thread whatever thread the post came from, so the dialog
     * is built and shown there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(VersionInfo versionInfo) {
        // The click listener reads this field, not the parameter, so confirming after a newer
        // event stores the newest version's data.
        latestVersionInfo = versionInfo;
        // The dialog and its listener are created once and reused for later events.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this);
            updateDialog.setSelectedEvent(new UpdateDialog.UpdateListener() {
                @Override
                public void clickOkEvent() {
                    ConfigPreferences.put(getApplicationContext(), AppConstants.APKPATH, latestVersionInfo.getUrl());
                    ConfigPreferences.put(getApplicationContext(), AppConstants.APKVERSION, latestVersionInfo.getVersion());
                    ConfigPreferences.put(getApplicationContext(), AppConstants.APKMD5, latestVersionInfo.getMd5());
                }

                @Override
                public void clickCancelEvent() {}
            });
        }
        updateDialog.setInfo(versionInfo);
        updateDialog.show("v" + versionInfo.getVersion(), versionInfo.getDescription());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps later version posts from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (updateDialog != null) {
            updateDialog.destroy();
        }
    }

    @Override
    protected Fragment createFirstFragment() {
        return new NavigationPage();
    }
}
