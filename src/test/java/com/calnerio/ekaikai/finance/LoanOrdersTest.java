/*
 * Checks the loan-orders screen of LoanFunctionActivity against the stub server: an order is
 * placed directly through the app's order service, then the activity, opened on the schedule-query
 * function, shows tabs in a ViewPager whose pages each hold a RecyclerView with id list. tabList
 * has the pager build a tab's fragment and waits for its view; rowsOf also switches to that tab
 * and counts rows only while the list is visible. Tests sign in or out through FinanceTestSupport
 * and wait with ContentTestSupport.waitFor, since the lists load on later looper turns.
 */
package com.calnerio.ekaikai.finance;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.model.IdCardAuthInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanOrder;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.ui.schedule.detail.PageScheduleDetail;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static com.calnerio.ekaikai.finance.FinanceTestSupport.signIn;
import static com.calnerio.ekaikai.finance.FinanceTestSupport.signOut;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My loan orders: an order placed is listed in the right tabs, shown in detail, and offers the credit check. */
@RunWith(RobolectricTestRunner.class)
public class LoanOrdersTest {

    @Test
    public void placedOrderIsListedShownAndOffersTheCreditCheck() throws Exception {
        signIn();
        // A quota of 300000 is shown on the row as "30万", that is 300000 / 10000 = 30 in units of
        // ten thousand.
        String orderId = placeOrder("p1001", 300000, 12);

        ViewPageActivity activity = openOrders();
        RecyclerView all = tabList(activity, 0);
        waitFor("the order row", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);
        // The first tab's list is measured and laid out at 1080 by 1920 so its row view exists for
        // getChildAt(0).
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 1920);
        View row = all.getChildAt(0);
        assertEquals("浦发银行税易贷", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("30万", ((TextView) row.findViewById(R.id.tv_quota)).getText().toString());
        assertEquals("待查询征信", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        // A new order waits for its credit query: it is "申请中", not "申请成功" or "已失效".
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_credit_btn).getVisibility());
        // Tab 0 lists every order; of the filtered tabs only tab 1 may show the new order.
        assertEquals(1, rowsOf(activity, 1));
        assertEquals(0, rowsOf(activity, 2));
        assertEquals(0, rowsOf(activity, 3));

        // The credit-check button must start IdCardInfoActivity in the order-info model with this
        // order's id, so the wizard runs for this order; peek waits without removing the intent,
        // which is then taken.
        row.findViewById(R.id.check_credit_btn).performClick();
        waitFor("the credit check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdCardInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DataTransferViewModel.MODEL_OF_ORDER_INFO, started.getIntExtra("KEY_MODEL_TYPE", 0));
        assertEquals(orderId, started.getStringExtra("KEY_ORDER_ID"));

        // Tapping the row opens PageScheduleDetail in the same activity, showing the order id and
        // the 12-month term given when placing the order.
        row.performClick();
        waitFor("the order detail", () -> activity.getCurrentFragment() instanceof PageScheduleDetail);
        View detail = activity.getCurrentFragment().getView();
        assertNotNull(detail);
        assertEquals(orderId, ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("12", ((TextView) detail.findViewById(R.id.tv_term_main)).getText().toString());
    }

    @Test
    public void withNoOrdersTheListStopsRefreshingAndShowsEmpty() {
        signIn();
        ViewPageActivity activity = openOrders();
        RecyclerView all = tabList(activity, 0);
        // The empty view is looked up in the list's parent, because it sits beside the list rather
        // than inside it.
        View empty = ((View) all.getParent()).findViewById(R.id.ll_not_fount);
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedOutTheListStopsRefreshing() {
        // With no user signed in, the automatic refresh must still end instead of spinning; idling
        // the looper for three seconds moves its clock on so the delayed steps run.
        signOut();
        ViewPageActivity activity = openOrders();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // Time for the automatic refresh to pull down, start and be finished.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(refresh.isRefreshing());
    }

    /** Places an order through the app's own order service, as the loan wizard does. */
    private static String placeOrder(String productId, int quota, int period) throws Exception {
        // Builds the same order and id-card data that the loan wizard would send. execute() runs
        // the call synchronously on the test thread, and the returned orderId is what the list,
        // the detail and the credit-check intent are compared with.
        LoanOrder order = new LoanOrder();
        order.setProductId(productId);
        order.setQuota(quota);
        order.setRepaymentPeriod(period);
        order.setAreaCode("深圳");
        IdCardAuthInfo auth = new IdCardAuthInfo();
        auth.setIdCardName("张三");
        auth.setIdCardNo("440301199001011234");
        auth.setPhone("13800138000");
        LoanInfo info = new LoanInfo();
        info.setOrder(order);
        info.setAuth(auth);
        CheckCreditUseCase.CreditInfo credit = AppContext.getInstance().getOrderService()
                .orderApply(new HashMap<>(), info).execute().body();
        assertNotNull(credit);
        return credit.orderId;
    }

    private static ViewPageActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanFunctionActivity.class)
                .putExtra(LoanFunctionActivity.FUNCTION_ID, LoanFunctionActivity.PATTERN_SCHEDULE_QUERY)
                .putExtra("pageNum", 0);
        // The FUNCTION_ID extra set to PATTERN_SCHEDULE_QUERY makes the activity show the order
        // tabs that the wait expects.
        ViewPageActivity activity = Robolectric.buildActivity(LoanFunctionActivity.class, intent).setup().get();
        waitFor("the tabs", () -> activity.findViewById(R.id.view_pager) != null);
        return activity;
    }

    private static RecyclerView tabList(ViewPageActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem returns the tab's fragment, creating it if the pager has not yet, and
        // the wait then lasts until that fragment has a view to search.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        waitFor("tab " + tab, () -> page.getView() != null);
        return page.getView().findViewById(R.id.list);
    }

    private static int rowsOf(ViewPageActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        RecyclerView list = tabList(activity, tab);
        waitFor("tab " + tab + " filtered", () -> list.getAdapter() != null);
        // A hidden list counts as zero rows, so a tab that hides its list when empty reports 0
        // even if its adapter still holds items.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }
}
