/*
 * Issues one invoice through the TaxDevice. When the form's type equals
 * InvoiceConstants.FP_DIAN_ZI_PIAO, it first sends an OpenNozzleRequest through the RequestClient
 * and stops on any error. It then sends an InvoiceRequest for the form and reads the device info.
 * It returns the issued TaxInvoice together with whether the device is remote. Error code 62488 on
 * an FP_JUAN_PIAO form counts as success, and every other error goes to the callback as given.
 */
package com.bralevex.tcbox.flashdrawer.invoice.device;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.cloud.service.OpenNozzleApi.OpenNozzleRequest;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.Invoice;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceIssueService;

public class GetInvoiceUseCase extends UseCase<GetInvoiceUseCase.RequestValues, GetInvoiceUseCase.ResponseValue> {

    private final TaxDevice taxDiskHost;
    private final RequestClient deviceService;

    public GetInvoiceUseCase(@NonNull TaxDevice taxDiskHost, @NonNull RequestClient deviceService) {
        // Both collaborators are required; a null fails here instead of later, in the middle of an
        // issue.
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost);
        this.deviceService = Preconditions.checkNotNull(deviceService);
    }

    @Override
    protected void onExecute(RequestValues requestValues) {

        // 若是电子发票，需先完成 OpenNozzleRequest 请求
        if (InvoiceConstants.FP_DIAN_ZI_PIAO.equals(requestValues.form.getFpLxDm())) {
            // Built from the disk info the device holds when this request is made.
            OpenNozzleRequest request = new OpenNozzleRequest(taxDiskHost.getTaxDiskInfo());
            Result result = deviceService.request(request);
            ErrorInfo error = result.error;
            if (error.hasError()) {
                getUseCaseCallback().onError(error.code, error.text);
                return;
            }
        }

        // 请求开票服务
        Result<TaxInvoice> result = taxDiskHost.request(new InvoiceIssueService.InvoiceRequest(requestValues.form));
        // Read after the issue call on both outcomes, but only the success paths use it.
        DeviceInfo deviceInfo = taxDiskHost.getDeviceInfo();

        ErrorInfo error = result.error;
        if (error.isOK()) {
            // 发票开具成功，返回开具的发票
            TaxInvoice invoice = result.value;
            getUseCaseCallback().onSuccess(new ResponseValue(invoice, deviceInfo.isRemoteDevice()));
        } else {
            // 发票开具返回错误
            if (error.code == 62488
                    && InvoiceConstants.FP_JUAN_PIAO.equals(requestValues.form.getFpLxDm())) {

                // 卷票返回 62488 时仍按开具成功处理
                TaxInvoice invoice = result.value;
                // On this path result.value is passed on as is, whatever the device put there next
                // to the error.
                getUseCaseCallback().onSuccess(new ResponseValue(invoice, deviceInfo.isRemoteDevice()));
            } else {
                getUseCaseCallback().onError(error.code, error.text);
            }
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        final Invoice form;

        public RequestValues(@NonNull Invoice form) {
            // A null form fails at construction, not inside onExecute, where getFpLxDm is called
            // on it.
            this.form = Preconditions.checkNotNull(form, "form cannot be null!");
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public final TaxInvoice invoice;
        public final boolean isRemoteMode;

        public ResponseValue(TaxInvoice invoice, boolean isRemoteMode) {
            this.invoice = invoice;
            this.isRemoteMode = isRemoteMode;
        }
    }
}
