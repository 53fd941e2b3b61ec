/*
 * Turns an invoice title into a QR code bitmap. getInfoByEntity joins the fields with "</>"
 * separators. buildQRContent appends a hex CRC16 checksum, Base64-encodes the result and wraps it
 * in "$01" and "$". encodeQRAsBitmap then renders that string as a black-on-white bitmap.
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

public class QrCodeUtils {


    /**
     * The checksum and the Base64 input both use the bytes of s in the default charset.
     */
    public static String buildQRContent(String s){

        Crc16 crc16 = new Crc16(0xa001,true) ;
        // toHexString does not pad, so the checksum is left-padded with zeros to four hex digits,
        // e.g. 0x0abc is appended as "0abc".
        String crcHex = Integer.toHexString(crc16.calculate(s.getBytes(), 0));//将CRC校验值以16进制的形式拼接为原信息串的尾部
        crcHex = "0000".substring(Math.min(4, crcHex.length())) + crcHex;
        // 将校验位和object拼接,Base64编码
        String s_ = s + crcHex;
        // A flag of 0 is Base64.DEFAULT.
        String base64Code = new String(Base64.encode(s_.getBytes(), 0));
        String qrCode = "$01"+base64Code+"$";
        return qrCode.trim() ;

    }


    public static String getInfoByEntity(InvoiceTitleEntity entity){

        String name = entity.name;
        String creditNo = entity.taxCode ;
        String customerPhone = entity.address + entity.phone;
        String bankName = entity.bankName;
        String bankId = entity.bankAccount;

        // Address and phone share one field, and bank name and account share another, with no
        // separator inside either. Every field, the last one included, ends with "</>": name A,
        // tax code B, address C, phone D, bank E and account F give "A</>B</>CD</>EF</>". A null
        // field is written as "null".
        String content = name + ("</>") + creditNo + "</>" + customerPhone +  "</>"  +bankName + bankId+ "</>" ;

        return content ;

    }

    public static Bitmap getQrBitmap(InvoiceTitleEntity entity){

        String content = buildQRContent(getInfoByEntity(entity));
        return encodeQRAsBitmap(content) ;

    }


    public static Bitmap encodeQRAsBitmap(String str) {
        Bitmap bitmap = null;
        BitMatrix result = null;
        try {
            com.google.zxing.Writer writer = new MultiFormatWriter();
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.DATA_MATRIX_SHAPE, 1);

            // Asks for a 500 by 500 QR matrix at medium error correction.
            result = writer.encode(str, BarcodeFormat.QR_CODE, 500, 500, hints);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) { //下面这里按照二维码的算法，逐个生成二维码的图片，
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    // Set modules become opaque black (-0x1000000 is 0xFF000000), and all other
                    // modules become opaque white (-1 is 0xFFFFFFFF).
                    pixels[offset + x] = result.get(x, y) ? -0x1000000 : -1;
                }
            }
            bitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);//设置bitmap参数
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An encoding failure is printed and leaves bitmap null, so callers get null rather than
        // an exception.
        return bitmap;
    }


}
