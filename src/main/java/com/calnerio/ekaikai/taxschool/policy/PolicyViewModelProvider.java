/*
 * Lets the policy page get its PolicyViewModel through the hub's getViewModel lookup.
 */
package com.calnerio.ekaikai.taxschool.policy;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class PolicyViewModelProvider extends BasePageFragment.ViewModelHub {

    public PolicyViewModel getPolicyViewModel(){
        return getViewModel(PolicyViewModel.class);
    }
}
