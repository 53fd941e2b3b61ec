/*
 * Checks the device information page and related flows on ConfigDeviceActivity and
 * TaxManagerActivity. Tests that need a connected device first call
 * DeviceTestSupport.connectDevice, which returns after the settings load has stopped at the
 * missing registration. The others log a staff account in through the StaffSession from
 * AppController, then pick a remote device from the search list. Every step that depends on a
 * background answer waits with waitFor on a view's text or on ShadowToast.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.bralevex.tcbox.flashdrawer.taxation.manage.ui.TaxManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Device information: the connected device's details, its address as a QR code, disconnecting;
 * the store's remote device connected through the cloud; the device's certificate password
 * changed on its tax settings page; and a device of the staff account's merchant bound to the
 * account's store.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFragmentTest {

    private static String text(ConfigDeviceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedDeviceIsShownWithItsQrCodeAndDisconnected() {
        DeviceInfo device = DeviceTestSupport.connectDevice();
        // Passing the device as JSON under KEY_DEVICE_INFO opens the activity on that device's
        // page instead of on the search list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceActivity.class)
                .putExtra(ConfigDeviceActivity.KEY_DEVICE_INFO, JSON.toJSONString(device));
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class, intent).setup().get();

        // sksbbh is filled only after the device's details have loaded, so waiting on its text
        // also covers the other fields checked below.
        waitFor(() -> "499000100001".equals(text(activity, R.id.sksbbh)));
        assertEquals("499000100001", text(activity, R.id.sksbbh));
        assertEquals("云票打印机", text(activity, R.id.device_name));
        assertEquals(device.host, text(activity, R.id.device_ip));
        // The hidden id keeps the first four and the last four of the 15 characters and puts seven
        // asterisks in between: A10010000000001 becomes A100*******0001.
        assertEquals("A100*******0001", text(activity, R.id.device_id));
        assertEquals("1.7.2", text(activity, R.id.sysVer));
        assertEquals("CT100", text(activity, R.id.device_model));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dis_connect_layout).getVisibility());

        // The QR dialog is checked only for having a drawable. Dismissing it makes the next
        // getLatestDialog return the disconnect confirmation.
        activity.findViewById(R.id.device_ip_qr_code).performClick();
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code);
        assertNotNull(qr.getDrawable());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.dis_connect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertFalse(AppController.getInstance().getTaxHost().isConnected());
        // Disconnecting also clears the stored device info, whose id becomes "".
        assertEquals("", TaxSettingsStore.getInstance().getDeviceInfo().id);
    }

    /** The search list's remote device of the given (hidden) id, once listed. */
    private static View listed(ConfigDeviceActivity activity, String id) {
        // The list is laid out again on each round, because rows arrive while the wait runs. Rows
        // whose name contains 本地 are skipped, so a local entry with the same hidden id is not
        // chosen. With no break, the last matching row wins.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.device_list);
        // A one-element array, because the lambda cannot assign to a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (id.equals(((TextView) item.findViewById(R.id.device_id)).getText().toString())
                        && !((TextView) item.findViewById(R.id.device_name)).getText().toString().contains("本地")) {
                    found[0] = item;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theStoresRemoteDeviceConnectsThroughTheCloud() {
        StaffSession session = AppController.getInstance().getUserManager();
        // login returns a result whose value is the user; setOnlineUser must report no error
        // before the list can show the store's devices.
        assertFalse(session.setOnlineUser(session.login("13800000001", "abc12345", "").value).hasError());

        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        View remote = listed(activity, "A100*******0001");
        // A remote device shown in the configured state can be connected without a setup.
        assertEquals("已配置", ((TextView) remote.findViewById(R.id.device_state)).getText().toString());
        remote.performClick();
        waitFor(() -> activity.findViewById(R.id.connectDevice) != null);
        // No body-number dialog is answered here, unlike the local connect; the click alone starts
        // the cloud connect.
        activity.findViewById(R.id.connectDevice).performClick();

        waitFor(() -> ShadowToast.showedToast("(2) 设备未注册"));
        assertTrue(ShadowToast.showedToast("连接成功"));
        assertTrue(AppController.getInstance().getTaxHost().getDeviceInfo().isRemoteDevice());
        assertTrue(AppController.getInstance().getTaxHost().isConnected());
    }

    /**
     * The toast count is taken before saving, so the wait ends on the toast of this save and not
     * on an earlier one; the text of that newest toast is returned.
     */
    private static String changePassword(TaxManagerActivity activity, String old, String changed) {
        int toasts = ShadowToast.shownToastCount();
        ((EditText) activity.findViewById(R.id.pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.newPwd)).setText(changed);
        ((EditText) activity.findViewById(R.id.confirm_pwd)).setText(changed);
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theCertificatePasswordChangesOnlyFromTheOldOne() {
        DeviceTestSupport.connectDevice();
        TaxManagerActivity activity = Robolectric.buildActivity(TaxManagerActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);   // 证书口令
        shadowOf(Looper.getMainLooper()).idle();

        // The first change succeeds; the same old password then fails; changing back restores
        // 12345678, so the device ends with the password it started with.
        assertEquals("口令修改成功", changePassword(activity, "12345678", "11223344"));
        assertTrue(changePassword(activity, "12345678", "22334455").startsWith("原口令错误"));
        assertEquals("口令修改成功", changePassword(activity, "11223344", "12345678"));
    }

    @Test
    public void merchantDeviceIsBoundToTheAdminsStore() {
        StaffSession session = AppController.getInstance().getUserManager();
        // The second account is the merchant's admin, whose store gets the bound device.
        UserInfo admin = session.login("13800000002", "abc12345", "").value;
        assertFalse(session.setOnlineUser(admin).hasError());

        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        View unbound = listed(activity, "A200*******0002");
        // An unbound device opens a page with a bind button instead of a connect button.
        assertEquals("未绑定", ((TextView) unbound.findViewById(R.id.device_state)).getText().toString());
        unbound.performClick();
        waitFor(() -> activity.findViewById(R.id.bindDevice) != null);
        assertEquals("绑定设备", text(activity, R.id.bindDevice));

        activity.findViewById(R.id.bindDevice).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.getCustomView().findViewById(R.id.deviceId)).setText("20010000000002");
        confirm.findViewById(R.id.button_right).performClick();

        waitFor(() -> "绑定设备成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        UserInfo user = session.getOnlineUser();
        // The terminals are loaded again from the account, so the binding is checked as stored and
        // not as the page shows it; kpddm 0002 is the last four digits of the bound device's id.
        assertFalse(session.refreshDeviceList(user).hasError());
        TerminalInfo bound = null;
        for (TerminalInfo terminal : user.getTerminals()) {
            if ("0002".equals(terminal.kpddm)) bound = terminal;
        }
        assertTrue(bound.wasBinding());
        assertEquals("s3001", bound.storeId);
    }
}
