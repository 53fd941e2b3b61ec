/*
 * Drives the company-certification flow of CertificationActivity end to end under Robolectric,
 * against a stub server that each test starts before signing in. Every scenario reaches the
 * company list the same way, by building the activity and tapping the company row on the overview
 * page. The helpers read views from whichever fragment fills android.R.id.content, so each lookup
 * is made only after waitFor has seen the expected page. Committing a form or deleting a company
 * finishes the activity, so the list is reopened on a new activity each time. The tests cover
 * adding with name completion, showing, changing and deleting a company, the lookup delay and
 * narrowing of the name suggestions, and server-side changes picked up by a pull-down.
 */
package com.calnerio.ekaikai.certification;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.companyauth.PageCompanyAuthList;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.success.PageApplySuccess;
import com.calnerio.ekaikai.certification.ui.main.PageCertificate;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;

import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.findText;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.pullDown;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.signIn;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company certification from the certification overview: added, listed, shown, changed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCertificationTest {

    /**
     * Replaced by each openCompanyList call, because commitAndLeave and the delete path leave the
     * previous activity finishing.
     */
    private CertificationActivity activity;

    /**
     * The page on screen is the fragment in the content container, so checking its class tells
     * which step of the flow is showing.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Searches only the current page's view tree, and fails if that fragment has no view yet.
     */
    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /** Opens the overview as the program does (no extras) and taps the company row. */
    private RecyclerView openCompanyList() {
        // setup() runs the activity through create, start and resume, so the overview page exists
        // as soon as this returns.
        activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertTrue(current() instanceof PageCertificate);
        view(R.id.ll_company).performClick();
        waitFor("company list", () -> current() instanceof PageCompanyAuthList);
        return (RecyclerView) view(R.id.approves_rv);
    }

    /**
     * Expects exactly one company. The list is measured and laid out by hand in a 1000 by 2000
     * box, because a RecyclerView creates its child rows only during layout; without this,
     * getChildAt(0) would be null.
     */
    private View firstRow(RecyclerView list) {
        waitFor("a company listed", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /**
     * Ends an add or modify: commit, wait for the success page, then back, which must finish the
     * activity. Callers reopen the list afterwards.
     */
    private void commitAndLeave() {
        view(R.id.btn_commit).performClick();
        waitFor("success page", () -> current() instanceof PageApplySuccess);
        view(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void companyIsAddedWithNameCompletionShownChangedAndDeleted() throws Exception {
        // The server the test reads is the one the app talks to from the start (it takes over the runner's port).
        StubServer server = StubServer.start();
        // The token names this account's data on the stub server, and is used later to write to
        // its company list directly.
        String token = signIn().getToken();
        openCompanyList();
        // The menu is driven by calling the fragment's handler with a fake item, not through a
        // toolbar.
        current().onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        waitFor("add page", () -> current() instanceof PageCompanyAdd);

        // Typing part of a name lists the enterprises found; picking one fills the tax number.
        AutoCompleteTextView name = (AutoCompleteTextView) view(R.id.edt_name);
        name.requestFocus();
        name.setText("蓝湾示例");
        // The stub server returns two enterprise names for this partial name; waiting on the
        // adapter covers both the lookup and the adapter being installed.
        waitFor("enterprise names", () -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
        // Picks position 1, the second suggestion, with null parent and view, so the listener must
        // work from the position alone. That entry is the trading company, with tax number ending
        // 02Y.
        name.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("蓝湾示例贸易有限公司", name.getText().toString());
        assertEquals("91440300MA5TEST02Y", ((TextView) view(R.id.edt_tax_num)).getText().toString());
        commitAndLeave();

        // Listed, and its detail shows it under review.
        RecyclerView list = openCompanyList();
        View row = firstRow(list);
        assertEquals("蓝湾示例贸易有限公司", ((TextView) row.findViewById(R.id.company_name)).getText().toString());
        // Tapping the listed row opens that company's detail page.
        row.performClick();
        waitFor("detail page", () -> current() instanceof PageCompanyDetail);
        assertEquals("91440300MA5TEST02Y", ((TextView) view(R.id.tv_tax_num)).getText().toString());
        // A newly added company is shown with the under-review status text.
        assertEquals("审核中", ((TextView) view(R.id.tv_status)).getText().toString());

        // Changed through the detail's menu.
        current().onOptionsItemSelected(new RoboMenuItem(R.id.modify));
        waitFor("modify page", () -> current() instanceof PageCompanyAdd);
        assertEquals("蓝湾示例贸易有限公司", ((TextView) view(R.id.edt_name)).getText().toString());
        ((TextView) view(R.id.edt_tax_num)).setText("91440300MA5TEST09Q");
        commitAndLeave();

        list = openCompanyList();
        row = firstRow(list);
        // The row shows the tax number after a label and two spaces, so the match is on the exact
        // text.
        assertEquals("企业税号:  91440300MA5TEST09Q", ((TextView) row.findViewById(R.id.tax_number)).getText().toString());

        // Deleted after the confirm dialog: the activity closes and the list is empty.
        row.performClick();
        waitFor("detail page", () -> current() instanceof PageCompanyDetail);
        view(R.id.btn_cancel).performClick();
        // The confirm dialog is the most recently shown dialog; its button labelled 确认 is found by
        // text within the dialog's window.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(0, 0);
        findText(decor, "确认").performClick();
        // A confirmed delete finishes the activity, so the list must be opened again to see the
        // result.
        waitFor("activity closed", () -> activity.isFinishing());
        list = openCompanyList();
        // An empty list shows the request_tips view together with its picture.
        waitFor("no company left", () -> view(R.id.request_tips).getVisibility() == View.VISIBLE);
        assertTrue(view(R.id.tips_image).isShown());

        // A company added on the server meanwhile is listed once the list is pulled down; the empty picture goes.
        JsonObject added = new JsonObject();
        added.addProperty("id", "900");
        added.addProperty("company_name", "蓝湾示例科技有限公司");
        added.addProperty("tax_num", "91440300MA5TEST05K");
        added.addProperty("status", "0");
        // The record goes straight into this account's company list on the server, bypassing the
        // app, so only a reload can show it.
        server.<JsonObject>list("certification.company", token).add(added);
        pullDown(activity, list);
        assertEquals("蓝湾示例科技有限公司", ((TextView) firstRow(list).findViewById(R.id.company_name)).getText().toString());
        // Once a row is listed, the empty-list picture is hidden again.
        assertFalse(view(R.id.tips_image).isShown());
    }

    /**
     * The lookup waits 300 ms after the last change, so only the latest text is searched, and
     * extra letters narrow the shown names locally.
     */
    @Test
    public void namesFollowTheLastTypedTextAndAPickFromTheNarrowedListFillsThatCompany() throws Exception {
        StubServer.start();
        signIn();
        openCompanyList();
        current().onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        waitFor("add page", () -> current() instanceof PageCompanyAdd);
        AutoCompleteTextView name = (AutoCompleteTextView) view(R.id.edt_name);
        name.requestFocus();

        // Typed on within the 300 ms delay: the names found are those for the last text.
        name.setText("青石示");
        // Advances the main looper clock by 100 ms, inside the 300 ms delay, so the lookup for the
        // first text never runs before it is replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        name.setText("蓝湾示例");
        waitFor("enterprise names", () -> name.getAdapter() != null);
        // Two names, the same count as for this text in the first test, so the results belong to
        // the last text.
        assertEquals(2, name.getAdapter().getCount());

        // One more letter narrows the list shown before a new lookup; its only row is the one picked.
        name.setText("蓝湾示例贸");
        // The clock stays still here, so the drop-down's own filter runs and the next lookup does not.
        long end = System.currentTimeMillis() + 10_000;
        // Runs for up to ten seconds of wall time. It drains the main looper without moving its
        // clock and sleeps, so the drop-down filter's background work can post its result while no
        // delayed lookup becomes due.
        while (name.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("蓝湾示例贸易有限公司", name.getAdapter().getItem(0));
        // Position 0 of the narrowed list is the trading company, whose tax number fills the
        // field, as position 1 did before narrowing.
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("91440300MA5TEST02Y", ((TextView) view(R.id.edt_tax_num)).getText().toString());
    }

    /**
     * A pull-down reload drops a company that the server no longer holds, and the empty tips
     * appear.
     */
    @Test
    public void aCompanyRemovedOnTheServerGoesFromTheListWhenPulledDown() throws Exception {
        StubServer server = StubServer.start();
        String token = signIn().getToken();
        JsonObject added = new JsonObject();
        added.addProperty("id", "901");
        added.addProperty("company_name", "蓝湾示例科技有限公司");
        added.addProperty("tax_num", "91440300MA5TEST01X");
        added.addProperty("status", "0");
        // Seeded before the activity opens, so the first load lists it.
        server.<JsonObject>list("certification.company", token).add(added);
        RecyclerView list = openCompanyList();
        waitFor("a company listed", () -> list.getAdapter().getItemCount() == 1);
        // Waits for the first load's refresh to end, so the pull below starts a new load.
        waitFor("the first load done", () -> !((SmartRefreshLayout) view(R.id.refresh)).isRefreshing());

        // Empties this account's list on the server only; the app still shows the row until it
        // reloads.
        server.<JsonObject>list("certification.company", token).clear();
        pullDown(activity, list);
        waitFor("no company left", () -> view(R.id.request_tips).getVisibility() == View.VISIBLE);
        // The adapter itself is emptied as well as the tips being shown.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
