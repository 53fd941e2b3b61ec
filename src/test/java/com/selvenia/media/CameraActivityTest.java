/*
 * Robolectric tests that walk the album and camera screens end to end on a 320x480 dp mdpi screen
 * with native graphics. Robolectric records activity starts instead of performing them, so each
 * step reads the intent a screen started from its shadow and builds the next activity from it by
 * hand. Activity results and permission answers are also delivered by hand. setUp resets the
 * shared fake media store, grants storage and camera permissions and sets
 * CameraView.IMAGE_PROPERTY to a white JPEG, and tearDown clears that property. Looper idling and
 * waitFor give posted work time to run before each assertion.
 */
package com.selvenia.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.selvenia.media.activity.AlbumActivity;
import com.selvenia.media.activity.CameraActivity;
import com.selvenia.media.cameraview.CameraView;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.selvenia.media.MediaTestSupport.picture;
import static com.selvenia.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // MediaStoreProvider.pictures is static, so it keeps files added by earlier tests unless
        // cleared; once it is empty, the album grid holds only its camera tile, which the first
        // test waits for.
        MediaTestSupport.MediaStoreProvider.pictures.clear();
        // Registers the fake provider under the authority "media", the one MediaStore content URIs
        // use, so the album's queries reach it.
        Robolectric.setupContentProvider(MediaTestSupport.MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A fresh 300x400 white JPEG in the rule's temporary folder; the property is set before
        // any activity is built and cleared in tearDown so it does not leak into other tests.
        System.setProperty(CameraView.IMAGE_PROPERTY, picture(tmp.getRoot(), "document.jpg", 300, 400, Color.WHITE).getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty(CameraView.IMAGE_PROPERTY);
    }

    /** A tap on the window at the point (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        // Events go to the root view, which takes window coordinates, so the view's offset in the
        // window is added: a view at (0, 100) tapped at (10, 20) gets the event at (10, 120).
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, location[0] + x, location[1] + y, 0));
        // An UP 50 ms after the DOWN at the same point completes a tap; idling the main looper
        // then runs the click and anything it posts before the caller asserts.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, location[0] + x, location[1] + y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void takesAPhotoAndAScanThroughTheCameraAndListsThem() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Robolectric only records this start; the next statement builds AlbumActivity from the
        // recorded intent.
        AlbumLauncher.openAlbum(host, new AlbumConfig.Builder().setCameraModel(AlbumConfig.CAMERA_MODEL_OF_CREDIT_SCAN).setLimitCount(50)
                .showCamera(true).setOnlySelect(true).build());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.photos_gv);
        // The grid's adapter may not exist yet, so the test polls until it is set and holds
        // exactly one item.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // Advances the main looper clock by 100 ms so runnables posted with a delay up to that
        // long run too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        // The camera tile opens the camera screen in the mode of the config.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AlbumConfig.CAMERA_MODEL_OF_CREDIT_SCAN, started.intent.getIntExtra("model", 0));
        // Built from the very intent the album started, so the camera receives the album's extras.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        SmartCameraView cameraView = camera.findViewById(R.id.camera_view);
        // Opens because setUp granted CAMERA; in the second test, where it is denied, it stays
        // closed.
        assertTrue(cameraView.isCameraOpened());

        // Photo mode on the picker, then the shutter icon at the bottom of the mask.
        View picker = camera.findViewById(R.id.picker);
        tap(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
        View mask = cameraView.getMaskView();
        // 40 px up from the mask's bottom edge; with the mdpi qualifier a pixel is one dp, so this
        // is 40 dp.
        tap(mask, mask.getWidth() / 2f, mask.getHeight() - 40);
        RecyclerView thumbnails = camera.findViewById(R.id.recycler);
        // The count is polled with waitFor instead of checked once, so work the shutter posts has
        // time to finish.
        waitFor(() -> thumbnails.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertTrue(camera.findViewById(R.id.enter).isEnabled());

        // Scan mode on the picker: the document the scanner finds is listed too.
        tap(picker, picker.getWidth() * 5 / 6f, picker.getHeight() / 2f);
        waitFor(() -> thumbnails.getAdapter().getItemCount() == 2);

        // Enter closes the camera and the album and hands back the new photo.
        camera.findViewById(R.id.enter).performClick();
        // Enter must finish both screens: the camera and the album it was started from.
        assertTrue(camera.isFinishing() && album.isFinishing());
        // The album, not the camera, holds the result, so it is read from the album's shadow.
        ArrayList<Photo> photos = shadowOf(album).getResultIntent().getParcelableArrayListExtra(AlbumLauncher.KEY_RESULT_ALBUM_DATA);
        assertEquals(2, photos.size());
        // Both returned paths must name non-empty files: the photo and the scanned document.
        assertTrue(new File(photos.get(0).getFilePath()).length() > 0 && new File(photos.get(1).getFilePath()).length() > 0);
    }

    @Test
    public void aCameraDeniedOnceIsAskedForAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With CAMERA denied and a rationale to show, the activity starts in the state that
        // follows one refusal.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        // the intent the album's camera tile sends
        Intent intent = new Intent(app, CameraActivity.class).putExtra("model", 3)
                .putParcelableArrayListExtra("photos", new ArrayList<Photo>());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        SmartCameraView cameraView = camera.findViewById(R.id.camera_view);
        // Denied at launch, the camera stays closed and the activity asks for CAMERA alone.
        assertFalse(cameraView.isCameraOpened());
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The user allows it this time.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests itself, so the result is passed in
        // directly with the request's own code.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idles so work posted while handling the grant runs before the camera is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(cameraView.isCameraOpened());
    }
}
