/* Stand-in for lib.image.compress.ImageCompressor (a local module, not served): re-encodes an image
 * into its directory under a given name, lowering the quality and then the size until the file is
 * no larger than the byte limit. */
package lib.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    private static final int MAX_SIDE = 2560;
    private static final int MIN_SIDE = 16;

    private final String directory;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    public ImageCompressor(String directory) {
        this.directory = directory;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        format = compressFormat;
    }

    public File compressToFile(File imageFile, String name, long maxBytes) throws IOException {
        Bitmap bitmap = decode(imageFile);
        try {
            byte[] encoded = encode(bitmap, 90);
            // Lower the quality first (PNG ignores it), then shrink the picture.
            for (int q = 80; encoded.length > maxBytes && q >= 30 && format != Bitmap.CompressFormat.PNG; q -= 10) {
                encoded = encode(bitmap, q);
            }
            while (encoded.length > maxBytes && Math.min(bitmap.getWidth(), bitmap.getHeight()) > MIN_SIDE) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, bitmap.getWidth() * 4 / 5), Math.max(1, bitmap.getHeight() * 4 / 5), true);
                if (smaller != bitmap) {
                    bitmap.recycle();
                }
                bitmap = smaller;
                encoded = encode(bitmap, 30);
            }
            File dir = new File(directory);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, name);
            try (OutputStream stream = new FileOutputStream(out)) {
                stream.write(encoded);
            }
            return out;
        } finally {
            bitmap.recycle();
        }
    }

    private byte[] encode(Bitmap bitmap, int quality) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!bitmap.compress(format, quality, bytes)) {
            throw new IOException("cannot encode image");
        }
        return bytes.toByteArray();
    }

    private static Bitmap decode(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        return bitmap;
    }
}
