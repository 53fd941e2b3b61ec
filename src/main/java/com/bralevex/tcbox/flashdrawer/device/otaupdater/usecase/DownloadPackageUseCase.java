/*
 * Asks the device host to download the update package in one blocking call. It reports an empty
 * success or the host's error code and text once, with no retries. The presenter polls the
 * download status itself after success.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 下载更新包。
 */
public final class DownloadPackageUseCase extends UseCase<DownloadPackageUseCase.DownloadPackageRequest,
    DownloadPackageUseCase.DownloadPackageResponse> {
  private SearchableDevice deviceHost;

  @Override
  protected void onExecute(DownloadPackageRequest requestValue) {
    deviceHost = AppController.getInstance().getDeviceHost();
    // The returned status is not used. Only its error decides the outcome.
    Result<UpdateStatus> result = deviceHost.doDownloadPackage();

    ErrorInfo errorInfo = result.error;
    if (errorInfo.hasError()) {
      getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
    } else {
      getUseCaseCallback().onSuccess(new DownloadPackageResponse());
    }
  }

  public static class DownloadPackageRequest implements RequestValues {
  }

  /**
   * Carries no data; only the success or failure of the callback matters.
   */
  public static class DownloadPackageResponse implements ResponseValue {
  }
}
