package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import com.bralevex.tcbox.TcboxTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.taxation.jksj.ui.JkSjInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Tax data reporting: the monitoring data of the disk's first invoice type is shown (on the
 * reporting page and on the device's monitoring page), and a report is refused where the
 * device's missing registration stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChaoBaoActivityTest {

    @Before
    public void connectAndLoad() {
        DeviceTestSupport.connectDevice();
    }

    private static void waitFor(BooleanSupplier condition) {
        // The reporting page is opened 100 ms after the activity starts: the clock moves on.
        TcboxTestSupport.waitFor(50, condition);
    }

    /** The first type's monitoring data, as the page lists it. */
    private static View firstType(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.declare_recycle);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.getChildAt(0);
        assertTrue(((TextView) item.findViewById(R.id.id_fplx)).getText().length() > 0);
        assertTrue(((TextView) item.findViewById(R.id.id_qsrq)).getText().toString().endsWith("-01"));
        return item;
    }

    @Test
    public void monitoringPageShowsTheDevicesData() {
        firstType(Robolectric.buildActivity(JkSjInfoActivity.class).setup().get());
    }

    @Test
    public void monitoringDataIsShownAndReportingIsStoppedByTheRegistration() {
        View item = firstType(Robolectric.buildActivity(ChaoBaoActivity.class).setup().get());
        item.findViewById(R.id.networkDutiable).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未注册"));
        assertEquals("设备未注册，不能办理此业务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitoringDataIsShownAgainAfterTheScreenIsRecreated() {
        ActivityController<ChaoBaoActivity> controller = Robolectric.buildActivity(ChaoBaoActivity.class).setup();
        firstType(controller.get());
        controller.recreate();   // e.g. a rotation
        firstType(controller.get());
    }
}
