/*
 * Checks the invoice verification screens under Robolectric. Either a scanned QR text or
 * hand-typed fields go to the check; a passing invoice is stored in the app database and listed,
 * while repeats and mismatched fields are refused by toast. A list row then opens the invoice's
 * detail or reports that none exists. Scanning is simulated by capturing the intent for the
 * capture activity and answering it with the QR text as bytes. The static waitFor here is shared
 * by the other test classes in this package, and the @Before empties the database so each test
 * starts with no rows.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.InvoiceVerifyActivity;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input.InvoiceVerifyPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceVerifyTest {

    /** code 044031900111, number 10000001, amount 100.00, date 2019-03-15, as the data file holds. */
    private static final String QR = "01,04,044031900111,10000001,100.00,20190315,12345678901234567890,A1B2,";

    @Before
    public void emptyTheInvoiceList() {
        // the database outlives each test's application
        TcServiceApplication.getInstance().getTcServiceDB().clearAllTables();
    }

    /**
     * Polls at most 200 times at 50 ms, about ten seconds in all, and fails the calling test
     * through assertTrue if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // the main looper's clock moves on with the wait, so delayed messages are run too
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs work posted by whatever made the condition true, so the caller sees
        // settled views even when the condition held from the start.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Presses the add menu, checks that it asked for the capture activity by class name, and
     * answers that request with RESULT_OK and the QR text as a byte array under the result extra.
     */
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
        // Laying the list out creates the row views, so their text can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The seller name is not in the QR text, so seeing it in the row shows that the check's
        // answer reached the list.
        assertEquals("蓝湾示例科技有限公司", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("￥100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());

        // The same QR a second time must be refused by toast and leave the list at one row.
        scan(activity, QR);
        waitFor(() -> "该发票已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());

        // a checked invoice opens its detail
        list.getChildAt(0).performClick();
        // Idling lets the detail page opened by the click settle before its fields are read.
        ShadowLooper.idleMainLooper();
        assertEquals("10000001", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        // Tax 6.00 on the amount 100.00 gives the 106.00 total the detail shows.
        assertEquals("6.00", ((TextView) activity.findViewById(R.id.tv_tax_amount)).getText().toString());
        assertEquals("106.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void unknownInvoiceIsListedFromItsQrFieldsWithoutDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(InvoiceVerifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.invoice_list);
        // Number 19999999 is not known to the check, yet the row is still listed with the QR's own
        // amount 55.50, and clicking it reports that no detail was found.
        scan(activity, "01,04,044031900111,19999999,55.50,20190315,12345678901234567890,A1B2,");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("￥55.50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该发票没有查找到发票详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedInvoiceWithoutItsAmountIsRefusedAndNotListed() throws Exception {
        Activity activity = Robolectric.buildActivity(InvoiceVerifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.invoice_list);
        // The fifth field, the amount, is empty; the check reports the fields as inconsistent and
        // no row is added.
        scan(activity, "01,04,044031900111,10000001,,20190315,12345678901234567890,A1B2,");
        waitFor(() -> "发票信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void invoiceTypedByHandIsCheckedAndListed() throws Exception {
        InvoiceVerifyActivity activity = Robolectric.buildActivity(InvoiceVerifyActivity.class).setup().get();
        // Shows the hand-entry page in place of the list; the idle lets the fragment change
        // complete so its fields exist.
        activity.switchToFragment(InvoiceVerifyPage.class, null);
        ShadowLooper.idleMainLooper();

        ((TextView) activity.findViewById(R.id.edt_code)).setText("044031900111");
        ((TextView) activity.findViewById(R.id.edt_num)).setText("10000002");
        // The date field opens a picker. DatePicker months count from 0, so month 3 gives April
        // and after confirm the field reads 2019-04-01.
        activity.findViewById(R.id.edt_date).performClick();
        ((DatePicker) activity.findViewById(R.id.date)).updateDate(2019, 3, 1);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2019-04-01", ((TextView) activity.findViewById(R.id.edt_date)).getText().toString());
        ((TextView) activity.findViewById(R.id.edt_amount)).setText("1999.00");
        // The first check with 1999.00 must fail; the same invoice then passes with 2000.00, so
        // the typed amount is compared with the invoice's own data.
        activity.findViewById(R.id.check).performClick();
        waitFor(() -> "发票信息不一致".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) activity.findViewById(R.id.edt_amount)).setText("2000.00");
        activity.findViewById(R.id.check).performClick();
        waitFor(() -> "查验成功".equals(ShadowToast.getTextOfLatestToast()));

        // A successful check has stored the invoice, found by its number, before the list page is
        // shown again.
        assertTrue(TcServiceApplication.getInstance().getTcServiceDB().getInvoiceDao().queryByNum("10000002") != null);
        activity.switchToFragment(InvoiceVerifyListPage.class, null);
        // The list view is looked up on every poll because it exists only once the list page's
        // fragment is attached.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.invoice_list);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void qrTextSplitsIntoFieldsEndedByCommas() {
        // deCodeInvoiceQr keeps only fields ended by a comma: "a,b,,c" gives a, b and an empty
        // field, and c is dropped. getNumByQrString returns the number from the full QR but an
        // empty string for text holding only the first four fields.
        InvoiceVerifyQrViewModel model = new InvoiceVerifyQrViewModel();
        assertEquals(java.util.Arrays.asList("a", "b", ""), model.deCodeInvoiceQr("a,b,,c"));
        assertEquals("10000001", model.getNumByQrString(QR));
        assertEquals("", model.getNumByQrString("01,04,044031900111,10000001,"));
    }
}
