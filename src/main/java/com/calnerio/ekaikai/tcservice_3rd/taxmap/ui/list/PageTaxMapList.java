/*
 * Lists the tax units of one city and lets the user switch to another city. On inflate it
 * registers the city picker listener, fetches the list model, builds the current city from the
 * location helper, and then binds a RecyclerView whose MultiTypeAdapter draws TaxUnit rows from
 * viewModel.unities. The first load uses viewModel.location for the located city. Each valid pick
 * calls getData, sets clearOnNextData, renames the menu button and stores the city code. Incoming
 * results are merged by id into the one Items list the adapter holds.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapListBinding;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.TaxUnitViewBinder;
import com.calnerio.ekaikai.util.LocationHelper;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 *
 *数据类型：TaxUnit--viewModel
 *
 *控件绑定
 * @see TaxMapListBinding
 *
 *启动参数：无
 *
 */
public class PageTaxMapList extends ViewPage {
    /**
     * Must be assigned before setupList runs, because both the row binder and the observer use it.
     */
    private TaxMapListModel viewModel;

    private LocationHelper locationManager;
    /**
     * Set from the location helper on inflate and replaced after each valid pick.
     * onCreateOptionsMenu reads it to title the city button.
     */
    private LocatedCity currentCity;

    /**
     * Assigned in onCreateOptionsMenu; the pick listener changes its title to the picked city's
     * name.
     */
    private MenuItem menuItem;

    private TaxMapListBinding binding;
    private DBManager cityStore;

    /**
     * Set by a pick and cleared by the first later result that is successful and non-empty. That
     * result clears the list before merging, so the new city's units replace the old ones instead
     * of being added to them. Failed or empty results leave the flag set.
     */
    private boolean clearOnNextData = false;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected TaxMapListViewModelProvider createViewModelProvider() {
        return new TaxMapListViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_tax_map_list;
    }

    protected TaxMapListNavigator createNavigator() {
        return new TaxMapListNavigator();
    }

    @Override
    protected PageRouter createPageRouter() {
        return createNavigator();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // The pick listener reads viewModel, cityStore, currentCity and menuItem only when a pick
        // happens, not during setup.
        setupCityPicker();

        // The cast holds because createViewModelHub returns createViewModelProvider, which builds
        // a TaxMapListViewModelProvider.
        viewModel = ((TaxMapListViewModelProvider) getViewModelHub()).getTaxMapListModel();

        // requireNonNull throws NullPointerException if the page is not attached to an activity at
        // this point.
        locationManager = LocationHelper.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext());
        cityStore = new DBManager(Objects.requireNonNull(getContext()));
        // Must run after locationManager is assigned and before setupList, which reads
        // currentCity.
        initCurrentCity();
        setupList(view);
    }

    private void setupList(View view) {
        binding = DataBindingUtil.bind(view);
        // This Items instance is shared by the adapter and the observer lambda, so onUnitsLoaded
        // changes the adapter's data in place and then notifies it.
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);

        adapter.register(TaxUnit.class, new TaxUnitViewBinder(viewModel));

        initToolbar(view, R.id.toolbar, true);
        binding.taxUnitList.setAdapter(adapter);
        binding.taxUnitList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bound to this page's lifecycle, so results are delivered only while the page is started.
        viewModel.unities.observe(this, data -> onUnitsLoaded(items, adapter, data));

        // The first load happens only when the located city has both a code and a province id.
        // Otherwise the list stays empty until the user picks a city.
        if(!TextUtils.isEmpty(currentCity.getCode())&&!TextUtils.isEmpty(currentCity.getProvinceId())){
            viewModel.location(currentCity);
        }


    }

    /**
     * Ignores any result that is not SUCCESS, has null data, or holds an empty list. For example,
     * if the list holds ids A and B and the result holds A and C, only C is appended, giving A, B,
     * C. With clearOnNextData set, the same result gives A, C.
     */
    private void onUnitsLoaded(Items dataItems, MultiTypeAdapter adapter, Resource<List<TaxUnit>> data) {
        if (data.status != Status.SUCCESS || data.data == null) return;
        if (data.data.size() == 0) return;

        if(clearOnNextData){
            dataItems.clear();
            clearOnNextData=false;
        }
        // skip units that are already in the list
        for (TaxUnit unit : data.data) {
            boolean exist=false;
            for(int index = 0; index < dataItems.size(); index++){
                // The cast holds because only TaxUnit objects are ever added to the list. Each
                // incoming unit is checked against every existing row.
                if(((TaxUnit) dataItems.get(index)).id.equals(unit.id)){
                    exist=true;
                }
            }
            if(exist==false){
                dataItems.add(unit);
            }
        }

        // Refreshes the whole list, since rows may have been cleared as well as appended.
        adapter.notifyDataSetChanged();
    }

    private void initCurrentCity() {
        // convertCity calls methods on its argument, so the location helper must return a non-null
        // City here.
        currentCity = convertCity(locationManager.getLocation());
    }

    /**
     * The listener is set once here. onOptionsItemSelected later only sets the fragment manager
     * and located city before calling show, so picks made from the menu still arrive at this
     * listener.
     */
    private void setupCityPicker(){
        CityPicker.getInstance()
                .setFragmentManager(getFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A pick reported at position -1 is ignored.
                        if(position!=-1){
                            // A pick is acted on only when the city is non-null and has both a
                            // name and a code.
                            if (data!=null&&!TextUtils.isEmpty(data.getName())&&!TextUtils.isEmpty(data.getCode())){
                                // Set before the new request starts, so the first result for this
                                // city clears the previous city's units.
                                clearOnNextData=true;

                                // Replaces the model's current source with a load for the picked
                                // province id and code.
                                viewModel.getData(data.getProvinceId(),data.getCode());
                                currentCity=convertCity(data);
                                menuItem.setTitle(currentCity.getName());
                                cityStore.insertCity(data.getCode());
                            }

                        }
                    }

                    @Override
                    public void onLocate() {
                        // Asks the location helper to start locating.
                        locationManager.startLocation();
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
        menuItem = menu.findItem(R.id.btn_manual);
        // Shows the fixed prompt title when there is no city or when its name or province id is
        // empty; otherwise shows the city's name.
        if((currentCity==null)||(currentCity.getName().equals(""))||(currentCity.getProvinceId().equals(""))){
            menuItem.setTitle("选择城市");
        }else{
            menuItem.setTitle(currentCity.getName());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.btn_manual) {
            // Passes the located city just read from the location helper, not currentCity, so the
            // picker shows the device's position even after another city was picked.
            CityPicker.getInstance()
                    .setFragmentManager(getFragmentManager())
                    .setLocatedCity(LocationHelper.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getLocatedCity())
                    .show();
        }

        // Returns the superclass result even when the city button was handled here.
        return super.onOptionsItemSelected(item);
    }

    private LocatedCity convertCity(City city){
        // Copies the name, province, code and province id into a LocatedCity, with 132 as the
        // fixed last argument.
        return new LocatedCity(city.getName(), city.getProvince(),city.getCode(), city.getProvinceId(), 132);
    }
}
