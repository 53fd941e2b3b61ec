/*
 * Drives the company search screen under Robolectric. Text typed into the query field starts a
 * search whose results fill the list and the count line, a row click starts the detail screen for
 * that company, and an empty answer shows a toast. Each UI test builds a fresh activity and polls
 * with InvoiceVerifyTest.waitFor, because results appear only after the main looper has run. The
 * last test calls the search API directly with headers built by GetEnterPriseInfoUseCase's
 * request, so a signed call is answered 200 and a tampered one 401.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseDetailActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseQueryActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.api.EnterPriseApi;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit2.Response;

import static com.calnerio.ekaikai.tcservice_3rd.InvoiceVerifyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseQueryTest {

    @Test
    public void typedNameListsTheCompaniesAndARowOpensItsDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(EnterPriseQueryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        TextView query = activity.findViewById(R.id.edt_query);

        query.setText("蓝湾示例");
        // The list fills only after the search answers, so the test polls until exactly two
        // matches are shown for this name.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共搜索到2家公司", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls; the 1080x1920 box leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the second company; the detail fields checked below belong to it.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPriseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric only records started activities, so the captured intent is replayed into a
        // fresh detail activity to read what it shows.
        Activity page = Robolectric.buildActivity(EnterPriseDetailActivity.class, detail).setup().get();
        assertEquals("蓝湾示例贸易有限公司", ((TextView) page.findViewById(R.id.company_name)).getText().toString());
        assertEquals("91440300MA5TEST02Y", ((TextView) page.findViewById(R.id.tax_number)).getText().toString());
        assertEquals("示例银行福田支行", ((TextView) page.findViewById(R.id.tv_bank_name)).getText().toString());
    }

    @Test
    public void textTypedWhileASearchIsInFlightIsSearched() throws Exception {
        Activity activity = Robolectric.buildActivity(EnterPriseQueryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        TextView query = activity.findViewById(R.id.edt_query);
        // The second edit comes while the first search is still pending, and the test passes only
        // if the later text is also searched and its two results end up in the list.
        query.setText("不存在");
        query.setText("蓝湾示例");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void nameMatchingNoCompanyIsReportedAsNoneFound() throws Exception {
        Activity activity = Robolectric.buildActivity(EnterPriseQueryActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_query)).setText("不存在的公司");
        waitFor(() -> "未查询到相关企业".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchSignedByTheAppIsAnsweredAndAWrongSignatureRefused() throws Exception {
        EnterPriseApi service = TcServiceApplication.getInstance().getEnterpriseInfoService();
        Map<String, String> headers = new GetEnterPriseInfoUseCase.EnterPriseRequest("蓝湾").headers();
        // execute() runs the call synchronously and returns the HTTP response, so the status code
        // is checked without the UI.
        assertEquals(200, service.getEnterPrisesInfoFromBiData(headers, "蓝湾").execute().code());
        // Changing the nonce after the headers were built leaves the signature not matching them,
        // which the service must answer with 401.
        headers.put("X-Nonce", headers.get("X-Nonce") + "1");
        Response<EnterPriseInfo> refused = service.getEnterPrisesInfoFromBiData(headers, "蓝湾").execute();
        assertEquals(401, refused.code());
    }
}
