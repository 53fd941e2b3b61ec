/*
 * Exercises the account screens end to end against the stub server's store. It covers registering
 * a mobile with a sent code and then signing in, the refusals for an empty mobile and a wrong
 * password, a code login by an unknown mobile that leads to a first password, a password reset,
 * and a WeChat authorisation answer followed by binding a mobile. The plain Application in @Config
 * keeps the manifest's Application from running, so setUp starts the account module itself. Tests
 * fill and click views by id, then poll the server side through serverUser and sentCode with
 * waitFor, which idles the main looper until the condition holds or ten seconds pass.
 */
package com.calnerio.ekaikai.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calnerio.ekaikai.account.digest.Md5Hasher;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.page.register.RegisterActivity;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import static com.calnerio.ekaikai.account.AccountTestSupport.check;
import static com.calnerio.ekaikai.account.AccountTestSupport.loginPage;
import static com.calnerio.ekaikai.account.AccountTestSupport.sentCode;
import static com.calnerio.ekaikai.account.AccountTestSupport.serverUser;
import static com.calnerio.ekaikai.account.AccountTestSupport.signIn;
import static com.calnerio.ekaikai.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in (password and code), wrong input refused, first password set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginRegisterTest {

    /**
     * startAccountModule ends with a logout, so no online user carries over from the test before.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.startAccountModule();
    }

    /**
     * findViewById returns null for an id that the current content view lacks, and the cast call
     * then throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }


    @Test
    public void registerThenLogIn() throws Exception {
        String mobile = "13911112222";
        // Registration passes business 1. The forgotten-password path below opens the same
        // activity with 2.
        Intent intent = new Intent().putExtra("business", 1);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.login_input_username, mobile);
        click(register, R.id.register_send_verify_code);
        // The code arrives asynchronously. check() turns an exception from reading the server's
        // map into false, so polling continues. Sent codes are keyed by mobile and business, and
        // registration codes use business "2".
        waitFor("the code", check(() -> sentCode(mobile, "2") != null));
        type(register, R.id.register_verify_code_edit, sentCode(mobile, "2"));
        type(register, R.id.register_pass_edit, "abc123");
        click(register, R.id.register_verify_button);
        waitFor("the registration", check(() -> serverUser(mobile) != null));
        // The stored password equals Md5Hasher.encryption of the typed "abc123", not the plain
        // text.
        assertEquals(Md5Hasher.encryption("abc123"), serverUser(mobile).password);
        waitFor("the register page to close", register::isFinishing);

        // signIn returns only once the login page is finishing. At that point the online user must
        // carry the server's id and a token that the server's token map holds.
        signIn(mobile, "abc123");
        User user = (User) AccountManager.getInstance().getOnlineUser();
        assertEquals(mobile, user.getAccount());
        assertEquals(serverUser(mobile).id, user.getUid());
        assertTrue(AccountTestSupport.serverTokens().containsKey(user.getToken()));
    }

    @Test
    public void wrongPasswordAndEmptyMobileRefused() throws Exception {
        Activity login = loginPage();
        // The toast is asserted right after the click with no wait, so the empty-mobile check must
        // happen synchronously on the page.
        click(login, R.id.login_button);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_input_username, "13800000000");
        type(login, R.id.login_input_password, "wrong1");
        click(login, R.id.login_button);
        // The refusal comes back from the server. Afterwards no user is online and the login page
        // is still open.
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.getInstance().getOnlineUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void codeLoginOfNewMobileSetsFirstPassword() throws Exception {
        String mobile = "13733334444";
        Activity login = loginPage();
        // Switches the page to code login before the mobile is typed. Login codes use business
        // "0".
        click(login, R.id.verify_selector);
        type(login, R.id.login_input_username, mobile);
        click(login, R.id.verifyBtn);
        waitFor("the code", check(() -> sentCode(mobile, "0") != null));
        type(login, R.id.captcha_et, sentCode(mobile, "0"));
        click(login, R.id.login_button);
        // a new mobile has no password yet: the set-password page follows
        waitFor("the set-password page", () -> login.findViewById(R.id.init_pass) != null);
        assertEquals(mobile, AccountManager.getInstance().getOnlineUser().getAccount());
        type(login, R.id.input_new_password_et, "pass88");
        type(login, R.id.input_password_et, "pass88");
        click(login, R.id.init_pass);
        // Both password fields carry the same value. The test waits until the server keeps that
        // value's MD5 form.
        waitFor("the password kept", check(() -> Md5Hasher.encryption("pass88").equals(serverUser(mobile).password)));
    }

    @Test
    public void forgottenPasswordReset() throws Exception {
        String mobile = "13800000000";
        Activity login = loginPage();
        click(login, R.id.login_forget_password_tv);
        // Robolectric records the started intent instead of launching it, so the test reads the
        // intent and builds the reset page from it.
        Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("business", 0));

        Activity reset = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // 13800000000 is an account that already exists in the store. The same code flow as
        // registration, with business "2", gives it a new password.
        type(reset, R.id.login_input_username, mobile);
        click(reset, R.id.register_send_verify_code);
        waitFor("the code", check(() -> sentCode(mobile, "2") != null));
        type(reset, R.id.register_verify_code_edit, sentCode(mobile, "2"));
        type(reset, R.id.register_pass_edit, "newpw9");
        click(reset, R.id.register_verify_button);
        waitFor("the new password", check(() -> Md5Hasher.encryption("newpw9").equals(serverUser(mobile).password)));
    }

    @Test
    public void weChatLoginWithoutClientThenBindMobile() throws Exception {
        // loginPage builds a WXEntryActivity, so this cast holds.
        WXEntryActivity login = (WXEntryActivity) loginPage();
        // no WeChat client here: the page says so and sends nothing
        click(login, R.id.wx_icon);
        // No WeChat client is installed here, so the toast is set at once, with no wait.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers the authorisation: a first login has no mobile bound yet
        SendAuth.Resp resp = new SendAuth.Resp();
        // The test builds the authorisation answer by hand and hands it to onResp, in the place of
        // the SDK's callback. The code it carries is later expected as the server user's wxId.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-7";
        resp.state = "ekk_wx_login";
        login.onResp(resp);
        waitFor("the bind-mobile page", () -> login.findViewById(R.id.binding_next) != null);

        String mobile = "13622223333";
        type(login, R.id.mobile_et, mobile);
        click(login, R.id.verifyBtn);
        // Binding codes use business "4".
        waitFor("the code", check(() -> sentCode(mobile, "4") != null));
        // a short code is refused with a toast and leaves no waiting dialog over the page
        type(login, R.id.captcha_et, "12");
        click(login, R.id.binding_next);
        // One idle runs the posted work of the click. getLatestDialog may be null if no dialog was
        // ever shown, and the assertion below allows for that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码位数少于6", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        type(login, R.id.captcha_et, sentCode(mobile, "4"));
        click(login, R.id.binding_next);
        // The correct code binds the mobile. The server then has a user for it with the WeChat
        // code as wxId, and the online user becomes that mobile.
        waitFor("the mobile bound", check(() -> serverUser(mobile) != null));
        assertEquals("wx-code-7", serverUser(mobile).wxId);
        waitFor("the new user kept", () -> AccountManager.getInstance().getOnlineUser() != null
                && mobile.equals(AccountManager.getInstance().getOnlineUser().getAccount()));
    }
}
