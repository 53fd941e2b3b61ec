/*
 * Drives the loan product flow from list to application under Robolectric. loadProducts subscribes
 * to the repository's LiveData and polls until a successful, non-empty list arrives. openDetail
 * launches LoanActivity with one product, and the tests then choose a district through the address
 * field's click listener, enter an amount and press the apply button. The first test follows a
 * valid application into the intent for IdCardInfoActivity and checks the extras it carries. The
 * second checks the toast for each missing precondition in turn. Sign-in state comes from
 * FinanceTestSupport's signIn and signOut, called before the actions that depend on it.
 */
package com.calnerio.ekaikai.finance;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.repository.LoanRepository;
import com.calnerio.ekaikai.finance.loan.ui.LoanActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.calnerio.ekaikai.finance.FinanceTestSupport.signIn;
import static com.calnerio.ekaikai.finance.FinanceTestSupport.signOut;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Loan products as the home tab loads them, a product's detail page and its apply path. */
@RunWith(RobolectricTestRunner.class)
public class LoanProductTest {

    @Test
    public void productIsLoadedShownAndAppliedForIntoTheIdCardWizard() {
        signIn();
        // Besides returning the list, loading must also have written the products into the finance
        // database's loan table.
        LoanProduct product = loadProducts().get(0);
        assertFalse(AppContext.getInstance().getFinanceDB().getLoanDao().findAllData().isEmpty());

        LoanActivity activity = openDetail(product);
        assertEquals(product.name, text(activity, R.id.shop_name));
        // The period extra later expected as "3" matches the lower end of this range.
        assertEquals("期限范围：3个月-24个月", text(activity, R.id.term_range));

        // Index 0 is a district the product is open in; its area code reaches the intent as "深圳".
        pickDistrict(activity, 0);
        ((EditText) activity.findViewById(R.id.money_et)).setText("10");
        activity.findViewById(R.id.btn).performClick();

        // The wizard starts asynchronously after the click, so the test polls with peek, which
        // leaves the intent queued, and only then takes it with getNextStartedActivity, which
        // removes it.
        waitFor("the id-card wizard", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdCardInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DataTransferViewModel.MODEL_OF_LOAN_INFO, started.getIntExtra("KEY_MODEL_TYPE", 0));
        // The default here is true, so the assert proves the extra was written as false rather
        // than left out.
        assertFalse(started.getBooleanExtra("KEY_AUTH_STATUS", true));
        assertEquals("10", started.getStringExtra("KEY_QUOTA"));
        assertEquals("3", started.getStringExtra("KEY_PERIOD"));
        assertEquals("深圳", started.getStringExtra("KEY_AREA_CODE"));
        assertEquals(product.id, started.getStringExtra("KEY_PRODUCT_ID"));
    }

    @Test
    public void applyNeedsDistrictAmountAndSignIn() {
        signIn();
        LoanActivity activity = openDetail(loadProducts().get(0));

        // With no district, no amount but a signed-in user, the district message appears, so the
        // district check runs before the amount check.
        activity.findViewById(R.id.btn).performClick();
        assertEquals("该产品未在当前选择地区开放", ShadowToast.getTextOfLatestToast());

        pickDistrict(activity, 1);
        activity.findViewById(R.id.btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.money_et)).setText("20");
        // Signing out only after the amount is set leaves the sign-in check as the one remaining
        // failure, so the last toast isolates it.
        signOut();
        activity.findViewById(R.id.btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static List<LoanProduct> loadProducts() {
        LiveData<Resource<List<LoanProduct>>> products = new LoanRepository().loadLoanProducts();
        // LiveData only calls onActive once it has an active observer, so this empty observer
        // keeps the source active while the test polls getValue; it is never removed.
        products.observeForever(resource -> { });
        // Loading states and empty lists keep the loop waiting; it returns only after a success
        // with at least one product, so callers can take get(0).
        waitFor("the products", () -> products.getValue() != null && products.getValue().status == Status.SUCCESS
                && products.getValue().data != null && !products.getValue().data.isEmpty());
        return products.getValue().data;
    }

    private static LoanActivity openDetail(LoanProduct product) {
        Bundle data = new Bundle();
        // LoanActivity reads the product from a Bundle nested under the "data" extra, keyed
        // "product", so LoanProduct has to be Serializable.
        data.putSerializable("product", product);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class).putExtra("data", data);
        // setup runs create, start and resume; the wait then covers a detail layout that appears
        // later.
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        waitFor("the detail page", () -> activity.findViewById(R.id.shop_name) != null);
        return activity;
    }

    private static void pickDistrict(LoanActivity activity, int index) {
        AutoCompleteTextView address = activity.findViewById(R.id.address);
        // The dropdown is bypassed by invoking the address field's item click listener directly,
        // with null parent and view and the index passed as both position and id.
        address.getOnItemClickListener().onItemClick(null, null, index, index);
    }

    private static String text(LoanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
