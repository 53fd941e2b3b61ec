/*
 * Shows one tax unit received under "taxUnit". It binds the unit to the layout, builds a map view
 * centred on the unit with a marker, and shows the distance in kilometres from the location that
 * LocationHelper reports. The map view is created in code and added to mapContainer, so this page
 * forwards onResume, onPause and onDestroy to it. The address row shows only when swjgdz is
 * non-empty, and the navigation button passes the unit to MapUtils.openMap.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.map;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapBinding;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.MapUtils;
import com.calnerio.ekaikai.util.LocationHelper;

import java.util.Objects;

/**
 *
 *数据类型：TaxUnit--viewModel
 * @see PageTaxMapViewModel
 *
 *控件绑定
 * @see TaxMapBinding
 *
 *启动参数：taxUnit(TaxUnit)
 * @see TaxUnit
 *
 */
public class PageTaxMap extends ViewPage {
    /**
     * Stays null until showUnitOnMap builds it, and remains null when no unit was passed; every
     * lifecycle forward checks for this.
     */
    private TextureMapView mapView;

    /**
     * 对marker的操作覆盖物：
     */
    private BitmapDescriptor markerIcon;

    private TaxMapBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding=DataBindingUtil.bind(view);
        ((PageTaxMapViewModelProvider) getViewModelHub()).getPageTaxMapViewModel();
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Must be created before showUnitOnMap, which uses it as the marker icon.
        markerIcon= BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address);

        // The assert only runs when assertions are enabled. Otherwise a missing argument bundle
        // throws NullPointerException on the next line.
        assert getArguments() != null;
        TaxUnit taxUnit=(TaxUnit)getArguments().getSerializable("taxUnit");
        binding.setTaxUnit(taxUnit);
        // showUnitOnMap returns without building a map when the unit is null.
        showUnitOnMap(taxUnit);
        BDLocation currentLocation = LocationHelper.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getBDLocation();

        assert taxUnit != null;
        // The distance row is hidden when there is no current location or when either coordinate
        // is empty.
        if(currentLocation==null || TextUtils.isEmpty(taxUnit.y) || TextUtils.isEmpty(taxUnit.x)){
            binding.distance.setVisibility(View.GONE);
        } else {
            // y becomes the latitude and x the longitude. Double.parseDouble throws
            // NumberFormatException if either value is not a number.
            LatLng taxUnitLocation = new LatLng(Double.parseDouble(taxUnit.y), Double.parseDouble(taxUnit.x));
            LatLng currentPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // DistanceUtil returns metres, so dividing by 1000 gives kilometres. For example, 2500
            // m becomes 2.5 before MapUtils.format.
            double distance = DistanceUtil.getDistance(taxUnitLocation, currentPosition) / 1000;

            binding.distance.setText("距离" + MapUtils.format(distance) + "Km");
        }

        // The address row is set visible explicitly in the other branch, so its state never
        // depends on the layout default.
        if(TextUtils.isEmpty(taxUnit.swjgdz)){
            binding.address.setVisibility(View.GONE);
        }else{
            binding.address.setVisibility(View.VISIBLE);
        }

        binding.navigation.setOnClickListener(view1-> onNavigationClicked(taxUnit,view1));
    }

    private void onBackClicked(View view) {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    private void onNavigationClicked(TaxUnit taxUnit, View view) {
        MapUtils.openMap(getActivity().getApplicationContext(),taxUnit);
    }

    /**
     * Builds one map status and uses it both in the map options and again once the map is
     * configured. The marker is placed at the same centre.
     */
    private void showUnitOnMap(TaxUnit taxUnit){
        if(taxUnit==null) return;

        MapStatus mMapStatus= null;
        MapStatus.Builder builder = new MapStatus.Builder();
        LatLng cenpt;
        // fall back to a default center when the unit lacks either coordinate
        if(TextUtils.isEmpty(taxUnit.x)||TextUtils.isEmpty(taxUnit.y)){
            // A fixed default centre, used when either coordinate is empty.
            cenpt=new LatLng(39.914935 , 116.403119);
        }else{
            // Reached when both coordinates are non-empty, and both are then parsed.
            double la=Double.parseDouble(taxUnit.y);
            double lo=Double.parseDouble(taxUnit.x);
            cenpt=new LatLng(la , lo);
        }
        // With an overlook of 0 the map is flat, and zoom 14 falls inside the 3 to 19 range set
        // below.
        mMapStatus = builder.overlook(0)
                .target(cenpt)
                .zoom(14.0f)
                .build();
        BaiduMapOptions mapOptions = new BaiduMapOptions().mapStatus(mMapStatus)
                .compassEnabled(false)
                .zoomControlsEnabled(true);

        MarkerOptions option = new MarkerOptions()
                .position(cenpt)
                .icon(markerIcon)
                .zIndex(9) .draggable(true);
        option.animateType(MarkerOptions.MarkerAnimateType.grow);

        mapView = new TextureMapView(Objects.requireNonNull(getActivity()), mapOptions);
        // Called on the MapView class, not on this instance.
        MapView.setMapCustomEnable(false);
        BaiduMap map = mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        map.setMaxAndMinZoomLevel(19, 3);

        // Turns on the my-location layer; no location data is fed to it here.
        map.setMyLocationEnabled(true);

        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        map.addOverlay(option);
        // The map view is added in code, so its lifecycle calls are forwarded by this page and not
        // by the layout.
        binding.mapContainer.addView(mapView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_tax_map;
    }

    protected PageTaxMapViewModelProvider createViewModelProvider() {
        return new PageTaxMapViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        // Only calls the superclass method; this page supplies no router of its own.
        return super.createPageRouter();
    }

    @Override
    public void onResume() {
        // Each forward runs only when a map view was built, and always before the superclass call.
        if(mapView != null) mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(mapView != null) mapView.onDestroy();
        super.onDestroy();
    }
}
