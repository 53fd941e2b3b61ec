/*
 * Queries the device system version, retrying host failures about once per second until one
 * succeeds, the retry count runs out, or the run is cancelled. Each run ends with exactly one
 * callback: success with the caller's tag echoed back beside the version, or an error with the
 * last failure's code and text. The tag lets the presenter choose its next step.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 查询当前软件版本。
 */
public final class QuerySystemVersionUseCase extends UseCase<QuerySystemVersionUseCase.SystemVersionRequest,
    QuerySystemVersionUseCase.SystemVersionResponse> {
  private SearchableDevice deviceHost;

  @Override
  protected void onExecute(SystemVersionRequest requestValue) {
    deviceHost = AppController.getInstance().getDeviceHost();
    int retryCount = requestValue.retryCount;

    while (true) {
      Result<DeviceVersionInfo> result = deviceHost.querySystemVersion();

      // An OK result ends the loop at once with a single callback.
      if (result.error.isOK()) {
        ErrorInfo errorInfo = result.error;
        DeviceVersionInfo otaVerion = result.value;
        if (errorInfo.hasError()) {
          getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
        } else {
          getUseCaseCallback().onSuccess(new SystemVersionResponse(requestValue.tag, otaVerion));
        }
        break;
      }

      // For example, retryCount 30 allows up to 30 queries with 29 pauses.
      retryCount--;
      if (isCanceled() || retryCount < 1) { // 只尝试若干次，方便显示出下载失败。
        // Giving up or cancelling reports the last error to the caller.
        getUseCaseCallback().onError(result.error.code, result.error.text);
        break;
      }

      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        // An interrupt is only printed and does not end the retries.
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onCancel() {
    // Forwards cancellation to the host's pending request; deviceHost is assigned in onExecute.
    deviceHost.cancelRequest();
  }

  public static class SystemVersionRequest implements RequestValues {
    /**
     * Not used by this class; it is copied into the response so the caller can branch on it.
     */
    public final int tag;
    public final int retryCount;

    public SystemVersionRequest(int tag, int retryCount) {
      this.tag = tag;
      this.retryCount = retryCount;
    }
  }

  public static class SystemVersionResponse implements ResponseValue {
    public final int tag;
    public final DeviceVersionInfo otaVersion;

    public SystemVersionResponse(int tag, DeviceVersionInfo version) {
      this.tag = tag;
      this.otaVersion = version;
    }
  }
}
