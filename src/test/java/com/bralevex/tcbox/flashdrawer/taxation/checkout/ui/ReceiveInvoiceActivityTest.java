/*
 * Drives the invoice purchase screen under Robolectric with the test device connected. The first
 * test picks the first invoice type from the toolbar's popup menu, lays out the offered rolls and
 * checks the first roll's code and number range, then taps that roll and waits for the refusal
 * toast. The second does the same listing after the activity is recreated. The third switches the
 * pager to its third page, finds the stock fragment and walks a return through its password dialog
 * to the same refusal. Every wait goes through the shared helper in TcboxTestSupport.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.TcboxTestSupport;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Net invoice purchase: the rolls the tax office offers are listed, and buying one is refused
 * where the device's missing registration stops it; the same for a return of the disk's stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveInvoiceActivityTest {

    /**
     * Runs before each test, so every activity below is built only after the device connection is
     * made.
     */
    @Before
    public void connectAndLoad() {
        DeviceTestSupport.connectDevice();
    }

    /**
     * A thin wrapper that passes 50 as the first argument of every wait in this class. What that
     * value means is defined in TcboxTestSupport.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Pages are opened and dialogs shown after delays: the clock moves on.
        TcboxTestSupport.waitFor(50, condition);
    }

    /** Picks the disk's first invoice type in the toolbar's menu and lays out the rolls offered. */
    private static RecyclerView rollsOfTheFirstType(ReceiveInvoiceActivity activity) {
        // Clicking the right toolbar view shows the popup menu. It must be showing before the next
        // line can fetch it as the latest popup. That line then fires the menu item whose
        // identifier is 0.
        activity.findViewById(R.id.id_right).performClick();
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.resultlist);
        // The list fills asynchronously. Until at least one roll is in the adapter, getChildAt(0)
        // in the callers would have nothing to return.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its child views only during measure and layout. Without this
        // explicit 1080x1920 pass the list would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void rollsOfferedAreListedAndAPurchaseIsStoppedByTheRegistration() {
        ReceiveInvoiceActivity activity = Robolectric.buildActivity(ReceiveInvoiceActivity.class).setup().get();
        // Polls until the activity is still running and its result list can be found, before the
        // menu is touched.
        waitFor(() -> false == activity.isFinishing() && activity.findViewById(R.id.resultlist) != null);
        // No invoice type chosen yet: the user picks the disk's first type in the toolbar's menu.
        RecyclerView list = rollsOfTheFirstType(activity);
        View roll = list.getChildAt(0);
        // The expected code and the 1-to-50 number range are the data the connected device offers
        // for its first type.
        assertEquals("发票代码：031001900104", ((TextView) roll.findViewById(R.id.code)).getText().toString());
        assertEquals("号码：00000001 - 00000050", ((TextView) roll.findViewById(R.id.startnumber)).getText().toString());

        // Tapping the roll starts the purchase. String.valueOf turns a null toast into the text
        // "null", so the check simply stays false until a toast appears instead of throwing.
        roll.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未注册"));
        assertEquals("设备未注册，不能办理此业务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rollsOfferedAreListedAgainAfterTheScreenIsRecreated() {
        // recreate() destroys the activity and builds a new one. get() is therefore read only
        // afterwards, so the test holds the new instance and not the destroyed one.
        ActivityController<ReceiveInvoiceActivity> controller = Robolectric.buildActivity(ReceiveInvoiceActivity.class).setup();
        controller.recreate();   // e.g. a rotation
        ReceiveInvoiceActivity activity = controller.get();
        // The chosen invoice type is picked again on the new instance, and the same first roll
        // code is expected.
        RecyclerView list = rollsOfTheFirstType(activity);
        assertEquals("发票代码：031001900104", ((TextView) list.getChildAt(0).findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void theDisksStockIsListedAndAReturnIsStoppedByTheRegistration() {
        ReceiveInvoiceActivity activity = Robolectric.buildActivity(ReceiveInvoiceActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // setCurrentItem(2) just before makes the pager create that page. findFirst().get() throws
        // NoSuchElementException if no InvoiceInfoFragment is attached.
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InvoiceInfoFragment).findFirst().get().getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.buy_invoice_recycle);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // In a stock row, the purchaser view shows the roll's invoice code.
        assertEquals("031001900103", ((TextView) list.getChildAt(0).findViewById(R.id.purchaser)).getText().toString());

        // The return button opens a MaterialDialog with an edit field. The test fills that field
        // with 88888888 and presses the positive button, which sends the return that the
        // unregistered device then refuses.
        list.getChildAt(0).findViewById(R.id.invoice_back).performClick();
        MaterialDialog bspkl = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) bspkl.getCustomView().findViewById(R.id.editText)).setText("88888888");
        bspkl.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未注册"));
        assertEquals("设备未注册，不能办理此业务", ShadowToast.getTextOfLatestToast());
    }
}
