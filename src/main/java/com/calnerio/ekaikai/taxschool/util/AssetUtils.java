/*
 * Reads files bundled in the app's assets, either as one string or as a decoded Bitmap. Both
 * helpers print an IOException and carry on rather than throwing it.
 */
package com.calnerio.ekaikai.taxschool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    /**
     * Joins the lines with their line breaks removed and reads with the platform default charset.
     * If the asset cannot be opened the result is an empty string, and if a read fails partway it
     * returns the text read so far.
     */
    public static String getStringFromAssetPath(Context context, String path) {
        BufferedReader bf = null;
        InputStream is;
        StringBuilder sb = new StringBuilder();
        try {
            is = context.getAssets().open(path);
            bf = new BufferedReader(new InputStreamReader(is));
            String line;
            sb = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns null when the asset cannot be opened or when BitmapFactory cannot decode its bytes.
     */
    public static Bitmap getBitmap(Context context, String path) {
        Bitmap bitmap = null;
        try {
            InputStream is = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
