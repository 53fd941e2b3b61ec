/*
 * Shows a device's network settings on a page with a toolbar. onCreateView inflates the layout and
 * keeps the three text views, onResume asks the presenter to start, and the presenter answers with
 * showNetwork or showNetworkFailed. setPresenter has to be called before the fragment resumes,
 * since onResume calls the presenter directly.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.ViewFragment;

/**
 * The network page of a device, opened from the device information page: the network type, the
 * Wi-Fi it joined, and its address settings.
 */
public class ScanFragment extends ViewFragment {
    private ScanPresenter presenter;
    private TextView typeView;
    private TextView ssidView;
    private TextView ipView;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    public void setPresenter(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tcbox_page_net_info, container, false);
        setToolbar(view, R.id.toolbar, true);
        typeView = (TextView) view.findViewById(R.id.net_type);
        ssidView = (TextView) view.findViewById(R.id.net_ssid);
        ipView = (TextView) view.findViewById(R.id.net_ip);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    public void showNetwork(NetworkConfig network) {
        typeView.setText(network.getTypeName());
        // The SSID is shown only for Wi-Fi; for other network types the field is set to empty.
        ssidView.setText(network.getType() == NetworkConfig.NETWORK_WIFI ? network.getAp().getSsid() : "");
        IpConfig ip = network.getIp();
        // A static address is shown as address/prefix followed by the gateway after the 网关 label,
        // so a prefix length of 24 gives addr/24; otherwise the DHCP label is shown.
        ipView.setText(ip.isStaticAssign()
                ? ip.getAddr() + "/" + ip.getPrefixLength() + "  网关 " + ip.getGateway()
                : "自动获取 (DHCP)");
    }

    public void showNetworkFailed(String message) {
        // A failure only shows a short toast; the text views keep their last values.
        showShortToast(message);
    }
}
