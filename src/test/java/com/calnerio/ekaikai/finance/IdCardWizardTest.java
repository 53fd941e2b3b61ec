/*
 * Walks IdCardInfoActivity's wizard: a photo of each side is supplied by answering the camera or
 * album request that the side's selector dialog starts, the OCR button sends both and opens the
 * edit page filled in, the edit page checks the fields and a texted code, and the show page
 * confirms and places the loan order. openWizard grants the camera permission and starts the
 * activity with the product, quota, period and area extras every test uses. takePhoto writes the
 * picture itself into ImageUtils.FILE_PATH under the name the wizard reads, then reports
 * RESULT_OK. The tests read the stub server's state directly (its captcha map and, through the
 * app's order service, its orders) and wait with ContentTestSupport.waitFor.
 */
package com.calnerio.ekaikai.finance;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.finance.loan.ui.auth.edit.PageEditIdCard;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.show.PageShowIdCard;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.util.ImageUtils;
import com.selvenia.media.util.AlbumLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

import static com.calnerio.ekaikai.finance.FinanceTestSupport.signIn;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static com.selvenia.media.MediaTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The id-card authorisation wizard of a loan application: two photos, OCR, edit, confirm. */
@RunWith(RobolectricTestRunner.class)
public class IdCardWizardTest {

    @Test
    public void twoPhotosAreReadEditedConfirmedAndTheLoanOrderPlaced() throws Exception {
        signIn();
        IdCardInfoActivity activity = openWizard();
        TextView ocr = activity.findViewById(R.id.take_photo_btn);
        // OCR stays disabled until both sides have a photo.
        assertFalse(ocr.isEnabled());

        takePhoto(activity, R.id.id_card_positive_iv, "id_card_positive.jpg");
        takePhoto(activity, R.id.id_card_negative_iv, "id_card_negative.jpg");
        assertTrue(ocr.isEnabled());

        // The OCR reply fills the name, the id number and the validity range on the edit page,
        // which the three checks compare with what the stub server returns.
        ocr.performClick();
        waitFor("the edit page", () -> activity.getCurrentFragment() instanceof PageEditIdCard);
        assertEquals("张三", text(activity, R.id.name_et));
        assertEquals("440301199001011234", text(activity, R.id.id_card_num_et));
        assertEquals("2015.01.01-2035.01.01", text(activity, R.id.deadline_et));

        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13800138000");
        // Asking for a code makes the stub server record it in its "account.captchas" map under
        // the typed mobile, a bar and 3, which the test reads back to learn the code.
        activity.findViewById(R.id.verify_btn).performClick();
        Map<String, String> codes = StubServer.start().map("account.captchas");
        waitFor("the code sent", () -> codes.containsKey("13800138000|3"));
        String code = codes.get("13800138000|3");
        // A code the server did not send is refused with its message.
        ((EditText) activity.findViewById(R.id.verify_et)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        // The wrong code is the sent one plus one, kept to six digits: 123456 gives 123457 and
        // 999999 gives 000000, so it can never equal the sent code.
        activity.findViewById(R.id.enter_btn).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.verify_et)).setText(code);
        activity.findViewById(R.id.enter_btn).performClick();
        // The right code saves the card and shows a dialog whose layout holds R.id.root; its enter
        // button leads on to the show page.
        waitFor("the saved card", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.root) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();

        waitFor("the show page", () -> activity.getCurrentFragment() instanceof PageShowIdCard);
        assertEquals("13800138000", text(activity, R.id.mobile_et));
        // Drawing over other apps is allowed before the confirm tap, so the confirm path runs with
        // canDrawOverlays true; the dialog it opens is expected synchronously, since next_btn is
        // clicked with no wait.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.enter_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.next_btn).performClick();

        // Closing the wizard marks the order as placed. The query of page 1, size 10, must then
        // find exactly that one order, with the KEY_QUOTA extra "10" arriving as a quota of 100000
        // and the period extra "12" as 12.
        waitFor("the wizard to close", activity::isFinishing);
        List<OrderQueryUseCase.OrderInfo> orders = AppContext.getInstance().getOrderService()
                .orderQuery(new HashMap<>(), 1, 10).execute().body().content;
        assertEquals(1, orders.size());
        OrderQueryUseCase.OrderInfo order = orders.get(0);
        assertEquals("p1001", order.productId);
        assertEquals(100000, order.quota);
        assertEquals(12, order.repaymentPeriod);
        assertEquals("440301199001011234", order.idCardNo);
    }

    @Test
    public void aSideThatIsNoPictureIsNotRead() throws Exception {
        // Both sides start as valid pictures; then the back side's file is overwritten with plain
        // text bytes that cannot decode as an image, so OCR must fail with the retake toast and
        // never reach the edit page.
        signIn();
        IdCardInfoActivity activity = openWizard();
        takePhoto(activity, R.id.id_card_positive_iv, "id_card_positive.jpg");
        takePhoto(activity, R.id.id_card_negative_iv, "id_card_negative.jpg");
        Files.write(new File(ImageUtils.FILE_PATH, "id_card_negative.jpg").toPath(), "no picture".getBytes());
        activity.findViewById(R.id.take_photo_btn).performClick();
        waitFor("the failure", () -> "身份证识别失败，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getCurrentFragment() instanceof PageEditIdCard);
    }

    @Test
    public void aSidePickedFromTheAlbumKeepsItsOrientation() throws Exception {
        signIn();
        IdCardInfoActivity activity = openWizard();
        // The selector's second item opens the album, which answers with a file path string rather
        // than a list. The picture is portrait, 250 by 400, unlike the landscape 400 by 250 camera
        // shots; reading only the bounds of the copy the wizard wrote to id_card_positive.jpg
        // shows it kept that shape. No wait is needed, so the copy is made while the result is
        // handled.
        activity.findViewById(R.id.id_card_positive_iv).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.photo_items)).getChildAt(1).performClick();
        waitFor("the album", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        File upright = picture(activity.getCacheDir(), "upright.jpg", 250, 400, Color.LTGRAY);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra(AlbumLauncher.KEY_RESULT_ALBUM_DATA, upright.getAbsolutePath()));

        BitmapFactory.Options sent = new BitmapFactory.Options();
        sent.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImageUtils.FILE_PATH + "id_card_positive.jpg", sent);
        assertEquals(250, sent.outWidth);
        assertEquals(400, sent.outHeight);
    }

    @Test
    public void editChecksIdNumberAndMobile() {
        // The write button opens an empty edit page without OCR. Checks run on the click itself,
        // so toasts are read without waiting: first an id number differing from the accepted one
        // only in its last character is refused with an id-card message, then with the accepted
        // number a ten-digit mobile is refused as badly formatted.
        signIn();
        IdCardInfoActivity activity = openWizard();
        activity.findViewById(R.id.write_btn).performClick();
        waitFor("the edit page", () -> activity.getCurrentFragment() instanceof PageEditIdCard);

        ((EditText) activity.findViewById(R.id.name_et)).setText("李四");
        ((EditText) activity.findViewById(R.id.id_card_num_et)).setText("440301199001011235");
        ((EditText) activity.findViewById(R.id.address_et)).setText("深圳市南山区");
        ((EditText) activity.findViewById(R.id.agency_et)).setText("深圳市公安局");
        activity.findViewById(R.id.enter_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("身份证"));

        ((EditText) activity.findViewById(R.id.id_card_num_et)).setText("440301199001011234");
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("1380013800");
        activity.findViewById(R.id.enter_btn).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The camera permission is granted up front, and KEY_AUTH_STATUS false starts the wizard on
     * the photo page that the wait looks for.
     */
    private static IdCardInfoActivity openWizard() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, IdCardInfoActivity.class)
                .putExtra("KEY_AUTH_STATUS", false)
                .putExtra("KEY_MODEL_TYPE", 8192)
                .putExtra("KEY_QUOTA", "10")
                .putExtra("KEY_PERIOD", "12")
                .putExtra("KEY_AREA_CODE", "深圳")
                .putExtra("KEY_PRODUCT_ID", "p1001");
        IdCardInfoActivity activity = Robolectric.buildActivity(IdCardInfoActivity.class, intent).setup().get();
        waitFor("the photo page", () -> activity.findViewById(R.id.take_photo_btn) != null);
        return activity;
    }

    /** Taps a side, picks the camera, and answers the camera with a picture at the path it asked for. */
    private static void takePhoto(IdCardInfoActivity activity, int side, String fileName) throws Exception {
        // The first selector item must start an IMAGE_CAPTURE request; the wait ensures it has
        // been started before it is taken. The camera result is an empty intent, so the picture
        // has to exist at FILE_PATH under fileName before the result is delivered, since the
        // wizard reads that file.
        activity.findViewById(side).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        ((ViewGroup) selector.findViewById(R.id.photo_items)).getChildAt(0).performClick();
        waitFor("the camera", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());

        picture(new File(ImageUtils.FILE_PATH), fileName, 400, 250, Color.LTGRAY);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
