/*
 * Builds the launcher's main page: it gets its MainViewModel from a MainViewModelFactory, binds
 * the inflated layout, and routes header taps to this fragment's onClick. It also fills a
 * three-column grid with a fixed set of function entries, whose taps go to the view model acting
 * as FunctionHub. Navigation starts activities, opens a popup menu, toggles an injected drawer or
 * moves an injected ViewPager. The QR scanner is started for a result, and only successful results
 * go back to the view model with their request code. Until setDrawerController and setViewPager
 * are called, the drawer does nothing and banner taps are ignored.
 */
package com.calnerio.ekaikai.launcher.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import badge.view.widget.BadgeView;
import com.google.zxing.activity.CaptureActivity;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.LayoutId;
import com.calnerio.ekaikai.credentialbag.certificate.company.CompanyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.databinding.PageMainBinding;
import com.calnerio.ekaikai.launcher.adapter.DividerBarAdapter;
import com.calnerio.ekaikai.launcher.adapter.DividerLineAdapter;
import com.calnerio.ekaikai.launcher.adapter.FunctionGridAdapter;
import com.calnerio.ekaikai.launcher.main.funcs.FullFuncActivity;
import com.calnerio.ekaikai.launcher.menu.DividerBarItem;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;
import com.calnerio.ekaikai.launcher.menu.FuncGroupList;
import com.calnerio.ekaikai.launcher.menu.FuncItem;
import com.calnerio.ekaikai.launcher.menu.route.FuncAction;
import com.calnerio.ekaikai.launcher.menu.route.MoreFuncAction;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.InvoiceVerifyActivity;

import me.drakeet.multitype.MultiTypeAdapter;

@LayoutId(id = R.layout.page_main)
public class MainFragment extends BasePageFragment implements View.OnClickListener {

    private PageMainBinding binding;
    private MainViewModel viewModel;
    private ViewPager viewPager;

    /**
     * onViewInflated casts the hub from getViewModelHub to MainViewModelFactory, so the hub
     * returned here has to be of that type or the cast fails.
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected MainViewModelFactory createViewModelFactory() {
        return new MainViewModelFactory();
    }

    @Override
    protected void onViewInflated(View contentView) {
        MainViewModelFactory factory = (MainViewModelFactory) getViewModelHub();
        viewModel = factory.getViewModel();

        setupToolbar(contentView, R.id.toolbar, false);

        // Each message posted while the fragment's lifecycle is active appears as a toast, and its
        // length comes from the view model's toastDuration.
        viewModel.messageLiveData.observe(this, msg ->
                Toast.makeText(getContext(), msg, viewModel.toastDuration).show());
        viewModel.busyLiveData.observe(this, busy -> busy.booleanValue());

        // Binding the already-inflated view gives typed access to its children. This has to come
        // before the listener and badge setup below, which read binding.
        binding = DataBindingUtil.bind(contentView);
        setHasOptionsMenu(true);

        binding.account.setOnClickListener(this);
        binding.more.setOnClickListener(this);
        binding.toMore.setOnClickListener(this);
        binding.toTitle.setOnClickListener(this);
        binding.toMake.setOnClickListener(this);
        binding.toScan.setOnClickListener(this);
        binding.mainBanner.setOnClickListener(this);

        // Attaches a badge at the END|TOP corner of the account button, with a white stroke and a
        // red background taken from the color resources.
        new BadgeView(getContext()).bindTarget(binding.account)
                .stroke(getActivity().getResources().getColor(R.color.white), 1, true)
                .setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.color_ekp_red))
                .setBadgeNumber(-1)
                .setBadgeTextSize(1, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP);

        // The grid content is fixed here: one group with hasDivider cleared and nine entries,
        // which fill three full rows in the three-column grid.
        FuncGroupList funcGroupList = new FuncGroupList();
        FuncGroupList.FuncGroup funcGroup = new FuncGroupList.FuncGroup("desk", 1);
        funcGroup.hasDivider = false;
        funcGroup.addItem(new FuncItem("发票开具", R.drawable.main_icon_make_invoice, FuncAction.FILL_OUT_INVOICE));
        funcGroup.addItem(new FuncItem("发票查询", R.drawable.ic_invoice_chaxun, FuncAction.QUERY_INVOICE));
        funcGroup.addItem(new FuncItem("我的商品", R.drawable.ic_my_goods, FuncAction.GOODS_MANAGER));
        funcGroup.addItem(new FuncItem("办税指南", R.drawable.ic_tax_guide, "tax_guide"));
        funcGroup.addItem(new FuncItem("办税地图", R.drawable.ic_tax_map, "tax_map"));
        funcGroup.addItem(new FuncItem("个税计算器", R.drawable.ic_person_tax_calculator, "person_tax_calculator"));
        funcGroup.addItem(new FuncItem("房贷计算器", R.drawable.ic_house_loan_calculater, "house_loan_calculator"));
        funcGroup.addItem(new FuncItem("企业查询", R.drawable.ic_company_query, "company_query"));
        funcGroup.addItem(new FuncItem("更多", R.drawable.ic_func_more, MoreFuncAction.FUNC_MORE));

        funcGroupList.putGroup(funcGroup);

        // Binders for the divider and function item types are registered before any items are set,
        // because the MultiType adapter picks a binder by each item's class. The view model is
        // passed as the FunctionHub that receives function taps.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        adapter.register(FuncItem.class, new FunctionGridAdapter(viewModel));
        binding.funcItemList.setAdapter(adapter);
        binding.funcItemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The items come from the group list after refresh(); notifyDataSetChanged makes the grid
        // draw them.
        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();

    }

    public void setDrawerController(DrawerController drawerController) {
        this.drawerController = drawerController;
    }

    /**
     * Starts as the no-op controller, so tapping the account button before setDrawerController is
     * called does nothing instead of failing on null.
     */
    private DrawerController drawerController = DrawerController.EMPTY;

    /**
     * Lets the hosting screen open or toggle its drawer without this fragment holding the drawer
     * itself; EMPTY is the do-nothing default.
     */
    public interface DrawerController {

        void open();

        void toggle();

        DrawerController EMPTY = new DrawerController() {

            @Override
            public void open() {

            }

            @Override
            public void toggle() {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped. The view model tells the rest apart by
        // requestCode, such as the REQ_QRCODE request from openScanner.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.handleActivityResult(requestCode, data);
        }
    }

    private void openScanner() {
        if (isScannerBusy()) return;

        // The tip string travels to the capture screen in the extras. Starting it for a result
        // with REQ_QRCODE sends the scanned data back through onActivityResult.
        Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tip", "支持的抬头二维码\n" +
                "云票宝、支付宝、微信、国税总局");
        scanIntent.putExtras(bundle);

        startActivityForResult(scanIntent, MainViewModel.REQ_QRCODE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toScan:
                openScanner();
                break;
            case R.id.toTitle:
                startActivity(new Intent(getActivity(), InvoiceTitleActivity.class));
                break;
            case R.id.account:
                drawerController.toggle();
                break;
            case R.id.more:
                PopupMenu popupMenu = new PopupMenu(getContext(), binding.more);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_main, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the two card entries start an activity; any other menu id falls
                        // through, and the click is reported as not consumed.
                        switch (item.getItemId()) {
                            case R.id.company_card:
                                startActivity(new Intent(getActivity(), CompanyCertificateActivity.class));
                                break;
                            case R.id.my_card:
                                startActivity(new Intent(getActivity(), MyCertificateActivity.class));
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
                break;
            case R.id.main_banner:
                // The pager is only known once setViewPager has been called. Without it the banner
                // tap is ignored; with it the pager moves to page index 1.
                if (viewPager == null) return;
                viewPager.setCurrentItem(1);
                break;
            case R.id.toMore:
                Intent intent = new Intent(getContext(), FullFuncActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.toMake:
                startActivity(new Intent(getActivity(), InvoiceVerifyActivity.class));
                break;
            default:
                break;
        }
    }

    private boolean isScannerBusy() {
        return false;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
    }
}
