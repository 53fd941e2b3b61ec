/* Stand-in for Baidu's MapView (SDK not served; no tiles, no network): a plain View that draws the
 * map's centre and zoom as text and each marker as a circle (with its icon when the resource
 * decodes) labelled with its coordinates, placed by an equirectangular projection at the zoom. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapView extends View {
    private final BaiduMap map;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Map<Integer, Bitmap> icons = new HashMap<>();

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this, null);
        setUpPaints();
    }

    MapView(Context context, BaiduMapOptions options) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this, options != null ? options.mapStatus : null);
        setUpPaints();
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.getMarkers().clear();
        invalidate();
    }

    private void setUpPaints() {
        setBackgroundColor(Color.rgb(0xED, 0xE8, 0xDF));
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    private Bitmap icon(int resourceId) {
        if (!icons.containsKey(resourceId)) {
            Bitmap decoded = null;
            try {
                decoded = BitmapFactory.decodeResource(getResources(), resourceId);
            } catch (RuntimeException e) {
                // not a bitmap resource (e.g. a vector drawable): draw the circle only
            }
            icons.put(resourceId, decoded);
        }
        return icons.get(resourceId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getStatus();
        LatLng center = status.target;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pixels per degree of longitude at this zoom (256-pixel world at zoom 0).
        double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360.0 * density;
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.1f", center.latitude, center.longitude, status.zoom),
                8 * density, 16 * density, textPaint);
        for (MarkerOptions marker : map.getMarkers()) {
            if (marker.position == null) {
                continue;
            }
            float x = (float) (cx + (marker.position.longitude - center.longitude) * pxPerDegree);
            float y = (float) (cy - (marker.position.latitude - center.latitude) * pxPerDegree);
            canvas.drawCircle(x, y, 6 * density, markerPaint);
            Bitmap icon = marker.icon != null ? icon(marker.icon.resourceId) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f", marker.position.latitude, marker.position.longitude),
                    x + 8 * density, y + 4 * density, textPaint);
        }
    }
}
