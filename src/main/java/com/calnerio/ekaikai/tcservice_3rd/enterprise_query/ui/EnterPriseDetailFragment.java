/*
 * Shows one company's details, taken from the hosting activity's intent rather than from a view
 * model. onViewInflated binds the layout and reads the CompanyInfo stored under "companyInfo". It
 * copies that company's six fields into the bound text views, then wires the toolbar's navigation
 * icon to finish the activity. The page's view model hub is EnterPriseDetailViewModelProvider and
 * its router is EnterPriseDetailController.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseDetailBinding;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

public class EnterPriseDetailFragment extends BasePageFragment {

    private EnterpriseDetailBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected EnterPriseDetailViewModelProvider createViewModelProvider() {
        return new EnterPriseDetailViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_enterprise_detail;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // binding must be set first, because both the field copy and setupToolbar() use it.
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        // The key "companyInfo" must match the one EnterPriseQueryFragment uses when it starts the
        // detail activity. With no extras or no such entry, companyInfo stays null and the views
        // keep the text from the layout.
        Bundle bundle = getActivity().getIntent().getExtras();
        EnterPriseInfo.CompanyInfo companyInfo=null;
        if(bundle!=null){
            companyInfo=((EnterPriseInfo.CompanyInfo) bundle.getSerializable("companyInfo"));
        }
        if(companyInfo!=null){
            binding.bankAccount.setText(companyInfo.bankNo);
            binding.companyAddress.setText(companyInfo.unitAddress);
            binding.taxNumber.setText(companyInfo.CREDITCODE);
            binding.tvBankName.setText(companyInfo.bankName);
            binding.tvPhone.setText(companyInfo.unitPhone);
            binding.companyName.setText(companyInfo.ENTNAME);
        }

        // Runs after the base setupToolbar(view, ...) call.
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow finishes the whole hosting activity instead of going through
                // EnterPriseDetailController.
                getActivity().finish();
            }
        });
    }

    @Override
    protected PageRouter createPageRouter() {
        return new EnterPriseDetailController();
    }
}
