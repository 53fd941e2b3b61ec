/*
 * Reads the authorization info (SqInfo) from the tax device and may ask the gateway to apply for a
 * new authorization. When the gateway succeeds, it writes the returned registration code back to
 * the device and reports the final SqInfo. The applied flag persisted in TaxSettingsStore decides
 * whether the gateway is called at all, and it is rewritten on most outcomes. It is cleared when
 * sqmzt is 1 or after a registration code is set, and set true when the gateway answers 90 or 91.
 * After every path, the app's shared TaxDiskInfo takes the new SqInfo only if its own is invalid
 * and the new one is valid.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.account.api.SqInfoApplyRequest;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.ApplicationStatusRequest;
import com.bralevex.tcbox.taxdevice.request.ApplicationSubmitRequest;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

/**
 * Usecase: 申领税盘授权信息
 */
public class ApplySqInfo extends UseCase<ApplySqInfo.ApplySqInfoRequest, ApplySqInfo.ApplySqInfoResponse> {

    private final TaxDevice taxDiskHost;
    private final RequestClient gateway;

    public ApplySqInfo(TaxDevice taxDiskHost, RequestClient gateway) {
        this.taxDiskHost = taxDiskHost;
        this.gateway = gateway;
    }

    @Override
    protected void onExecute(ApplySqInfoRequest requestValues) {
        // A failed first query ends the use case with that error; nothing is saved or refreshed.
        Result<SqInfo> result = querySqInfo(requestValues.sqlx);

        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
            return;
        }

        SqInfo sqInfo = result.value;
        // The flag comes from settings rather than the device, so it persists across runs; it
        // chooses the branch below.
        sqInfo.applied = isApplied();

        // With sqmzt 1 the stored flag is cleared and the query result is returned as is;
        // otherwise the gateway is asked only when the stored flag is already true.
        if (sqInfo.sqmzt == 1) {
            saveAppliedState(false);
        } else if (sqInfo.applied) {
            result = requestApplySqInfo(sqInfo);
        }

        // Runs on every branch that gets here, including a gateway failure, using the SqInfo from
        // the first query.
        updateTaxDiskSqInfo(sqInfo);

        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new ApplySqInfoResponse(result.value));
        }
    }

    /**
     * Gateway errors 90 and 91 set applied true and any other error sets it false; both return the
     * unchanged sqInfo with OK, so the caller reports success. Only a gateway success goes on to
     * write the registration code.
     */
    private Result<SqInfo> requestApplySqInfo(SqInfo sqInfo) {
        Result<String> result = gateway.request(new SqInfoApplyRequest.Params(sqInfo, 1));

        // onCancel only cancels the device request, so the gateway call runs to completion and
        // cancellation is noticed only here.
        if (isCanceled()) {
            return new Result<>(new ErrorInfo(-21, "操作已经取消"));
        }

        ErrorInfo errorInfo = result.error;

        if (errorInfo.hasError()) {
            if (errorInfo.code == 90 || errorInfo.code == 91) {
                sqInfo.applied = true;
            } else {
                sqInfo.applied = false;
            }

            saveAppliedState(sqInfo.applied);

            return new Result<>(sqInfo, ErrorInfo.OK);
        }

        sqInfo.applied = false;

        return setRegistrationCode(result.value);
    }

    /**
     * Submits the code for the host's current device id. On success it clears the stored flag and
     * queries again with sqlx 1, so the returned info reflects the new code; a device error is
     * returned unchanged.
     */
    private Result<SqInfo> setRegistrationCode(String regCode) {
        Result<Void> setResult = taxDiskHost.request(
                new ApplicationSubmitRequest.ApplicationSubmitParams(taxDiskHost.getDeviceInfo().id, 1, regCode));

        if (isCanceled()) {
            return new Result<>(new ErrorInfo(-1, "设置注册码已经取消"));
        }

        ErrorInfo errorInfo = setResult.error;

        if (errorInfo.isOK()) {
            saveAppliedState(false);

            // 重新查询一次结果，返回结果
            Result<SqInfo> queryResult = querySqInfo(1);

            errorInfo = queryResult.error;

            if (errorInfo.hasError()) {
                return (Result<SqInfo>) new Result(errorInfo);
            }

            updateTaxDiskSqInfo(queryResult.value);

            return new Result<>(queryResult.value, ErrorInfo.OK);

        }

        return (Result<SqInfo>) new Result(errorInfo);
    }

    /**
     * Uses the TaxDiskInfo held by AppController's tax host, not this use case's device, so the
     * change is visible to the rest of the app.
     */
    private void updateTaxDiskSqInfo(SqInfo sqInfo) {
        TaxDiskInfo taxDiskInfo = AppController.getInstance().getTaxHost().getTaxDiskInfo();
        // 已接入设备有效期信息无效，而从设备中读取的是有效的，则修改
        if (!taxDiskInfo.isSqInfoValid() && sqInfo.isValid()) {
            taxDiskInfo.updateSqInfo(sqInfo);
        }
    }

    private Result<SqInfo> querySqInfo(int sqlx) {
        return taxDiskHost.request(new ApplicationStatusRequest.ApplicationStatusParams(sqlx));
    }

    /**
     * Mutates the cached TaxDiskInfo in place, then passes it back to setTaxDiskInfo to persist
     * the change.
     */
    private void saveAppliedState(boolean applied) {
        TaxSettingsStore taxSettingsStore = TaxSettingsStore.getInstance();
        taxSettingsStore.getTaxDiskInfo().sqInfo.applied = applied;
        taxSettingsStore.setTaxDiskInfo(taxSettingsStore.getTaxDiskInfo());
    }

    private boolean isApplied() {
        return TaxSettingsStore.getInstance().getTaxDiskInfo().sqInfo.applied;
    }

    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    public static final class ApplySqInfoRequest implements RequestValues {
        public final int sqlx;

        public ApplySqInfoRequest(int sqlx) {
            this.sqlx = sqlx;
        }
    }

    public static final class ApplySqInfoResponse implements ResponseValue {
        public final SqInfo sqInfo;

        public ApplySqInfoResponse(SqInfo sqInfo) {
            this.sqInfo = sqInfo;
        }
    }
}
