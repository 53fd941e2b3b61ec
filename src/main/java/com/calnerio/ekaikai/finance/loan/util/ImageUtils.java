/*
 * Prepares ID card photos: compressScale re-encodes a bitmap and downsamples it toward a target
 * width, then passes it to compressImage, which lowers JPEG quality until the bytes fit about 1
 * MB. saveBitmap picks the positive or negative file from the shared static TAKE_PHOTO_TYPE, so
 * that field must be set before saving. rotateBitmap turns portrait images, and bitmapToBase64
 * encodes a bitmap as JPEG text.
 */
package com.calnerio.ekaikai.finance.loan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    public static final String FILE_PATH = Environment.getExternalStorageDirectory()+File.separator+"calnerio" +File.separator+"photos"+File.separator;
    public static final String FILE_NAME_ID_CARD_POSITIVE = "id_card_positive.jpg";
    public static final String FILE_NAME_ID_CARD_NEGATIVE = "id_card_negative.jpg";
    public static final int TAKE_PHOTO_TYPE_OF_POSITIVE = 1;
    public static final int TAKE_PHOTO_TYPE_OF_NEGATIVE = 2;

    /**
     * Shared, mutable static state: saveBitmap reads it at call time, and it keeps whatever value
     * was set last.
     */
    public static int TAKE_PHOTO_TYPE = TAKE_PHOTO_TYPE_OF_POSITIVE;
    public static Bitmap compressScale(Bitmap bitmap, float width) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //判断如果图片大于1M。进行压缩避免在生成图片时溢出
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixels are
        // decoded.
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        //重新设置为false
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //身份证比例一般是：1.574
        if (width == 0) {
            width = 720;
        }
        float f = 1.574f;
        // For the default width of 720, hh is 720 / 1.574, about 457.4.
        float hh = width / f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example with width 720: a 3000x2000 image gives be = (int)(3000 / 720) = 4, and a
        // 1000x3000 image gives (int)(3000 / 457.4) = 6. A square image matches neither branch and
        // keeps be at 1.
        if (w > h && w > width) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / width);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // The decoder may round inSampleSize down to a power of two, so the result can be larger
        // than the target.
        newOpts.inSampleSize = be;
        //重新读入图片，读取缩放后的图片
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        if (bm == null) {
            // If this decode fails, the input bitmap comes back unscaled and uncompressed.
            return bitmap;
        }
        return compressImage(bm);
    }

    /**
     * 质量压缩
     *
     * @param image
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The loop runs only if the full-quality encode exceeds 1024 KB, then retries at quality
        // 90, 80 and so on. Because of the integer division, up to 1024 KB plus 1023 bytes still
        // passes.
        int options = 90;
        while (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
    /**
     * bitmap转base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into longer output.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static boolean saveBitmap(Bitmap bm) {
        try {
            String fileName="";
            switch (TAKE_PHOTO_TYPE){
                case TAKE_PHOTO_TYPE_OF_POSITIVE:
                    fileName= FILE_PATH+FILE_NAME_ID_CARD_POSITIVE;
                    break;
                case TAKE_PHOTO_TYPE_OF_NEGATIVE:
                    fileName= FILE_PATH+FILE_NAME_ID_CARD_NEGATIVE;
                    break;
            }
            File f = new File(fileName);
            if (!f.exists()) {
                // Missing folders under FILE_PATH are created on the first save; an existing file
                // is overwritten by the stream below.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static Bitmap rotateBitmap(Bitmap bitmap, float orientationDegree) {
        if (bitmap == null)
            return null;
        // Landscape and square bitmaps return unchanged; only portrait ones are rotated, by the
        // given angle.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.setRotate(orientationDegree);

        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);
        // createBitmap can return the source itself, which must then stay unrecycled.
        if(rotated.equals(bitmap)){
            return rotated;
        }
        // After this, the bitmap passed in can no longer be drawn, so callers can use only the
        // returned one.
        bitmap.recycle();
        return rotated;
    }
}
