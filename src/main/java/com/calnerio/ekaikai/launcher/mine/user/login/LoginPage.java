/*
 * Login screen fragment that inflates the login layout and toolbar, and creates a
 * LoginViewModelProvider hub and a LoginController router. It makes itself the click listener of
 * the register button. A register click runs page, then view model, then controller, then
 * director, and ends on RegisterPage; a click on the login id starts AboutActivity.
 */
package com.calnerio.ekaikai.launcher.mine.user.login;

import android.content.Intent;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.mine.settings.about.AboutActivity;

public class LoginPage extends BasePageFragment implements View.OnClickListener {

    private EKKLoginViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.ekk_page_login;
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    @Override
    protected void onViewInflated(View root) {
        setupToolbar(root, R.id.toolbar, true);
        // Fetched before the click listener is set, so a click on toRegister never reaches onClick
        // while viewModel is still null.
        viewModel = ((LoginViewModelProvider) getViewModelHub()).getViewModel();

        root.findViewById(R.id.toRegister).setOnClickListener(this);

    }

    @Override
    protected PageRouter createPageRouter() {
        return new LoginController();
    }

    protected LoginViewModelProvider createProvider() {
        return new LoginViewModelProvider();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toRegister:
                viewModel.nextPage();
                break;
            case R.id.login:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
