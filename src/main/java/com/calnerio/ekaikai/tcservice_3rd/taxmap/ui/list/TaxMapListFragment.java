/*
 * Lists tax units for a chosen city and lets the user change the city through CityPicker, opened
 * from a toolbar menu item. onViewInflated sets up the picker, gets the view model from the hub,
 * opens the city DB and builds the list. The list observes viewModel.unities and replaces its
 * items on each emission. Picking a city asks the view model for that province id and city code,
 * renames the menu item and stores the city code. The picker callbacks set the menu item's title,
 * so they need onCreateOptionsMenu to have run first.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapListBinding;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.TaxUnitViewBinder;
import com.calnerio.ekaikai.util.LocationHelper;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TaxMapListFragment extends BasePageFragment {

    private TaxMapListBinding binding;
    private TaxMapListModel viewModel;
    private LocatedCity selectedCity;
    private MenuItem cityMenuItem;

    private DBManager cityStore;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newComponent();
    }

    /**
     * Protected factory for the hub. onViewInflated casts the hub back to
     * TaxMapListViewModelProvider, so an override must keep that type.
     */
    protected TaxMapListViewModelProvider newComponent() {
        return new TaxMapListViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new TaxMapListNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_tax_map_list;
    }

    @Override
    protected void onViewInflated(View contentView) {
        super.onViewInflated(contentView);

        // The listener is set before viewModel is assigned, but it reads viewModel only when a
        // city is picked, which happens after this method returns.
        setupCityPicker();

        viewModel = ((TaxMapListViewModelProvider) getViewModelHub()).getTaxMapListModel();
        cityStore = new DBManager(getContext());

        setupList(contentView);
    }

    private void setupList(View contentView) {

        // Passes the current location to the view model before the list starts observing.
        viewModel.location(LocationHelper.getInstance(getContext()).getLocation());

        binding = DataBindingUtil.bind(contentView);
        final Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

        // The adapter holds the same items object that the observer below changes, so changing
        // items plus calling notifyDataSetChanged is how the rows update.
        adapter.register(TaxUnit.class, new TaxUnitViewBinder(viewModel));

        setupToolbar(contentView, R.id.toolbar, true);

        binding.taxUnitList.setAdapter(adapter);
        binding.taxUnitList.setLayoutManager(new LinearLayoutManager(getContext()));

        // With the fragment as owner, updates stop when the fragment's lifecycle is destroyed.
        viewModel.unities.observe(
                this,
                resource -> {
                    // The repository sends the whole merged list each time, so every emission
                    // replaces the list.
                    if (items.size() > 0) {
                        // Clearing first means each emission replaces the list, since the
                        // repository sends the whole merged list each time. The clear is skipped
                        // when the list is already empty.
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Null or empty data leaves the list empty, so an emission with no data clears
                    // the screen.
                    if (resource.data == null || resource.data.size() == 0) {
                        // nothing to do
                    } else {
                        items.addAll(resource.data);
                    }

                    Log.i("NET_INFO", items.size() + "");
                    adapter.notifyDataSetChanged();
                });
    }

    private void setupCityPicker() {
        CityPicker
                .getInstance()
                .setFragmentManager(getFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City city) {

                        // A position of -1 returns early: no data is loaded, the title stays and
                        // nothing is stored.
                        if (position == -1) {
                            return;
                        }

                        viewModel.getData(city.getProvinceId(), city.getCode());

                        selectedCity = toSelectedCity(city);
                        cityMenuItem.setTitle(selectedCity.getName());
                        // Stores the picked city's code in the picker's database through
                        // insertCity.
                        cityStore.insertCity(city.getCode());
                    }

                    @Override
                    public void onLocate() {
                        // Reports a fixed city to the picker, passing 132 as given, and renames
                        // the menu item. It does not call getData, so the list does not change.
                        selectedCity = new LocatedCity("深圳", "广东", "101280601", "");
                        CityPicker.getInstance().locateComplete(selectedCity, 132);
                        cityMenuItem.setTitle(selectedCity.getName());
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_btn_manual, menu);

        cityMenuItem = menu.findItem(R.id.btn_manual);

        // Falls back to a fixed title when no city has been chosen or its name is empty. Otherwise
        // the chosen name comes back when the menu is rebuilt.
        if (selectedCity == null || selectedCity.getName().equals("")) {
            cityMenuItem.setTitle("深圳市");
        } else {
            cityMenuItem.setTitle(selectedCity.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the picker, then still returns the superclass result for every item.
        if (item.getItemId() == R.id.btn_manual) {
            CityPicker.getInstance().show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The LocatedCity arguments are name, province, code and province id, in that order.
     */
    private LocatedCity toSelectedCity(City city) {
        return new LocatedCity(city.getName(), city.getProvince(), city.getCode(), city.getProvinceId());
    }

}
