/* Stand-in for Baidu's MapStatusUpdate (SDK not served): a change of map status to apply. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
