/*
 * Hosts the printer setup pages in a tabbed ViewPager, but only after the user accepts a warning
 * dialog; declining closes the activity. Once the warning is accepted, it creates both page
 * fragments and attaches a presenter to each. It always keeps the margin page, and keeps the other
 * page only when the device model matches a prefix. Page selections are forwarded to fragments
 * that implement OnPageChangeListener. A delayed post gives the first such fragment the same call
 * once the pager is set up.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.util.PagerUtils;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PrinterSetupActivity extends ViewFragmentActivity {

    /**
     * Parallel lists: the title at index i labels the fragment at index i, and both back the pager
     * adapter.
     */
    private List<String> tabTitles;
    private List<Fragment> tabFragments;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is a base-class field, assigned before super.onCreate runs.
        mRootLayout = R.layout.activity_viewpager_container;
        super.onCreate(savedInstanceState);
        getScene().showFirstPage();
    }

    @Override
    protected void onInitData(Context context, Bundle extraData) {

    }

    @Override
    protected void onCreateFragments(Context context, Bundle extraData, IPageDirector.Writer sceneWriter) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 自定义标题
        ((TextView) toolbar.findViewById(R.id.title)).setText("打印机设置");
        // 清空预置标题
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        // 当前界面显示"返回"箭头
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0); // 去除阴影亮线
        actionBar.setTitle(null); // 不显示标题
        // 先显示设置警告，确认后再创建分页
        showWarningDialog();
    }

    private void showWarningDialog() {

        new SimpleDialog(this, false, false)
                .setTitle("设置警告")
                .setContent(getString(R.string.printer_setup_warning))
                .setButtonLeft("返回")
                .setButtonRight("继续")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Backing out of the warning ends the activity without creating any pages.
                        finish();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        setupTabs();
                    }
                })
                .show();
    }

    private void setupTabs() {

        // 依次创建分页
        // 平推
        PrinterMarginFragment printerMarginFragment = PrinterMarginFragment.newInstance();
        printerMarginFragment.setSceneDirector(getScene());
        // The presenter object is not kept in this class; only the fragment is passed to it.
        new PrinterSetupPresenterImpl(AppController.getInstance().getUseCaseHub(), printerMarginFragment);

        // 卷式
        PrinterSetupFragment printerSetupFragment = PrinterSetupFragment.newInstance();
        printerSetupFragment.setSceneDirector(getScene());
        new PrinterSetupPresenterImpl(AppController.getInstance().getUseCaseHub(), printerSetupFragment);

        // 筛选出需要显示的分页到列表中
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // When the model has this prefix, the page titled 卷式 becomes page 0 and the margin page
        // becomes page 1. Otherwise the margin page is the only page.
        if (AppController.getInstance().getDeviceInfo().model.startsWith("CT100")) {
            titles.add("卷式");
            fragments.add(printerSetupFragment);
        }
        titles.add("平推");
        fragments.add(printerMarginFragment);
        // 保存列表
        tabTitles = titles;
        tabFragments = fragments;

        // 动态创建分页标题
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        // 如果只有一个分页，就隐藏TabLayout
        int visibility = (fragments.size() > 1) ? View.VISIBLE : View.GONE;
        tabLayout.setVisibility(visibility);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Pages restored after the activity is recreated are removed, so the adapter shows the
        // pages created above.
        PagerUtils.removeRestoredPages(getSupportFragmentManager(), viewPager, fragments.size());
        // 将所有Page都设为离屏后不销毁
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Returns the prebuilt instances instead of creating new ones, so they are the
                // same objects the presenters were given.
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {

                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return tabTitles.get(position);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only fragments that implement OnPageChangeListener react; the margin page
                // queries the printer again each time it is selected.
                Fragment f = tabFragments.get(viewPager.getCurrentItem());
                if (f instanceof OnPageChangeListener) {
                    ((OnPageChangeListener) f).onSelectedPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // 延迟通知第一个可响应切换的分页
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The first page shown is not announced through onPageSelected, so this loop
                // notifies the first listening fragment in list order. With two pages, that is
                // page 0 only if it implements the interface; otherwise it is the margin page.
                for (Fragment f : tabFragments) {
                    if (f instanceof OnPageChangeListener) {
                        ((OnPageChangeListener) f).onSelectedPage();
                        break;
                    }
                }
            }
        }, 100);
    }
}
