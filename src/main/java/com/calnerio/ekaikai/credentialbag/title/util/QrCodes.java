/*
 * Turns an invoice title into a QR code bitmap, with getQrBitmap chaining three steps. First,
 * getInfoByEntity joins the fields into a text. Next, buildQRContent appends a CRC16 check and
 * wraps the Base64 of the result in "$01" and "$". Finally, encodeQRAsBitmap renders it with ZXing
 * at error correction level M.
 */
package com.calnerio.ekaikai.credentialbag.title.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.data.Crc16;

import java.util.Hashtable;
import java.util.Objects;

public class QrCodes {

    /**
     * 在信息后追加CRC16校验值，Base64编码后以 "$01" 开头、"$" 结尾
     */
    public static String buildQRContent(String information) {

        Crc16 crcInstance = new Crc16(40961, true);
        // The check covers the default-charset bytes of the text alone, before the hex digits are
        // appended.
        int crcValue = crcInstance.calculate(information.getBytes(), 0);
        String crc16;
        // Four lowercase hex digits, zero-padded, as the scanner cuts four: 0x0A3F becomes "0a3f".
        crc16 = String.format("%04x", crcValue);
        String result = information + crc16;
        byte[] bytes = Base64.encode(result.getBytes(), Base64.DEFAULT);


        String format = "$01";
        format += new String(bytes);
        format = format + "$";
        format = format.trim();
        return format;
    }

    public static String getInfoByEntity(InvoiceTitleEntity entity) {
        // Each group ends with "</>", giving four separators. Address and phone are joined with no
        // separator, and so are bank name and account. Null fields are written empty.
        String content = entity.name + "</>";

        content += Objects.toString(entity.taxCode, "") + "</>";
        content += Objects.toString(entity.address, "") + Objects.toString(entity.phone, "") + "</>";
        content += Objects.toString(entity.bankName, "") + Objects.toString(entity.bankAccount, "") + "</>";
        return content;
    }

    public static Bitmap getQrBitmap(InvoiceTitleEntity entity) {

        String information = getInfoByEntity(entity);

        information = buildQRContent(information);

        return encodeQRAsBitmap(information);
    }

    /**
     * 获取二维码图片
     */
    public static Bitmap encodeQRAsBitmap(String contents) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bmp = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.DATA_MATRIX_SHAPE, 1);
            // 500 by 500 is the requested size; the actual width and height are read back from the
            // matrix rather than assumed.
            BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE, 500, 500, hints);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    // Pixels are filled row by row at index y * w + x; set modules become opaque
                    // black and the rest opaque white.
                    pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
