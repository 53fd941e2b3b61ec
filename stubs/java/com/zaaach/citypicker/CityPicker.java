/* Stand-in for the CityPicker fork's CityPicker (library not served): one shared picker that is
 * configured by chained calls and shown as a dialog listing the located city, the recently picked
 * cities and the cities of the in-code table (see db.DBManager). Picking a city reports it to the
 * listener; tapping the location row while locating failed asks the listener to locate again. */
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ArrayAdapter;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPickerStandIn";
    private static final int LOCATING = 123;
    private static final int SUCCESS = 132;

    private static final CityPicker INSTANCE = new CityPicker();

    private WeakReference<FragmentManager> fragmentManager = new WeakReference<>(null);
    private WeakReference<PickerDialog> shownDialog = new WeakReference<>(null);
    private boolean animate;
    private LocatedCity locatedCity;
    private int locateState = LOCATING;
    private OnPickListener pickListener;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager manager) {
        fragmentManager = new WeakReference<>(manager);
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        animate = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        locateState = city != null ? city.getLocateState() : LOCATING;
        refreshShownDialog();
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        pickListener = listener;
        return this;
    }

    public void show() {
        FragmentManager manager = fragmentManager.get();
        if (manager == null) {
            throw new IllegalStateException("CityPicker: call setFragmentManager before show()");
        }
        // Unlike the library's CityPicker, which first removes any picker fragment already shown
        // under this tag and adds the transaction to the back stack, this stub just shows one more
        // dialog each time.
        PickerDialog dialog = new PickerDialog();
        shownDialog = new WeakReference<>(dialog);
        dialog.show(manager, TAG);
    }

    /** Reports the end (or the start) of a location run; an open picker shows it at once. */
    public void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        locateState = state;
        refreshShownDialog();
    }

    // ---- used by the dialog ----

    private void refreshShownDialog() {
        PickerDialog dialog = shownDialog.get();
        if (dialog != null) {
            dialog.refresh();
        }
    }

    private String locationLabel() {
        if (locateState == SUCCESS && locatedCity != null) {
            return "当前定位：" + locatedCity.getName();
        }
        if (locateState == LOCATING) {
            return "正在定位...";
        }
        return "定位失败，点击重新定位";
    }

    private void deliver(int position, City city) {
        if (pickListener != null) {
            pickListener.onPick(position, city);
        }
    }

    private void askToLocate() {
        if (pickListener != null) {
            pickListener.onLocate();
        }
    }

    private City locatedAsCity() {
        City known = DBManager.findByCode(locatedCity.getCode());
        if (known != null) {
            return known;
        }
        return new City(locatedCity.getName(), locatedCity.getProvince(), locatedCity.getPinyin(),
                locatedCity.getCode(), locatedCity.getProvinceId());
    }

    /** The picker dialog: row 0 is the location, then recent cities, then every city. */
    public static class PickerDialog extends DialogFragment {
        private final List<City> rows = new ArrayList<>();
        private ArrayAdapter<String> adapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getActivity();
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
            fillRows(context);
            return new AlertDialog.Builder(context)
                    .setTitle("选择城市")
                    .setAdapter(adapter, (dialog, which) -> onRowClicked(which))
                    .setNegativeButton("取消", null)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(
                        INSTANCE.animate ? android.R.style.Animation_Dialog : 0);
            }
        }

        void refresh() {
            if (adapter != null && getActivity() != null) {
                fillRows(getActivity());
            }
        }

        private void fillRows(Context context) {
            DBManager store = new DBManager(context);
            rows.clear();
            List<String> labels = new ArrayList<>();
            rows.add(null);
            labels.add(INSTANCE.locationLabel());
            for (City city : store.getRecentCities()) {
                rows.add(city);
                labels.add("最近访问：" + city.getName());
            }
            for (City city : store.getAllCities()) {
                rows.add(city);
                labels.add(city.getName() + "（" + city.getProvince() + "）");
            }
            adapter.clear();
            adapter.addAll(labels);
            adapter.notifyDataSetChanged();
        }

        private void onRowClicked(int position) {
            City city = rows.get(position);
            if (city != null) {
                INSTANCE.deliver(position, city);
            } else if (INSTANCE.locateState == SUCCESS && INSTANCE.locatedCity != null) {
                INSTANCE.deliver(position, INSTANCE.locatedAsCity());
            } else {
                INSTANCE.askToLocate();
            }
        }
    }
}
