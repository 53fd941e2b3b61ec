/*
 * Returns the invoice type codes held in the device's cached disk info, without sending any
 * request to the device.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

import java.util.List;

/**
 * The invoice types the connected disk supports.
 */
public class QueryTaxDiskListUseCase extends UseCase<QueryTaxDiskListUseCase.Request, QueryTaxDiskListUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryTaxDiskListUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // Reports -32 and stops when the cached disk info is not valid. No cancel check is made,
        // since nothing waits on the device.
        if (!taxDevice.getTaxDiskInfo().isValid()) {
            getUseCaseCallback().onError(-32, "税控盘信息无效");
            return;
        }
        getUseCaseCallback().onSuccess(new Response(taxDevice.getTaxDiskInfo().getFpLxDmList()));
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
        public final List<String> fpLxDmList;

        public Response(List<String> fpLxDmList) {
            this.fpLxDmList = fpLxDmList;
        }
    }
}
