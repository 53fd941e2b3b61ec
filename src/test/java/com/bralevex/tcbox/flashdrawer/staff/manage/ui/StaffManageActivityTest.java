package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import static com.bralevex.tcbox.TcboxTestSupport.field;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.findText;
import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.account.page.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

/**
 * The staff pages: the staff login against the account server (a wrong password is refused, the
 * right one logs in and closes the login), the logged-in user's store staff listed and one added
 * with a role; the register link, and a forgotten password set again.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffManageActivityTest {

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndTheStoreStaffAreListed() {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = (EditText) activity.findViewById(R.id.accountField);
        EditText password = (EditText) activity.findViewById(R.id.pwdField);
        View login = activity.findViewById(R.id.doLogin);

        account.setText("13800000001");
        password.setText("abc-wrong");
        login.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getInstance().getUserManager().hasOnlineUser());

        password.setText("abc12345");
        login.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("王店长", AppController.getInstance().getUserManager().getOnlineUser().name);

        StaffManageActivity staffPages = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());   // the store's two staff of the data file
        assertEquals("王店长", ((TextView) list.getChildAt(0).findViewById(R.id.nameFiled)).getText().toString());

        // A member added with the role the detail page offers.
        shadowOf(staffPages).clickMenuItem(R.id.add);
        shadowOf(Looper.getMainLooper()).idle();
        View root = staffPages.getWindow().getDecorView();
        assertNotNull(findText(root, "店长"));
        field(root, "账号").setText("13900000009");
        field(root, "姓名").setText("钱开票员");
        findText(root, "开票员").performClick();
        findText(root, "保存").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("员工信息已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLinkOpensTheRegisterPage() {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        findText(activity.getWindow().getDecorView(), "注册").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("business", 0));
    }

    @Test
    public void aForgottenPasswordIsSetWithTheCaptchaSentToTheAccount() throws Exception {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        findText(root, "忘记密码").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        field(root, "账号").setText("13800000003");
        findText(root, "获取验证码").performClick();
        Map<String, String> sent = StubServer.start().map("tcbox-captchas");
        waitFor(() -> findText(root, activity.getString(R.string.refetch_captcha)) != null);
        field(root, "验证码").setText(sent.get("13800000003"));
        field(root, "新密码").setText("new-pass-7");
        field(root, "确认新密码").setText("new-pass-7");
        findText(root, "提交").performClick();
        waitFor(() -> "密码已重置，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getInstance().getUserManager().login("13800000003", "new-pass-7", "").error.hasError());
    }
}
