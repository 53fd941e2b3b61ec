/*
 * Robolectric test of the multi-photo preview: it opens PreviewMultipleActivity on two 200x100
 * JPEGs, crops the first through SmartCropActivity, drops it and backs out. Each screen hop is
 * driven by hand. The crop activity is built from the intent the preview recorded, the crop is
 * made by touch events on the crop view and its Enter menu item, and the result is handed back to
 * the preview with receiveResult. The checks read the files themselves, so the crop must overwrite
 * the original file and the drop must delete it.
 */
package com.selvenia.media;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selvenia.media.activity.PreviewMultipleActivity;
import com.selvenia.media.activity.SmartCropActivity;
import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.model.Photo;
import com.selvenia.media.view.CropImageView;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewMultipleActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cropsThePhotoInPlaceDropsOneAndGoesBackWithTheRest() throws Exception {
        File first = picture(tmp.getRoot(), "1.jpg", 200, 100, Color.RED);
        File second = picture(tmp.getRoot(), "2.jpg", 200, 100, Color.BLUE);
        ArrayList<Photo> photos = new ArrayList<>();
        // Only the second argument, the file path, matters here; getFilePath returns it in the
        // final check.
        photos.add(new Photo("", first.getPath(), "", -1L));
        photos.add(new Photo("", second.getPath(), "", -1L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewMultipleActivity.class)
                .putParcelableArrayListExtra("photos", photos).putExtra("position", 0);
        PreviewMultipleActivity preview = Robolectric.buildActivity(PreviewMultipleActivity.class, intent).setup().get();

        // OK crops the shown photo in its own file.
        preview.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult cropIntent = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(SmartCropActivity.class.getName(), cropIntent.intent.getComponent().getClassName());
        SmartCropActivity crop = Robolectric.buildActivity(SmartCropActivity.class, cropIntent.intent).setup().get();
        // Lets the crop view load and lay out its image before Edge is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        CropImageView cropView = crop.findViewById(R.id.preview_view);
        // 200x100 shown 320x160: move the bottom-right corner a quarter of the way in.
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        long now = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, bottom, 0));
        // The scale is 320 / 200 = 1.6, so moving the corner 80 by 40 view pixels trims 50 by 25
        // image pixels: 200 - 50 = 150 wide and 100 - 25 = 75 high, as asserted below.
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, right - 80, bottom - 40, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, right - 80, bottom - 40, 0));
        // Enter is a menu item, so it is clicked through the shadow rather than found as a view.
        shadowOf(crop).clickMenuItem(R.id.enter);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded: decodeFile returns null but fills outWidth and outHeight
        // from the file.
        size.inJustDecodeBounds = true;
        // The first picture's own path is checked, so the crop must have been written over it.
        BitmapFactory.decodeFile(first.getPath(), size);
        assertEquals(150, size.outWidth);
        assertEquals(75, size.outHeight);
        // Robolectric does not route the crop's result back, so it is delivered to the preview by
        // hand, with no data.
        shadowOf(preview).receiveResult(cropIntent.intent, Activity.RESULT_OK, null);

        // Drop deletes the shown photo's file; back returns the rest.
        preview.findViewById(R.id.btn_drop).performClick();
        assertFalse(first.exists());
        // Back sets the preview's result to the remaining photos under "photos".
        preview.onBackPressed();
        ArrayList<Photo> rest = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("photos");
        assertEquals(1, rest.size());
        assertEquals(second.getPath(), rest.get(0).getFilePath());
    }
}
