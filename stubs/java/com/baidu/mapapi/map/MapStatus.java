/* Stand-in for Baidu's MapStatus (SDK not served): where the map looks (centre, zoom, tilt). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds only centre, zoom and tilt, lacking the rotation and screen point Baidu's MapStatus
 * carries.
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static final class Builder {
        private LatLng target = new LatLng(39.914935, 116.403119);
        private float zoom = 12f;
        private float overlook;

        public Builder overlook(float degrees) {
            overlook = degrees;
            return this;
        }

        public Builder target(LatLng center) {
            target = center;
            return this;
        }

        public Builder zoom(float level) {
            zoom = level;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook);
        }
    }
}
