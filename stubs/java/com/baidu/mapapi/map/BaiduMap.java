/* Stand-in for Baidu's BaiduMap (SDK not served): the map state behind a MapView (status within
 * the zoom limits, and the markers), which the view draws. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * setMapType ignores its type and setMyLocationEnabled is empty here, whereas Baidu's map switches
 * the map type and shows the location layer.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private MapStatus status;
    private float maxZoom = 21f;
    private float minZoom = 4f;

    BaiduMap(MapView view, MapStatus initialStatus) {
        this.view = view;
        this.status = initialStatus != null ? initialStatus : new MapStatus.Builder().build();
    }

    public void setMapType(int type) {
        view.invalidate();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        setStatus(status);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        setStatus(update.status);
    }

    public void addOverlay(MarkerOptions options) {
        int i = 0;
        while (i < markers.size() && markers.get(i).zIndex <= options.zIndex) {
            i++;
        }
        markers.add(i, options);
        view.invalidate();
    }

    MapStatus getStatus() {
        return status;
    }

    List<MarkerOptions> getMarkers() {
        return markers;
    }

    private void setStatus(MapStatus newStatus) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, newStatus.zoom));
        status = new MapStatus(newStatus.target, zoom, newStatus.overlook);
        view.invalidate();
    }
}
