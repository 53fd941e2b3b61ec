/*
 * Pairs a password view with its presenter. The presenter changes a device password, with or
 * without an sksbbh value, and queries the stored parameters. The view receives those parameters,
 * the sksbbh value, and success or failure tagged with the password type.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public interface PasswordContract {

    interface PasswordView extends BaseView<PasswordPresenter> {
        void onUpdatePwdSuccessed(int passwordType);

        void showTaxDeviceParams(TaxDeviceParams taxDeviceParams);

        void onUpdatePwdFailed(int passwordType, String errorMessage);

        void setSksbbh(String sksbbh);
    }

    interface PasswordPresenter extends BasePresenter {
        void doUpdatePassword(int passwordType, String oldPassword, String newPassword);

        void doUpdatePassword(int passwordType, String oldPassword, String newPassword, String sksbbh);

        void doQueryParams();
    }
}
