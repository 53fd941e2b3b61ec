/* Stand-in for Baidu's LocationClient (SDK not served; no network, no real locator). start()
 * delivers a fix to the registered listeners on the main thread and, as Baidu's client does with a
 * scan span of 1000 ms or more, another one each span until stop(). Each fix is read from the
 * system properties stub.location.lat, stub.location.lng, stub.location.city and
 * stub.location.province (defaults: Shenzhen, Guangdong). A city set to the empty string yields a
 * fix without a city. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_LAT = "22.543099";
    private static final String DEFAULT_LNG = "114.057868";
    private static final String DEFAULT_CITY = "深圳市";
    private static final String DEFAULT_PROVINCE = "广东省";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = this::report;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption newOption) {
        option = newOption;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private void report() {
        BDLocation fix = readFix();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
    }

    private BDLocation readFix() {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(System.getProperty("stub.location.lat", DEFAULT_LAT));
            lng = Double.parseDouble(System.getProperty("stub.location.lng", DEFAULT_LNG));
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
        }
        String city = option.needAddress ? System.getProperty("stub.location.city", DEFAULT_CITY) : null;
        String province = option.needAddress ? System.getProperty("stub.location.province", DEFAULT_PROVINCE) : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, city, province);
    }
}
