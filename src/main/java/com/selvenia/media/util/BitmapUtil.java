package com.selvenia.media.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures of the camera and crop screens as JPEG files in the pictures folder of the
 * external storage.
 */
public class BitmapUtil {

    private static final String FOLDER_NAME = "media";

    /**
     * Writes the bitmap as a new JPEG file and returns its path; null when the bitmap is null or
     * the file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        try {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", folder);
            writeJpeg(bitmap, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap into the file as JPEG; returns whether the picture was written (false when
     * the bitmap could not be compressed). A file that cannot be opened throws.
     */
    public static boolean writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
