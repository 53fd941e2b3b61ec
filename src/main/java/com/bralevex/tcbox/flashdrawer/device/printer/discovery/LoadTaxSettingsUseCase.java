/*
 * Loads the tax settings from the connected tax device stage by stage and turns each stage into a
 * progress callback or an error. TaxDevice.loadSettings drives loadListener, which records the
 * current stage and reports LoadTaxSettingsProgress at each start and at some ends. After their
 * stages it checks the disk number, the registration and the enterprise info. When loadSettings
 * itself returns an error, known device codes are mapped to the LACK_* codes and other text is
 * trimmed before it is reported. Finally AppController is told the invoice type code from the
 * settings, except after an unmapped error.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

/**
 * 加载税控设置
 *
 */

public final class LoadTaxSettingsUseCase extends UseCase<LoadTaxSettingsUseCase.LoadTaxSettingsRequest, LoadTaxSettingsUseCase.LoadTaxSettingsProgress> {

    /**
     * Error codes this use case reports when a setting is missing or the disk differs from the
     * expected one.
     */
    public static final int LACK_DEVICE_PARAMS = 0x01;
    public static final int LACK_DEVICE_REGISTER = 0x02;
    public static final int LACK_ENTERPRISE_INFO = 0x03;
    public static final int LACK_DISK_CHANGED = 0x04;
    public static final int LACK_INVOICE_NUMBER = 0x05; //未设置发票号码
    public static final int LACK_TAX_DISK = 0x06;

    /**
     * Stage ids passed to the load listener and handed back as LoadTaxSettingsProgress.state.
     */
    public static final int LOAD_DISK_INFO = 1;
    public static final int LOAD_SBZCZT = 2;
    public static final int LOAD_TAX_RATES = 3;
    public static final int LOAD_JKSJ = 4;
    public static final int LOAD_FPDM = 5;
    public static final int LOAD_ENT_INFO = 6;
    public static final int LOAD_DATA_DONE = 100;
    public static final int LOAD_DATA_START = 0;

    private final TaxDevice taxDevice;
    private final TaxDeviceConfig settings;
    /**
     * The stage last started, reset to LOAD_DATA_DONE on each run; it tells whether error -3
     * happened while the disk info was being read.
     */
    private int loadState = LOAD_DATA_DONE;
    /**
     * The device number the disk must match; an empty value turns the disk-change check off.
     */
    private String deviceNo = "";

    public LoadTaxSettingsUseCase(TaxDevice taxDevice, TaxDeviceConfig settings) {
        this.taxDevice = taxDevice;
        this.settings = settings;
    }

    /**
     * Each callback that reports an error returns true; every other path returns false.
     */
    TaxDeviceConfig.LoadListener loadListener = new TaxDeviceConfig.LoadListener() {
        @Override
        public boolean onLoadStart(int what) {
            loadState = what;
            notifyProgress(what, true);
            return false;
        }

        @Override
        public boolean onLoadEnd(int what) {
            if (what == LOAD_DISK_INFO) {
                // E.g. an expected "A1" with a disk that reports "B2" gives LACK_DISK_CHANGED. A
                // match, or no expected number, passes the disk's jpggdm code to the tax context
                // instead.
                if (!deviceNo.isEmpty() && !deviceNo.equals(taxDevice.getTaxDeviceInfo().sksbbh)) {
                    reportError(new ErrorInfo(LACK_DISK_CHANGED, "税控盘已经更换"));
                    return true;
                } else {
                    AppController.getInstance().getTaxContext().setJpGgDm(taxDevice.getTaxDeviceInfo().jpggdm);
                }
            } else if (what == LOAD_SBZCZT) {
                if (!taxDevice.getTaxDiskInfo().isSqInfoValid()){
                    reportError(new ErrorInfo(LACK_DEVICE_REGISTER, "设备未注册"));
                    return true;
                }

            } else if (what == LOAD_ENT_INFO) {
                if (!settings.getEnterpriseInfo().isValid()) {
                    reportError(new ErrorInfo(LACK_ENTERPRISE_INFO, "企业信息未设置"));
                    return true;
                }
            } else {
                // An end update with isLoading false is sent only for stages that have no check
                // here, so the disk info, registration and enterprise stages send none.
                notifyProgress(what, false);
            }

            return false;
        }
    };

    @Override
    protected void onExecute(LoadTaxSettingsUseCase.LoadTaxSettingsRequest requestValues) {
        loadState = LOAD_DATA_DONE;
        deviceNo = requestValues.sksbbh;
        ErrorInfo error = taxDevice.loadSettings(loadListener);
        if (error.hasError()) {
            // E.g. error -3 while loadState is LOAD_DISK_INFO becomes LACK_DEVICE_PARAMS, but -3
            // in any later stage falls through to the generic branch.
            if (error.code == 0xf403 || error.code == 0xf503 || (error.code == -3 && loadState == LOAD_DISK_INFO)) {
                error = new ErrorInfo(LACK_DEVICE_PARAMS, "税控盘参数未设置");
            } else if (error.code == 0xf008) {
                error = new ErrorInfo(LACK_ENTERPRISE_INFO, "企业信息未设置");
            } else if (error.code == TaxDeviceConfig.ERR_NO_INVOICE){
                error = new ErrorInfo(LACK_INVOICE_NUMBER, error.text);
            } else {
                // Text with exactly one full-width colon keeps only the part after it, e.g. "X：Y"
                // is shown as 加载数据失败: with Y on the next line; any other text is kept whole.
                String text = error.text;
                String[] items = error.text.split("：");
                if (items.length == 2) {
                    text = items[1];
                }
                getUseCaseCallback().onError(error.code, "加载数据失败:\n" + text);
                // Returning here skips the onFpLxChanged call below, which a clean load and the
                // three mapped errors still reach.
                return;
            }

            getUseCaseCallback().onError(error.code, error.text);
        }

        AppController.getInstance().onFpLxChanged(settings.getFpLxDm());
    }

    private void notifyProgress(int what, boolean isLoading) {
        // Progress travels through onSuccess, so a caller may get several successes in one run,
        // each carrying the disk info as it stands at that stage.
        getUseCaseCallback().onSuccess(new LoadTaxSettingsProgress(what, isLoading, taxDevice.getTaxDiskInfo()));
    }

    private void reportError(ErrorInfo error) {
        getUseCaseCallback().onError(error.code, error.text);
    }

    public static class LoadTaxSettingsRequest implements RequestValues {

        public final String sksbbh;

        public LoadTaxSettingsRequest(String sknsrsbh) {
            // A null number is stored as empty, which onLoadEnd treats as "no disk check".
            this.sksbbh = sknsrsbh == null ? "":sknsrsbh;
        }
    }

    public class LoadTaxSettingsProgress implements ResponseValue {

        public final boolean isLoading;
        public final TaxDiskInfo taxDiskInfo;
        public final int state;

        public LoadTaxSettingsProgress(int state, boolean isLoading, TaxDiskInfo taxDiskInfo)
        {
            this.state = state;
            this.isLoading = isLoading;
            this.taxDiskInfo = taxDiskInfo;
        }
    }
}
