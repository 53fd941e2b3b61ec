/*
 * Polls the device update status about once per second and reports every status through onSuccess,
 * so one run can call it many times. Polling stops once the requested action is reached, on an
 * action of 0 or less, on a host error, which is reported through onError, on cancellation, or
 * when status errors use up the retry count. Runs ending for any reason but a host error, or
 * cancellation before the first poll, return no final callback.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 查询更新状态。
 */
public final class QueryOtaStatusUseCase extends UseCase<QueryOtaStatusUseCase.OtaStatusRequest,
    QueryOtaStatusUseCase.OtaStatusResponse> {
  private SearchableDevice deviceHost;
  private boolean polling = false;

  @Override
  protected void onExecute(OtaStatusRequest requestValue) {
    deviceHost = AppController.getInstance().getDeviceHost();
    int retryCount = requestValue.retryCount;
    int action = requestValue.action;

    polling = true;

    // Starting as FAILED means a run cancelled before the first poll reports onError.
    ErrorInfo errorInfo = ErrorInfo.FAILED;
    while (polling && !isCanceled()) {
      Result<UpdateStatus> result = deviceHost.queryOtaStatus();
      errorInfo = result.error;
      UpdateStatus status = result.value;
      if (errorInfo.hasError()) {
        break;
      }

      // Only status reports with error 0 are passed to the caller; reports with a nonzero error
      // are counted and retried.
      if (result.value.error == 0) {
        if (status.action <= 0) {
          break;
        }
        getUseCaseCallback().onSuccess(new OtaStatusResponse(status.action, status.progress, status.error));
        // For example, target 31 shows action 20 and keeps polling, then shows action 31 and
        // stops.
        if (status.action >= action || status.error != 0) {
          break;
        }
      } else {
        // 如果出现错误，则重试。每次间隔1秒后重试。
        retryCount--;
        // Only status errors use up retries, so 30 allows up to 30 such reports; successful polls
        // are free.
        if (isCanceled() || retryCount < 1) {  // 只尝试若干次，方便显示出下载失败。
          break;
        }
      }

      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    if (errorInfo.hasError()) {
      getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
    }
  }

  public static class OtaStatusRequest implements RequestValues {
    public final int action;
    public final int retryCount;

    public OtaStatusRequest(int action, int retryCount) {
      this.action = action;
      this.retryCount = retryCount;
    }
  }

  public static class OtaStatusResponse implements ResponseValue {
    public final int action;
    public final int progress;
    public final int error;

    public OtaStatusResponse(int action, int progress, int error) {
      this.action = action;
      this.progress = progress;
      this.error = error;
    }
  }
}
