/*
 * Reads the parameter bundle from the tax disk and returns the parameters along with the disk
 * info. The bundle is stored into the device configuration and the JpGgDm context only when its
 * device number matches the configured disk's. Error 62467 is treated as having no parameters: an
 * empty bundle is used instead of failing. A cancelled run returns without any callback.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig;
import com.bralevex.tcbox.taxdevice.request.TaxParamsQueryRequest;
import com.bralevex.tcbox.taxdevice.model.DeviceParamsBundle;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

/**
 * 加载参数的用例类
 */
public class LoadTaxDiskParams extends UseCase<LoadTaxDiskParams.LoadTaxDiskParamsRequest, LoadTaxDiskParams.LoadTaxDiskParamsResponse> {

    private TaxDevice taxDiskHost;
    private TaxDeviceConfig taxDeviceHost;

    public LoadTaxDiskParams(TaxDevice taxDiskHost, TaxDeviceConfig taxDeviceHost) {
        this.taxDiskHost = taxDiskHost;
        this.taxDeviceHost = taxDeviceHost;
    }

    @Override
    protected void onExecute(LoadTaxDiskParamsRequest requestValues) {

        Result<DeviceParamsBundle> result = taxDiskHost.request(new TaxParamsQueryRequest.TaxParamsQueryParams());

        // Cancellation is silent here: neither onError nor onSuccess is called.
        if (isCanceled()) {
            return;
        }

        ErrorInfo errorInfo = result.error;

        // A null value with no error also enters this block, and unless its code is 62467 it is
        // reported through onError with that error info.
        if (errorInfo.hasError() || result.value == null) {
            // Code 62467 swaps in an empty DeviceParamsBundle with OK, so the steps below run on
            // default parameters instead of failing.
            if (errorInfo.code == 62467) {
                result = new Result<>(new DeviceParamsBundle(), ErrorInfo.OK);
            } else {
                getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
                return;
            }
        }

        DeviceParamsBundle deviceParams = result.value;
        // 设备号相同时才保存参数
        if (deviceParams.taxDiskParams.sksbbh.equals(taxDeviceHost.getTaxDiskInfo().skSbBh)) {
            taxDeviceHost.setTaxDeviceParams(deviceParams.taxDiskParams);
            taxDeviceHost.setTaxServerParams(deviceParams.taxServerParams);
            AppController.getInstance().getTaxContext().setJpGgDm(deviceParams.taxDiskParams.jpggdm);
        }

        // The response carries copy() results rather than the objects handed to the configuration
        // above.
        TaxDeviceParams taxDeviceInfo = deviceParams.taxDiskParams.copy();
        TaxServerParams taxServerParams = deviceParams.taxServerParams.copy();

        getUseCaseCallback().onSuccess(new LoadTaxDiskParamsResponse(taxDeviceInfo, taxServerParams,
                taxDiskHost.getTaxDiskInfo()));
    }

    /**
     * Cancels the pending device request; onExecute then sees isCanceled and returns without a
     * callback.
     */
    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    public static final class LoadTaxDiskParamsRequest implements RequestValues {
    }

    public static final class LoadTaxDiskParamsResponse implements ResponseValue {
        public final TaxDeviceParams taxDeviceInfo;
        public final TaxServerParams taxServerParams;
        public final TaxDiskInfo taxDiskInfo;

        public LoadTaxDiskParamsResponse(TaxDeviceParams taxDeviceInfo, TaxServerParams taxServerParams,
                                         TaxDiskInfo taxDiskInfo) {
            this.taxDeviceInfo = taxDeviceInfo;
            this.taxServerParams = taxServerParams;
            this.taxDiskInfo = taxDiskInfo;
        }
    }
}
