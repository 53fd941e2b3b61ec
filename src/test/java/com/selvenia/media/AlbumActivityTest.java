/*
 * Drives the album picker through AlbumLauncher, with a content provider registered under the
 * media authority that serves pictures written to a temporary folder. A host activity lets
 * AlbumLauncher build its intent, which is captured and used to create AlbumActivity; the folder
 * list and photo grid then fill asynchronously and are polled with MediaTestSupport.waitFor. The
 * tests cover folder grouping and cropping down to the saved file's size, selection up to a limit
 * with the returned list, and an empty album that keeps only the camera tile. The small mdpi
 * screen and native graphics mode give real view sizes and decoded bitmaps.
 */
package com.selvenia.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvenia.media.activity.AlbumActivity;
import com.selvenia.media.activity.CameraActivity;
import com.selvenia.media.activity.PreviewAndCropActivity;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;
import com.selvenia.media.view.CropImageView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.selvenia.media.MediaTestSupport.picture;
import static com.selvenia.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // The provider's picture list is static and outlives each test, so it is emptied first;
        // the read permission lets the album query the provider.
        MediaTestSupport.MediaStoreProvider.pictures.clear();
        Robolectric.setupContentProvider(MediaTestSupport.MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private AlbumActivity openAlbum(AlbumConfig config) {
        // A bare host activity is enough for AlbumLauncher to build its intent; since Robolectric
        // only records it, the intent is then used to build a real AlbumActivity.
        Activity host = Robolectric.setupActivity(Activity.class);
        AlbumLauncher.openAlbum(host, config);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    /**
     * Reads each laid-out folder row as its name and count joined by a space, the form the
     * assertions compare.
     */
    private static List<String> folderNames(RecyclerView folders) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getChildCount(); i++) {
            names.add(((TextView) folders.getChildAt(i).findViewById(R.id.folder_name)).getText()
                    + " " + ((TextView) folders.getChildAt(i).findViewById(R.id.file_count)).getText());
        }
        return names;
    }

    /**
     * Sends down, one move straight to the target, then up, 50 ms apart, all at the same pointer.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void listsTheFoldersAndCropsThePickedPicture() throws Exception {
        File camera = new File(tmp.getRoot(), "DCIM/Camera");
        MediaTestSupport.MediaStoreProvider.pictures.add(picture(camera, "a.jpg", 160, 100, Color.RED));
        MediaTestSupport.MediaStoreProvider.pictures.add(picture(new File(tmp.getRoot(), "Pictures/Screenshots"), "s.jpg", 100, 160, Color.GREEN));
        MediaTestSupport.MediaStoreProvider.pictures.add(picture(camera, "b.jpg", 160, 100, Color.BLUE));

        AlbumActivity album = openAlbum(new AlbumConfig.Builder().setLimitCount(1).showCamera(false).setClickToCrop(true).build());
        RecyclerView folders = album.findViewById(R.id.folder_rv);
        // The folder adapter has three entries once the query is done: all pictures, Camera and
        // Screenshots.
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 3);
        assertEquals("全部图片", ((TextView) album.findViewById(R.id.title_tv)).getText().toString());

        // The title opens the folder panel: all pictures, then one folder per directory.
        album.findViewById(R.id.title_tv).performClick();
        // Moves the main looper clock on by 500 ms so the panel's delayed work has run before its
        // rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, album.findViewById(R.id.folder_view).getVisibility());
        List<String> names = folderNames(folders);
        assertEquals(3, names.size());
        assertTrue(names.toString(), names.contains("全部图片 3张") && names.contains("Camera 2张") && names.contains("Screenshots 1张"));

        // Pick the Camera folder, then its newest picture, which opens the crop screen.
        folders.getChildAt(names.indexOf("Camera 2张")).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView grid = album.findViewById(R.id.photos_gv);
        assertEquals(2, grid.getAdapter().getItemCount());
        // With click-to-crop set and a limit of 1, the click starts the crop screen instead of
        // selecting the picture.
        grid.getChildAt(0).findViewById(R.id.item_photo).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreviewAndCropActivity.class.getName(), preview.getComponent().getClassName());

        PreviewAndCropActivity crop = Robolectric.buildActivity(PreviewAndCropActivity.class, preview).setup().get();
        CropImageView cropView = crop.findViewById(R.id.preview_view);
        // Waits for a decoded drawable with a real size, then idles a little more before the
        // window's edges are read.
        waitFor(() -> cropView.getDrawable() != null && cropView.getDrawable().getIntrinsicWidth() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The window starts on the whole picture (160x100 shown 320x200); drag its top-left
        // corner a quarter of the way in.
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        // Edge keeps the window's coordinates in static enum state, read directly here; 160x100
        // scaled to the 320 px wide screen gives 320x200.
        assertEquals(320f, Edge.getWidth(), 0.5f);
        assertEquals(200f, Edge.getHeight(), 0.5f);
        // Moving the top-left corner by 80 and 50 leaves a 320-80 by 200-50 window, 240x150, the
        // size the saved file must have.
        drag(cropView, left, top, left + 80, top + 50);
        shadowOf(crop).clickMenuItem(R.id.enter);

        // Both screens close and the album hands back the saved crop.
        assertTrue(album.isFinishing() && crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        String path = AlbumLauncher.getResultPath(shadowOf(album).getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only the size fields, so the file's dimensions are read without
        // decoding its pixels.
        BitmapFactory.decodeFile(path, size);
        assertEquals(240, size.outWidth);
        assertEquals(150, size.outHeight);
    }

    @Test
    public void selectsUpToTheLimitAndHandsBackTheList() throws Exception {
        File camera = new File(tmp.getRoot(), "DCIM/Camera");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            MediaTestSupport.MediaStoreProvider.pictures.add(picture(camera, name, 40, 40, Color.GRAY));
        }
        // showCamera puts a camera tile at position 0, so three pictures give four grid items;
        // clicks here select pictures rather than open the crop screen.
        AlbumActivity album = openAlbum(new AlbumConfig.Builder().setCameraModel(AlbumConfig.CAMERA_MODEL_OF_CREDIT_SCAN).setLimitCount(2)
                .showCamera(true).setOnlySelect(true).build());
        RecyclerView grid = album.findViewById(R.id.photos_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        // The camera tile comes first, then all three pictures; only two may be selected.
        for (int i = 1; i <= 3; i++) {
            grid.getChildAt(i).findViewById(R.id.item_photo).performClick();
        }
        // The third click is refused with the limit toast, so rows 1 and 2 show their selection
        // mark and row 3 does not.
        assertEquals("只能选择2张相片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.item_select_fl).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.item_select_fl).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.item_select_fl).getVisibility());

        shadowOf(album).clickMenuItem(R.id.enter);
        assertTrue(album.isFinishing());
        ArrayList<Photo> result = shadowOf(album).getResultIntent().getParcelableArrayListExtra(AlbumLauncher.KEY_RESULT_ALBUM_DATA);
        // Only the two accepted selections come back, as full paths under the camera folder.
        assertEquals(2, result.size());
        assertEquals(new File(camera, "c.jpg").getPath(), result.get(0).getFilePath());
        assertEquals(new File(camera, "b.jpg").getPath(), result.get(1).getFilePath());
    }

    @Test
    public void anEmptyAlbumShowsAnEmptyFolderAndTheCameraTile() throws Exception {
        AlbumActivity album = openAlbum(new AlbumConfig.Builder().setCameraModel(AlbumConfig.CAMERA_MODEL_OF_ID_CARD).showCamera(true).build());
        RecyclerView grid = album.findViewById(R.id.photos_gv);
        // With no pictures the grid holds only the camera tile.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        album.findViewById(R.id.title_tv).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The all-pictures folder is still listed, with a count of 0.
        assertEquals("[全部图片 0张]", folderNames(album.findViewById(R.id.folder_rv)).toString());

        // The camera tile opens the camera screen, which has no camera view in mode 2.
        grid.getChildAt(0).performClick();
        Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
        // The tile passes the configured camera model as the model extra; the default 0 would mean
        // the extra was absent.
        assertEquals(AlbumConfig.CAMERA_MODEL_OF_ID_CARD, camera.getIntExtra("model", 0));
        // Taking the camera screen through its whole lifecycle shows it can start and be torn down
        // in this mode.
        Robolectric.buildActivity(CameraActivity.class, camera).setup().pause().stop().destroy();
    }
}
