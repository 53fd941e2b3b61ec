/*
 * Loan tab page that lists loan products, shows the user's credit quota and lets the user pick or
 * confirm a city. onInflateView binds the layout, wires a MultiTypeAdapter over a shared Items
 * list and subscribes to the LoanPageViewModel LiveData. Each onResume reloads products and quota,
 * then checks runtime permissions before starting location. LiveData observers for products,
 * toasts and the retry flag rewrite the Items list and refresh the adapter. LocationHelper
 * callbacks relay location results to the CityPicker singleton or prompt the user to switch city.
 */
package com.calnerio.ekaikai.finance.loan.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.LoanBinding;
import com.calnerio.ekaikai.finance.loan.model.ErrorBinder;
import com.calnerio.ekaikai.finance.loan.model.LoanFunctionBinder;
import com.calnerio.ekaikai.finance.loan.model.LoanFunctionList;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanProductBinder;
import com.calnerio.ekaikai.finance.loan.model.QuotaBinder;
import com.calnerio.ekaikai.finance.loan.model.QuotaInfo;
import com.calnerio.ekaikai.util.LocationHelper;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;
import com.umeng.analytics.MobclickAgent;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageLoan extends ViewPage
        implements PageChangeListener {
    private LoanPageViewModel viewModel;

    /**
     * This is the same list instance the adapter renders. Every change to it must be followed by
     * notifyAdapter() to become visible.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private LoanBinding binding;

    private SimpleDialog cityPickerDialog;
    private LocationHelper locationHelper;

    /**
     * Ensures the system permission dialog is requested at most once per page instance. Without
     * it, every later onResume would ask again.
     */
    private boolean permissionsRequested;

    /**
     * 安卓6.0需要动态申请的权限
     */
    private String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createLoanPageHolder();
    }

    /**
     * Subclasses can override this to supply a different holder. onInflateView casts the hub back
     * to LoanPageHolder, so any replacement must still be one.
     */
    protected LoanPageHolder createLoanPageHolder() {
        return new LoanPageHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_loan;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        // Order matters from here on. The binding and the view model must exist before setupList
        // hands the view model to the binders and before observeViewModel subscribes.
        binding = DataBindingUtil.bind(view);

        viewModel = ((LoanPageHolder) getViewModelHub()).getLoanPageViewModel();

        locationHelper = LocationHelper.getInstance(Objects.requireNonNull(getActivity())
                .getApplicationContext());

        // Shows a previously saved city right away, before any new location result arrives.
        if(locationHelper.hasLocation()) {
            showLocation(locationHelper.getLocation().getName());
        }

        setupCityPicker();
        setupList();
        showQuote();
        setupListeners();
        observeViewModel();
    }

    private void setupCityPicker() {
        CityPicker.getInstance()
         .setFragmentManager(Objects.requireNonNull(getActivity())
                                    .getSupportFragmentManager())
         .enableAnimation(true);
    }

    /**
     * 动态申请权限权限
     */
    private void requestLocationPermissions() {
        // Runtime permission checks apply only from API 23. Older devices start location directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Despite its name, this list collects the permissions that are not yet granted.
            List<String> allowedPermissions = new ArrayList<>();
            for (String permission : requiredPermissions) {
                boolean isAllow = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                        permission) == PackageManager.PERMISSION_GRANTED;
                if (!isAllow) {
                    allowedPermissions.add(permission);
                }
            }

            // If any permission is missing, the code requests it and defers location to
            // onRequestPermissionsResult. Once the flag is set, later calls do nothing while
            // permissions stay missing.
            if (allowedPermissions.size() != 0) {
                if (!permissionsRequested) {
                    permissionsRequested = true;
                    // 动态数组转成静态数组处理
                    requestPermissions(allowedPermissions.toArray(new String[allowedPermissions.size()]), 17);
                }
            } else {
                // 都允许了, 发起定位请求
                locationHelper.startLocation();
                onPermissionsGranted();
            }
        } else {
            // sdk6.0以下, 发起定位请求
            locationHelper.startLocation();
            onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 17 is the request code passed to requestPermissions above; results for other codes are
        // ignored here.
        if (requestCode == 17) {
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    // For each denied permission where the system still allows a rationale, a
                    // toast asks the user to enable it. This toast can appear several times in one
                    // result.
                    boolean shouldShowRequest = shouldShowRequestPermissionRationale(permissions[i]);
                    // 提示用户去打开权限
                    if (shouldShowRequest) {
                        showToast("请开启[定位、存储、读取手机状态]相关权限！");
                    }
                }
            }
            // Location starts if at least one permission was granted, even if others were denied.
            if (granted) {
                // 有效权限, 发起定位请求
                locationHelper.startLocation();
                onPermissionsGranted();
            }
        }
    }

    /**
     * 动态权限被授予
     */
    private void onPermissionsGranted() {

    }

    private void showLocation(String location) {
        try {
            binding.location.setText(location);
            // setCompoundDrawables uses the drawable's own bounds, so they are set first from its
            // minimum size; otherwise the icon could draw with empty bounds. Any failure here is
            // only printed.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_location_opne);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.location.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupList() {
        // Each model class maps to one binder. The product and function binders receive the view
        // model so their items can call openFunction.
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(LoanProduct.class, new LoanProductBinder(getContext(), viewModel));
        adapter.register(LoanFunctionList.class, new LoanFunctionBinder(getContext(), viewModel));
        adapter.register(QuotaInfo.class, new QuotaBinder());
        adapter.register(ErrorBinder.ErrorItem.class, new ErrorBinder(viewModel));

        binding.loanList.setAdapter(adapter);
        binding.loanList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showSwitchCityDialog(final City city) {
        // 切换城市
        if (cityPickerDialog == null) {
            cityPickerDialog = new SimpleDialog(getContext(), true, false);
        }

        if (city == null) {
            return;
        }

        cityPickerDialog.setTitle("提示")
                        .setContent("定位到您在" + city.getName() + "，是否切换？")
                        .setButtonLeft("忽略")
                        .setButtonRight("切换")
                        .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonLeft(MaterialDialog dialog) {
                                // "Ignore" records the city through LocationHelper and leaves the
                                // displayed location unchanged.
                                locationHelper.savIgnoreCity(city);
                                dialog.dismiss();
                            }

                            @Override
                            public void onButtonRight(MaterialDialog dialog) {
                                dialog.dismiss();

                                // "Switch" updates the label and saves the city as the current
                                // one.
                                showLocation(city.getName());
                                locationHelper.saveCurrentCity(city);
                            }
                        })
                        .show();
    }

    private void setupListeners() {
        binding.managerCredits.setOnClickListener(view -> onManagerCreditsClicked(view));
        binding.location.setOnClickListener(view -> onLocationClicked(view));

        // The first three callbacks only forward the located city to CityPicker, each with its own
        // status number. locationChange offers a switch to lastCity, and initLocation shows the
        // located city's name.
        locationHelper.setCallBack(new LocationHelper.LocationCallback() {
            @Override
            public void updateLocation(BDLocation bdLocation, LocatedCity locatedCity, City lastCity) {
                CityPicker.getInstance()
                                  .locateComplete(locatedCity, 132);
            }

            @Override
            public void locationFail(LocatedCity locatedCity) {
                CityPicker.getInstance()
                                  .locateComplete(locatedCity, 321);
            }

            @Override
            public void startLocation(LocatedCity locatedCity) {
                CityPicker.getInstance()
                                  .locateComplete(locatedCity, 123);
            }

            @Override
            public void locationChange(BDLocation bdLocation, LocatedCity locatedCity, City lastCity) {
                showSwitchCityDialog(lastCity);
            }

            @Override
            public void initLocation(BDLocation bdLocation, LocatedCity locatedCity, City lastCity) {
                showLocation(locatedCity.getName());
            }
        });
    }

    private void onManagerCreditsClicked(View view) {
        viewModel.toPage();
        MobclickAgent.onEvent(getActivity(),"manager_credit_event");
    }

    private void onLocationClicked(View view) {
        // Re-applies the fragment manager and the current located city on each click, because
        // CityPicker is a shared singleton.
        CityPicker.getInstance()
                          .setFragmentManager(Objects.requireNonNull(getActivity())
                                                     .getSupportFragmentManager())
                          .enableAnimation(true)
                          .setLocatedCity(locationHelper.getLocatedCity())
                          .setOnPickListener(new OnPickListener() {
                              @Override
                              public void onPick(int position, City data) {
                                  // Picks without a name or a code are ignored, so nothing
                                  // incomplete is saved or shown.
                                  if (data == null || TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(
                                          data.getCode())) {
                                      return;
                                  }

                                  showLocation(data.getName());
                                  locationHelper.saveCurrentCity(data);
                                  // A city chosen by hand turns off city-change prompts and stores
                                  // its code in CityPicker's database.
                                  locationHelper.setNoticeCityChange(false);
                                  new DBManager(getActivity().getApplicationContext()).insertCity(data.getCode());
                              }

                              @Override
                              public void onLocate() {
                                  //开始定位
                                  locationHelper.startLocation();
                              }
                          }).show();
    }

    private void observeViewModel() {
        // Resets the toast and the retry flag before observing. LiveData hands its current value
        // to new observers, so a leftover message or a true flag would otherwise fire immediately.
        viewModel.resetToast();
        viewModel.shouldExecuteHideErrorLayout.setValue(false);
        viewModel.mediatorLoanProducts.observe(this, (resource) -> onProductsChanged(resource));
        viewModel.toastMsg.observe(this, (msg) -> onToastMessage(msg));
        viewModel.shouldExecuteHideErrorLayout.observe(this, (retry) -> onRetryRequested(retry));
        viewModel.getQuote().observe(this, (quote) -> onQuoteChanged(quote));
    }

    private void onProductsChanged(Resource<List<LoanProduct>> resource) {
        // An error replaces the whole list with a single ErrorItem. LOADING results change
        // nothing.
        if (resource.status == Status.ERROR) {
            clearProducts();
            showLoadError();
        } else if (resource.status == Status.SUCCESS) {
            // A successful result with null or empty data keeps the current list. Otherwise the
            // list is cleared and refilled, so items from earlier loads do not remain.
            if (resource.data != null && !resource.data.isEmpty()) {
                // must to clear all data, otherwise has incorrect data
                clearProducts();

                items.addAll(resource.data);
                notifyAdapter();
            }
        }
    }

    private void onToastMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    private void onRetryRequested(Boolean retry) {
        if (retry == null) {
            return;
        }

        // Only true triggers a reload. reloadProducts sets the flag back to false, so the retry
        // does not repeat.
        if (retry) {
            reloadProducts();
        }
    }

    private void onQuoteChanged(String quote) {
        if (quote == null) {
            return;
        }

        // Truncates the quota text, so "1500.75" is shown as 1500.
        binding.progress.show(Double.valueOf(quote)
                                    .intValue());
    }

    private void showQuote() {
        // Shows the cached quota at inflation, before getQuote emits a value.
        binding.progress.show(viewModel.getQuoteValue());
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void reloadProducts() {
        clearProducts();
        // Starts a fresh repository load behind the same mediator; the result arrives in
        // onProductsChanged.
        viewModel.start();
        viewModel.shouldExecuteHideErrorLayout.setValue(false);
    }

    private void showLoadError() {
        items.add(new ErrorBinder.ErrorItem());
        notifyAdapter();
    }

    private void clearProducts() {
        items.clear();
        notifyAdapter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // viewModel is assigned only in onInflateView, so this guards resumes that happen before
        // inflation.
        if(viewModel != null) {
            viewModel.start();
            // Requests fresh user info. The new quota reaches onQuoteChanged through the getQuote
            // LiveData.
            viewModel.updateQuote();
        }

        // Runs on every resume. Location starts once permissions are granted, and the system is
        // asked for them at most once.
        requestLocationPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops location updates so LocationHelper callbacks stop arriving after the page is
        // destroyed.
        locationHelper.stopLocation();

        if (cityPickerDialog != null) {
            cityPickerDialog.dismiss();
            cityPickerDialog = null;
        }
    }
}
