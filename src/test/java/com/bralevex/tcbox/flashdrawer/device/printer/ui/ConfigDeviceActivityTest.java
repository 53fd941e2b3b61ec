package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.bralevex.tcbox.flashdrawer.device.printer.ui.DeviceScreens.waitFor;

/**
 * Device search and connect: the devices that answer the search are listed with their state; one
 * picked shows its information and, with its body number confirmed, is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDeviceActivityTest {

    @Before
    public void startModule() {
        TcboxAppContext.getInstance().onCreate((Application) RuntimeEnvironment.getApplication());
        // No device chosen yet: every device found is listed.
        AppController.getInstance().getTaxHost().disconnect();
        TaxSettingsStore.getInstance().resetSettings();
        AppController.getInstance().loadTaxDeviceInfo();
    }

    @Test
    public void foundDevicesAreListedAndOnePickedIsConnected() {
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.device_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        View printerItem = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.device_name)).getText().toString();
            names.add(name + " / " + ((TextView) item.findViewById(R.id.device_state)).getText());
            if (name.contains("云票打印机")) {
                printerItem = item;
            }
        }
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.toString(), names.toString().contains("税控盒子"));

        printerItem.performClick();
        waitFor(() -> activity.findViewById(R.id.connectDevice) != null);
        assertEquals("CT100", ((TextView) activity.findViewById(R.id.device_model)).getText().toString());
        assertEquals("1.7.2", ((TextView) activity.findViewById(R.id.sysVer)).getText().toString());

        activity.findViewById(R.id.connectDevice).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.getCustomView().findViewById(R.id.deviceId)).setText("10010000000001");
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppController.getInstance().getTaxHost().isConnected());
        assertEquals("A10010000000001", AppController.getInstance().getTaxHost().getDeviceInfo().id);
    }
}
