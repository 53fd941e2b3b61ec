/*
 * Shared helpers for the Robolectric tests: a fake media-store provider whose rows come from a
 * static list of files, a writer of solid-colour JPEG test pictures, and waitFor, which pumps the
 * main looper until a condition holds or ten seconds pass. Tests add files to
 * MediaStoreProvider.pictures and must clear it themselves, since nothing here resets it.
 */
package com.selvenia.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Pictures made for the tests, the device's media store that lists them, and bounded waiting. */
public final class MediaTestSupport {

    private MediaTestSupport() {
    }

    /** The device's media store (authority "media") with the pictures the test adds. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Public, static and never cleared here; the list order sets each row's _ID and
         * DATE_ADDED.
         */
        public static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query ignores its URI, projection, selection and sort order and returns the
            // same five columns for all listed files: two pictures give rows with _ID 0 and 1 and
            // DATE_ADDED 1000 and 1001.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE});
            for (int i = 0; i < pictures.size(); i++) {
                File file = pictures.get(i);
                cursor.addRow(new Object[]{file.getPath(), file.getName(), 1000L + i, (long) i, "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert yields null, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Writes a JPEG of the given size and colour. */
    public static File picture(File folder, String name, int width, int height, int color) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A colour of 0 is drawn as blue instead.
        bitmap.eraseColor(color == 0 ? Color.BLUE : color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95; try-with-resources closes the stream even when compress or the
            // write fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 10 s; the 10 ms sleep between idles gives other threads time to
        // post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a condition met on the final pass still
        // succeeds and a timeout fails with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
