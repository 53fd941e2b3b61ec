package com.bralevex.tcbox.flashdrawer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bralevex.tcbox.TcboxTestSupport;
import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.device.printer.ui.ConfigDeviceActivity;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests of the module share: the device the stand-in answers for, connected on
 * its device page as the user does it.
 */
public final class DeviceTestSupport {

    /**
     * Opens the device page of the stand-in's printer, confirms its body number and connects it;
     * returns it once the settings load that follows the connect has stopped at the device's
     * missing registration (at most 10 s).
     */
    public static DeviceInfo connectDevice() {
        DeviceInfo device = DeviceSearcher.parseDeviceInfo(System.getProperty("tcbox.discovery.host"),
                "DEVID:A10010000000001,SYSVERSION:v1.7.2,SYSTYPE:RELEASE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceActivity.class)
                .putExtra(ConfigDeviceActivity.KEY_DEVICE_INFO, JSON.toJSONString(device));
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class, intent).setup().get();
        activity.findViewById(R.id.connectDevice).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.getCustomView().findViewById(R.id.deviceId)).setText(device.id.substring(1));
        confirm.findViewById(R.id.button_right).performClick();
        TcboxTestSupport.waitFor(() -> ShadowToast.showedToast("(2) 设备未注册"));
        assertTrue(ShadowToast.showedToast("(2) 设备未注册"));
        return device;
    }

    private DeviceTestSupport() {
    }
}
