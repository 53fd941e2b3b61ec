/* Stand-in for media.image.compress.ImageCompressor (a local module, not served): decodes an image
 * scaled down to fit the maximum width and height, and re-encodes it with the chosen format and
 * quality into the destination directory, under the source file's name. */
package media.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    private int maxWidth = 1280;
    private int maxHeight = 1280;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public ImageCompressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public ImageCompressor setMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    public ImageCompressor setMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    public ImageCompressor setQuality(int q) {
        quality = q;
        return this;
    }

    public ImageCompressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        format = compressFormat;
        return this;
    }

    public ImageCompressor setDestinationDirectoryPath(String path) {
        destinationDirectoryPath = path;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        Bitmap bitmap = decodeToFit(imageFile, maxWidth, maxHeight);
        File dir = new File(destinationDirectoryPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, imageFile.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(format, quality, stream)) {
                throw new IOException("cannot encode " + imageFile);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private static Bitmap decodeToFit(File file, int maxW, int maxH) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        while (width / (sample * 2) >= maxW && height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), options);
        if (decoded == null) {
            throw new IOException("cannot decode " + file);
        }
        float scale = Math.min(1f, Math.min(maxW / (float) decoded.getWidth(), maxH / (float) decoded.getHeight()));
        if (scale >= 1f) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded,
                Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
