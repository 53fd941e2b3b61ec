/*
 * Supplies BasePageActivity, through createFirstFragment, with a new EnterPriseQueryFragment on
 * each call, so the query page's content lives in that fragment.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseQueryFragment;

/**
 * 企业工商信息查询页
 */
public class EnterPriseQueryActivity extends BasePageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new EnterPriseQueryFragment();
    }
}
