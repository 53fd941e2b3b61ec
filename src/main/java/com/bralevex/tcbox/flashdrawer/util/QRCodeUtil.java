/*
 * Encodes text as a UTF-8 QR code with a one-module quiet zone and paints it into an ARGB bitmap,
 * with dark modules in the given colour and the rest opaque white.
 */
package com.bralevex.tcbox.flashdrawer.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of a text, in the given colour on white.
 */
public class QRCodeUtil {
    public static final int COLOR_BLACK = 0xFF000000;
    public static final int COLOR_GRAY = 0xFFBDBDBD;

    public static Bitmap createQRCode(String text, int color, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major: with width 200, point x 3, y 2 lands at index 2 * 200
                    // + 3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? color : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure gives null rather than an exception, so callers must check the
            // result.
            return null;
        }
    }
}
