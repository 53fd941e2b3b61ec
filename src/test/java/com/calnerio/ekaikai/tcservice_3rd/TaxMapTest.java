/*
 * Exercises the tax office map. The city saved in LocationHelper decides which offices the list
 * shows; the manual city menu opens a picker dialog whose choice reloads the list, and a row click
 * shows that office on a map page with its distance and a navigation button. The button either
 * opens a store page when no map app is installed or opens the office's marker in the installed
 * app. Each test saves a city first, because the activity's list follows that saved city.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapBinding;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.TaxMapActivity;
import com.calnerio.ekaikai.util.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.calnerio.ekaikai.tcservice_3rd.InvoiceVerifyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxMapTest {

    /**
     * Lays the list out before reading a row, since a RecyclerView has no child views until
     * measured and laid out; the row index counts the laid-out children.
     */
    private static String name(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(R.id.company_name)).getText().toString();
    }

    @Test
    public void officesOfTheLocatedCityAndOfAPickedCity() throws Exception {
        // the city the home page's location run keeps: Shenzhen with its codes from the city table
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).saveCurrentCity(
                new com.zaaach.citypicker.model.City("深圳市", "广东省", "shenzhen", "101280601", "44000000"));

        Activity activity = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tax_unit_list);
        // The two offices may arrive in either order, so their names are compared after sorting.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(java.util.Arrays.asList("示例市南山区税务局办税服务厅", "示例市福田区税务局办税服务厅"),
                java.util.Arrays.asList(name(list, 0), name(list, 1)).stream().sorted().collect(java.util.stream.Collectors.toList()));

        shadowOf(activity).clickMenuItem(R.id.btn_manual);
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView cities = picker.getListView();
        // Searches the picker's entries for the one holding the city's name, so the test does not
        // depend on the order of the city list; such an entry is assumed to exist.
        int guangzhou = 0;
        while (!String.valueOf(cities.getAdapter().getItem(guangzhou)).contains("广州")) {
            guangzhou++;
        }
        shadowOf(cities).performItemClick(guangzhou);
        // Picking the city reloads the list, which then holds that city's single office.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("示例市天河区税务局办税服务厅", name(list, 0));
    }

    @Test
    public void anOfficeOnTheMapWithItsDistanceOpensInAMapApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationHelper location = LocationHelper.getInstance(app);
        location.saveCurrentCity(new com.zaaach.citypicker.model.City("深圳市", "广东省", "shenzhen", "101280601", "44000000"));
        // the home page's location run; the stand-in's fix is 22.543099, 114.057868
        location.startLocation();
        // Idling delivers the location result before the activity is built, so the map page has a
        // position to measure the distance from.
        ShadowLooper.idleMainLooper();

        Activity activity = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tax_unit_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row order is not fixed, so the row is chosen by the district in its name.
        list.getChildAt(name(list, 0).contains("南山") ? 0 : 1).performClick();
        ShadowLooper.idleMainLooper();

        // The map page's fragment fills the content view, and its data binding gives direct access
        // to the name, distance and navigation views.
        TaxMapBinding map = DataBindingUtil.getBinding(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getView());
        assertEquals("示例市南山区税务局办税服务厅", map.name.getText().toString());
        // The distance from the located position to this office is shown in kilometres with one
        // decimal.
        assertEquals("距离13.2Km", map.distance.getText().toString());

        // no map app: the store page of Baidu map
        map.navigation.performClick();
        assertEquals("您尚未安装地图应用,帮您前往下载", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(app).getNextStartedActivity().getDataString());

        // Baidu map installed: the office's marker in it
        PackageInfo baidu = new PackageInfo();
        // Registering the package makes the package manager report the map app as installed, so
        // the second click takes the other branch and starts a marker URI carrying the office's
        // coordinates and address.
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        map.navigation.performClick();
        assertEquals("baidumap://map/marker?location=22.533,113.930&title=深圳市南山区示例路10号&traffic=on&src=andr.example.sampleapp",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOfficeWithOneCoordinateOpensOnTheMap() throws Exception {
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).saveCurrentCity(
                new com.zaaach.citypicker.model.City("杭州", "浙江", "hangzhou", "101210101", "33000000"));

        Activity activity = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tax_unit_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the office's y is empty in the list it comes from
        list.getChildAt(name(list, 0).contains("上城") ? 0 : 1).performClick();
        // The office has only one coordinate, so opening its page and showing its name is the
        // whole check here.
        ShadowLooper.idleMainLooper();

        TaxMapBinding map = DataBindingUtil.getBinding(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getView());
        assertEquals("示例市上城区税务局办税服务厅", map.name.getText().toString());
    }
}
