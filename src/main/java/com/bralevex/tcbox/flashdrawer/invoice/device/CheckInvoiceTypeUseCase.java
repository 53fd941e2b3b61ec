/*
 * Makes sure the tax disk holds valid data for one invoice type code before the caller goes on. It
 * reads the disk info from the TaxDevice and fails with code -1 when that info or its nsrSbh is
 * missing. It asks the device to reload the type's data only when isValidFpLxInfo rejects the
 * code. On success it returns the requested code with a freshly read TaxDiskInfo; if the reload
 * fails, it passes on the device's error code and text.
 */
package com.bralevex.tcbox.flashdrawer.invoice.device;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

public class CheckInvoiceTypeUseCase extends UseCase<CheckInvoiceTypeUseCase.RequestValues, CheckInvoiceTypeUseCase.ResponseValue> {
    private final TaxDevice taxDiskHost;

    /**
     * Passed to updateFpLxInfo in onExecute; both callbacks return false for every type.
     */
    private TaxDeviceConfig.LoadListener loadListener = new TaxDeviceConfig.LoadListener() {

        @Override
        public boolean onLoadStart(int type) {
            return false;
        }

        @Override
        public boolean onLoadEnd(int type) {
            return false;
        }
    };

    public CheckInvoiceTypeUseCase(TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(RequestValues requestValues) {
        // 是否已经登录过了
        TaxDiskInfo diskInfo = taxDiskHost.getTaxDiskInfo();
        // The null test comes first so isEmpty is never called on a missing TaxDiskInfo; both
        // cases end the use case with code -1.
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1, "纳税人识别号为空");
            return;
        }
        diskInfo = taxDiskHost.getTaxDiskInfo();
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1,
                    AppController.getInstance().getContext().getString(R.string.taxpayer_number));
            return;
        }
        ErrorInfo error;
        // Example: if the disk already holds valid data for the code, error becomes ErrorInfo.OK
        // and no device update runs; otherwise the ErrorInfo from the update decides the outcome.
        if (!diskInfo.isValidFpLxInfo(requestValues.fplxdm)) {
            // 指定发票种类信息无效时重新获取
            error = taxDiskHost.updateFpLxInfo(requestValues.fplxdm, loadListener);
        } else {
            error = ErrorInfo.OK;
        }
        if (error.isOK()) {
            // The disk info is fetched again after a possible update instead of reusing diskInfo,
            // so callers get whatever the device reports after updateFpLxInfo.
            getUseCaseCallback().onSuccess(new ResponseValue(requestValues.fplxdm, taxDiskHost.getTaxDiskInfo()));
        } else {
            getUseCaseCallback().onError(error.code, error.text);
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public final String fplxdm;

        public RequestValues(String fplxdm) {
            this.fplxdm = fplxdm;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public final String fplxdm;
        public final TaxDiskInfo taxDiskInfo;

        public ResponseValue(String fplxdm, TaxDiskInfo taxDiskInfo) {
            this.fplxdm = fplxdm;
            this.taxDiskInfo = taxDiskInfo;
        }
    }
}
