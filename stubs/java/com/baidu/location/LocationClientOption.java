/* Stand-in for Baidu's LocationClientOption (SDK not served): the location settings the app makes.
 * The stand-in client honours "need address" (city and province are filled only with it) and the
 * scan span; the other settings have no effect without a real locator and are accepted as no-ops. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving
    }

    boolean needAddress;
    int scanSpan;

    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String type) { }
    public void setScanSpan(int spanMs) { scanSpan = spanMs; }
    public void setOpenGps(boolean open) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void disableCache(boolean disable) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setIsNeedAltitude(boolean need) { }
}
