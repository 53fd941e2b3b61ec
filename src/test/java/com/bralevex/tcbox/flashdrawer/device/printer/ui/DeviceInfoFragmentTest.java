package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.account.model.TerminalInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Device information: the connected device's details, its address as a QR code, disconnecting;
 * and a device of the staff account's merchant bound to the account's store.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFragmentTest {

    private static String text(ConfigDeviceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedDeviceIsShownWithItsQrCodeAndDisconnected() {
        DeviceInfo device = DeviceTestSupport.connectDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceActivity.class)
                .putExtra(ConfigDeviceActivity.KEY_DEVICE_INFO, JSON.toJSONString(device));
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class, intent).setup().get();

        waitFor(() -> "499000100001".equals(text(activity, R.id.sksbbh)));
        assertEquals("499000100001", text(activity, R.id.sksbbh));
        assertEquals("云票打印机", text(activity, R.id.device_name));
        assertEquals(device.host, text(activity, R.id.device_ip));
        assertEquals("A100*******0001", text(activity, R.id.device_id));
        assertEquals("1.7.2", text(activity, R.id.sysVer));
        assertEquals("CT100", text(activity, R.id.device_model));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dis_connect_layout).getVisibility());

        activity.findViewById(R.id.device_ip_qr_code).performClick();
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code);
        assertNotNull(qr.getDrawable());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.dis_connect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertFalse(AppController.getInstance().getTaxHost().isConnected());
        assertEquals("", TaxSettingsStore.getInstance().getDeviceInfo().id);
    }

    @Test
    public void merchantDeviceIsBoundToTheAdminsStore() {
        StaffSession session = AppController.getInstance().getUserManager();
        UserInfo admin = session.login("13800000002", "abc12345", "").value;
        assertFalse(session.setOnlineUser(admin).hasError());

        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.device_list);
        View[] unbound = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("未绑定".equals(((TextView) list.getChildAt(i).findViewById(R.id.device_state)).getText().toString())) {
                    unbound[0] = list.getChildAt(i);
                }
            }
            return unbound[0] != null;
        });
        assertEquals("A200*******0002", ((TextView) unbound[0].findViewById(R.id.device_id)).getText().toString());
        unbound[0].performClick();
        waitFor(() -> activity.findViewById(R.id.bindDevice) != null);
        assertEquals("绑定设备", text(activity, R.id.bindDevice));

        activity.findViewById(R.id.bindDevice).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.getCustomView().findViewById(R.id.deviceId)).setText("20010000000002");
        confirm.findViewById(R.id.button_right).performClick();

        waitFor(() -> "绑定设备成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        UserInfo user = session.getOnlineUser();
        assertFalse(session.refreshDeviceList(user).hasError());
        TerminalInfo bound = null;
        for (TerminalInfo terminal : user.getTerminals()) {
            if ("0002".equals(terminal.kpddm)) bound = terminal;
        }
        assertTrue(bound.wasBinding());
        assertEquals("s3001", bound.storeId);
    }
}
