/*
 * Registration screen fragment that inflates its layout and toolbar, and creates a
 * RegisterViewModelProvider hub and a RegisterController router. It fetches no view model.
 */
package com.calnerio.ekaikai.launcher.mine.user.register;

import android.content.Intent;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.mine.settings.about.AboutActivity;

public class RegisterPage extends BasePageFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.ekk_page_register;
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    @Override
    protected void onViewInflated(View root) {
        setupToolbar(root, R.id.toolbar, true);
    }

    @Override
    protected PageRouter createPageRouter() {
        return new RegisterController();
    }

    protected RegisterViewModelProvider createProvider() {
        return new RegisterViewModelProvider();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the login id opens AboutActivity with an explicit Intent; clicks on any
            // other view fall through the switch and do nothing.
            case R.id.login:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
