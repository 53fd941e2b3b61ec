package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import static com.calnerio.ekaikai.tcservice_3rd.InvoiceVerifyTest.waitFor;

/** In a JVM of its own, as the search service keeps the address it was first built with. */
@RunWith(RobolectricTestRunner.class)
public class EnterPriseQueryFailureTest {

    @Test
    public void searchThatCannotReachTheServiceIsReportedAsFailed() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // a local port that refuses every connection once closed
            System.setProperty("ekk.enterprise.host", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        Activity activity = Robolectric.buildActivity(EnterPriseQueryActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_query)).setText("蓝湾示例");
        waitFor(() -> "查询出错".equals(ShadowToast.getTextOfLatestToast()));
    }
}
