/*
 * Supplies BasePageActivity, through createFirstFragment, with a new EnterPriseDetailFragment on
 * each call, so the page's content lives in that fragment.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseDetailFragment;

/**
 * 企业详情页面
 */
public class EnterPriseDetailActivity extends BasePageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new EnterPriseDetailFragment();
    }
}
