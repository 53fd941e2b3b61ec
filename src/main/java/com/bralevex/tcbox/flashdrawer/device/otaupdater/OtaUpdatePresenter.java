/*
 * Runs the device software-update screen as a chain of asynchronous steps. start() shows the
 * stored device, then either replays a finished update or runs doCheckNewVersion, whose result
 * chooses whether to poll download status or update status. Each request goes through the
 * UseCaseHub with an anonymous callback that returns early once the view is inactive, and many
 * success handlers start the next request themselves. latestVersion and updateDone carry state
 * between these steps and across start() calls. doFindDevice runs a repeating device search,
 * bounded by a deadline, that stores the matching device in TaxSettingsStore; stop() cancels
 * status polling and that search.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.CheckNewVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.CheckOtaVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.DownloadPackageUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.QueryOtaStatusUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.QuerySystemVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.StartOtaUpdateUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceSearch;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

import java.util.List;

/**
 * 设备更新呈现类
 */
public final class OtaUpdatePresenter implements OtaUpdateContract.Presenter {
  private final UseCaseHub useCaseHub;
  private final OtaUpdateContract.View2 view;
  private final DeviceInfo deviceInfo;
  /**
   * Newest version from the last system version query. Empty means none is known, which makes
   * handleOtaStatus check for a new version instead of downloading.
   */
  private String latestVersion = "";
  /**
   * Set when the device accepts the update start and cleared when a search finds the device again.
   * While it is set, start() shows action 80 instead of checking again.
   */
  private boolean updateDone = false;
  /**
   * Callback of the current search. It is reused until its deadline passes, so repeated
   * doFindDevice calls share one 300-second window.
   */
  private DeviceSearchCallback deviceSearch = null;

  public OtaUpdatePresenter(@NonNull UseCaseHub useCaseHub, @NonNull OtaUpdateContract.View2 view,
                            @NonNull DeviceInfo deviceInfo) {
    this.useCaseHub = Preconditions.checkNotNull(useCaseHub, "useCaseHub cannot be null");
    this.view = Preconditions.checkNotNull(view, "view cannot be null");
    this.deviceInfo = Preconditions.checkNotNull(deviceInfo, "deviceInfo cannot be null");
    // Registers with the view only after every field is assigned, so the view never sees a
    // half-built presenter.
    view.setPresenter(this);
  }

  private void startVersionQuery() {
    // Tag 0 is not 17, so on success the package is downloaded whenever a newer version is
    // reported.
    querySystemVersion(0);
  }

  @Override
  public void cancelQueryVersion() {
    // Cancels only the system version query; status polling is cancelled by stop().
    useCaseHub.cancel(QuerySystemVersionUseCase.class);
  }

  @Override
  public void doCheckNewVersion() {
    // Allows up to 7 attempts of the combined version and status check before it gives up.
    CheckOtaVersionUseCase.CheckOtaVersionRequest request = new CheckOtaVersionUseCase.CheckOtaVersionRequest(7);
    useCaseHub.execute(request, new UseCase.UseCaseCallback<CheckOtaVersionUseCase.CheckOtaVersionResponse>() {
      @Override
      public void onSuccess(CheckOtaVersionUseCase.CheckOtaVersionResponse response) {
        if (!view.isActive()) {
          return;
        }

        DeviceVersionInfo ver = response.otaVersion;
        view.showSystemVersion(ver.version, ver.newVersion, ver.newDescription, ver.level);
        UpdateStatus lastStatus = response.lastStatus;
        // With a newer version, only a last action from 32 to 62 leads to download-status polling.
        // For example, action 40 polls until 63, and action 63 starts nothing. Without a newer
        // version, update status is polled instead.
        if (ver.hasNewVersion()) {
          if (lastStatus.action >= 32 &&
                  lastStatus.action < 63) {
            queryDownloadStatus();
          }
        } else {
          queryUpdateStatus();
        }

        // The last status is shown after the follow-up request is started, in both branches.
        view.updateOtaStatus(lastStatus.action, lastStatus.progress, lastStatus.error);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }

        view.showQueryVersionError(errorMsg);
      }
    });
  }

  private void querySystemVersion(final int tag) {
    QuerySystemVersionUseCase.SystemVersionRequest request = new QuerySystemVersionUseCase
            .SystemVersionRequest(tag, 30);
    useCaseHub.execute(request, new UseCase.UseCaseCallback<QuerySystemVersionUseCase.SystemVersionResponse>() {
      @Override
      public void onSuccess(QuerySystemVersionUseCase.SystemVersionResponse response) {
        if (!view.isActive()) {
          return;
        }
        DeviceVersionInfo ver = response.otaVersion;
        view.showSystemVersion(ver.version, ver.newVersion, ver.newDescription, ver.level);
        // Stored before branching so a later handleOtaStatus default case sees the new value.
        latestVersion = ver.newVersion;
        // Tag 17 switches to status polling through handleOtaStatus; any other tag downloads only
        // if a newer version exists. For example, tag 33 with an empty newVersion ends the chain
        // here.
        if (response.tag == 17) {
          pollUpdateStatus();
        } else if (!TextUtils.isEmpty(latestVersion)) {
          downloadPackage();
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }
      }
    });
  }

  private void checkNewVersion() {
    CheckNewVersionUseCase.CheckNewVersionRequest request = new CheckNewVersionUseCase.CheckNewVersionRequest();
    useCaseHub.execute(request, new UseCase.UseCaseCallback<CheckNewVersionUseCase.CheckNewVersionResponse>() {
      @Override
      public void onSuccess(CheckNewVersionUseCase.CheckNewVersionResponse response) {
        if (!view.isActive()) {
          return;
        }

        // The response body is ignored; only success matters before the update status is polled.
        queryUpdateStatus();
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }

        view.showCheckVersionError(errorMsg);
      }
    });
  }

  private void queryUpdateStatus() {
    QueryOtaStatusUseCase.OtaStatusRequest request = new QueryOtaStatusUseCase
            .OtaStatusRequest(31, 30);
    useCaseHub.execute(request, new UseCase.UseCaseCallback<QueryOtaStatusUseCase.OtaStatusResponse>() {
      @Override
      public void onSuccess(QueryOtaStatusUseCase.OtaStatusResponse response) {
        if (!view.isActive()) {
          return;
        }

        // Every report is shown, but only action exactly 31 with error 0 requeries the version
        // with tag 33. For example, action 20 is just shown, and action 31 with error 0 leads to
        // querySystemVersion(33).
        if (response.action <= 31) {
          view.updateOtaStatus(response.action, response.progress, response.error);
          if (response.error == 0 && response.action == 31) {
            querySystemVersion(33);
          }
        } else {
          view.updateOtaStatus(response.action, response.progress, response.error);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }
      }
    });
  }

  /**
   * Same request as queryUpdateStatus, but each intermediate report goes through handleOtaStatus
   * and may start a further step.
   */
  private void pollUpdateStatus() {
    QueryOtaStatusUseCase.OtaStatusRequest request = new QueryOtaStatusUseCase
            .OtaStatusRequest(31, 30);
    useCaseHub.execute(request, new UseCase.UseCaseCallback<QueryOtaStatusUseCase.OtaStatusResponse>() {
      @Override
      public void onSuccess(QueryOtaStatusUseCase.OtaStatusResponse response) {
        if (!view.isActive()) {
          return;
        }

        view.updateOtaStatus(response.action, response.progress, response.error);
        handleOtaStatus(response.action, response.error);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }
      }
    });
  }

  @Override
  public void doFindDevice() {
    if (view.isActive()) {
      view.showDoFindDevice();
    }
    // A fresh callback, and so a fresh 300-second deadline, is made only when none exists or the
    // old one has expired, including one ended by stop().
    if (deviceSearch == null || deviceSearch != null && deviceSearch.isTimeOut()) {
      deviceSearch = new DeviceSearchCallback(300);
    }

    // 开始新的搜索
    DeviceSearch.DeviceSearchRequest request = new DeviceSearch.DeviceSearchRequest(deviceInfo);
    useCaseHub.execute(request, deviceSearch);
  }

  private void stopDeviceSearch() {
    if (deviceSearch != null) {
      deviceSearch.stop();
    }

    // 停止正在搜索的任务
    useCaseHub.cancel(DeviceSearch.class);
  }

  /**
   * Matches by id against the device stored in TaxSettingsStore, so a device whose host changed is
   * still found. The first match wins; null means no match.
   */
  private DeviceInfo findMatchingDevice(List<DeviceInfo> deviceList) {
    DeviceInfo last = TaxSettingsStore.getInstance().getDeviceInfo();
    for (DeviceInfo device : deviceList) {
      if (device.id.equals(last.id)) {
        return device;
      }
    }

    return null;
  }

  private class DeviceSearchCallback implements UseCase.UseCaseCallback<DeviceSearch.DeviceSearchResult> {
    private boolean found = false;
    private long timeoutMillis;

    public DeviceSearchCallback(int timeoutSec) {
      // For example, 300 seconds gives a deadline of now plus 300000 ms.
      timeoutMillis = System.currentTimeMillis() + timeoutSec * 1000;
    }

    @Override
    public void onSuccess(DeviceSearch.DeviceSearchResult result) {
      if (!view.isActive()) {
        return;
      }

      // Event 1 carries a device list to match. Event 2 restarts the search until the deadline,
      // unless a device was already found.
      if (result.event == 1) {
        DeviceInfo device = findMatchingDevice(result.deviceList);
        // Kept on the callback so a later event 2 from the same search does not restart it.
        found = device == null ? false : true;
        if (found) {
          updateDone = false;
          view.showFoundDevice(device);
          // update cache in the settings store.
          DeviceInfo oldDevice = TaxSettingsStore.getInstance().getDeviceInfo();
          TaxSettingsStore.getInstance().setDeviceInfo(device);
          // Device info is reloaded only when the host changed; a same-host match just replaces
          // the stored entry.
          if (!oldDevice.host.equals(device.host)) {
            AppController.getInstance().loadTaxDeviceInfo(); // 重新获取设备信息
          }

          CachedGoodsService.getInstance(null).refreshGoods();

          // Ends the deadline and cancels the search so no further events restart it.
          stopDeviceSearch();
        }
      } else if (result.event == 2) {
        if (found) { // 已经成功获取设备，不用再继续进行后续处理
          return;
        }

        if (isTimeOut()) {
          view.showNotFoundDevice();
        } else {
          doFindDevice();
        }
      }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
      if (!view.isActive()) {
        return;
      }

      // A failed search is retried the same way as event 2 until the deadline passes.
      if (isTimeOut()) {
        view.showNotFoundDevice();
      } else {
        doFindDevice();
      }
    }

    public void stop() {
      // Moving the deadline to now makes isTimeOut true, so late results report not found instead
      // of searching again.
      timeoutMillis = System.currentTimeMillis();
    }

    public boolean isTimeOut() {
      return System.currentTimeMillis() >= timeoutMillis;
    }
  }

  /**
   * Picks the next step from a polled status. Action 31 with error 0 requeries the version, and
   * with an error it checks for a new version. Action 63 downloads again only on error. Actions 16
   * and 18 do nothing. Any other action downloads when latestVersion is known, otherwise it checks
   * for a new version.
   */
  private void handleOtaStatus(int action, int error) {
    switch (action) {
      case 31:
        if (error == 0) {
          startVersionQuery();
        } else {
          checkNewVersion();
        }
        break;
      case 63:
        if (error != 0) {
          downloadPackage();
        }
        break;
      case 16:
        break;
      case 18:
        break;
      default:
        if (!TextUtils.isEmpty(latestVersion)) {
          downloadPackage();
        } else {
          checkNewVersion();
        }
        break;
    }
  }

  private void downloadPackage() {
    DownloadPackageUseCase.DownloadPackageRequest request = new DownloadPackageUseCase
            .DownloadPackageRequest();
    useCaseHub.execute(request, new UseCase.UseCaseCallback<DownloadPackageUseCase.DownloadPackageResponse>() {
      @Override
      public void onSuccess(DownloadPackageUseCase.DownloadPackageResponse response) {
        if (!view.isActive()) {
          return;
        }

        // A started download is followed by polling until action 63.
        queryDownloadStatus();
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }

        view.showDownLoadUpdateError(errorMsg);
      }
    });
  }

  @Override
  public void doUpdate() {
    StartOtaUpdateUseCase.StartOtaUpdateRequest request = new StartOtaUpdateUseCase
            .StartOtaUpdateRequest();
    useCaseHub.execute(request, new UseCase.UseCaseCallback<StartOtaUpdateUseCase.StartOtaUpdateResponse>() {
      @Override
      public void onSuccess(StartOtaUpdateUseCase.StartOtaUpdateResponse response) {
        if (!view.isActive()) {
          return;
        }

        // Recorded before showing so a later start() replays the same action 80 with zero progress
        // and error instead of checking again.
        updateDone = true;
        view.updateOtaStatus(80, 0, 0);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }

        view.showUpdateSystemError(errorMsg);
      }
    });
  }

  private void queryOtaStatus(int status) {
    QueryOtaStatusUseCase.OtaStatusRequest request = new QueryOtaStatusUseCase
            .OtaStatusRequest(status, 30);
    useCaseHub.execute(request, new UseCase.UseCaseCallback<QueryOtaStatusUseCase.OtaStatusResponse>() {
      @Override
      public void onSuccess(QueryOtaStatusUseCase.OtaStatusResponse response) {
        if (!view.isActive()) {
          return;
        }
        view.updateOtaStatus(response.action, response.progress, response.error);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        if (!view.isActive()) {
          return;
        }
      }
    });
  }

  private void queryDownloadStatus() {
    queryOtaStatus(63);
  }

  @Override
  public void stop() {
    // Cancels every running QueryOtaStatusUseCase, both kinds of poll, plus the search. Version
    // checks, downloads and the update start keep running.
    useCaseHub.cancel(QueryOtaStatusUseCase.class);
    stopDeviceSearch();
  }

  @Override
  public void start() {
    // The device is read from the settings store each time, so a device found by a search shows on
    // the next start().
    view.showDevice(TaxSettingsStore.getInstance().getDeviceInfo());

    if (updateDone) {
      view.updateOtaStatus(80, 0, 0);
    } else {
      doCheckNewVersion();
    }
  }
}
