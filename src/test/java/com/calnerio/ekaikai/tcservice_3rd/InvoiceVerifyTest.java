package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.InvoiceVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TcServiceTestApplication.class)
public class InvoiceVerifyTest {

    /** code 044031900111, number 10000001, amount 100.00, date 2019-03-15, as the data file holds. */
    private static final String QR = "01,04,044031900111,10000001,100.00,20190315,12345678901234567890,A1B2,";

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static void scan(Activity activity, String qr) {
        activity.findViewById(R.id.menu_add).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.activity.CaptureActivity", capture.getComponent().getClassName());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", qr.getBytes()));
    }

    @Test
    public void scannedInvoiceIsCheckedListedAndARepeatedScanIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(InvoiceVerifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.invoice_list);

        scan(activity, QR);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("蓝湾示例科技有限公司", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("￥100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());

        scan(activity, QR);
        waitFor(() -> "该发票已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
