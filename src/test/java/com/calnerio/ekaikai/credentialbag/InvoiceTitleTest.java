/*
 * Drives the invoice-title screens end to end: an activity started with a scanned title opens on
 * the add page, saving moves to the list, a row opens the detail, and the detail's menu deletes
 * the title through two dialogs. Each step finds the page by asking which fragment fills
 * android.R.id.content, and waits through CredentialTestSupport.waitFor because pages switch and
 * lists fill on later looper turns. The test checks the local database as well as the views, by
 * the signed-in user's uid. clickText taps a dialog entry by its visible text.
 */
package com.calnerio.ekaikai.credentialbag;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.credentialbag.title.add.PageAddInvoiceTitle;
import com.calnerio.ekaikai.credentialbag.title.detail.PageInvoiceTitleDetail;
import com.calnerio.ekaikai.credentialbag.title.list.PageInvoiceTitleList;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.findText;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.signIn;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {

    /**
     * The page on screen is whatever fragment sits in the content container; it is null before the
     * first page is added, which the instanceof checks in the waits treat as not ready yet.
     */
    private static Fragment current(InvoiceTitleActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void scannedTitleIsSavedListedAndDeleted() {
        // Signing in first gives the uid that the database queries at the end are keyed by.
        String uid = signIn().uid;
        InvoiceTitleEntity scanned = new InvoiceTitleEntity();
        scanned.invoiceType = 1;
        scanned.name = "测试科技有限公司";
        scanned.taxCode = "91110000123456789X";
        scanned.address = "北京市海淀区";
        scanned.phone = "010-12345678";
        scanned.bankName = "工商银行";
        scanned.bankAccount = "6222000011112222";
        // With the "titleBean" extra the activity opens on the add page filled from this entity,
        // as the wait and the tax code check below confirm.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleActivity.class)
                .putExtra("titleBean", scanned);
        InvoiceTitleActivity activity = Robolectric.buildActivity(InvoiceTitleActivity.class, intent)
                .setup().get();
        waitFor("add page", () -> current(activity) instanceof PageAddInvoiceTitle);
        TextView taxCode = current(activity).getView().findViewById(R.id.tv_tax_code);
        assertEquals("91110000123456789X", taxCode.getText().toString());

        // Saving must store the title and switch to the list page; the list then fills on its own,
        // hence the separate wait for one item.
        current(activity).getView().findViewById(R.id.save).performClick();
        waitFor("list page", () -> current(activity) instanceof PageInvoiceTitleList);
        RecyclerView list = current(activity).getView().findViewById(R.id.rv_title_list);
        waitFor("the saved title listed", () -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView gets no layout pass by itself here; measuring and laying it out creates
        // its row views, without which getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("测试科技有限公司", name.getText().toString());
        // After the save, the title sync query for this uid with -1 must return nothing.
        assertTrue(CredentialBagModule.getInstance().getDatabase().getTitleSyncDao()
                .queryByTypeAndAccount(uid, -1).isEmpty());

        // Detail with its QR code, then delete through the "more" menu and the confirm dialog.
        list.getChildAt(0).performClick();
        waitFor("detail page", () -> current(activity) instanceof PageInvoiceTitleDetail);
        PageInvoiceTitleDetail detail = (PageInvoiceTitleDetail) current(activity);
        assertEquals("91110000123456789X",
                ((TextView) detail.getView().findViewById(R.id.tv_tax_code)).getText().toString());
        assertNotNull(((ImageView) detail.getView().findViewById(R.id.img_qr)).getDrawable());
        // Selecting the more item directly with a RoboMenuItem opens the first dialog without
        // needing a real toolbar menu.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        // The first tap picks the delete entry in the menu dialog, which opens the confirm dialog;
        // the second tap, on the newest dialog, confirms with the same label.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        clickText(ShadowDialog.getLatestDialog(), "删除");
        waitFor("back on the list", () -> current(activity) instanceof PageInvoiceTitleList);
        // The list is looked up again from the current fragment, because the list shown after the
        // delete need not be the view read before.
        RecyclerView emptied = current(activity).getView().findViewById(R.id.rv_title_list);
        waitFor("the title gone", () -> emptied.getAdapter().getItemCount() == 0);
        assertTrue(CredentialBagModule.getInstance().getDatabase().getTitleDao()
                .queryByAccount(uid).isEmpty());
    }

    /**
     * Runs pending main-looper work so the dialog is built, then measures its decor at exactly 720
     * wide and at most 1280 high and lays it out, so rows backed by an adapter exist as child
     * views for findText to walk. The assertion names the missing text. The final idle lets the
     * click's effects, such as a new dialog or a dismissal, happen before the caller looks again.
     */
    static void clickText(Dialog dialog, String text) {
        ShadowLooper.idleMainLooper();
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        View view = findText(decor, text);
        assertNotNull(text, view);
        // List rows take the click on the row, not on its text.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
