/*
 * Runs one Wi-Fi access point scan through the given WifiScanner and reports its progress to the
 * use-case callback as start, found and end events. The constructor registers this object as the
 * scanner's listener. onExecute stores the request's filter and starts the scanner, and the
 * scanner's callbacks then drive the rest. Each access point is kept once, keyed by BSSID. Every
 * event carries the same shared list, which is cleared when a new scan begins.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.more.printer.domain.model.WifiScanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ap 扫描
 *
 */
public class ApScanUseCase extends UseCase<ApScanUseCase.ScanRequest, ApScanUseCase.ScanResponse>
        implements WifiScanner.ScanListener {

    /**
     * Event codes for ScanResponse.event: EV_START is sent from onScanBegan, EV_FOUND for each
     * newly kept access point, and EV_END from onScanEnded.
     */
    public static final int EV_START = 0;
    public static final int EV_FOUND = 1;
    public static final int EV_END = 2;

    private WifiScanner wifiScanner;
    /**
     * Starts as a keep-everything filter. onExecute replaces it with the request's filter, which
     * may be null, and onFoundAp treats null as keep all.
     */
    private ApFilter filter = ApFilter.NULL_IMPl;

    private boolean scanning = false;

    /**
     * BSSIDs already reported in the current scan, used to drop repeats. It is cleared together
     * with apList in onScanBegan.
     */
    private Set<String> foundBssids;
    private List<ApInfo> apList;

    public ApScanUseCase(@NonNull WifiScanner wifiScanner) {
        this.foundBssids = new HashSet<>();
        this.apList = new ArrayList<>();
        this.wifiScanner = wifiScanner;
        this.wifiScanner.setScanListener(this);
    }

    public boolean isSearching() {
        return scanning;
    }

    /** 停止当前搜索 */
    public void stopSearch() {
        wifiScanner.stop();
    }

    @Override
    protected void onExecute(ApScanUseCase.ScanRequest request) {
        this.filter = request.filter;
        wifiScanner.start();
    }

    @Override
    public void onScanBegan() {
        scanning = true;

        // Results are reset when the scanner reports a start, not when the request runs, so each
        // scan begins with an empty list and an empty dedupe set.
        foundBssids.clear();
        apList.clear();

        getUseCaseCallback().onSuccess(new ScanResponse(EV_START, apList));
    }

    @Override
    public void onFoundAp(ApInfo ap) {
        // A BSSID seen earlier in this scan is ignored even if its other fields differ, so each
        // access point is reported at most once per scan.
        if (foundBssids.contains(ap.bssid)) {
            return;
        }

        // 过滤
        if (filter != null && filter.filter(ap)) {
            return;
        }

        // Only access points that pass the filter are recorded, so a rejected BSSID is filtered
        // again each time it reappears.
        foundBssids.add(ap.bssid);
        apList.add(ap);

        getUseCaseCallback().onSuccess(new ScanResponse(EV_FOUND, apList));
    }

    @Override
    public void onScanEnded() {
        scanning = false;
        getUseCaseCallback().onSuccess(new ScanResponse(EV_END, apList));
    }

    // requests & responses ===================================
    public static final class ScanRequest implements RequestValues {

        public final ApFilter filter;

        public ScanRequest(ApFilter filter) {
            this.filter = filter;
        }
    }

    public static final class ScanResponse implements ResponseValue {
        public final int event;

        public final List<ApInfo> apList;

        public ScanResponse(int event, List<ApInfo> apList) {
            this.event = event;
            this.apList = apList;
        }
    }

    /**
     * Predicate where true means drop the access point; NULL_IMPl keeps every access point.
     */
    public interface ApFilter {
        ApFilter NULL_IMPl = new ApFilter() {
            @Override
            public boolean filter(ApInfo ap) {
                return false;
            }
        };

        /** true 过滤掉 false 保留 */
        boolean filter(ApInfo ap);
    }
}
