/*
 * Hosts three tabbed pages for receiving invoices, each a fragment with its own presenter. All
 * three presenters share one BspInfoStore, so a device number, password or invoice type set by one
 * page is seen by the others. A type menu in the toolbar reports changes to a watcher. The watcher
 * stores the new type code in the shared BspInfo and passes it on to the page on screen, if that
 * page implements FpLxListener. Page switches retarget that forwarding and notify pages that
 * implement OnPageChangeListener.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxSelector;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.FpLxMenu;
import com.bralevex.tcbox.flashdrawer.util.PagerUtils;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;

import java.util.ArrayList;

public class ReceiveInvoiceActivity extends AppCompatActivity {

    private ArrayList<String> pageTitles;//页面标题
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private FpLxMenu fillOutDialog;
    private TextView rightTextView;
    private FpLxSelector fpLxSource;
    private OnPageChangeListener pageListener;
    /**
     * One store for the whole activity; every presenter built in onCreate gets this same instance.
     */
    private BspInfoStore bspInfoHolder = new BspInfoHolder();
    /**
     * Receives type changes for the page on screen; NULL_IMPL when that page does not listen.
     */
    private FpLxListener fpLxListener = FpLxListener.NULL_IMPL;
    private FpLxListener fpLxWatcher = new FpLxListener() {
        // Ignores a code equal to the stored one, e.g. the same code chosen twice reaches the page
        // only once; fplxdm must be non-null because equals is called on it.
        @Override
        public void onFpLxChanged(String fplxdm) {
            if(fplxdm.equals(bspInfoHolder.getBspInfo().fplxdm)){
                return;
            }
            bspInfoHolder.getBspInfo().fplxdm = fplxdm;
            fpLxListener.onFpLxChanged(fplxdm);
        }
    };

    BspklDialog bspklDialog = null;
    private BspklDialog.Listener bspklListener = new BspklDialog.Listener() {
        @Override
        public void onPositive(BspklDialog dialog) {
            // Copies the confirmed password into the shared BspInfo, where every presenter of this
            // activity reads it.
            bspInfoHolder.getBspInfo().bspkl = dialog.getBspkl();
        }

        @Override
        public void onDismiss(BspklDialog dialog) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bralevex.tcbox.flashdrawer.res.R.layout.activity_receive_invoice);

        InvoiceInfoFragment invoiceInfoFragment = InvoiceInfoFragment.newInstance();
        // Each presenter is given the shared store; InvoicePresenter registers itself with its
        // fragment in its constructor.
        CheckoutPresenter checkoutPresenter = new CheckoutPresenter(
                AppController.getInstance().getUseCaseHub(),
                invoiceInfoFragment, bspInfoHolder);


        NetInvoiceFragment netInvoiceFragment = NetInvoiceFragment.newInstance();
        NetInvoicePresenter netInvoicePresenter = new NetInvoicePresenter(
                AppController.getInstance().getUseCaseHub(),
                netInvoiceFragment, bspInfoHolder);


        TaxReturnFragment taxReturnFragment = TaxReturnFragment.newInstance();
        InvoicePresenter invoicePresenter = new InvoicePresenter(
                AppController.getInstance().getUseCaseHub(),
                taxReturnFragment, bspInfoHolder);


        Toolbar toolbar = (Toolbar) findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.toolbar);
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // Fragments and titles are matched by index, so both lists and the tabs must keep the same
        // order.
        fragments = new ArrayList<>();
        fragments.add(netInvoiceFragment);
        fragments.add(taxReturnFragment);
        fragments.add(invoiceInfoFragment);
        pageTitles = new ArrayList<>();
        pageTitles.add("网络购票");
        pageTitles.add("发票分发");
        pageTitles.add("发票收回");
        //做一个TabLayout
        tabLayout = (TabLayout) findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.tabLayout);
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(2)));

        //得到ViewPager
        viewPager = (ViewPager) findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.viewPager);
        // Pages restored after the activity is recreated are removed, so the adapter shows the
        // pages created above.
        PagerUtils.removeRestoredPages(getSupportFragmentManager(), viewPager, fragments.size());
        //给ViewPager设置适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the position argument to pick the
                // newly selected page.
                Fragment f = fragments.get(viewPager.getCurrentItem());
                if (f instanceof OnPageChangeListener) {
                    ((OnPageChangeListener) f).onSelectedPage();
                }
                if(f instanceof FpLxListener){
                    fpLxListener = (FpLxListener) f;
                }else{
                    fpLxListener = FpLxListener.NULL_IMPL;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is added before the adapter, and later selections retarget
        // fpLxListener.
        viewPager.setAdapter(adapter);
        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(viewPager);
        // The tabs shown take their text from getPageTitle, so pageTitles decides the labels.
        tabLayout.setTabsFromPagerAdapter(adapter);

        rightTextView = (TextView) findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.id_right);
        // The type menu is anchored to the toolbar's right text view and also reports to the
        // app-wide controller.
        fillOutDialog = new FpLxMenu(this, rightTextView);
        fillOutDialog.addListener(AppController.getInstance());
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillOutDialog.show(rightTextView);
            }
        });

        // No selection event fires for the first page, so page 0 is set as the listener by hand.
        fpLxListener = netInvoiceFragment;
        pageListener = netInvoiceFragment;
        fpLxSource = fillOutDialog;
        // The stored code is seeded from the menu after the watcher is added, so choosing the
        // current type again is ignored.
        fpLxSource.addListener(fpLxWatcher);
        bspInfoHolder.getBspInfo().fplxdm = fpLxSource.getFpLxDm();


    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the activity.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
