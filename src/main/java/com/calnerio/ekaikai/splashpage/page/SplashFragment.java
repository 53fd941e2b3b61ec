/*
 * Splash page fragment that builds its view model hub and router for the base page fragment, binds
 * the splash view model into the inflated layout, and starts the countdown whenever the page
 * starts. The view model is read from the hub in onViewInflated, so onStart relies on inflation
 * having happened first; otherwise viewModel is still null.
 */
package com.calnerio.ekaikai.splashpage.page;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.LayoutId;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.binding.SplashPageBinding;

/**
 * Splash Page 欢迎页面.
 * <p>
 */
@LayoutId(id = R.layout.page_splash)
public class SplashFragment extends BasePageFragment {

    private SplashViewModel viewModel;
    private SplashPageBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        // The hub is the splash-specific provider, which initViewModel later casts back to reach
        // its typed getter.
        return createViewModelProvider();
    }

    protected void initViewModel() {
        viewModel = ((SplashViewModelProvider) getViewModelHub()).getViewModel();
    }


    protected SplashViewModelProvider createViewModelProvider() {
        return new SplashViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new SplashRouter();
    }

    @Override
    protected void onViewInflated(View contentView) {
        initViewModel();

        binding = DataBindingUtil.bind(contentView);
        binding.setStatus(viewModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the view model keeps one timer and restarts it, so returning to the
        // page counts down again from the full time.
        viewModel.startCountDown();
    }
}
