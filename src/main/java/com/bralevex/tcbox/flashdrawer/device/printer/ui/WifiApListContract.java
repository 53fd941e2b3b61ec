/*
 * Declares the Wi-Fi AP list page contract: the presenter records the chosen AP together with its
 * IpConfig and rescans on request, while the view toggles a scanning indicator, lists APs and
 * shows the selection.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public interface WifiApListContract {

    interface Presenter extends BasePresenter {

        /**
         * The AP and its IpConfig are passed together, so one call records both.
         */
        void setSelectedAp(ApInfo ap, IpConfig ipConfig);

        /** refresh scan ap */
        void refreshApList();

    }

    interface View2 extends BaseView<Presenter> {

        /** show scan ap */
        void showScanAp();

        /** hide scan ap */
        void hideScanAp();

        /** show scan ap list */
        void showApList(List<ApInfo> apList);

        /**
         * Takes the same AP and IpConfig pair as the presenter's setSelectedAp.
         */
        void showSelectedAp(ApInfo ap, IpConfig ipConfig);

    }

}
