/* Stand-in for Baidu's BitmapDescriptor (SDK not served): a marker icon, as a drawable resource. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
