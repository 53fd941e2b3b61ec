/*
 * Hosts two check-in pages in a tabbed pager: a network check-in page and a tax-disk page. Each
 * page gets its own CheckInPresenterImpl, and both presenters are built over one shared
 * BspInfoStore. Invoice-type changes flow from the FpLxMenu, acting as the FpLxSelector, into
 * fpLxChangeListener. That listener writes the new type into the shared model and forwards it to
 * whichever page is currently selected. Selecting a tab calls that page's onSelectedPage and
 * retargets the forwarding, while onStart triggers a delayed refresh of the initial page.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxSelector;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.FpLxMenu;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspInfoHolder;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspInfoStore;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspklDialog;
import com.bralevex.tcbox.flashdrawer.util.PagerUtils;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewUtils;

import java.util.ArrayList;

public class ChaoBaoActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    /**
     * Handed to both presenters created in onCreate, so the invoice type written by
     * fpLxChangeListener lands in the one object both pages were given.
     */
    private BspInfoStore checkoutModel = new BspInfoHolder();

    /**
     * Current receiver of forwarded invoice-type changes; NULL_IMPL fills in when the selected
     * page doesn't listen, so forwarding needs no null check.
     */
    private FpLxListener fpLxListener = FpLxListener.NULL_IMPL;
    private FpLxListener fpLxChangeListener = new FpLxListener() {
        @Override
        public void onFpLxChanged(String fpLxDm) {
            // A repeat of the type already stored is dropped, so the selected page is not reloaded
            // for a selection that changes nothing.
            if (fpLxDm.equals(checkoutModel.getBspInfo().fplxdm)) {
                return;
            }
            checkoutModel.getBspInfo().fplxdm = fpLxDm;

            fpLxListener.onFpLxChanged(fpLxDm);
        }
    };

    private OnPageChangeListener selectedPage;
    private FpLxSelector fpLxSelector;
    private FpLxMenu fpLxMenu;
    private TextView rightButton;


    BspklDialog bspklDialog = null;

    private BspklDialog.Listener bspklListener = new BspklDialog.Listener() {
        @Override
        public void onPositive(BspklDialog dialog) {
            // Stores the password the user confirmed in the shared model.
            checkoutModel.getBspInfo().bspkl = dialog.getBspkl();
        }

        @Override
        public void onDismiss(BspklDialog dialog) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chao_bao);

        coordinatorLayout = new CoordinatorLayout(this);

        // Each page gets its own presenter over the same checkoutModel; the activity keeps no
        // reference to either presenter.
        CheckInFragment netChaoBaoFragment = CheckInFragment.newInstance();
        new CheckInPresenterImpl(AppController.getInstance().getUseCaseHub(), netChaoBaoFragment, checkoutModel);

        DiskDeclareFragment diskDeclare = DiskDeclareFragment.newInstance();
        new CheckInPresenterImpl(AppController.getInstance().getUseCaseHub(), diskDeclare, checkoutModel);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setTitle(null);

        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // fragments and titles are index-aligned: position 0 is the network page and 1 the
        // tax-disk page, and the adapter, the tabs and the page listener all index into them.
        fragments = new ArrayList<>();
        fragments.add(netChaoBaoFragment);
        fragments.add(diskDeclare);

        titles = new ArrayList<>();
        titles.add("网络抄报");
        titles.add("报税盘抄报");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Pages restored after the activity is recreated are removed, so the adapter shows the
        // pages created above.
        PagerUtils.removeRestoredPages(getSupportFragmentManager(), viewPager, fragments.size());
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titles.get(position);
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page coming into view reloads itself if it implements OnPageChangeListener,
                // and it becomes the target of invoice-type changes if it implements FpLxListener;
                // otherwise changes go to NULL_IMPL and are dropped.
                Fragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof OnPageChangeListener) {
                    ((OnPageChangeListener)fragment).onSelectedPage();
                }

                if (fragment instanceof FpLxListener) {
                    fpLxListener = (FpLxListener)fragment;
                }
                else {
                    fpLxListener = FpLxListener.NULL_IMPL;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive while swiping, so each page keeps
        // its loaded list between visits.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        rightButton = (TextView) findViewById(R.id.id_right);
        fpLxMenu = new FpLxMenu(this, rightButton);
        // AppController listens to the menu as well, alongside fpLxChangeListener, which is
        // registered further down through fpLxSelector.
        fpLxMenu.addListener(AppController.getInstance());

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fpLxMenu.show(rightButton);
            }
        });

        // The button that opens the invoice-type menu starts hidden.
        rightButton.setVisibility(View.GONE);

        // Initial targets are the network page, matching the first tab shown.
        fpLxListener = netChaoBaoFragment;
        selectedPage = netChaoBaoFragment;
        fpLxSelector = fpLxMenu;

        fpLxSelector.addListener(fpLxChangeListener);
        // Seeds the model with the selector's current type, so a later event carrying that same
        // type is ignored by fpLxChangeListener.
        checkoutModel.getBspInfo().fplxdm = fpLxSelector.getFpLxDm();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Deferred by 100 ms on the button's message queue. selectedPage is assigned only in
        // onCreate, so this refresh always targets the network page, including on each return to
        // the foreground.
        rightButton.postDelayed(new Runnable() {
            @Override
            public void run() {
               selectedPage.onSelectedPage();
            }
        }, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.info) {
            ViewUtils.showLongToast("当前日期不小于数据报送起始日期才能抄税");
        }
        else if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every item, consuming it whether or not it matched info or home.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
