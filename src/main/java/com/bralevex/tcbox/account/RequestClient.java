/*
 * Generic request contract: callers pass request argument objects and get Result values back,
 * using the default or an explicit socket timeout, or into a download file, plus hooks for a
 * profiler and cancelling.
 */
package com.bralevex.tcbox.account;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

public interface RequestClient {

    <Q extends TaxRequest.RequestArgs> Result request(@NonNull Q request);
    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q request, int socketTimeout);
    <Q extends TaxRequest.RequestArgs> Result<Integer> requestToFile(@NonNull Q request, @NonNull String downloadFile);

    void setProfiler(TaxDevice.Profiler profiler);
    int cancelRequest();
}
