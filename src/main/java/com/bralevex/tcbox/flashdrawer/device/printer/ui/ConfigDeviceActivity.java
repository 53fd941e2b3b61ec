/*
 * Hosts the device configuration screens: it reads the device passed in the intent and the saved
 * target AP, builds the page fragments with their presenters, and picks the first page. The
 * presenters that take a selection store all share one SetupSelectionStoreImpl, which carries the
 * selected device, AP, network and last setup state between pages. While started it holds a
 * high-performance Wi-Fi lock, acquired in onStart and released in onStop. On resume without a
 * given device it checks that Wi-Fi and location are on and offers dialogs that open the system
 * settings.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.WifiApConnector;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;
import com.bralevex.tcbox.ui.base.ViewUtils;

/**
 * 配置设备入口：
 * 1、onInitData时读取被调用时指定的DeviceInfo(配置模式下搜索到的设备)，以及保存的目标wifi信息
 * 2、checkWifiEnabled检测wifi是否开启，以及位置服务是否开启
 * 3、如果指定的DeviceInfo是已配置的状态，就显示DeviceInfoFragment，进行手动配置的操作
 * 4、如果指定的DeviceInfo是未配置的状态，或无指定的DeviceInfo，显示PrinterDeviceFragment
 */
public class ConfigDeviceActivity extends ViewFragmentActivity {
    /**
     * Intent extra key; its value is a DeviceInfo serialized as JSON.
     */
    public static final String KEY_DEVICE_INFO = "kDeviceInfo";

    /**
     * Single store instance handed to every presenter that needs the shared selections.
     */
    private final SetupSelectionStoreImpl selectionStore = new SetupSelectionStoreImpl();
    private Fragment currentFragment;
    private DeviceInfo selectedDevice;
    private WifiManager.WifiLock wifiLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getScene().showFirstPage();
    }

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {
        // Loads the saved target AP into the store before the intent is read; an empty saved value
        // leaves the store's AP unset.
        restoreSelectedAp();

        // 获取指定的DeviceInfo，也就是配置模式下搜索到的设备
        selectedDevice = null;
        Intent intent = getIntent();
        if (intent != null) {
            String s = intent.getStringExtra(KEY_DEVICE_INFO);
            if (!TextUtils.isEmpty(s)) {
                // fastjson parses only a non-empty extra; a missing or empty one leaves
                // selectedDevice null.
                selectedDevice = JSON.parseObject(s, DeviceInfo.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 没有指定一个配置模式下的设备时，需要判断本机是否开启了wifi
        if (selectedDevice == null) {
            checkWifiEnabled();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        keepWiFiOn(this.getApplicationContext(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        keepWiFiOn(this.getApplicationContext(), false);
    }

    /**
     * The lock is created once, lazily and reference-counted, so every acquire needs its own
     * release. Release runs only while the lock is held: two onStart calls and one onStop leave it
     * held, and an onStop with no lock held does nothing.
     */
    public void keepWiFiOn(Context context, boolean keepOn) {
        if (wifiLock == null) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "SetupDeviceNetwork");
                wifiLock.setReferenceCounted(true);
            }
        }

        // 开启或关闭WifiLock
        if (wifiLock == null) {
            return;
        }

        if (keepOn) {
            wifiLock.acquire();
        } else if (wifiLock.isHeld()) {
            wifiLock.release();
        }

    }

    private void checkWifiEnabled() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off only the Wi-Fi dialog appears; the location check runs only when Wi-Fi is
        // on.
        if (!wifiMgr.isWifiEnabled()) {
            showWifiDialog();
        } else {
            checkLocationEnabled();
        }
    }

    private void checkLocationEnabled() {
        /* 6.0运行时权限，检查位置权限 */
        if (!AppController.isMarshmallow()) {
            return;
        }

        int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // A missing permission only shows a toast; the location-service check below still runs.
        if(permissionStatus != PackageManager.PERMISSION_GRANTED){
            ViewUtils.showShortToast("请打开位置权限");
        }

        LocationManager locMgr = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // 位置服务未开启时提示打开
        if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The dialog appears only when both the GPS and the network providers are off.
            showLocationDialog();
        }
    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer pageWriter) {
        final UseCaseHub hub = AppController.getInstance().getUseCaseHub();

        // The device info page is built in both flows and is the first value of currentFragment.
        final DeviceInfoFragment deviceInfoFragment = DeviceInfoFragment.newInstance();
        currentFragment = deviceInfoFragment;
        DeviceInfoPresenter deviceInfoPresenter = new DeviceInfoPresenter(hub, deviceInfoFragment, selectionStore);

        pageWriter.addPage(DeviceInfoFragment.class, deviceInfoFragment);

        final ScanFragment scanFragment = ScanFragment.newInstance();
        ScanPresenter scanPresenter = new ScanPresenter(hub, scanFragment);
        pageWriter.addPage(ScanFragment.class, scanFragment);

        // Reads selectedDevice, which onInitData sets; if it were still null here, every launch
        // would start on the search page.
        pageWriter.addPage(ScanFragment.class, currentFragment, null);

        // 指定一个已配置正常工作的设备，显示DeviceInfoFragment，进行手动配置的操作
        if (selectedDevice != null && selectedDevice.isConfigured()) {
            // Only this branch puts the given device into the store, and the early return leaves
            // the search, Wi-Fi, IP and setup pages unbuilt.
            selectionStore.setSelectedDevice(selectedDevice);

            getSceneWriter().setFirstPage(currentFragment);
            return;
        }

        // 没有指定设备，或者指定的设备是未配置状态，起始页显示成PrinterDeviceFragment
        final PrinterDeviceFragment searchFragment = PrinterDeviceFragment.newInstance();

        // Only the search presenter gets a WifiApConnector, built from the application context.
        DeviceSearchPresenter searchPresenter = new DeviceSearchPresenter(
                hub, searchFragment, new WifiApConnector(getApplicationContext()), selectionStore);

        pageWriter.setFirstPage(searchFragment);

        // 配置页面
        final WifiConfigFragment wifiConfigFragment = WifiConfigFragment.newInstance();
        // Presenters are not kept in fields; as IpConfigPresenter shows, each one passes itself to
        // its view, which holds it.
        WifiConfigPresenter wifiConfigPresenter = new WifiConfigPresenter(hub, wifiConfigFragment, selectionStore);
        pageWriter.addPage(WifiConfigFragment.class, wifiConfigFragment);

        final ConfigIpFragment configIpFragment = ConfigIpFragment.newInstance();
        IpConfigPresenter configIpPresenter = new IpConfigPresenter(hub, configIpFragment, selectionStore);
        pageWriter.addPage(ConfigIpFragment.class, configIpFragment);

        final DeviceSetupFragment deviceSetupFragment = DeviceSetupFragment.newInstance();
        DeviceSetupPresenter deviceSetupPresenter = new DeviceSetupPresenter(hub, deviceSetupFragment, selectionStore);
        pageWriter.addPage(DeviceSetupFragment.class, deviceSetupFragment);

        final ConfigModeHelpFragment configModeHelpFragment = ConfigModeHelpFragment.newInstance();
        pageWriter.addPage(ConfigModeHelpFragment.class, configModeHelpFragment);

        // 下一页面流程指定
        pageWriter.addPage(WifiConfigFragment.class, searchFragment, deviceSetupFragment);
        pageWriter.addPage(ConfigIpFragment.class, searchFragment, deviceSetupFragment);
        pageWriter.addPage(DeviceInfoFragment.class, searchFragment, null);
        pageWriter.addPage(ConfigModeHelpFragment.class, searchFragment, null);
    }

    private void restoreSelectedAp() {
        String s = SettingsManager.getInstance().getTargetApOfDevice();

        if (!TextUtils.isEmpty(s)) {
            // A parse that returns null leaves the store's AP unset.
            ApInfo ap = JSON.parseObject(s, ApInfo.class);
            if (ap != null) {
                selectionStore.setSelectedAp(ap);
            }
        }
    }

    private void showLocationDialog() {
        // The left button only dismisses; the right one dismisses and then opens the location
        // settings.
        new SimpleDialog(this, false, false).setTitle("").setContent(
                getString(R.string.confirm_open_location_tips)).setButtonLeft("").setButtonRight(
                "")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        dialog.dismiss();
                        openLocationSettings();
                    }
                }).show();
    }

    private void openLocationSettings() {
        // Opens the system location settings by their intent action string.
        Intent wifiSettingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

    private void showWifiDialog() {
        // Same layout as the location dialog; the right button leads to the Wi-Fi settings
        // instead.
        new SimpleDialog(this, false, false).setTitle("").setContent(
                getString(R.string.confirm_open_wifi_tips)).setButtonLeft("").setButtonRight("")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        dialog.dismiss();
                        openWifiSettings();
                    }
                }).show();
    }

    private void openWifiSettings() {
        // Opens the system Wi-Fi settings by their intent action string.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

}
