/*
 * Builds the REGISTER request for a new account, embeds the image at yyzzPath as Base64 text and
 * adds a registerType header. toBase64Image checks the extension through getImageMediaType,
 * compresses large files with ImageCompressor, reads the bytes with Okio and encodes them with
 * CryptoUtil.getBase64. It throws IllegalArgumentException when the extension is not accepted or
 * the bytes cannot be read, and that exception comes out of buildRequest.
 */
package com.bralevex.tcbox.remote.request;

import android.graphics.Bitmap;

import com.bralevex.tcbox.data.CryptoUtil;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lib.image.compress.ImageCompressor;
import okhttp3.MediaType;
import okio.BufferedSource;
import okio.Okio;

public final class RegisterService<Q extends RegisterService.RegisterParams> extends DefaultTaxRequest<Q> {

    public static class RegisterParams implements TaxRequest.RequestArgs {
        public final String username;
        public final String yhname;
        public final String password;
        public final String companyname;
        public final String nsrsbh;
        public final String attention;
        public final String attentionphone;
        public final String yyzzPath;
        public final String captcha;

        public RegisterParams(String username, String yhname, String password, String companyname,
                              String nsrsbh, String attention, String attentionphone, String yyzzPath, String captcha) {
            this.username = username;
            this.yhname = yhname;
            this.password = password;
            this.companyname = companyname;
            this.nsrsbh = nsrsbh;
            this.attention = attention;
            this.attentionphone = attentionphone;
            this.yyzzPath = yyzzPath;
            this.captcha = captcha;
        }
    }

    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("username", params.username);
        builder.appendTag("captcha", params.captcha);
        builder.appendTag("yhname", params.yhname);
        builder.appendTag("companyname", params.companyname);
        builder.appendTag("nsrsbh", params.nsrsbh);
        // The image is read and encoded while the request is built, so a bad path makes
        // buildRequest throw instead of returning a Result.
        builder.appendTag("yyzzzp", toBase64Image(params.yyzzPath));
        builder.appendParentTag("input", null);
        builder.complete("id=\"REGISTER\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result<Map<String, String>> buildHeaders(Q params, DeviceInfoProvider deviceInfoProvider) {
        // A new map per call, holding only the registerType header.
        Map<String, String> headers = new HashMap<>();
        headers.put("registerType", "LianYun");
        return new Result<>(headers);
    }

    /* --------------------------------
        IMAGE
     * -------------------------------- */
    private String toBase64Image(String storagePath) {
        MediaType mediaType = getImageMediaType(storagePath);
        // Only jpg, jpeg and png paths pass; any other extension throws before the file is
        // touched.
        if (mediaType == null) {
            throw new IllegalArgumentException("图片格式错误");
        }

        File imageFile = new File(storagePath);
        // images above 1 MiB are compressed before upload
        if (imageFile.length() > 1048576L) {
            // Compressed output goes into the image's own folder, with upload.jpg as the name and
            // 1048576 bytes as the target size.
            ImageCompressor compress = new ImageCompressor(imageFile.getParent());
            // subtype() of the parsed png type is "png", so PNG paths get the PNG format set, and
            // JPEG paths keep the compressor's default.
            if (mediaType.subtype().equals("png")) {
                compress.setCompressFormat(Bitmap.CompressFormat.PNG);
            }

            // If compression throws, imageFile still points at the original, which is then read
            // uncompressed.
            try {
                imageFile = compress.compressToFile(imageFile, "upload.jpg", 1048576L);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A missing file has length 0, so it skips compression and lands here; Okio.source then
        // throws FileNotFoundException and imageData stays null.
        byte[] imageData = null;
        try {
            BufferedSource source = Okio.buffer(Okio.source(imageFile));
            imageData = source.readByteArray();
            source.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (imageData == null) {
            throw new IllegalArgumentException("读取图片出错");
        }
        return CryptoUtil.getBase64(imageData);
    }

    /**
     * Takes the text after the last dot, case-insensitively: "a/b.JPG" gives image/jpeg and
     * "scan.png" gives image/png. A path with no dot uses the whole path as the extension and gets
     * null.
     */
    private MediaType getImageMediaType(String storagePath) {
        // check image format
        String[] parts = storagePath.split("\\.");
        final String format = parts[parts.length - 1];
        if ("jpg".equalsIgnoreCase(format) || "jpeg".equalsIgnoreCase(format)) {
            return MediaType.parse("image/jpeg");
        } else if ("png".equalsIgnoreCase(format)) {
            return MediaType.parse("image/png");
        }
        return null;
    }
}
