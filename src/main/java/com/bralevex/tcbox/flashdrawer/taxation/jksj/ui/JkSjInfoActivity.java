/*
 * Shows a single CheckInFragment, driven by a CheckInPresenterImpl over the app's UseCaseHub and a
 * new BspInfoHolder. Each time the activity starts, the fragment is told it is the selected page
 * after a short delay.
 */
package com.bralevex.tcbox.flashdrawer.taxation.jksj.ui;

import android.content.Context;
import android.os.Bundle;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.ui.CheckInFragment;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.ui.CheckInPresenterImpl;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspInfoHolder;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

/**
 * The monitoring data (监控数据) of the device's invoice types, opened from the device
 * information page: the reporting page's list of each type's dates.
 */
public class JkSjInfoActivity extends ViewFragmentActivity {
    /**
     * Set in onCreateFragments and read by the delayed task posted in onStart.
     */
    private CheckInFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScene().showFirstPage();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posted to the decor view's queue, so onSelectedPage runs on the UI thread 100 ms after
        // every onStart. It relies on onCreateFragments having set fragment first.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.onSelectedPage();
            }
        }, 100);
    }

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {
    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer) {
        fragment = CheckInFragment.newInstance();
        // The presenter is not kept by the activity, and the BspInfoHolder is a new one each time
        // the activity is created.
        new CheckInPresenterImpl(AppController.getInstance().getUseCaseHub(), fragment, new BspInfoHolder());
        writer.setFirstPage(fragment);
    }
}
