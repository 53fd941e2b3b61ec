/*
 * Presenter between the password screen and the use cases. It registers itself with the view in
 * its constructor, loads device parameters and the stored device number on start, and sends
 * password updates through the UseCaseHub. Each callback checks view.isActive() first and returns
 * silently when the view is gone. Device parameter results are also copied into the shared
 * TaxSettingsStore instance, and that write happens even when the view is no longer active.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.LoadTaxDiskParams;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.UpdatePassword;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;

public class ChangePasswordPresenter implements PasswordContract.PasswordPresenter {

    private UseCaseHub executor;
    private PasswordContract.PasswordView view;
    private final TaxSettings taxSettings;

    public ChangePasswordPresenter(UseCaseHub executor, PasswordContract.PasswordView view, TaxSettings taxSettings) {
        this.executor = executor;
        this.taxSettings = taxSettings;
        // Fails fast with a NullPointerException carrying this message when view is null.
        this.view = Preconditions.checkNotNull(view, "view cannot be null!");
        // Registration happens here, which is why the view already has its presenter when its own
        // start-up calls begin.
        this.view.setPresenter(this);
    }

    @Override
    public void start(){
        // The query is issued first. The stored number below is pushed right away, while the query
        // result reaches the view only when its callback runs.
        doQueryParams();
        // taxSettings may be null, and an empty stored number is not pushed, so in either case the
        // view keeps whatever it already shows. TaxSettingsImpl starts with an empty number.
        if(taxSettings!=null){
            if(!taxSettings.getSkSbBh().isEmpty()){
                this.view.setSksbbh(taxSettings.getSkSbBh());
            }
        }
    }

    @Override
    public void doUpdatePassword(final int passwordType, String oldPassword, String newPassword) {
        executor.execute(new UpdatePassword.UpdatePasswordRequest(passwordType, oldPassword, newPassword),
                new UseCase.UseCaseCallback<UpdatePassword.UpdatePasswordResponse>() {
                    @Override
                    public void onSuccess(UpdatePassword.UpdatePasswordResponse response) {
                        if (!view.isActive()) {
                            return;
                        }

                        // Success reports the kind carried by the response, while failure reports
                        // the kind captured from the request.
                        view.onUpdatePwdSuccessed(response.getPasswordType());
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if (!view.isActive()) {
                            return;
                        }

                        // Example: code 5 with the message "Busy" reaches the view as "Busy (5)".
                        view.onUpdatePwdFailed(passwordType, errorMessage + " (" + code + ")");
                    }
                });
    }

    @Override
    public void doUpdatePassword(final int passwordType, String oldPassword, String newPassword, String sksbbh) {
        executor.execute(new UpdatePassword.UpdatePasswordRequest(passwordType, oldPassword, newPassword, sksbbh),
                new UseCase.UseCaseCallback<UpdatePassword.UpdatePasswordResponse>() {
                    @Override
                    public void onSuccess(UpdatePassword.UpdatePasswordResponse response) {
                        if (!view.isActive()) {
                            return;
                        }

                        view.onUpdatePwdSuccessed(response.getPasswordType());
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if (!view.isActive()) {
                            return;
                        }

                        view.onUpdatePwdFailed(passwordType, errorMessage + " (" + code + ")");
                    }
                });
    }

    @Override
    public void doQueryParams() {
        executor.execute(new LoadTaxDiskParams.LoadTaxDiskParamsRequest(),
                new UseCase.UseCaseCallback<LoadTaxDiskParams.LoadTaxDiskParamsResponse>() {
                    @Override
                    public void onSuccess(LoadTaxDiskParams.LoadTaxDiskParamsResponse response) {
                        // Writes into the object held by the store, so the three fields update
                        // shared state before the active check.
                        TaxDeviceParams taxDeviceParams = TaxSettingsStore.getInstance().getTaxDeviceParams();
                        taxDeviceParams.sksbkl = response.taxDeviceInfo.sksbkl;
                        taxDeviceParams.zskl = response.taxDeviceInfo.zskl;
                        taxDeviceParams.sksbbh = response.taxDeviceInfo.sksbbh;

                        if (!view.isActive()) {
                            return;
                        }

                        view.showTaxDeviceParams(taxDeviceParams);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        // Errors are dropped without telling the view, so its fields keep their
                        // earlier values.
                        if (!view.isActive()) {
                            return;
                        }
                    }
                });
    }
}
