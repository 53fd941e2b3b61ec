/*
 * Shows the static IP form page. The start button stays disabled until the connect-up checkbox is
 * ticked, and starting validates the form, hands its IpConfig to the presenter and moves to the
 * next page. The presenter is set by IpConfigPresenter's constructor, and its start runs on every
 * resume, which also unticks the checkbox so it must be ticked again. A menu item switches to the
 * Wi-Fi config page.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.databinding.PageConfigDeviceLanBinding;
import com.bralevex.tcbox.ui.base.ViewFragment;

public class ConfigIpFragment extends ViewFragment implements IpConfigContract.View2 {

    public static ConfigIpFragment newInstance() {
        return new ConfigIpFragment();
    }

    private PageConfigDeviceLanBinding binding;
    private IpConfigForm ipConfigView;
    private IpConfigContract.Presenter mPresenter;

    public ConfigIpFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        binding = PageConfigDeviceLanBinding.inflate(inflater, container, false);
        // Layout click bindings call into this ConfigIpActions instance; the menu handler reuses
        // it through getPresenter.
        binding.setPresenter(new ConfigIpActions());
        setToolbar(binding.getRoot(), R.id.toolbar, true);

        // The form is created here, before onResume calls the presenter's start, which fills it
        // through showIpConfig.
        ipConfigView = new IpConfigForm(binding.ipConfig);

        binding.startConfig.setEnabled(false);
        binding.confirmConnectUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.startConfig.setEnabled(isChecked);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unticking here disables startConfig again through the listener, so each visit needs a
        // fresh confirmation.
        binding.confirmConnectUp.setChecked(false);
        mPresenter.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.menu_config_device_lan, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.toWifi) {
            // Goes through the binding's action object, so the menu item and the layout share one
            // path to the Wi-Fi page.
            binding.getPresenter().toConfigWifi();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setPresenter(IpConfigContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showIpConfig(IpConfig config) {
        ipConfigView.setIpConfig(config);
    }

    public final class ConfigIpActions {

        public void toConfigWifi() {
            showPage(WifiConfigFragment.class, null, null);
        }

        public void toggleConnectUp() {
            binding.confirmConnectUp.setChecked(!binding.confirmConnectUp.isChecked());
        }

        public void startConfig() {
            // Invalid fields stop here: nothing is stored and the page does not change.
            if (!ipConfigView.checkFields()) return;

            mPresenter.setIpConfig(ipConfigView.getIpConfig());
            showNextPage();
        }

    }

}
