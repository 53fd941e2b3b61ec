/*
 * Reads the tax device's settings over an open connection and caches them, passing each result to
 * the device object and to the host's TaxDeviceConfig. loadSettings runs the stages in order:
 * device parameters and disk info, application status, invoice-type data, then enterprise info,
 * and reports each stage to a LoadListener. At the checked stage boundaries, a true return from
 * the listener stops the load and returns the current result. Cached host values are reused while
 * valid, and the date-sensitive stages reuse them only when the disk info is dated today. Both
 * public methods synchronize on the loader, so two loads don't interleave.
 */
package com.bralevex.tcbox.taxdevice.host;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.invoice.model.CurrentInvoiceInfo;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig.LoadListener;
import com.bralevex.tcbox.taxdevice.invoicequery.TaxDataQuery;
import com.bralevex.tcbox.taxdevice.request.ApplicationStatusRequest;
import com.bralevex.tcbox.taxdevice.request.DeviceInfoRequest;
import com.bralevex.tcbox.taxdevice.request.EnterpriseInfoRequest;
import com.bralevex.tcbox.taxdevice.request.TaxParamsQueryRequest;
import com.bralevex.tcbox.taxdevice.request.TaxParamsSetRequest;
import com.bralevex.tcbox.taxdevice.model.DeviceParamsBundle;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;
import com.bralevex.tcbox.taxdevice.protocol.TaxRateProtocol;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SettingsLoader {

    /**
     * Cutoff used by loadFpLxInfo to decide whether paired tax rates are added; it is set only in
     * the constructor.
     */
    private final Date cutoffDate = new Date();
    private final TaxDevice device;
    private final TaxDeviceConfig hostSettings;

    public SettingsLoader(TaxDevice device, TaxDeviceConfig hostSettings) {
        this.device = device;
        this.hostSettings = hostSettings;
        GregorianCalendar calendar = new GregorianCalendar(Locale.CHINA);
        // Calendar months are zero-based, hence 5 - 1; set() leaves the millisecond field as it
        // was when the calendar was created, and the default time zone applies.
        calendar.set(2018, 5 - 1, 1, 0, 11, 0);
        cutoffDate.setTime(calendar.getTimeInMillis());
    }


    /**
     * Returns the first stage error, or OK when every stage succeeds or the listener cancels after
     * a successful stage. A disconnected device fails right after LOAD_START, with no onLoadEnd
     * call.
     */
    public synchronized ErrorInfo loadSettings(LoadListener loadListener) {

        loadListener.onLoadStart(TaxDeviceConfig.LOAD_START);

        if (!device.isConnected()) {
            return new ErrorInfo(-1, "设备未连接，请先连接设备");
        }

        loadListener.onLoadStart(TaxDeviceConfig.LOAD_DISK_INFO);

        // inited becomes true only when checkDeviceParams reused the host's cached disk info
        // instead of reloading it.
        boolean inited = false;

        Result<Boolean> deviceParamsResult = checkDeviceParams();
        if (deviceParamsResult.error.isOK() && deviceParamsResult.value) {
            inited = true;
        }

        ErrorInfo error = deviceParamsResult.error;
        if (!error.isOK()) {
            return error;
        }

        // Both successful paths of checkDeviceParams leave disk info in hostSettings, so an empty
        // taxpayer number here means the device returned none.
        if (hostSettings.getTaxDiskInfo().nsrSbh.isEmpty()) {
            return new ErrorInfo(-1, "查询税控盘信息失败");
        }

        // error is OK at this point, so a cancel is not reported as a failure.
        if (loadListener.onLoadEnd(TaxDeviceConfig.LOAD_DISK_INFO)) {
            return error;
        }

        if (loadListener.onLoadStart(TaxDeviceConfig.LOAD_SBZCZT)) {
            return error;
        }
        error = loadSqInfo();
        if (error.hasError()) {
            return error;
        }
        TaxDiskInfo diskInfo = device.getTaxDiskInfo();
        // When cached disk info was reused but application status is still invalid, device params
        // are queried again; on failure the host's device and server params are replaced with
        // default-constructed objects, and a successful result is discarded.
        if (inited && !diskInfo.isSqInfoValid()) {
            Result<DeviceParamsBundle> deviceInfoResult = device.request(new TaxParamsQueryRequest.TaxParamsQueryParams());
            if (deviceInfoResult.error.hasError()) {
                hostSettings.setTaxDeviceParams(new TaxDeviceParams());
                hostSettings.setTaxServerParams(new TaxServerParams());
                return deviceInfoResult.error;
            }
        }

        if (loadListener.onLoadEnd(TaxDeviceConfig.LOAD_SBZCZT)) {
            return error;
        }

        // Emits no events itself; each loadFpLxInfo call it makes reports its own stages.
        error = loadAllFpLxInfo(loadListener);
        if (error.hasError()) {
            return error;
        }

        if (loadListener.onLoadStart(TaxDeviceConfig.LOAD_ENT_INFO)) {
            return error;
        }
        error = loadEnterpriseInfo();
        if (error.hasError()) {
            return error;
        }
        if (loadListener.onLoadEnd(TaxDeviceConfig.LOAD_ENT_INFO)) {
            return error;
        }

        loadListener.onLoadEnd(TaxDeviceConfig.LOAD_DONE);

        return error;
    }


    /**
     * When the stored entry for fpLxDm is valid and the disk info is dated today, it is only
     * pushed to the device. Otherwise missing data is fetched and the entry is stored back only if
     * it became valid or the error code is 62484, so a call can store the entry and still return
     * an error.
     */
    public synchronized ErrorInfo loadFpLxInfo(final String fpLxDm, LoadListener loadListener) {

        TaxDiskInfo diskInfo = hostSettings.getTaxDiskInfo();
        boolean isValidFplxInfo = diskInfo.isValidFpLxInfo(fpLxDm);

        boolean isToday = DateUtils.isToday(diskInfo.getDate().getTime());
        if (isValidFplxInfo && isToday) {
            device.setTaxDiskInfo(diskInfo);
            return ErrorInfo.OK;
        }

        TaxDiskInfo.FpLxInfo fpLxInfo = diskInfo.getFpLxInfo(fpLxDm);

        loadListener.onLoadStart(TaxDeviceConfig.LOAD_TAX_RATES);
        // Rates and jkSj are fetched only when missing or invalid; a fetch error returns before
        // anything is stored.
        if (fpLxInfo.taxRates.isEmpty()) {
            Result<Float> taxRatesResult = loadTaxRates(fpLxDm);
            if (taxRatesResult.error.hasError()) {
                return taxRatesResult.error;
            }
            fpLxInfo.taxRates = taxRatesResult.valueList;
        }
        loadListener.onLoadEnd(TaxDeviceConfig.LOAD_TAX_RATES);

        loadListener.onLoadStart(TaxDeviceConfig.LOAD_JKSJ);
        if (!fpLxInfo.jkSj.isValid()) {
            Result<JkSj> jkSjResult = loadJkSj(fpLxDm);
            if (jkSjResult.error.hasError()) {
                return jkSjResult.error;
            }
            fpLxInfo.jkSj = jkSjResult.value;
        }
        loadListener.onLoadEnd(TaxDeviceConfig.LOAD_JKSJ);

        ErrorInfo error = ErrorInfo.OK;

        loadListener.onLoadStart(TaxDeviceConfig.LOAD_FPDM);
        // Always true here, since the fast path returned otherwise, so every slow-path call
        // re-reads the current invoice.
        if (!isValidFplxInfo || !isToday) {
            Result<CurrentInvoiceInfo> currentInvoiceResult = loadCurrentInvoice(fpLxDm);

            error = currentInvoiceResult.error;
            if (error.isOK()) {
                String dqfpdm = currentInvoiceResult.value.dqfpdm;
                String dqfphm = currentInvoiceResult.value.dqfphm;
                // An empty code or number means no invoice is available to issue, and the entry
                // keeps its previous code.
                if (dqfpdm.isEmpty() || dqfphm.isEmpty()) {
                    error = new ErrorInfo(TaxDeviceConfig.ERR_NO_INVOICE, "当前无可用发票，\n请领购或分发发票");
                } else {

                    fpLxInfo.dmfpdm = currentInvoiceResult.value.dqfpdm;
                    diskInfo.dqSz = new Date(currentInvoiceResult.value.dqsz.getTime());
                    fpLxInfo.jkSj.dqSz = new Date(currentInvoiceResult.value.dqsz.getTime());
                }
            }
        }

        // This code still lets the collected rates and jkSj be stored below, while the error is
        // still returned.
        boolean invoiceNonReady = error.code == 62484;

        if (fpLxInfo.isValid() || invoiceNonReady) {

            // For a dqSz after cutoffDate each listed rate gets its paired rate, e.g. [0.17, 0.06]
            // becomes [0.17, 0.06, 0.16]; contains compares boxed Floats by exact value and never
            // adds a rate twice.
            if (diskInfo.dqSz.after(cutoffDate)) {
                List<Float> taxRates = fpLxInfo.taxRates;
                if (taxRates.contains(0.11f) && !taxRates.contains(0.10f)) {
                    taxRates.add(0.10f);
                }
                if (taxRates.contains(0.17f) && !taxRates.contains(0.16f)) {
                    taxRates.add(0.16f);
                }
            }

            diskInfo.putFpLxInfo(fpLxDm, fpLxInfo);
            device.setTaxDiskInfo(diskInfo);
            hostSettings.setTaxDiskInfo(diskInfo);
            // LOAD_FPDM ends only when the info was stored.
            loadListener.onLoadEnd(TaxDeviceConfig.LOAD_FPDM);
        }

        return error;
    }

    //socket is connected
    private Result<Boolean> checkDeviceParams() {

        // Returns true when the host's cached disk info belongs to the connected disk (taxpayer
        // number set and serial equal to sksbbh), and false after reloading disk info from the
        // device. Device params are queried only when the device's cached ones are invalid, and a
        // null value with an OK error becomes an error.
        TaxDeviceParams deviceInfo = device.getTaxDeviceInfo();
        DeviceParamsBundle deviceParamsBundle = null;

        if (!deviceInfo.isValid()) {
            Result<DeviceParamsBundle> deviceInfoResult = device.request(new TaxParamsQueryRequest.TaxParamsQueryParams());
            ErrorInfo error = deviceInfoResult.error;
            if (error.hasError() || deviceInfoResult.value == null) {
                if (deviceInfoResult.value == null && error.isOK()) {
                    error = new ErrorInfo(-1, "查询设备参数失败");
                }
                return new Result<Boolean>(error);
            } else {
                deviceParamsBundle = deviceInfoResult.value;
                deviceInfo = deviceParamsBundle.taxDiskParams;
                device.setTaxDiskParams(deviceInfo);
            }
        }

        TaxDiskInfo diskInfo = hostSettings.getTaxDiskInfo();

        boolean changed = !TextUtils.isEmpty(diskInfo.nsrSbh)
                && diskInfo.skSbBh.equals(deviceInfo.sksbbh);

        if (changed) {//上次的数据可用
            device.setTaxDiskInfo(diskInfo);
            return new Result<>(true);
        }

        // The reply's serial must equal sksbbh, so disk info from one disk is not paired with
        // another disk's params.
        Result<TaxDiskInfo> diskInfoResult = device.request(new DeviceInfoRequest.DeviceInfoParams("000000000000", deviceInfo.sksbkl));
        if (!diskInfoResult.error.isOK()) {
            return new Result<>(diskInfoResult.error);
        } else if (!diskInfoResult.value.skSbBh.equals(deviceInfo.sksbbh)) {
            ErrorInfo error = new ErrorInfo(-1, "查询的税控盘编号和税控盘参数不一致");
            return new Result<>(error);
        }

        diskInfo = diskInfoResult.value;
        device.setTaxDiskInfo(diskInfo);
        hostSettings.setTaxDiskInfo(diskInfo);

        // Only when params were queried in this call are they stored in the host and written back
        // to the device under CSSZ_SO_TIMEOUT; a write failure is returned after disk info was
        // already stored.
        if (deviceParamsBundle != null) {
            hostSettings.setTaxDeviceParams(deviceParamsBundle.taxDiskParams);
            hostSettings.setTaxServerParams(deviceParamsBundle.taxServerParams);

            Result<Void> result =
                    device.request(new TaxParamsSetRequest.TaxParamsSetParams(
                                    deviceParamsBundle.taxDiskParams, deviceParamsBundle.taxServerParams),
                            TaxParamsSetRequest.CSSZ_SO_TIMEOUT);
            if (result.error.hasError()) {
                return new Result<>(result.error);
            }

        }

        return new Result<>(false);
    }

    /**
     * Reuses application status when valid and the disk info is dated today; otherwise requests it
     * and passes the updated disk info to device and host, which stay unchanged on failure.
     */
    private ErrorInfo loadSqInfo() {
        TaxDiskInfo diskInfo = hostSettings.getTaxDiskInfo();
        boolean isToday = DateUtils.isToday(diskInfo.getDate().getTime());

        if (diskInfo.isSqInfoValid() && isToday) {
            return ErrorInfo.OK;
        }

        Result<SqInfo> sqInfoResult = device.request(new ApplicationStatusRequest.ApplicationStatusParams(1));
        if (sqInfoResult.error.isOK()) {
            diskInfo.setSqInfo(sqInfoResult.value);
            device.setTaxDiskInfo(diskInfo);
            hostSettings.setTaxDiskInfo(diskInfo);
            return ErrorInfo.OK;
        }

        return sqInfoResult.error;
    }

    /**
     * Tries the host's selected invoice type first, then each entry of the device's list in order
     * until one loads, saving each tried code to the host, so a failed code can remain selected.
     * Returns the last attempt's result.
     */
    private ErrorInfo loadAllFpLxInfo(LoadListener loadListener) {
        TaxDiskInfo diskInfo = device.getTaxDiskInfo();
        List<String> fpLxDmList = diskInfo.getFpLxDmList();

        if (fpLxDmList.isEmpty()) {
            return new ErrorInfo(-3, "无发票类型数据");
        }

        String fpLxDm = hostSettings.getFpLxDm();

        int index = 0;
        // A non-empty saved code missing from the list is replaced by the first entry and fallback
        // starts at the second: list [A, B], saved X tries A, then B. A saved code in the list, or
        // an empty one, is tried first and fallback starts at A, so one code may be tried twice.
        if (!fpLxDmList.contains(fpLxDm) && !fpLxDm.isEmpty()) {
            fpLxDm = fpLxDmList.get(index);
            hostSettings.setFpLxDm(fpLxDm);
            index++;
        }

        ErrorInfo error;

        error = loadFpLxInfo(fpLxDm, loadListener);
        while (error.hasError() && index < fpLxDmList.size()) {
            fpLxDm = fpLxDmList.get(index);
            hostSettings.setFpLxDm(fpLxDm);
            error = loadFpLxInfo(fpLxDm, loadListener);
            index++;
        }
        return error;
    }


    /**
     * A loaded record takes taxpayer number and name from the disk info and a copy of the cached
     * drawer, so the drawer survives reloading; on error the host keeps its old info.
     */
    private ErrorInfo loadEnterpriseInfo() {
        EnterpriseInfo enterpriseInfo = hostSettings.getEnterpriseInfo();
        if (enterpriseInfo.isValid()) {
            return ErrorInfo.OK;
        }

        TaxDiskInfo diskInfo = device.getTaxDiskInfo();

        Result<EnterpriseInfo> enterpriseResult = device.request(new EnterpriseInfoRequest.EnterpriseInfoParams());

        ErrorInfo error = enterpriseResult.error;

        if (error.isOK()) {

            EnterpriseInfo loadedInfo = enterpriseResult.value;
            loadedInfo.nsrsbh = diskInfo.nsrSbh;
            loadedInfo.nsrmc = diskInfo.nsrMc;
            loadedInfo.drawer = enterpriseInfo.drawer.copy();

            hostSettings.setEnterpriseInfo(loadedInfo);
        }

        return error;
    }


    /**
     * A failure to build the request XML is returned without contacting the device; otherwise the
     * rates are parsed from the raw response into the result's valueList.
     */
    private Result<Float> loadTaxRates(String fpLxDm) {
        TaxDeviceParams deviceInfo = device.getTaxDeviceInfo();

        TaxDiskInfo diskInfo = device.getTaxDiskInfo();

        Result<String> requestXmlResult = TaxRateProtocol.buildSQSLCXXml(deviceInfo, diskInfo.nsrSbh, fpLxDm);
        if (requestXmlResult.error.hasError()) {
            return new Result<Float>(requestXmlResult.error);
        }

        String responseResult = device.requestByXml(requestXmlResult.value);

        Result<Float> taxRateResult = TaxRateProtocol.parseSQSLCXResult(responseResult);

        return taxRateResult;
    }

    private Result<JkSj> loadJkSj(String fpLxDm) {
        return device.request(new TaxDataQuery.TaxDataQueryArgs(fpLxDm));
    }


    /**
     * A null request XML becomes ErrorInfo.FAILED without any device call.
     */
    private Result<CurrentInvoiceInfo> loadCurrentInvoice(String fpLxDm) {

        TaxDeviceParams deviceParams = device.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = device.getTaxDiskInfo();

        String requestXml = TaxDeviceXml.buildTCDQFPXXXml(deviceParams, diskInfo.nsrSbh, fpLxDm);
        if (requestXml == null) {
            return new Result<>(ErrorInfo.FAILED);
        }

        String responseResult = device.requestByXml(requestXml);

        return TaxDeviceXml.parseTCDQFPXXResult(responseResult);
    }


}
