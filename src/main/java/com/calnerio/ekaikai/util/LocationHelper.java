/*
 * Wraps a Baidu location client as a process-wide singleton that turns location fixes into
 * city-picker City objects and reports them through a single LocationCallback. startLocation sets
 * an in-progress located city and starts the client; each fix then arrives in LocationReceiver,
 * which looks the city up in the local city database, saves it on the first success and sends
 * initLocation, locationChange, updateLocation or locationFail. The last saved city lives in
 * LocationPreferences, while the latest fix and the cities built from it are kept in fields read
 * by the getters. A callback set after startLocation misses the start notice and any result
 * already received.
 */
package com.calnerio.ekaikai.util;

import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.db.DBManager;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class LocationHelper {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LocationHelper instance;

    /**
     * Last fix that carried a city name; set only on success, and read by buildCity and
     * buildLocatedCity.
     */
    private BDLocation bdLocation;
    /**
     * Display city shown to the picker; replaced by placeholder labels while locating and on
     * failure.
     */
    private LocatedCity locatedCity;
    private City city;
    /**
     * Raw database match for the last located city name, or a City with all fields empty when
     * nothing matched.
     */
    private City dbCity;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    private LocationCallback callBack;
    private DBManager cityFinder;
    private LocationPreferences preferences;
    /**
     * When true, the next detected city change sends locationChange once; it is cleared after
     * sending and set again by stopLocation or setNoticeCityChange.
     */
    private boolean noticeCityChange = true;

    /**
     * The listener and options are attached here, before startLocation can start the client;
     * option building also reads the provider state through this context.
     */
    private LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new LocationReceiver());
        locationClient.setLocOption(buildLocationOption(context));
        preferences = new LocationPreferences(context);
        cityFinder = new DBManager(context);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * Takes the first database match for the name; with no match it returns a City whose fields
     * are all empty strings, so callers need no null check.
     */
    private City findCity(String cityName) {
        if (cityFinder != null) {
            List<City> list = cityFinder.searchCity(cityName);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }

        return new City("", "", "", "", "");
    }

    /**
     * Does nothing while the client is running, so repeated calls neither reset the placeholder
     * nor send startLocation again.
     */
    public void startLocation() {
        if (locationClient != null && !locationClient.isStarted()) {
            setLocatedCity(new LocatedCity("定位中...", "", "", "",
                    123));
            if (callBack != null) {
                callBack.startLocation(getLocatedCity());
            }
            locationClient.start();
        }
    }

    /**
     * Stopping re-arms the city-change notice, so the next run may report a change again.
     */
    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            noticeCityChange = true;
        }
    }

    /**
     * True when either the GPS or the network provider is enabled; read only once, when the
     * options are first built.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    public boolean hasLocation() {
        return preferences.hasLocation();
    }

    public City getLocation() {
        return preferences.getLocation();
    }

    public void saveCurrentCity(City city) {
        preferences.insertLocation(city);
    }

    /**
     * Stores the city under the separate ignore keys, leaving the saved current city untouched.
     */
    public void savIgnoreCity(City city) {
        preferences.insertIgnoreLocation(city);
    }

    /**
     * Name and province come from the Baidu fix but code and province id from the database match,
     * so the label follows the fix even when the match was empty.
     */
    private LocatedCity buildLocatedCity(City city) {
        return new LocatedCity(getBDLocation().getCity(), getBDLocation().getProvince(),
                city.getCode(), city.getProvinceId(), 132);
    }

    /**
     * Like buildLocatedCity, mixes the fix's name and province with the match's pinyin, code and
     * province id; both need setBDLocation to have run first, or getBDLocation returns null.
     */
    private City buildCity(City city) {
        return new City(getBDLocation().getCity(), getBDLocation().getProvince(), city.getPinyin(),
                city.getCode(), city.getProvinceId());
    }

    public void setNoticeCityChange(boolean isNotice) {
        noticeCityChange = isNotice;
    }

    /**
     * Compares by name only against the saved city, so a saved city with the same name in another
     * province counts as unchanged.
     */
    private boolean isCityChanged(City city) {
        City currentCity = getLocation();
        return !city.getName().equals(currentCity.getName());
    }

    private void setBDLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    public BDLocation getBDLocation() {
        return this.bdLocation;
    }

    public LocatedCity getLocatedCity() {
        return this.locatedCity;
    }

    public City getCity() {return this.city;}

    public City getDbCity() {
        return this.dbCity;
    }

    private void setLocatedCity(LocatedCity city) {
        this.locatedCity = city;
    }

    /**
     * If no city was ever saved, initLocation also gets a placeholder located city together with
     * the last successful city, which is still null before any success.
     */
    private void handleLocationFailure(BDLocation location) {
        setLocatedCity(new LocatedCity("定位失败...", "", "", "",
                321));

        if (!preferences.hasLocation()) {
            if (callBack != null) {
                callBack.initLocation(location, new LocatedCity("选择城市", "", "", "",
                        321), city);
            }
        }

        if (callBack != null) {
            callBack.locationFail(getLocatedCity());
        }
    }

    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is treated as a failure; handleLocationFailure only passes it on to
            // initLocation.
            if (location == null) {
                handleLocationFailure(location);
                return;
            }

            // The listed error types, 0 and 505 count as failures; any type outside both case
            // groups is ignored, leaving state and callbacks as they were.
            switch (location.getLocType()) {
                case BDLocation.TypeServerError:
                case BDLocation.TypeNetWorkException:
                case BDLocation.TypeCriteriaException:
                case 0:
                case 505:
                    handleLocationFailure(location);
                    break;
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeOffLineLocation:
                    // A fix without a city name can't be matched in the database, so it is handled
                    // as a failure.
                    if (TextUtils.isEmpty(location.getCity())) {
                        handleLocationFailure(location);
                    } else {
                        /* look up the located city in the local city database */
                        setBDLocation(location);
                        // The fix must be stored before this lookup, because both builders read
                        // the name and province from it.
                        dbCity = findCity(getBDLocation().getCity());
                        city = buildCity(dbCity);
                        locatedCity = buildLocatedCity(dbCity);

                        // The first success saves the city and sends initLocation; locationChange
                        // is not sent on that fix.
                        if (!preferences.hasLocation()) {
                            /* save location to cache for first time */
                            preferences.insertLocation(city);
                            if (callBack != null) {
                                callBack.initLocation(location, locatedCity, city);
                            }
                        } else {
                            // Sent at most once until re-armed, and only when a callback exists;
                            // without a callback the flag stays set.
                            if (isCityChanged(city) && noticeCityChange && callBack != null) {
                                callBack.locationChange(location, locatedCity, city);
                                noticeCityChange = false;
                            }
                        }

                        // Sent on every successful fix, after initLocation or locationChange.
                        if (callBack != null) {
                            callBack.updateLocation(location, locatedCity, city);
                        }
                    }
                    break;
            }
        }
    }

    public void setCallBack(LocationCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Options are built once and cached in locationOption, so the accuracy mode reflects the
     * provider state at construction and not later changes.
     */
    private LocationClientOption buildLocationOption(Context context) {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            /* 需要地址信息 */
            locationOption.setIsNeedAddress(true);
            /* 有可用的定位提供者时使用高精度模式，否则使用低功耗模式 */
            if (isLocationEnabled(context)) {
                locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            } else {
                locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            }
            /* 返回百度经纬度坐标（bd09ll） */
            locationOption.setCoorType("bd09ll");
            /* 定位请求的间隔，单位ms */
            locationOption.setScanSpan(3000);
            /* 使用gps */
            locationOption.setOpenGps(true);
            locationOption.setIgnoreKillProcess(false);
            locationOption.setEnableSimulateGps(false);
            locationOption.disableCache(true);
            locationOption.setNeedDeviceDirect(false);
            locationOption.setLocationNotify(false);
            /* 返回位置语义化信息，可以在BDLocation.getLocationDescribe()中得到数据 */
            locationOption.setIsNeedLocationDescribe(true);
            /* 返回附近POI列表，可以在BDLocation.getPoiList()中得到数据 */
            locationOption.setIsNeedLocationPoiList(true);
            locationOption.SetIgnoreCacheException(true);
            /* 不需要海拔高度信息 */
            locationOption.setIsNeedAltitude(false);
        }
        return locationOption;
    }

    /**
     * LocationHelper holds one implementation at a time; every notice is skipped while none is
     * set.
     */
    public interface LocationCallback {
        /**
         * called while no location has been saved yet
         */
        void initLocation(BDLocation location, LocatedCity locatedCity, City city);

        /**
         * the located city differs from the saved one
         */
        void locationChange(BDLocation location, LocatedCity locatedCity, City city);

        /**
         * called after every successful location
         */
        void updateLocation(BDLocation location, LocatedCity locatedCity, City city);

        /**
         * locate failure
         */
        void locationFail(LocatedCity locatedCity);

        /**
         * start locate
         */
        void startLocation(LocatedCity locatedCity);
    }
}
