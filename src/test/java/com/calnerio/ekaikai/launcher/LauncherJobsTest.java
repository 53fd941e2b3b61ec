/*
 * Exercises LauncherActivity's tabs and the pages they open under Robolectric with native
 * graphics, against StubServer, whose maps the tests read and edit directly. Each test starts from
 * a fresh launcher with the user logged out and the started-activity queue emptied. Navigation is
 * checked by polling the application's started intents through started(), which consumes intents
 * for other classes. Asynchronous work is driven through await, which idles the main looper
 * between short sleeps. signIn and launch work as a pair: signIn completes a login and returns the
 * restart intent, and launch rebuilds the launcher from it, replacing activity and page.
 */
package com.calnerio.ekaikai.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.page.info.InfoActivity;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;
import com.calnerio.ekaikai.binding.RecommendCodeDetailBinding;
import com.calnerio.ekaikai.context.EkkApplication;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.util.QrCodes;
import com.calnerio.ekaikai.data.event.ActionEvent;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanOrder;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.usecase.AuthIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.launcher.mine.recommendcode.RecommendCodeActivity;
import com.calnerio.ekaikai.launcher.mine.recommendcode.dialog.RecommendCodeDialog;
import com.calnerio.ekaikai.launcher.mine.settings.SettingsActivity;
import com.calnerio.ekaikai.launcher.mine.settings.about.AboutActivity;
import com.calnerio.ekaikai.launcher.navigation.NavigationPage;
import com.calnerio.ekaikai.launcher.receiver.AppReceiver;
import com.calnerio.ekaikai.taxguide.TaxGuideActivity;
import com.calnerio.ekaikai.taxtool.activity.LoanCalcActivity;
import com.calnerio.ekaikai.taxtool.activity.TaxCalcActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseQueryActivity;
import com.calnerio.ekaikai.util.CachePreferences;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import stubs.server.AccountRoutes;
import stubs.server.StubServer;

/** The launcher's jobs, each from LauncherActivity with the server replacement answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherJobsTest {
    /**
     * The account number used for login, the server user lookups, the verification code and the ID
     * card; serverUser needs StubServer to hold a user with it.
     */
    private static final String MOBILE = "13800000000";
    private Application app;
    /**
     * activity and page are replaced by launch, so tab, pager and signIn act on the most recently
     * built launcher.
     */
    private LauncherActivity activity;
    private NavigationPage page;

    @Before
    public void setUp() throws Exception {
        // The server the tests read is the one the app talks to from the start (it takes over the runner's port).
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Logging out before the launcher is built makes each test start signed out, whatever user
        // an earlier test stored.
        AccountManager.getInstance().logout();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        // The navigation page is the fragment in the content container; pager and tab reach the
        // tabs through its view.
        page = (NavigationPage) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Intents the launcher fires while starting up are discarded, so started() in a test only
        // sees those its own actions cause.
        drainStartedActivities();
    }

    /**
     * Lets answers still on their way (the launcher's start loads, orders, user info) reach the main
     * looper within this test: one arriving after it would update this test's views in the next
     * test's start.
     */
    @After
    public void letPendingAnswersArrive() throws InterruptedException {
        // 25 rounds of 20 ms give pending answers about half a second to be delivered and handled.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, up to 10 s. */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s bound, not counting idle time. A value
        // counts as met when it is non-null and not Boolean.FALSE, so the same helper waits for a
        // true Boolean, an Intent or a Dialog and hands that object back.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private void drainStartedActivities() {
        // getNextStartedActivity removes the intent it returns, so the empty body is enough to
        // empty the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** The next started activity of the given class, waiting for it. */
    private Intent started(Class<?> target) throws InterruptedException {
        return await(() -> {
            // Intents for other classes are consumed while searching, so waiting for one class
            // discards any other activity started before it; a test that expects two starts must
            // wait for them in the order they happen.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    return i;
                }
            }
            return null;
        });
    }

    private ViewPager pager() {
        return page.getView().findViewById(R.id.viewPager);
    }

    private View tab(int index) {
        ViewPager pager = pager();
        // Switching without animation and idling lets the pager attach the page's fragment before
        // its view is taken from the adapter below.
        pager.setCurrentItem(index, false);
        idle();
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static void clickItem(RecyclerView list, String title) {
        // A RecyclerView creates its child views only when it is measured and laid out, so the
        // list is given a 1080 px width and up to 4000 px of height; items laid out past that
        // height would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Matches each child's R.id.title text against the wanted title and clicks the first
        // match; if no child matches, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.title);
            if (label != null && title.contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** Signs the start user in on the login page that the mine header opens; returns the launcher restart it asks for. */
    private Intent signIn() throws Exception {
        // Tab 3 is the mine tab; when signed out, its header block opens the login page.
        tab(3).findViewById(R.id.user_block).performClick();
        Intent intent = started(WXEntryActivity.class);
        // The login page is built from the intent that was actually started, so it sees the same
        // extras.
        Activity login = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        ((CompoundButton) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_input_username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_input_password)).setText("abc123");
        login.findViewById(R.id.login_button).performClick();
        // The login page finishes itself once the server accepts; its result code is then passed
        // back to the launcher as the answer to that same intent.
        await(login::isFinishing);
        shadowOf(activity).receiveResult(intent, shadowOf(login).getResultCode(), null);
        // The login restarts the launcher (EkkApplication.onLaunchEvent).
        return started(LauncherActivity.class);
    }

    private ActivityController<LauncherActivity> launch(Intent intent) {
        // Used with the restart intent from signIn. The new launcher's activity and page replace
        // the fields, and the controller is returned for lifecycle steps such as pause and resume.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        activity = controller.get();
        idle();
        page = (NavigationPage) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        drainStartedActivities();
        return controller;
    }

    private static AccountRoutes.Account serverUser(String mobile) throws Exception {
        // The users map is read through the object StubServer.start() returns, the same call setUp
        // makes. The matching account is returned as it is, so tests can change the server's user
        // in place.
        for (AccountRoutes.Account a : StubServer.start().<AccountRoutes.Account>map("account.users").values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    @Test
    public void bottomBarAndPagesStayInStep() {
        BottomNavigationViewEx bar = page.getView().findViewById(R.id.bottomNavigationBar);
        // Both directions are checked: selecting the service item moves the pager to page 1, and
        // moving the pager to page 3 selects the personal item.
        bar.setSelectedItemId(R.id.launcher_tab_service);
        idle();
        assertEquals(1, pager().getCurrentItem());
        pager().setCurrentItem(3, false);
        idle();
        assertEquals(R.id.personal, bar.getSelectedItemId());
    }

    @Test
    public void backOnceWarnsTwiceLeaves() {
        // The first back press only shows the toast; the second, made with no time passing in
        // between, finishes the launcher.
        activity.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceToolGridOpensItsRoutes() throws Exception {
        RecyclerView grid = tab(1).findViewById(R.id.funcItemList);
        // The two arrays pair by index: clicking each title must start the class at the same
        // position.
        String[] titles = {"个税计算器", "房贷计算器", "企业查询", "办税指南"};
        Class<?>[] targets = {TaxCalcActivity.class, LoanCalcActivity.class, EnterPriseQueryActivity.class, TaxGuideActivity.class};
        for (int i = 0; i < titles.length; i++) {
            clickItem(grid, titles[i]);
            assertNotNull(started(targets[i]));
        }
        // The title button sits outside the grid, so it is clicked directly rather than through
        // clickItem.
        tab(1).findViewById(R.id.toTitle).performClick();
        assertNotNull(started(InvoiceTitleActivity.class));
    }

    @Test
    public void scanOpensTheParsedTitle() throws Exception {
        // A title QR code holding a short link that the title-lookup service knows.
        BitMatrix matrix = new QRCodeWriter().encode("https://w.url.cn/s/A1b2C3", BarcodeFormat.QR_CODE, 300, 300);
        // The QR matrix is copied pixel by pixel into an RGB image, with set modules black and the
        // rest white, because ImageIO writes images, not matrices.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temporary file is used because scanTitle hands the capture step a file path.
        File png = File.createTempFile("title-qr", ".png");
        ImageIO.write(image, "png", png);

        // The expected fields are what StubServer answers for the link in the code; invoiceType 1
        // here contrasts with 0 for the personal title below.
        InvoiceTitleEntity title = scanTitle(png);
        assertEquals("深圳市云开票科技有限公司", title.name);
        assertEquals("91440300MA5DXXXX1K", title.taxCode);
        assertEquals("0755-86001234", title.phone);
        assertEquals("755912345610801", title.bankAccount);
        assertEquals(1, title.invoiceType);

        // The QR code a personal title's detail page shows (a name only) opens as a personal title.
        InvoiceTitleEntity personal = new InvoiceTitleEntity();
        // Only the name is set, so the code QrCodes renders carries a name alone.
        personal.name = "张三";
        File personalPng = File.createTempFile("personal-qr", ".png");
        try (OutputStream out = new FileOutputStream(personalPng)) {
            // The bitmap is written as PNG at quality 100 so the capture step can decode the same
            // code the detail page draws.
            QrCodes.getQrBitmap(personal).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        title = scanTitle(personalPng);
        assertEquals("张三", title.name);
        assertEquals("", title.taxCode);
        assertEquals(0, title.invoiceType);
    }

    /** Scans the code in the image from the service tab; returns the title the scan opens. */
    private InvoiceTitleEntity scanTitle(File png) throws Exception {
        // The image path is passed through the stub.capture.image system property, set before the
        // capture activity is built. It is never cleared, so a second call simply overwrites it.
        System.setProperty("stub.capture.image", png.getPath());
        // Granting CAMERA first lets the toScan click go straight on to starting CaptureActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tab(1).findViewById(R.id.toScan).performClick();
        Intent scan = started(CaptureActivity.class);
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // The capture activity has already set RESULT_OK by the end of setup. Its result intent is
        // handed to the launcher as the answer to the scan intent, and the toast shows the
        // launcher accepted it before the title page starts.
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture.get()).getResultIntent());
        assertEquals("已扫描,正在处理", ShadowToast.getTextOfLatestToast());
        // The parsed title travels to InvoiceTitleActivity in the titleBean extra.
        return (InvoiceTitleEntity) started(InvoiceTitleActivity.class).getSerializableExtra("titleBean");
    }

    @Test
    public void mineHeaderAndMenu() throws Exception {
        View mine = tab(3);
        // Signed out, the header shows placeholder texts; tapping it opens the login page while
        // the launcher stays open.
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.phone)).getText().toString());
        mine.findViewById(R.id.user_block).performClick();
        assertNotNull(started(WXEntryActivity.class));
        assertFalse(activity.isFinishing());

        RecyclerView menu = mine.findViewById(R.id.function_list);
        clickItem(menu, "推荐码");
        // The default is true, so false proves that, signed out, the code page opens without
        // isEditPage; after a code is saved in the referral test, the same item passes true.
        assertFalse(started(RecommendCodeActivity.class).getBooleanExtra("isEditPage", true));
        clickItem(menu, "设置");
        assertNotNull(started(SettingsActivity.class));

        clickItem(menu, "分享此应用");
        // The chooser has no component to match, so the first started intent is taken, and it must
        // be an ACTION_CHOOSER wrapping the share intent in EXTRA_INTENT.
        Intent chooser = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.example/app/pkg/0"));
    }

    @Test
    public void signedOutStartStaysMadeUpTokenLeadsToLogin() throws Exception {
        // Signed out, the tabs' requests carry no token (the mine tab asks for the id card): no login page.
        for (int i = 0; i < 4; i++) {
            // Opening all four tabs makes each send its start requests before the intents are
            // checked.
            assertNotNull(tab(i));
        }
        // The after-test helper is called directly, so the tabs' answers arrive before the queue
        // is scanned.
        letPendingAnswersArrive();
        // Every queued intent is examined, and none of them may be the login page.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(WXEntryActivity.class.getName()));
        }
        assertFalse(activity.isFinishing());
        assertEquals("未登录", ((TextView) tab(3).findViewById(R.id.name)).getText().toString());
        // A signed-out tap on 个人认证 is told to sign in.
        tab(0).findViewById(R.id.ll_person).performClick();
        // await passes the toast text through once a toast exists.
        assertEquals("请先登录", await(ShadowToast::getTextOfLatestToast));

        // A token the server does not hold, stored as the login stores one, is an expired login.
        User user = new User();
        user.setAccount(MOBILE);
        user.setToken("made-up");
        user.setTokenType("bearer");
        AccountManager.getInstance().saveUser(user);
        // A new launcher built after saveUser sends its requests with the stored token. The login
        // page then started with FLAG_ACTIVITY_CLEAR_TASK shows how the rejection is handled.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertTrue((started(WXEntryActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void mineSignedInHeader() throws Exception {
        // This view belongs to the original launcher; the assert after signIn shows its header
        // updates in place before any restart.
        View before = tab(3);
        Intent restart = signIn();
        assertEquals("演示用户", ((TextView) before.findViewById(R.id.name)).getText().toString());
        launch(restart);
        View mine = tab(3);
        assertEquals("演示用户", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals(MOBILE, ((TextView) mine.findViewById(R.id.phone)).getText().toString());
        mine.findViewById(R.id.user_block).performClick();
        assertNotNull(started(InfoActivity.class));
    }

    @Test
    public void mineOrderCountersAndIdCard() throws Exception {
        Intent restart = signIn();
        // Three loan orders and the ID card, sent as the loan wizard sends them; the bank approves one and refuses one.
        String token = AccountManager.getInstance().getToken();
        OrderService service = AppContext.getInstance().getOrderService();
        // Each order goes to the server with the token as the Authorization header, and each must
        // succeed.
        for (int i = 0; i < 3; i++) {
            LoanInfo loan = new LoanInfo();
            loan.order = new LoanOrder();
            loan.order.setProductId("p1001");
            loan.order.setQuota(100000);
            assertTrue(service.orderApply(Collections.singletonMap("Authorization", token), loan).execute().isSuccessful());
        }
        // The server keeps orders per token. The first two receive the states 9 and 3, and the
        // third keeps the state it was created with.
        List<JsonObject> kept = StubServer.start().<List<JsonObject>>map("finance.orders")
                .get(AccountManager.getInstance().getOnlineUser().getToken());
        kept.get(0).addProperty("state", 9);
        kept.get(1).addProperty("state", 3);
        AuthIdCardUseCase.IdCardInfo card = new AuthIdCardUseCase.IdCardInfo("440301199001011234", "张三", MOBILE, "汉",
                "19900101", "深圳市南山区", "深圳市公安局南山分局", "20150101-20350101", null, null);
        // The code asked for as the card page asks for it, read as the user reads the SMS.
        assertTrue(App.getInstance().getUserService().obtainVerify(new VerifyRequest(MOBILE, "3")).execute().isSuccessful());
        // The code is read from the captchas map under the mobile number joined to "3" by "|", the
        // same number and type the VerifyRequest used.
        card.captcha = StubServer.start().<String>map("account.captchas").get(MOBILE + "|3");
        assertTrue(service.authIdCard(token, card).execute().isSuccessful());

        // Relaunching only after the server holds the orders and the card lets the new launcher
        // fetch them.
        ActivityController<LauncherActivity> launcher = launch(restart);
        // The first tab fetches the orders into the local table that the mine page reads when it resumes.
        await(() -> AppContext.getInstance().getFinanceDB().getOrderDao().queryByAccount(MOBILE).size() == 3);
        // Waiting for three rows first means the resume, which makes the mine page read the table,
        // sees every order.
        launcher.pause().resume();
        View mine = tab(3);
        TextView idCard = mine.findViewById(R.id.id_card_auth_tv);
        // The ID card status arrives separately from the orders, so it is awaited on its own.
        await(() -> "已认证".contentEquals(idCard.getText()));
        // The title counts all three orders, and each of the three counters shows 1 because each
        // order falls into a different one.
        assertEquals("我的订单(3)", ((TextView) mine.findViewById(R.id.order_title)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.order_applying)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.order_ok)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.order_no)).getText().toString());

        mine.findViewById(R.id.order_ok_ly).performClick();
        // The -1 default proves the approved-orders row sets pageNum, to 2.
        assertEquals(2, started(LoanFunctionActivity.class).getIntExtra("pageNum", -1));
        mine.findViewById(R.id.id_card_auth).performClick();
        Intent auth = started(IdCardInfoActivity.class);
        // Once the card is authenticated, the card row opens the wizard in authenticated mode,
        // carrying the stored card info as an OcrResponse.
        assertTrue(auth.getBooleanExtra("KEY_AUTH_STATUS", false));
        assertEquals("张三", ((OcrUseCase.OcrResponse) auth.getSerializableExtra("KEY_AUTH_INFO")).name);
    }

    @Test
    public void referralCodeAddShowModify() throws Exception {
        // Clearing the server user's referral code before signing in leaves the account with no
        // code, so the mine tab has one to add.
        serverUser(MOBILE).referralCode = null;
        launch(signIn());
        // After a sign-up the mine tab offers the referral dialog once (SPF_KEY_REFERRAL_CODE_TIPS).
        CachePreferences.getInstance(app).putBoolean("SPF_KEY_REFERRAL_CODE_TIPS", true);
        // Opening the mine tab after the preference is set is what brings up the referral dialog.
        View mine = tab(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecommendCodeDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.recommend_code_edit)).setText("13912345678");
        dialog.findViewById(R.id.ok).performClick();
        // The dialog closes only after the server answers, so the toast and the server state are
        // checked after this wait.
        await(() -> !dialog.isShowing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", serverUser(MOBILE).referralCode);

        RecyclerView menu = mine.findViewById(R.id.function_list);
        clickItem(menu, "推荐码");
        Intent detailIntent = started(RecommendCodeActivity.class);
        assertTrue(detailIntent.getBooleanExtra("isEditPage", false));
        RecommendCodeActivity codes = Robolectric.buildActivity(RecommendCodeActivity.class, detailIntent).setup().get();
        idle();
        // The detail fragment's binding is looked up through DataBindingUtil to read the code it
        // shows.
        View detail = codes.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("13912345678", ((RecommendCodeDetailBinding) DataBindingUtil.findBinding(detail)).recommendCodeTv.getText().toString());

        // The modify menu item switches the page to an edit form whose post button reads "修改" and
        // is filled in with the current code.
        shadowOf(codes).clickMenuItem(R.id.modify);
        idle();
        Button post = codes.findViewById(R.id.post);
        assertEquals("修改", post.getText().toString());
        EditText code = codes.findViewById(R.id.recommend_code_edit);
        assertEquals("13912345678", code.getText().toString());
        code.setText("13987654321");
        post.performClick();
        // A successful change finishes the page; the new code must then be held both by the server
        // user and by the local online user.
        await(codes::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13987654321", serverUser(MOBILE).referralCode);
        assertEquals("13987654321", AccountManager.getInstance().getOnlineUser().getReferralCode());
    }

    @Test
    public void settingsAboutAndLogOut() throws Exception {
        launch(signIn());
        clickItem(tab(3).findViewById(R.id.function_list), "设置");
        // Settings and About are built from the intents actually started, so each page gets its
        // real extras.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.vision_number)).getText().toString());

        // The token is kept before logging out so its removal on the server can be checked
        // afterwards.
        String token = AccountManager.getInstance().getOnlineUser().getToken();
        settings.findViewById(R.id.exit).performClick();
        // The right button of the confirmation dialog carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertTrue((started(WXEntryActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
        Map<String, String> tokens = StubServer.start().map("account.tokens");
        // The server drops the token asynchronously, so the test waits rather than asserting at
        // once.
        await(() -> !tokens.containsKey(token));
    }

    @Test
    public void updateOkKeepsTheVersionLastOffered() throws Exception {
        // the start offers 1.1.0; a later check finds 1.2.0 published
        Dialog dialog = await(() -> {
            // The dialog is only accepted once its version text reads v1.1.0; null or any other
            // dialog keeps await polling.
            Dialog d = ShadowDialog.getLatestDialog();
            TextView version = d == null ? null : d.findViewById(R.id.dialog_version);
            return version != null && "v1.1.0".equals(version.getText().toString()) ? d : null;
        });
        com.calnerio.ekaikai.version.model.VersionInfo newer = new com.calnerio.ekaikai.version.model.VersionInfo();
        newer.setVersion("1.2.0");
        newer.setUrl("https://download.example/app/pkg/1.2.0");
        newer.setMd5("md5-1.2.0");
        // Posting a newer VersionInfo on the default EventBus plays the role of the later check.
        // The dialog still shows v1.1.0, but pressing OK must store 1.2.0.
        EventBus.getDefault().post(newer);
        idle();
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("1.2.0", com.calnerio.ekaikai.util.ConfigPreferences.get(app, com.calnerio.ekaikai.context.AppConstants.APKVERSION, ""));
    }

    @Test
    public void receiverAndLaunchEventRestartTheLauncher() throws Exception {
        // The broadcast is limited to the app's own package. A start from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK, which the next assert checks.
        app.sendBroadcast(new Intent(AppReceiver.TOKEN_RECEIVER_LAUNCHER_ACTION).setPackage(app.getPackageName()));
        Intent fromReceiver = started(LauncherActivity.class);
        assertTrue((fromReceiver.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An ActionEvent of true restarts the launcher with the task cleared, the same path the
        // login takes.
        EventBus.getDefault().post(new ActionEvent(true));
        Intent fromEvent = started(LauncherActivity.class);
        assertTrue((fromEvent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A tap on a push notification ("open the app") goes through the handler EkkApplication set.
        UmengNotificationClickHandler clicks = PushAgent.getInstance(app).getNotificationClickHandler();
        // The prefix check accepts EkkApplication or any of its nested or anonymous classes, whose
        // names begin with the outer class name.
        assertTrue(clicks.getClass().getName().startsWith(EkkApplication.class.getName()));
        // An empty UMessage is enough for launchApp to start the launcher.
        clicks.launchApp(app, new UMessage());
        assertNotNull(started(LauncherActivity.class));
    }
}
