package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.Outage;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calnerio.ekaikai.tcservice_3rd.InvoiceVerifyTest.waitFor;

/** In a JVM of its own, as the search service keeps the address it was first built with. */
@RunWith(RobolectricTestRunner.class)
public class EnterPriseQueryFailureTest {

    @Test
    public void searchThatCannotReachTheServiceIsReportedAsFailed() throws Exception {
        // a local port that refuses every connection (the outage is never ended)
        System.setProperty("ekk.enterprise.host", new Outage().host() + "/");
        Activity activity = Robolectric.buildActivity(EnterPriseQueryActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_query)).setText("蓝湾示例");
        waitFor(() -> "查询出错".equals(ShadowToast.getTextOfLatestToast()));
    }
}
