/*
 * Builds the service tab: a toolbar, a scan button, a title button and a three-column grid of
 * function shortcuts. Scan checks the camera permission, requesting it on API 23+ when missing,
 * then opens the QR capture screen for a result. A successful result goes to ServiceViewModel,
 * which parses it and posts status text back through resultLiveData, shown here as toasts. The
 * title button opens the invoice title screen directly, and both clicks log an analytics event.
 */
package com.calnerio.ekaikai.launcher.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.zxing.activity.CaptureActivity;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.binding.ServiceBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.launcher.function.Divider;
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;
import com.calnerio.ekaikai.launcher.function.MenuBuilder;
import com.calnerio.ekaikai.launcher.function.Spacer;
import com.calnerio.ekaikai.launcher.main.GridItemDecoration;
import com.calnerio.ekaikai.launcher.widget.item.DivideBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.DivideLineViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionItemGridViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

public class ServicePage extends ViewPage implements View.OnClickListener {

    private ServiceViewModel viewModel;
    private ServiceBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newServiceProvider();
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);
        // The cast holds because createViewModelHub returns the ServiceViewModelProvider made by
        // newServiceProvider.
        viewModel = ((ServiceViewModelProvider) getViewModelHub()).getViewModel();
        initToolbar(view, R.id.toolbar, false);
        // Each status string the view model posts through resultLiveData is shown as a toast.
        viewModel.resultLiveData.observe(this, s -> {
            showMessage(s);
        });
        binding.toScan.setOnClickListener(this);
        binding.toTitle.setOnClickListener(this);

        // Runs after viewModel is assigned, because the grid item binder is constructed with it.
        setupFunctionList();
    }

    private void showMessage(String s) {
        showToast(s);
    }

    private void setupFunctionList() {
        MenuBuilder builder = new MenuBuilder();

        MenuBuilder.MenuGroup group = new MenuBuilder.MenuGroup("desk", 1);
        group.hasDivider = false;
        // Each item pairs a label and icon with an id string such as "tax_guide"; the view model
        // given to the item binder opens functions by id through FunctionHub.
        group.addItem(new FunctionMenuItem("个税计算器", R.drawable.ic_person_tax_calculator, "person_tax_calculator"));
        group.addItem(new FunctionMenuItem("房贷计算器", R.drawable.ic_house_loan_calculater, "house_loan_calculator"));
        group.addItem(new FunctionMenuItem("企业查询", R.drawable.ic_company_query, "company_query"));
        group.addItem(new FunctionMenuItem("办税指南", R.drawable.ic_tax_guide, "tax_guide"));

        builder.putGroup(group);

        // Every item type the builder can emit must be registered: Divider, Spacer and
        // FunctionMenuItem. MultiTypeAdapter fails on an unregistered type.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Divider.class, new DivideLineViewBinder());
        adapter.register(Spacer.class, new DivideBarViewBinder());
        adapter.register(FunctionMenuItem.class, new FunctionItemGridViewBinder(viewModel));

        binding.funcItemList.setAdapter(adapter);
        binding.funcItemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.funcItemList.addItemDecoration(new GridItemDecoration(
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.color_background_gray),
                getResources()));

        // setItems only swaps the list, so notifyDataSetChanged is what makes the grid draw the
        // new items.
        adapter.setItems(builder.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runtime permissions exist only from API 23, so below that capture starts at once. A missing
     * permission is requested with code 100, the code onRequestPermissionsResult matches.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requireNonNull throws NullPointerException if the page is no longer attached to an
            // activity.
            boolean permission = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!permission) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                startCaptureActivity();
            }
        } else {
            startCaptureActivity();
        }
    }

    private void startCaptureActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        Bundle bundle = new Bundle();

        String tip = "支持的抬头二维码\n云票宝、支付宝、微信、国税总局";
        bundle.putString("tip", tip);
        intent.putExtras(bundle);
        // 20818 is the request code ServiceViewModel.handleActivityResult accepts; under any other
        // code the scan result is ignored.
        this.startActivityForResult(intent, 20818);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array means the request was interrupted, so nothing is started.
            if (grantResults.length < 1) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                // 检查是否有设置未勾选"不再提醒"选项
                boolean shouldShowRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                // When the rationale check is false, the denial ends silently and no new request
                // is made.
                if (shouldShowRequestPermission) {
                    showToast("扫码需要开启相机,请前往设置开启权限");
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures stop here; the view model then filters on request code and
        // empty data.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.handleActivityResult(requestCode, data);
        }
    }

    protected ServiceViewModelProvider newServiceProvider() {
        return new ServiceViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_service;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ServiceNavigator();
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent after the action starts, whether or not the camera
        // permission was already granted.
        switch (v.getId()) {
            case R.id.toScan:
                requestCameraPermission();
                MobclickAgent.onEvent(getActivity(), "scan_click_event");
                break;
            case R.id.toTitle:
                startActivity(new Intent(getActivity(), InvoiceTitleActivity.class));
                MobclickAgent.onEvent(getActivity(), "title_click_event");
                break;
            default:
                break;
        }
    }
}
