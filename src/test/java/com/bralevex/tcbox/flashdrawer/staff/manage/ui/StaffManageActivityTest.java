/*
 * Drives StaffManageActivity, which serves the staff login, the store staff list with its member
 * pages, and the password pages, against a StubServer whose named maps hold the account data:
 * tcbox-users keyed by account and tcbox-captchas keyed by phone. Tests read and change those maps
 * directly to add members or to fetch a captcha that was sent. Login state lives in the app
 * controller's StaffSession, which a test reaches either through the login screen or with
 * session.login. logOut runs after each test, ending any session and removing the two members one
 * test adds, so the tests do not depend on each other's order. Lists are forced through layOut
 * because Robolectric does not lay them out.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import static com.bralevex.tcbox.TcboxTestSupport.field;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.findText;
import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.calnerio.ekaikai.account.page.register.RegisterActivity;
import com.calnerio.ekaikai.launcher.LauncherActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubs.server.StubServer;

/**
 * The staff pages: the staff login against the account server (a wrong password is refused, the
 * right one logs in and closes the login), the logged-in user's store staff listed and one added
 * with a role, reopened with that role ticked and a changed role kept; a password the server gave
 * changed at the login's prompt, the new one logging in to the app's launcher; the register link,
 * and a forgotten password set again.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffManageActivityTest {

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndTheStoreStaffAreListed() {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        // Runs the work posted during setup before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = (EditText) activity.findViewById(R.id.accountField);
        EditText password = (EditText) activity.findViewById(R.id.pwdField);
        View login = activity.findViewById(R.id.doLogin);

        account.setText("13800000001");
        password.setText("abc-wrong");
        login.performClick();
        // Polls on a substring of the refusal message; String.valueOf turns a missing toast into
        // "null", so the check does not fail before any toast exists.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no user in the session.
        assertFalse(AppController.getInstance().getUserManager().hasOnlineUser());

        password.setText("abc12345");
        login.performClick();
        // A successful login finishes the login activity; isFinishing is the signal used to wait
        // for it.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("王店长", AppController.getInstance().getUserManager().getOnlineUser().name);

        // A new activity instance is opened now that a user is online, and openStaffList waits for
        // its rows to load.
        StaffManageActivity staffPages = openStaffList();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());   // the store's two staff of the data file
        assertEquals("王店长", ((TextView) list.getChildAt(0).findViewById(R.id.nameFiled)).getText().toString());

        // A member added with the role the detail page offers.
        shadowOf(staffPages).clickMenuItem(R.id.add);
        shadowOf(Looper.getMainLooper()).idle();
        View root = staffPages.getWindow().getDecorView();
        // The add page lists the roles as text; findText and field locate views by their visible
        // text or label, not by id.
        assertNotNull(findText(root, "店长"));
        field(root, "账号").setText("13900000009");
        field(root, "姓名").setText("钱开票员");
        findText(root, "开票员").performClick();
        findText(root, "保存").performClick();
        // The save is confirmed by the list growing from 2 to 3 items, read through the adapter,
        // which needs no layout.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("员工信息已保存", ShadowToast.getTextOfLatestToast());

        // Reopened, the member shows that role ticked; a role changed there is kept.
        root = openMember("钱开票员").getWindow().getDecorView();
        assertTrue(((CheckBox) findText(root, "开票员")).isChecked());
        assertFalse(((CheckBox) findText(root, "店长")).isChecked());
        findText(root, "店长").performClick();
        findText(root, "开票员").performClick();
        // Clears earlier toasts, since the same save message from the add step would otherwise
        // satisfy the wait below at once.
        ShadowToast.reset();
        findText(root, "保存").performClick();
        waitFor(() -> "员工信息已保存".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh instance ensures that the ticks shown come from the saved member, not from the
        // state of the page that was just edited.
        root = openMember("钱开票员").getWindow().getDecorView();
        assertTrue(((CheckBox) findText(root, "店长")).isChecked());
        assertFalse(((CheckBox) findText(root, "开票员")).isChecked());
    }

    @Test
    public void markedStaffAreDeletedAndTheListShowsTheRest() throws Exception {
        // Two more members in the manager's store, both marked and deleted from the list.
        Map<String, JsonObject> users = StubServer.start().map("tcbox-users");
        for (String n : new String[]{"13900000021", "13900000022"}) {
            // Each new member is a deep copy of an existing member's record with its own id,
            // account and name, and keeps that record's other fields; the name ends in the
            // account's last two digits, giving 员工21 and 员工22.
            JsonObject u = users.get("13800000002").deepCopy();
            u.addProperty("userid", "u" + n);
            u.addProperty("username", n);
            u.addProperty("name", "员工" + n.substring(9));
            users.put(n, u);
        }
        StaffSession session = AppController.getInstance().getUserManager();
        // Logs in through the session directly, skipping the login page; the value of the result
        // is the user that is put online.
        session.setOnlineUser(session.login("13800000001", "abc12345", "").value);
        StaffManageActivity staffPages = openStaffList();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        // The count before deletion comes from the adapter, so the check below does not depend on
        // how many members the data holds.
        int listed = list.getAdapter().getItemCount();

        // The modify menu item puts the list into select mode, which gives each row a checkbox.
        shadowOf(staffPages).clickMenuItem(R.id.modify);
        // Lays the list out again so the rows show their checkboxes before findContainingItemView
        // looks them up.
        layOut(list);
        list.findContainingItemView(findText(list, "员工21")).findViewById(R.id.checkbox).performClick();
        list.findContainingItemView(findText(list, "员工22")).findViewById(R.id.checkbox).performClick();
        shadowOf(staffPages).clickMenuItem(R.id.del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion is confirmed in the server's map rather than on screen; the list is then
        // laid out again so its rows can be counted.
        waitFor(() -> !users.containsKey("13900000021") && !users.containsKey("13900000022"));
        layOut(list);
        // getChildCount counts only the rows laid out on the 1920-pixel list, so it matches the
        // item count only while every row fits.
        assertEquals(listed - 2, list.getChildCount());
        assertNotNull(findText(list, "赵管理员"));
        assertEquals(null, findText(list, "员工22"));
    }

    /**
     * Idles first so pending adapter updates are applied, then measures and lays out at 1080×1920
     * so the rows exist as child views.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Opens the staff pages anew, with the staff list loaded and laid out. */
    private static StaffManageActivity openStaffList() {
        StaffManageActivity staffPages = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        // The adapter is attached and filled only after the staff load returns, so the wait covers
        // both a null adapter and an empty one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        return staffPages;
    }

    /** Opens the staff pages anew and taps the row of the named member. */
    private static StaffManageActivity openMember(String name) {
        StaffManageActivity staffPages = openStaffList();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        // findContainingItemView maps the name's text view to its row, and clicking the row opens
        // the member page.
        list.findContainingItemView(findText(list, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return staffPages;
    }

    @Test
    public void aPasswordTheServerGaveAsksForAChangeAndTheNewOneLogsInToTheLauncher() throws Exception {
        // The shop manager resets a member's password from the member's page.
        StaffSession session = AppController.getInstance().getUserManager();
        session.setOnlineUser(session.login("13800000001", "abc12345", "").value);
        StaffManageActivity staffPages = openMember("赵管理员");
        shadowOf(staffPages).clickMenuItem(1);   // 重置密码
        waitFor(() -> "已重置员工的密码".equals(ShadowToast.getTextOfLatestToast()));
        // Ends the manager's session so that the next activity starts at the login page.
        session.logout(session.getOnlineUser());

        // The member logs in with the password the server gave: the prompt, then 更改密码.
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        login(activity, "13800000002", "000002");
        // Ends only when a showing dialog contains the 更改密码 button, that is, once the
        // default-password prompt is up.
        waitFor(300, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更改密码") != null);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) prompt.findViewById(R.id.dialog_content)).getText().toString().startsWith("你正在使用默认密码登录"));
        findText(prompt, "更改密码").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Requesting a captcha makes the stub server store it in tcbox-captchas under the account,
        // where it is read back below.
        findText(root, "获取验证码").performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("短信验证码已经发送"));
        field(root, "新密码").setText("own-pass-02");
        field(root, "确认新密码").setText("own-pass-02");
        Map<String, String> sent = StubServer.start().map("tcbox-captchas");
        field(root, "验证码").setText(sent.get("13800000002"));
        findText(root, "提交").performClick();
        // Success is known only from the toast; the old and new passwords are then both tried on
        // the same activity.
        waitFor(() -> "密码修改成功，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));

        // The old password is refused; the new one logs in without the prompt and opens the launcher.
        login(activity, "13800000002", "000002");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login(activity, "13800000002", "own-pass-02");
        waitFor(activity::isFinishing);
        // The launcher is started through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Runs after each test, pass or fail: it logs out any online user and removes the two extra
     * members from the stub map, so a failed delete test leaves nothing behind.
     */
    @After
    public void logOut() throws Exception {
        StaffSession session = AppController.getInstance().getUserManager();
        if (session.hasOnlineUser()) session.logout(session.getOnlineUser());
        StubServer.start().map("tcbox-users").keySet().removeAll(Arrays.asList("13900000021", "13900000022"));
    }

    /**
     * Fills both fields and clicks without idling the looper; callers then wait on a toast, a
     * dialog or the activity finishing.
     */
    private static void login(StaffManageActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.accountField)).setText(account);
        ((EditText) activity.findViewById(R.id.pwdField)).setText(password);
        activity.findViewById(R.id.doLogin).performClick();
    }

    @Test
    public void registerLinkOpensTheRegisterPage() {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        findText(activity.getWindow().getDecorView(), "注册").performClick();
        // The activity itself starts the register page, so the activity's shadow holds the intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        // 0 is the default returned when the business extra is absent, so reading 1 also proves
        // that the extra was set.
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
        // The refetch text on the captcha button appears once the request has gone out, which
        // marks that the captcha is in the map.
        waitFor(() -> findText(root, activity.getString(R.string.refetch_captcha)) != null);
        field(root, "验证码").setText(sent.get("13800000003"));
        field(root, "新密码").setText("new-pass-7");
        field(root, "确认新密码").setText("new-pass-7");
        findText(root, "提交").performClick();
        waitFor(() -> "密码已重置，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        // Logs in through the session with the new password; the absence of an error shows that
        // the server stored it.
        assertFalse(AppController.getInstance().getUserManager().login("13800000003", "new-pass-7", "").error.hasError());
    }
}
