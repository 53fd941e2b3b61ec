/*
 * Renders the launcher's first screen to a PNG, using native graphics at a fixed 360x640dp xhdpi
 * screen. The test idles the main looper twenty times, draws the window's decor view onto an ARGB
 * bitmap of its size, and writes that bitmap to target/screenshots/launcher.png.
 */
package com.calnerio.ekaikai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnerio.ekaikai.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the program (the manifest's Application, then LauncherActivity) and saves its first screen as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotTest {
    @Test
    public void firstScreen() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Twenty passes let work that posts more work run out before the screen is drawn.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launcher.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
