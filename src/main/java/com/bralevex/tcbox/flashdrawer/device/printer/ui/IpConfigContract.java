/*
 * Pairs the IP config presenter, which records a chosen IpConfig, with the view that displays one.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public interface IpConfigContract {

    interface Presenter extends BasePresenter {
        void setIpConfig(IpConfig config);
    }

    interface View2 extends BaseView<Presenter> {
        void showIpConfig(IpConfig config);
    }

}
