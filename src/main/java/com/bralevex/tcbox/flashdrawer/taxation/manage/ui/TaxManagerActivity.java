/*
 * Hosts one ChangePasswordFragment in SHOW_SINGLE mode as its only and first page, wired to a
 * presenter over the app's UseCaseHub and a new TaxSettingsImpl.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import android.content.Context;
import android.os.Bundle;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

/**
 * The tax-device settings opened from the device information page: the device's passwords.
 */
public class TaxManagerActivity extends ViewFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScene().showFirstPage();
    }

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {
    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer) {
        ChangePasswordFragment passwordFragment = ChangePasswordFragment.newInstance(ChangePasswordFragment.SHOW_SINGLE);
        // The activity does not keep the presenter; it is built only for its effect on
        // passwordFragment.
        new ChangePasswordPresenter(AppController.getInstance().getUseCaseHub(), passwordFragment, new TaxSettingsImpl());
        writer.setFirstPage(passwordFragment);
    }
}
