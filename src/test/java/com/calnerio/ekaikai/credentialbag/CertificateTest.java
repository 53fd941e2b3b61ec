/*
 * Drives MyCertificateActivity under Robolectric with native graphics, so photo bitmaps are really
 * encoded and decoded. The add flow runs through the add menu, the type page and the add page,
 * then takes and crops a photo by answering the page's outgoing camera and crop requests, saves
 * it, and checks it in the list, the detail and the full-screen photo page before deleting it. A
 * fake media store registered under MediaStore.AUTHORITY maps content uris to files, so the uris
 * the page hands out can be written and read back. A second test recreates the activity on the add
 * page to check that typed text survives.
 */
package com.calnerio.ekaikai.credentialbag;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.PagePageAddCertificate;
import com.calnerio.ekaikai.credentialbag.certificate.mine.detail.PageCertificateDetail;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;
import com.calnerio.ekaikai.credentialbag.certificate.mine.photo.PagePhotoView;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types.PageMyCertificateTypes;
import com.selvenia.media.MediaTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.waitFor;
import static com.calnerio.ekaikai.credentialbag.InvoiceTitleTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A personal certificate from MinePage's route: a type picked, a photo taken, kept and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificateTest {

    /**
     * Reassigned after recreate, so current() reads the live activity.
     */
    private MyCertificateActivity activity;

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Lays the list out in a fixed box so its rows exist as children. Index 3 is the fourth row,
     * and the result is null if fewer rows fit.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index);
    }

    /**
     * The device's media store (authority "media"): the platform scans a camera request's file
     * output into it and hands the camera a content uri of that file.
     */
    public static class MediaStoreProvider extends MediaTestSupport.MediaStoreProvider {
        /**
         * A file's position in this list is the id in its content uri. Files are never removed, so
         * ids stay valid for the whole test.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (files.size() - 1)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** Answers the page's next camera or crop request as those apps do: the photo is in EXTRA_OUTPUT. */
    private void answerPhotoRequest(String action) throws IOException {
        // The request is peeked first so its action can be checked without consuming it. getNext
        // then consumes it, so the following call sees the next request; capture must therefore be
        // answered before crop.
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 160 by 100 blue image; its width of 160 is what the detail and photo pages are later
        // checked against.
        Bitmap photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Writes the image through the content resolver to the uri the page put in EXTRA_OUTPUT,
        // as a camera or crop app would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Data is null because the result is the file at the output uri, not the intent's extras.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Runs the page's handling of the result before the next request is answered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void certificateWithAPhotoIsKeptListedAndShownFullScreen() throws IOException {
        // Registered before the activity starts, so every media-store uri resolves through the
        // fake provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        current().onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        waitFor("type page", () -> current() instanceof PageMyCertificateTypes);
        // The fourth type row opens the add page titled for the social security card.
        row((RecyclerView) view(R.id.list), 3).performClick();
        waitFor("add page", () -> current() instanceof PagePageAddCertificate);
        assertEquals("添加社保卡", ((TextView) view(R.id.tvTitle)).getText().toString());

        view(R.id.first_side).performClick();
        answerPhotoRequest(MediaStore.ACTION_IMAGE_CAPTURE);
        answerPhotoRequest("com.android.camera.action.CROP");
        ((TextView) view(R.id.mark)).setText("我的社保卡");
        // Save becomes enabled once both photo sides have been handled and a mark is typed.
        waitFor("save enabled", () -> view(R.id.save).isEnabled());
        view(R.id.save).performClick();

        // Kept in credential.db (the list reads it from there) and listed with its type.
        waitFor("list page", () -> current() instanceof PageCertificateList);
        RecyclerView list = (RecyclerView) view(R.id.certificateList);
        waitFor("the certificate listed", () -> list.getAdapter().getItemCount() == 1);
        View listed = row(list, 0);
        assertEquals("社保卡", ((TextView) listed.findViewById(R.id.certificates_type)).getText().toString());
        assertEquals("我的社保卡", ((TextView) listed.findViewById(R.id.certificates_owner)).getText().toString());

        // Detail shows the photo; a tap opens it full screen.
        listed.performClick();
        waitFor("detail page", () -> current() instanceof PageCertificateDetail);
        assertEquals("我的社保卡", ((TextView) view(R.id.mark)).getText().toString());
        // An intrinsic width of 160 shows that the saved photo itself was loaded back, not a
        // placeholder.
        assertEquals(160, ((ImageView) view(R.id.first_side)).getDrawable().getIntrinsicWidth());
        view(R.id.first_side).performClick();
        waitFor("photo page", () -> current() instanceof PagePhotoView);
        assertEquals(160, ((ImageView) view(R.id.photoView)).getDrawable().getIntrinsicWidth());

        // A tap on the photo goes back to the detail; deleting the only certificate empties the list.
        view(R.id.photoView).performClick();
        waitFor("detail page again", () -> current() instanceof PageCertificateDetail);
        current().onOptionsItemSelected(new RoboMenuItem(R.id.more));
        // Clicked twice: first the delete item in the more-menu dialog, then the confirm dialog's
        // button with the same label.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        clickText(ShadowDialog.getLatestDialog(), "删除");
        waitFor("list page again", () -> current() instanceof PageCertificateList);
        RecyclerView emptied = (RecyclerView) view(R.id.certificateList);
        waitFor("the list emptied", () -> emptied.getAdapter().getItemCount() == 0);
    }

    @Test
    public void nameTypedOnTheAddPageOutlivesARotation() {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<MyCertificateActivity> controller = Robolectric.buildActivity(MyCertificateActivity.class).setup();
        activity = controller.get();
        current().onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        waitFor("type page", () -> current() instanceof PageMyCertificateTypes);
        row((RecyclerView) view(R.id.list), 3).performClick();
        waitFor("add page", () -> current() instanceof PagePageAddCertificate);
        ((TextView) view(R.id.mark)).setText("我的社保卡");

        // Destroys and rebuilds the activity as a configuration change does; the add page and the
        // mark's text must be restored.
        activity = controller.recreate().get();
        waitFor("add page again", () -> current() instanceof PagePageAddCertificate);
        assertEquals("我的社保卡", ((TextView) view(R.id.mark)).getText().toString());
        // With no photo taken, the restored mark alone leaves save disabled.
        assertFalse(view(R.id.save).isEnabled());
    }
}
