/*
 * Asks the device host from AppController to check for a new version and reports once: error code
 * and text on failure, or the current version, newer version and description on success. Nothing
 * is retried, and the host is fetched anew on every run.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 检查最新版本。
 */
public final class CheckNewVersionUseCase extends UseCase<CheckNewVersionUseCase.CheckNewVersionRequest,
    CheckNewVersionUseCase.CheckNewVersionResponse> {
  private SearchableDevice deviceHost;

  @Override
  protected void onExecute(CheckNewVersionRequest requestValue) {
    deviceHost =  AppController.getInstance().getDeviceHost();
    Result<DeviceVersionInfo> result = deviceHost.checkNewVersion();

    ErrorInfo errorInfo = result.error;
    DeviceVersionInfo otaVersion = result.value;
    // The value is dereferenced only on the success branch.
    if (errorInfo.hasError()) {
      getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
    } else {
      getUseCaseCallback().onSuccess(new CheckNewVersionResponse(otaVersion.version,
              otaVersion.newVersion, otaVersion.newDescription));
    }
  }

  /**
   * Carries no parameters; the presenter follows success by polling update status.
   */
  public static class CheckNewVersionRequest implements RequestValues {
  }

  public static class CheckNewVersionResponse implements ResponseValue {
    public final String version;
    public final String newVersion;
    public final String newDescription;

    public CheckNewVersionResponse(String version, String newVersion, String newDescription) {
      this.version = version;
      this.newVersion = newVersion;
      this.newDescription = newDescription;
    }
  }
}
