/*
 * Writes enterprise info to the tax device and, only when the device accepts it, stores the same
 * object in TaxSettingsStore. A device error therefore leaves the stored settings unchanged and is
 * passed to the callback with its code and text.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.EnterpriseInfoSetRequest;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;

/**
 * UseCase: 保存企业信息
 */
public class SaveEnterpriseInfo extends UseCase<SaveEnterpriseInfo.SaveEnterpriseInfoRequest,
        SaveEnterpriseInfo.SaveEnterpriseInfoResponse> {

    private TaxDevice taxDiskHost;

    public SaveEnterpriseInfo(TaxDevice taxDiskHost) {
        this.taxDiskHost = taxDiskHost;
    }

    @Override
    protected void onExecute(SaveEnterpriseInfoRequest requestValues) {
        // There is no cancel check or onCancel override here, so once the request returns, exactly
        // one of onSuccess or onError is called.
        Result<Void> result = taxDiskHost.request(new EnterpriseInfoSetRequest.EnterpriseInfoSetParams(
                requestValues.enterpriseInfo));
        if (result.error.isOK()) {
            TaxSettingsStore.getInstance().setEnterpriseInfo(requestValues.enterpriseInfo);
            getUseCaseCallback().onSuccess(new SaveEnterpriseInfoResponse());
        } else {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }

    public static final class SaveEnterpriseInfoRequest implements RequestValues {
        public final EnterpriseInfo enterpriseInfo;

        public SaveEnterpriseInfoRequest(EnterpriseInfo enterpriseInfo) {
            this.enterpriseInfo = enterpriseInfo;
        }
    }

    public static final class SaveEnterpriseInfoResponse implements ResponseValue {
    }
}
