/*
 * Supplies the page's PageOkViewModel by asking the base hub's getActivityViewModel for that
 * class.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class PageOkProvider extends BasePageFragment.ViewModelHub {

    public PageOkViewModel getPageOkViewModel() {
        return getActivityViewModel(PageOkViewModel.class);
    }

}
