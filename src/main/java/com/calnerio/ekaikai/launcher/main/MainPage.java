/*
 * Drives the main launcher page: a 3-column grid of tool shortcuts, buttons that switch the
 * surrounding ViewPager or open title and certificate screens, and a QR scan of invoice titles.
 * onInflateView must fetch MainViewModel before building the grid, because the grid binder and the
 * toast observer both use it. Scanning runs checkCameraPermission, then startCapture. The capture
 * result returns through onActivityResult to MainViewModel, which parses it and navigates through
 * the InvoiceTitleController made by createPageRouter. Messages posted by the view model come back
 * here as toasts.
 */
package com.calnerio.ekaikai.launcher.main;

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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.PageId;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.binding.MainBinding;
import com.calnerio.ekaikai.credentialbag.certificate.company.CompanyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.launcher.function.Divider;
import com.calnerio.ekaikai.launcher.function.MenuBuilder;
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;
import com.calnerio.ekaikai.launcher.function.Spacer;
import com.calnerio.ekaikai.launcher.route.FunctionIds;
import com.calnerio.ekaikai.launcher.main.funcs.FullFuncActivity;
import com.calnerio.ekaikai.launcher.widget.item.DivideBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.DivideLineViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionItemGridViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

@PageId(id = R.layout.page_main)
public class MainPage extends ViewPage implements View.OnClickListener {

    private MainViewModel viewModel;
    private MainBinding binding;

    /**
     * Callbacks for opening or toggling a drawer, supplied by the host through
     * setDrawerController.
     */
    public interface DrawerController {
        void open();

        void toggle();

        /**
         * No-op implementation used as the default, so the field starts out non-null.
         */
        DrawerController EMPTY = new DrawerController() {

            public void open() {
            }

            @Override
            public void toggle() {

            }
        };

    }

    private DrawerController drawerController = DrawerController.EMPTY;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createController();
    }

    /**
     * Overridable factory; the cast in onInflateView needs its result to stay a MainController.
     */
    protected MainController createController() {
        return new MainController();
    }

    @Override
    protected void onInflateView(View inflatedView) {

        // Fetched first because the message observer and FunctionItemGridViewBinder below both
        // depend on it.
        viewModel = ((MainController) getViewModelHub()).getViewModel();
        viewModel.messageLiveData.observe(this, this::toastMessage);
        // The observer only unboxes each value and shows nothing.
        viewModel.scanInProgress.observe(this, MainPage::unboxValue);

        binding = DataBindingUtil.bind(inflatedView);
        // The pager is looked up in the activity's whole window, not in this page's view, and
        // stays null if the activity has none; the click handlers check for that.
        viewPager =getActivity().getWindow().getDecorView().findViewById(R.id.viewPager);

        setHasOptionsMenu(true);


        binding.account.setOnClickListener(this);

        binding.managerCredits.setOnClickListener(this);
        binding.more.setOnClickListener(this);
        binding.toMore.setOnClickListener(this);
        binding.toTitle.setOnClickListener(this);
        binding.toScan.setOnClickListener(this);
        binding.mainBanner.setOnClickListener(this);

        //==================functionList====================

        MenuBuilder  mb=new MenuBuilder();
        // Six shortcuts sit in one group with no divider; at 3 columns they fill two full rows.
        MenuBuilder.MenuGroup infGroup=new MenuBuilder.MenuGroup("desk",1);
        infGroup.hasDivider=false;
        infGroup.addItem(new FunctionMenuItem("个税计算器", R.drawable.ic_person_tax_calculator,FunctionIds.PERSON_TAX_CALCULATOR));
        infGroup.addItem(new FunctionMenuItem("房贷计算器", R.drawable.ic_house_loan_calculater,FunctionIds.HOUSE_LOAN_CALCULATOR));
        infGroup.addItem(new FunctionMenuItem("企业查询", R.drawable.ic_company_query,FunctionIds.COMPANY_QUERY));
        infGroup.addItem(new FunctionMenuItem("办税指南", R.drawable.ic_tax_guide,FunctionIds.TAX_GUIDE));

        infGroup.addItem(new FunctionMenuItem("办税地图", R.drawable.ic_tax_map,FunctionIds.TAX_MAP));
        // The last entry's id is FullFuncActivity's class name, the same screen the toMore button
        // opens directly.
        infGroup.addItem(new FunctionMenuItem("更多", R.drawable.ic_func_more,FunctionIds.FUNC_MORE));

        mb.putGroup(infGroup);

        MultiTypeAdapter adapter=new MultiTypeAdapter();
        adapter.register(Divider.class,new DivideLineViewBinder());
        adapter.register(Spacer.class,new DivideBarViewBinder());
        // Grid cells get the view model, which implements FunctionHandler and forwards to
        // FunctionHub.
        adapter.register(FunctionMenuItem.class,new FunctionItemGridViewBinder(viewModel));
        binding.funcItemList.setAdapter(adapter);
        binding.funcItemList.setLayoutManager(new GridLayoutManager(getContext(),3));
        // With 6 items in 3 columns, items 0 to 2 get a top line, and items 2 and 5 get no right
        // line.
        binding.funcItemList.addItemDecoration(new GridItemDecoration(ContextCompat.getColor(getContext().getApplicationContext(),R.color.color_background_gray),getResources()));
        adapter.setItems(mb.refresh().getItems());
        adapter.notifyDataSetChanged();

    }

    private void toastMessage(@NonNull final String s) {
        // The duration is read from the view model, which sets it before posting each message.
        Toast.makeText(getContext(), s, viewModel.toastDuration).show();
    }

    @SuppressWarnings("UnnecessaryUnboxing")
    private static void unboxValue(Boolean b) {
        b.booleanValue();
    }

    private ViewPager viewPager;


    /**
     * From Android 6.0 on, the camera permission is checked at run time; on older versions it is
     * granted at install, so capture starts at once.
     */
    private void checkCameraPermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            boolean granted=ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity())
                    , Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
            if(!granted){
                // Request code 100 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA},100);

            }else{
                startCapture();
            }

        }else{
            startCapture();
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==100){
            // An empty result array, as when the request is interrupted, leaves the scan unstarted
            // and shows no message.
            if(grantResults.length>=1){
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    startCapture();
                }else{
                    // The toast says scanning needs the camera and asks the user to enable the
                    // permission in settings.
                    showToast("扫码需要开启相机,请前往设置开启权限");

                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped here; the view model filters out other request
        // codes and missing data.
        if(resultCode==Activity.RESULT_OK){
            viewModel.handleActivityResult(requestCode,data);
        }
    }

    //===================start the qr code scanning=====================
    private void startCapture() {
        Intent i = new Intent(getActivity(), CaptureActivity.class);
        Bundle bundle = new Bundle();
        // The tip extra lists the title QR code sources the scanner supports.
        bundle.putString("tip","支持的抬头二维码\n云票宝、支付宝、微信、国税总局");
        i.putExtras(bundle);
        // REQ_QRCODE is the code that MainViewModel.handleActivityResult accepts; any other code
        // is ignored there.
        startActivityForResult(i, MainViewModel.REQ_QRCODE);

    }

    @Override
    protected PageRouter createPageRouter() {
        // MainViewModel casts its page router to InvoiceTitleController, so this must keep
        // returning that type.
        return new InvoiceTitleController();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account:
                onAccountClick();
                break;
            case R.id.manager_credits:
                // Returning before the analytics call means no event is logged when the pager is
                // missing.
                if (viewPager == null) {
                    return;
                }
                // This button and the banner both switch the pager to page 1, but they log
                // different analytics events.
                viewPager.setCurrentItem(1);
                MobclickAgent.onEvent(getActivity(), "credit_test_click");
                break;
            case R.id.more:
                PopupMenu popup = new PopupMenu(getContext(), binding.more);
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
                popup.setOnMenuItemClickListener(this::onMenuItemSelected);
                popup.show();
                break;
            case R.id.toScan:
                // The scan event is logged whether or not permission is already granted.
                checkCameraPermission();
                MobclickAgent.onEvent(getActivity(), "scan_click_event");
                break;
            case R.id.toTitle:
                // Opens the title screen directly, without the page router or any titleBean extra.
                Intent intent = new Intent(getActivity(), InvoiceTitleActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "title_click_event");
                break;

            case R.id.toMore:
                Intent intent2=new Intent(getContext(), FullFuncActivity.class);
                // Index 0 is passed to FullFuncActivity as an int extra.
                intent2.putExtra("index",0);
                startActivity(intent2);
                break;
            case R.id.main_banner:
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(1);
                MobclickAgent.onEvent(getActivity(), "ad_click_event");


                break;
        }
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.company_card:
                Intent intent = new Intent(getActivity(), CompanyCertificateActivity.class);
                startActivity(intent);
                break;
            case R.id.my_card:
                Intent intent1 = new Intent(getActivity(), MyCertificateActivity.class);
                startActivity(intent1);
                break;
        }
        // Returns false for every item, telling PopupMenu the click was not consumed, even after a
        // screen was started.
        return false;
    }

    public void setDrawerController(DrawerController drawerController) {
        this.drawerController = drawerController;
    }

    private void onAccountClick() {

    }

}
