/*
 * Validates new tax device and server parameters, writes them to the disk, then stores them in the
 * device configuration and the disk host. If the saved device number differs from the connected
 * disk's, or the disk's number is empty, it goes on to the device info query, the app's
 * device-info reload, a reconnect and a settings load. During those steps it sends progress-1
 * onSuccess calls before the final progress-0 one. Otherwise it finishes at once with progress 0.
 * Settings-load codes 63489 and 62484 count as pending and still finish successfully.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import android.text.TextUtils;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig;
import com.bralevex.tcbox.taxdevice.request.DeviceInfoRequest;
import com.bralevex.tcbox.taxdevice.request.TaxParamsSetRequest;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

/**
 * 保存税务设备参数的用例类
 * <p>
 * <p>当保存的设备的设备号与当前连接的设备一致时，直接保存参数，不会初始化设备数据。</p>
 */
public class SaveTaxDeviceParams extends UseCase<SaveTaxDeviceParams.SaveTaxDeviceParamsRequest, SaveTaxDeviceParams.SaveTaxDeviceParamsResponse> {

    private TaxDevice taxDiskHost;
    private TaxDeviceConfig taxDeviceHost;
    /**
     * Passed to loadSettings; both callbacks only log the command id and return false.
     */
    private TaxDeviceConfig.LoadListener loadListener = new TaxDeviceConfig.LoadListener() {
        @Override
        public boolean onLoadStart(int commandId) {
            Logger.d("TEST", "SaveParams start: " + commandId);
            return false;
        }

        @Override
        public boolean onLoadEnd(int commandId) {
            Logger.d("TEST", "SaveParams end: " + commandId);
            return false;
        }
    };

    public SaveTaxDeviceParams(TaxDevice taxDiskHost, TaxDeviceConfig taxDeviceHost) {
        this.taxDiskHost = taxDiskHost;
        this.taxDeviceHost = taxDeviceHost;
    }

    @Override
    protected void onExecute(SaveTaxDeviceParamsRequest requestValues) {

        TaxDeviceParams taxDeviceParams = requestValues.mTaxDeviceInfo;

        Logger.d("TEST", "skbh: " + taxDeviceParams.sksbbh + " == " + taxDiskHost.getTaxDeviceInfo().sksbbh);

        // Captured before the save below, so the later branch compares against the disk's number
        // as it was when the run started.
        boolean skbhNotSame = !taxDeviceParams.sksbbh.equals(taxDiskHost.getTaxDiskInfo().skSbBh);

        // 使用当前使用的串口
        taxDeviceParams.port = taxDeviceHost.getTaxDeviceParams().port;
        TaxServerParams taxServerParams = requestValues.serverParams;

        // An empty sksbkl or zskl aborts with -1 before any device call.
        if (TextUtils.isEmpty("000000000000") || TextUtils.isEmpty(taxDeviceParams.sksbkl)
                || TextUtils.isEmpty(taxDeviceParams.zskl)) {
            getUseCaseCallback().onError(-1, "税控设备参数有误");
            return;
        }

        // Sent with TaxParamsSetRequest.CSSZ_SO_TIMEOUT; a device error here stops the run before
        // anything is stored locally.
        Result<?> result = taxDiskHost.request(new TaxParamsSetRequest.TaxParamsSetParams(taxDeviceParams, taxServerParams), TaxParamsSetRequest.CSSZ_SO_TIMEOUT);

        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
            return;
        }

        ErrorInfo errorInfo = result.error;
        if (errorInfo.hasError()) {
            getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
            return;
        }

        // Stored only after the device accepted the write, so local state matches the disk; the
        // JpGgDm context receives the server parameters' fpggdm.
        taxDeviceHost.setTaxServerParams(taxServerParams);
        taxDeviceHost.setTaxDeviceParams(taxDeviceParams);
        taxDiskHost.setTaxDiskParams(taxDeviceParams);
        AppController.getInstance().getTaxContext().setJpGgDm(taxServerParams.fpggdm);

        // Example: when the request's number equals the connected disk's and that number is
        // non-empty, the else branch finishes immediately; in any other case the disk is
        // reinitialized.
        if (skbhNotSame || taxDiskHost.getTaxDiskInfo().skSbBh.isEmpty()) {
            // An intermediate report: one run can call onSuccess several times, and only progress
            // 0 marks completion.
            getUseCaseCallback().onSuccess(new SaveTaxDeviceParamsResponse(1, "正在查询税控盘信息...", taxDeviceParams));

            result = taxDiskHost.request(new DeviceInfoRequest.DeviceInfoParams("000000000000", taxDeviceParams.sksbkl));
            if (isCanceled()) {
                getUseCaseCallback().onError(-21, "操作已经取消");
                return;
            }

            errorInfo = result.error;
            if (errorInfo.isOK()) {
                AppController.getInstance().loadTaxDeviceInfo();
                // 查询结果返回成功，初始化设备数据

                getUseCaseCallback().onSuccess(new SaveTaxDeviceParamsResponse(1, "正在加载税控数据...", taxDeviceParams));

                result = taxDiskHost.connect();
                errorInfo = result.error;

                // When connect fails, its error falls through to the onError below.
                if (!errorInfo.hasError()) {
                    errorInfo = taxDiskHost.loadSettings(loadListener); // 初始化税控盘数据参数
                    // Codes 63489 and 62484 from loadSettings are accepted like success, so the
                    // run still ends with progress 0.
                    boolean isPending = errorInfo.code == 63489 ||
                            errorInfo.code == 62484;

                    if (!errorInfo.hasError() || isPending) {
                        TaxSettingsStore.getInstance().checkFplxdm(taxDiskHost.getTaxDiskInfo().getFpLxDmList());
                        getUseCaseCallback().onSuccess(new SaveTaxDeviceParamsResponse(0, "保存参数成功", taxDeviceParams,
                                taxDiskHost.getTaxDiskInfo().sqInfo));
                        return;
                    }
                }
            }

            // Reached after a failed device info query, a failed connect or a non-pending
            // settings-load error, reporting that step's error info.
            getUseCaseCallback().onError(errorInfo.code, errorInfo.text);

        } else {
            getUseCaseCallback().onSuccess(new SaveTaxDeviceParamsResponse(0, "保存参数成功", taxDeviceParams,
                    taxDiskHost.getTaxDiskInfo().sqInfo));
        }
    }

    /**
     * Cancels the pending device request; the isCanceled checks after each request then report
     * -21.
     */
    @Override
    public void onCancel() {
        taxDiskHost.cancelRequest();
    }

    public static final class SaveTaxDeviceParamsRequest implements RequestValues {
        public final TaxDeviceParams mTaxDeviceInfo;
        public final TaxServerParams serverParams;

        public SaveTaxDeviceParamsRequest(TaxDeviceParams mTaxDeviceInfo, TaxServerParams serverParams) {
            this.mTaxDeviceInfo = mTaxDeviceInfo;
            this.serverParams = serverParams;
        }
    }

    public static final class SaveTaxDeviceParamsResponse implements ResponseValue {
        public final int progress;
        public final String message;
        public final TaxDeviceParams taxDeviceInfo;
        public final SqInfo sqInfo;

        /**
         * Used for progress reports; sqInfo is set to a new SqInfo, so the field is not null
         * there.
         */
        public SaveTaxDeviceParamsResponse(int progress, String message, TaxDeviceParams taxDeviceInfo) {
            this.progress = progress;
            this.message = message;
            this.taxDeviceInfo = taxDeviceInfo;
            this.sqInfo = new SqInfo();
        }

        public SaveTaxDeviceParamsResponse(int progress, String message, TaxDeviceParams taxDeviceInfo, SqInfo sqInfo) {
            this.progress = progress;
            this.message = message;
            this.taxDeviceInfo = taxDeviceInfo;
            // Takes sqInfo.copy() rather than the object held by the disk info.
            this.sqInfo = sqInfo.copy();
        }
    }
}
