/* Stand-in for the gdcp compressor under its obfuscated name b (library not served): constructing
 * it compresses the source image on a worker thread (scaled to at most 1280 px on its longer side,
 * re-encoded as JPEG at quality 80, or PNG when the destination ends in .png) into the destination
 * path, which may be the source itself, and calls back on the main thread. */
package com.wgd.gdcp.gdcplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class b {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final int ERROR_DECODE = 1;
    private static final int ERROR_WRITE = 2;

    public b(Context context, String sourcePath, String destinationPath, c callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = decode(sourcePath);
            if (bitmap == null) {
                main.post(() -> callback.OnError(ERROR_DECODE, "cannot decode " + sourcePath));
                return;
            }
            try {
                write(bitmap, destinationPath);
                main.post(() -> callback.OnSuccess(destinationPath));
            } catch (IOException e) {
                main.post(() -> callback.OnError(ERROR_WRITE, String.valueOf(e.getMessage())));
            } finally {
                bitmap.recycle();
            }
        }, "gdcp-compress").start();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static void write(Bitmap bitmap, String destinationPath) throws IOException {
        File destination = new File(destinationPath);
        File parent = destination.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Bitmap.CompressFormat format = destinationPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File temp = new File(parent, destination.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            if (!bitmap.compress(format, QUALITY, out)) {
                throw new IOException("cannot encode " + destinationPath);
            }
        }
        if (!temp.renameTo(destination)) {
            temp.delete();
            throw new IOException("cannot write " + destinationPath);
        }
    }
}
