/*
 * Android fragment page for user info. It inflates its layout and toolbar, and builds a
 * UserInfoViewModelProvider as its view model hub and a UserInfoController as its router. It pulls
 * its view model from that hub once the view exists.
 */
package com.calnerio.ekaikai.launcher.mine.user.info;

import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;

public class UserInfoPage extends BasePageFragment implements View.OnClickListener {

    private EKKUserInfoViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.ekk_page_user_info;
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    @Override
    protected void onViewInflated(View root) {
        setupToolbar(root, R.id.toolbar, true);
        // The cast holds because createViewModelHub returns createProvider, and a subclass
        // overriding createProvider must keep that type.
        viewModel = ((UserInfoViewModelProvider) getViewModelHub()).getViewModel();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new UserInfoController();
    }

    protected UserInfoViewModelProvider createProvider() {
        return new UserInfoViewModelProvider();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
