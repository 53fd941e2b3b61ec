/* Stand-in for Baidu's BaiduMapOptions (SDK not served): the initial status of a map view made in
 * code. The stand-in map draws no compass or zoom buttons, so those flags are accepted as no-ops. */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
