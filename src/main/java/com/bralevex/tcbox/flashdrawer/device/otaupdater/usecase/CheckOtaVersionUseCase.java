/*
 * Checks the device version and update status in one blocking run and downloads or checks for a
 * new version when needed before polling status again. The whole sequence is retried until the
 * host answers and the status error is 0, the attempts run out, or the run is cancelled. Success
 * is reported when the last host call succeeded, even if the status error is still nonzero, so
 * callers must check lastStatus.error.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 检查新的系统版本。
 */
public final class CheckOtaVersionUseCase extends UseCase<CheckOtaVersionUseCase.CheckOtaVersionRequest,
    CheckOtaVersionUseCase.CheckOtaVersionResponse> {
  /**
   * Holds the version from the latest successful version query. It is kept across attempts and
   * returned with the final status.
   */
  private DeviceVersionInfo otaVersion = new DeviceVersionInfo("", "", "");
  private SearchableDevice deviceHost;

  @Override
  protected void onExecute(CheckOtaVersionRequest requestValue) {
    deviceHost = AppController.getInstance().getDeviceHost();
    // Remote devices are polled every 5 seconds, others every second.
    int repeatMillis = deviceHost.getHost().isRemoteDevice() ? 5000 : 1000;
    int retryCount = requestValue.retryCount;

    Result<UpdateStatus> result;
    while (true) {
      result = queryVersionAndStatus();
      if ((result.error.isOK() && result.value.error == 0)) {
        break;
      }

      // For example, retryCount 7 allows at most 7 attempts with 6 pauses between them.
      retryCount--;
      if (isCanceled() || retryCount < 1) { // 只尝试若干次，方便显示出下载失败。
        break;
      }

      try {
        Thread.sleep(repeatMillis);
      } catch (InterruptedException e) {
        // An interrupt is only printed, and the loop continues to the next attempt.
        e.printStackTrace();
      }
    }

    if (result.error.isOK()) {
      getUseCaseCallback().onSuccess(new CheckOtaVersionResponse(otaVersion, result.value));
    } else {
      getUseCaseCallback().onError(result.error.code, result.error.text);
    }
  }

  private Result<UpdateStatus> queryVersionAndStatus() {
    Result<DeviceVersionInfo> result = deviceHost.querySystemVersion();

    // Cancellation is checked after each blocking call. The FAILED result then makes the loop exit
    // through isCanceled.
    if (isCanceled()) {
      return new Result<>(ErrorInfo.FAILED);
    }

    if (result.error.hasError() || result.value == null) {
      return new Result<>(ErrorInfo.FAILED);
    }

    otaVersion = result.value;
    Result<UpdateStatus> otaStatus = deviceHost.queryOtaStatus();

    if (isCanceled()) {
      return new Result<>(ErrorInfo.FAILED);
    }

    if (otaStatus.error.hasError()) {
      return otaStatus;
    }

    // 有新版本且尚未下载或下载出错时，先下载更新包，然后重新查询状态。
    UpdateStatus otaUpdateStatus = otaStatus.value;
    if (otaVersion.hasNewVersion()) {
      // Downloads when the action is below 32, or is 32 to 63 with an error. For example, action
      // 10, or action 40 with error 5, downloads, while action 40 with error 0 does not.
      if (otaUpdateStatus.action < 32 ||
          (otaUpdateStatus.error != 0 &&
          otaUpdateStatus.action >= 32 &&
          otaUpdateStatus.action <= 63)) {
        deviceHost.doDownloadPackage();
        if (!isCanceled()) {
          otaStatus = deviceHost.queryOtaStatus();
        }
      }
    } else {
      // Without a newer version the device is asked to check, and the status is queried again to
      // reflect that check.
      deviceHost.checkNewVersion();
      if (!isCanceled()) {
        otaStatus = deviceHost.queryOtaStatus();
      }
    }

    return otaStatus;
  }

  public static final class CheckOtaVersionRequest implements RequestValues {
    public final int retryCount;

    public CheckOtaVersionRequest() {
      // One attempt by default.
      this.retryCount = 1;
    }

    public CheckOtaVersionRequest(int retryCount) {
      this.retryCount = retryCount;
    }
  }

  public static final class CheckOtaVersionResponse implements ResponseValue {
    public final DeviceVersionInfo otaVersion;
    public final UpdateStatus lastStatus;

    public CheckOtaVersionResponse(DeviceVersionInfo otaVersion, UpdateStatus lastStatus) {
      this.otaVersion = otaVersion;
      this.lastStatus = lastStatus;
    }
  }

  @Override
  protected void onCancel() {
    // Forwards cancellation to the host's pending request; deviceHost is assigned in onExecute.
    deviceHost.cancelRequest();
  }
}
