/*
 * Tells the device host to start the update in one blocking call and reports an empty success or
 * the host's error code and text once. On success, the presenter marks the update done and shows
 * action 80 on its own.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 进行系统升级。
 */
public final class StartOtaUpdateUseCase extends UseCase<StartOtaUpdateUseCase.StartOtaUpdateRequest,
    StartOtaUpdateUseCase.StartOtaUpdateResponse> {
  private SearchableDevice deviceHost;

  @Override
  protected void onExecute(StartOtaUpdateRequest requestValue) {
    deviceHost = AppController.getInstance().getDeviceHost();

    // Only the error of the returned status is used; the status itself is dropped.
    Result<UpdateStatus> result = deviceHost.doOtaUpdate();

    ErrorInfo errorInfo = result.error;
    if (errorInfo.hasError()) {
      getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
    } else {
      getUseCaseCallback().onSuccess(new StartOtaUpdateResponse());
    }
  }

  public static class StartOtaUpdateRequest implements RequestValues {
  }

  public static class StartOtaUpdateResponse implements ResponseValue {
  }
}
