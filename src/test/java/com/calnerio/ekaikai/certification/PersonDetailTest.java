package com.calnerio.ekaikai.certification;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.auth.ui.success.PageApplySuccess;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

import stubs.server.StubServer;

import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.findText;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.pullDown;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.signIn;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The person detail from the certification overview: a record added from it, shown, and reloaded by a pull. */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailTest {

    private CertificationActivity activity;

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens the overview as the program does (no extras) and taps the person row. */
    private void openPersonDetail() {
        activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        view(R.id.ll_person).performClick();
        waitFor("person detail", () -> current() instanceof PagePersonDetail);
    }

    @Test
    public void pullingTheDetailDownReloadsTheRecord() throws Exception {
        // Started before the login, so the server read here is the one that gives out the token.
        StubServer server = StubServer.start();
        User user = signIn();
        openPersonDetail();
        waitFor("no record yet", () -> findText(current().getView(), "还没有添加基本信息，请添加！") != null);

        // Added through the detail's menu, with the code the server sends to the account's mobile.
        current().onOptionsItemSelected(new RoboMenuItem(R.id.modify));
        waitFor("upload page", () -> current() instanceof PageIdCardUpLoad);
        ((TextView) view(R.id.edt_name)).setText("张三");
        ((TextView) view(R.id.tv_id_card_num)).setText("440301199001011234");
        view(R.id.btn_captcha).performClick();
        Map<String, String> codes = server.map("account.captchas");
        waitFor("the code sent", () -> codes.containsKey("13800000000|3"));
        ((TextView) view(R.id.et_captcha)).setText(codes.get("13800000000|3"));
        view(R.id.btn_next).performClick();
        waitFor("success page", () -> current() instanceof PageApplySuccess);
        view(R.id.btn_back).performClick();

        openPersonDetail();
        waitFor("the record", () -> "张三".equals(text(R.id.edt_name)));
        assertNotNull(findText(current().getView(), "姓名"));
        assertNotNull(findText(current().getView(), "证件号码"));
        assertEquals("4****************4", text(R.id.tv_id_card_num));
        waitFor("the first load done", () -> !((SmartRefreshLayout) view(R.id.refresh)).isRefreshing());

        // Changed on the server meanwhile; a pull on the name brings the change in.
        server.<JsonObject>list("certification.idcard", user.getToken()).get(0).addProperty("name", "李四");
        pullDown(activity, view(R.id.edt_name));
        waitFor("the reloaded record", () -> "李四".equals(text(R.id.edt_name)));
    }
}
