/* Stand-in for the copied scanner module's CaptureActivity (not part of zxing; not served). There
 * is no camera on a host: it decodes the image file named by the system property
 * stub.capture.image with zxing core and finishes with RESULT_OK and the code's bytes under the
 * extra "result" (every caller reads getByteArrayExtra("result")): the raw byte segments when the
 * code holds any, else the text in UTF-8. With nothing decoded it finishes with RESULT_CANCELED.
 * The extra "tip" is shown while it runs. */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CaptureActivity extends Activity {
    private static final String IMAGE_PROPERTY = "stub.capture.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        String tipText = getIntent().getStringExtra("tip");
        tip.setText(TextUtils.isEmpty(tipText) ? "将二维码放入框内，即可自动扫描" : tipText);
        setContentView(tip);

        byte[] scanned = scan(System.getProperty(IMAGE_PROPERTY));
        if (scanned != null) {
            Intent data = new Intent();
            data.putExtra("result", scanned);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static byte[] scan(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            result = new MultiFormatReader().decode(binary, hints);
        } catch (NotFoundException e) {
            return null;
        }
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        Object segments = metadata != null ? metadata.get(ResultMetadataType.BYTE_SEGMENTS) : null;
        if (segments instanceof List && !((List<?>) segments).isEmpty()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (Object segment : (List<?>) segments) {
                byte[] part = (byte[]) segment;
                bytes.write(part, 0, part.length);
            }
            return bytes.toByteArray();
        }
        return result.getText().getBytes(StandardCharsets.UTF_8);
    }
}
