/*
 * Drives ConfigDeviceActivity under Robolectric through device search, picking, connecting and
 * network setup, and checks what the pages show and what reaches the device. Each test builds the
 * activity, waits with waitFor until background use cases have filled a list or opened a page,
 * then clicks as the user would. Wi-Fi state is faked through ShadowWifiManager. The network text
 * a setup sends is caught by a Consumer<String> placed in the tcbox.box.networkWatcher system
 * property, which each setup test removes after its wait. startModule runs before every test so
 * that each one starts with no device connected and empty tax settings.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceNetworkSetupUseCase;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device search and connect: the devices that answer the search are listed with their state; one
 * picked shows its information and, with its body number confirmed, is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceActivityTest {

    /**
     * Disconnects first, then resets the store, then reloads the device info. The reload comes
     * last so that it reads the emptied settings and not a device left by an earlier test; that
     * empty state is what lets every found device be listed.
     */
    @Before
    public void startModule() {
        // No device chosen yet: every device found is listed.
        AppController.getInstance().getTaxHost().disconnect();
        TaxSettingsStore.getInstance().resetSettings();
        AppController.getInstance().loadTaxDeviceInfo();
    }

    @Test
    public void foundDevicesAreListedAndOnePickedIsConnected() {
        // setup() runs create, start and resume in one call, so the search starts without any
        // further lifecycle step.
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.device_list);
        // Two answers are expected, the printer and the box. waitFor keeps idling the main looper
        // until the adapter holds both or 10 s have passed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // RecyclerView creates child views only on measure and layout; without these calls
        // getChildCount stays 0 even though the adapter has two items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        View printerItem = null;
        // Each row becomes "name / state" for the failure message, and the row whose name contains
        // the printer name is kept for the click.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.device_name)).getText().toString();
            names.add(name + " / " + ((TextView) item.findViewById(R.id.device_state)).getText());
            if (name.contains("云票打印机")) {
                printerItem = item;
            }
        }
        // The joined list is the assertion message, so a failure shows which devices and states
        // were listed.
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.toString(), names.toString().contains("税控盒子"));

        printerItem.performClick();
        // Picking a row opens the device's information page. The connect button exists only once
        // that page is in place, so the wait checks that the view exists.
        waitFor(() -> activity.findViewById(R.id.connectDevice) != null);
        // Both values come from the search answer; the version is shown without the leading v of
        // SYSVERSION:v1.7.2.
        assertEquals("CT100", ((TextView) activity.findViewById(R.id.device_model)).getText().toString());
        assertEquals("1.7.2", ((TextView) activity.findViewById(R.id.sysVer)).getText().toString());

        activity.findViewById(R.id.connectDevice).performClick();
        // The confirm dialog asks for the body number. The text typed is the device id without its
        // first letter (A10010000000001 becomes 10010000000001), as
        // DeviceTestSupport.connectDevice does with substring(1).
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.getCustomView().findViewById(R.id.deviceId)).setText("10010000000001");
        confirm.findViewById(R.id.button_right).performClick();

        // The tax settings load that follows the connect stops at the missing registration.
        waitFor(() -> ShadowToast.showedToast("(2) 设备未注册"));
        // The connect-success toast is checked only after the later toast has appeared;
        // ShadowToast keeps every toast shown during the test, so the earlier one can still be
        // found.
        assertTrue(ShadowToast.showedToast("连接成功"));
        assertTrue(AppController.getInstance().getTaxHost().isConnected());
        // The host keeps the full id, while the list rows show it hidden.
        assertEquals("A10010000000001", AppController.getInstance().getTaxHost().getDeviceInfo().id);
    }

    /** Lays out a list so that its items exist as views. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Lays the list out again on each call, so a row added since the last call is found. Returns
     * the first row whose textId view shows exactly text, or null, which makes it usable as a
     * waitFor condition.
     */
    private static View itemWithText(RecyclerView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(textId)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /** The phone joins a Wi-Fi network whose gateway is the given address. */
    private static void joinWifi(ShadowWifiManager wifi, String ssid, String gateway) {
        try {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setInetAddress(InetAddress.getByName("192.168.4.2"));
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = info.getIpAddress();
            byte[] g = InetAddress.getByName(gateway).getAddress();
            dhcp.gateway = (g[0] & 0xff) | (g[1] & 0xff) << 8 | (g[2] & 0xff) << 16 | (g[3] & 0xff) << 24;
            wifi.setDhcpInfo(dhcp);
            wifi.setConnectionInfo(info);
        } catch (UnknownHostException e) {
            // A gateway that cannot be resolved fails the test here, not later inside the setup.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the controller of the pages opened by pickNewDevice, so a test can still drive their
     * lifecycle; aSetupLeftBeforeItEndsStillKeepsTheNewAp destroys them partway through a setup.
     */
    private ActivityController<ConfigDeviceActivity> configPages;

    /**
     * The phone is on the new device's own AP (CT100-000001, the box of device A) with an office
     * AP in reach; the device found through its AP is picked for setup. What the box is set to
     * goes to sent; then the phone joins the office AP if it is the device's new network.
     */
    private ConfigDeviceActivity pickNewDevice(AtomicReference<String> sent, boolean toOfficeAp) {
        // The box address is the gateway of both networks, so the device stays reachable at the
        // same address whether the phone is on its AP or on the office AP.
        String box = System.getProperty("tcbox.discovery.host");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ShadowWifiManager wifi = shadowOf(wifiManager);
        // The device's AP is open ([ESS] only) and stronger at -40 dBm on 2412 MHz; the office AP
        // uses WPA2 at -50 dBm on 2437 MHz. The SSID suffix 000001 is the id the device row is
        // found by below.
        wifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CT100-000001", "02:00:00:00:00:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Office", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        joinWifi(wifi, "CT100-000001", box);
        // The watcher gets the network text the setup sends. When toOfficeAp is set, the phone
        // moves to the office AP inside that call, so the device can be searched again on the new
        // network for the setup to end.
        System.getProperties().put("tcbox.box.networkWatcher", (Consumer<String>) network -> {
            sent.set(network);
            if (toOfficeAp) {
                joinWifi(wifi, "Office", box);
            }
        });

        configPages = Robolectric.buildActivity(ConfigDeviceActivity.class).setup();
        ConfigDeviceActivity activity = configPages.get();
        RecyclerView devices = (RecyclerView) activity.findViewById(R.id.device_list);
        // The wait and the click both look up the row by the shown id 000001. The second lookup
        // finds the same row, because the list is laid out again.
        waitFor(() -> itemWithText(devices, R.id.device_id, "000001") != null);
        itemWithText(devices, R.id.device_id, "000001").performClick();
        // current_wifi_name exists only once the setup page is shown, so its presence is what ends
        // the wait.
        waitFor(() -> activity.findViewById(R.id.current_wifi_name) != null);
        return activity;
    }

    /**
     * Waits until the success layout exists and is visible, then removes the watcher so later
     * tests run without it. The last assertion fails if the 10 s ran out first.
     */
    private static void waitForSetupSuccess(ConfigDeviceActivity activity) {
        waitFor(() -> activity.findViewById(R.id.success_layout) != null
                && activity.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
        System.getProperties().remove("tcbox.box.networkWatcher");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success_layout).getVisibility());
    }

    @Test
    public void wifiConfigIsSentToTheNewDeviceAndTheDeviceFoundAgain() {
        AtomicReference<String> sent = new AtomicReference<>();
        ConfigDeviceActivity activity = pickNewDevice(sent, true);

        // Tapping the current network name opens the AP dialog, whose list is built from the scan
        // results.
        activity.findViewById(R.id.current_wifi_name).performClick();
        MaterialDialog apDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView aps = (RecyclerView) apDialog.getCustomView().findViewById(R.id.wifi_list);
        waitFor(() -> itemWithText(aps, R.id.wifi_name, "Office") != null);
        // The device's own AP is left out of the choices, so Office is the only one that can be
        // picked.
        assertEquals(null, itemWithText(aps, R.id.wifi_name, "CT100-000001"));
        itemWithText(aps, R.id.wifi_name, "Office").performClick();
        ((EditText) activity.findViewById(R.id.wifi_pwd)).setText("office-2024");
        activity.findViewById(R.id.startConfig).performClick();

        waitForSetupSuccess(activity);
        // sent must hold the chosen SSID as a JSON field and the password as typed.
        assertTrue(sent.get(), sent.get().contains("\"ssid\":\"Office\"") && sent.get().contains("office-2024"));
    }

    @Test
    public void aSetupLeftBeforeItEndsStillKeepsTheNewAp() {
        // Clearing the stored target AP first means the final check can pass only on a value
        // written by this setup.
        SettingsManager.getInstance().setTargetApOfDevice("");
        ConfigDeviceActivity activity = pickNewDevice(new AtomicReference<>(), true);
        activity.findViewById(R.id.current_wifi_name).performClick();
        RecyclerView aps = (RecyclerView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.wifi_list);
        waitFor(() -> itemWithText(aps, R.id.wifi_name, "Office") != null);
        itemWithText(aps, R.id.wifi_name, "Office").performClick();
        ((EditText) activity.findViewById(R.id.wifi_pwd)).setText("office-2024");
        activity.findViewById(R.id.startConfig).performClick();
        // A single idle lets the setup start before the pages are taken down.
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the pages while the device is being set up.
        configPages.pause().stop().destroy();
        // The wait reads SettingsManager and not a view, since the pages are gone; it passes only
        // if the setup went on after they were destroyed.
        waitFor(() -> SettingsManager.getInstance().getTargetApOfDevice().contains("\"ssid\":\"Office\""));
        System.getProperties().remove("tcbox.box.networkWatcher");
        assertTrue(SettingsManager.getInstance().getTargetApOfDevice().contains("\"ssid\":\"Office\""));
    }

    /** A setup taken up again at its first step, with the phone still on the device's AP. */
    @Test
    public void setupResumedOnTheDeviceApSetsTheDeviceNetwork() {
        // Skips the pages and runs the setup use case directly from STATE_CONNECT_DEVICE_AP, with
        // the phone already joined to the device's AP.
        String box = System.getProperty("tcbox.discovery.host");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        joinWifi(shadowOf(wifiManager), "CT100-000001", box);
        AtomicReference<String> sent = new AtomicReference<>();
        System.getProperties().put("tcbox.box.networkWatcher", (Consumer<String>) sent::set);
        // Describes the device as its AP shows it: empty host, id 000001, model CT100 and the AP's
        // SSID. A successful end reports the device found again under its full id.
        DeviceInfo device = new DeviceInfo("", "云票打印机", "000001", "CT100", "CT100-000001");
        NetworkConfig wired = new NetworkConfig();
        wired.setType(2);
        AtomicReference<String> end = new AtomicReference<>();
        // The hub runs the use case off the main thread and answers on the main looper, so end is
        // set only while waitFor idles that looper.
        AppController.getInstance().getUseCaseHub().execute(new DeviceNetworkSetupUseCase.SetupRequest(device, wired, null,
                DeviceNetworkSetupUseCase.STATE_CONNECT_DEVICE_AP), new UseCase.UseCaseCallback<DeviceNetworkSetupUseCase.SetupResponse>() {
            @Override
            public void onSuccess(DeviceNetworkSetupUseCase.SetupResponse response) {
                // onSuccess may arrive several times with progress values; only progress 100 ends
                // the wait.
                if (response.progress == 100) end.set("found " + response.device.id);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Any error also ends the wait, and the assertion below then shows its code.
                end.set("error " + errorCode);
            }
        });
        waitFor(() -> end.get() != null);
        System.getProperties().remove("tcbox.box.networkWatcher");
        assertEquals("found A10010000000001", end.get());
        // String.valueOf lets a null sent show as "null" in the failure message.
        assertTrue(String.valueOf(sent.get()), sent.get() != null);
    }

    @Test
    public void wiredConfigSendsTheStaticIpWithTheDefaultDns() {
        AtomicReference<String> sent = new AtomicReference<>();
        ConfigDeviceActivity activity = pickNewDevice(sent, false);

        // The toLan menu item switches the page to the wired form; the idle lets that form show
        // before its fields are used.
        shadowOf(activity).clickMenuItem(R.id.toLan);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.ipAssign)).setSelection(1);
        assertEquals("8.8.4.4", ((TextView) activity.findViewById(R.id.dns2)).getText().toString());
        ((EditText) activity.findViewById(R.id.ipAddress)).setText("192.168.1.50");
        ((EditText) activity.findViewById(R.id.netMask)).setText("255.255.255.0");
        ((EditText) activity.findViewById(R.id.gateway)).setText("192.168.1.1");
        ((CheckBox) activity.findViewById(R.id.confirmConnectUp)).setChecked(true);
        // The start button is found by its text among shown buttons anywhere in the window.
        findButton(activity.getWindow().getDecorView(), "开始配置").performClick();

        waitForSetupSuccess(activity);
        assertTrue(sent.get(), sent.get().contains("\"addr\":\"192.168.1.50\"") && sent.get().contains("\"mask\":24")
                && sent.get().contains("\"dns1\":\"8.8.8.8\"") && sent.get().contains("\"dns2\":\"8.8.4.4\""));
    }

    @Test
    public void configModeHelpOpensWhenNoDeviceIsFound() {
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        // With no device found, this link opens the config-mode help. The idle lets the page
        // change run.
        activity.findViewById(R.id.cannot_found_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks both the page the scene reports and that its view is actually shown.
        assertTrue(activity.getScene().getCurrentPage() instanceof ConfigModeHelpFragment);
        assertTrue(activity.getScene().getCurrentPage().getView().isShown());
    }

    /**
     * Searches depth first and returns the first shown Button whose text equals text. isShown
     * skips buttons with the same text on hidden pages.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
