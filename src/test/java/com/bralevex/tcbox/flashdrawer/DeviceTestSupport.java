package com.bralevex.tcbox.flashdrawer;

import com.bralevex.tcbox.TcboxTestSupport;
import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.LoadTaxSettingsUseCase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the screen tests of the module share: the device the stand-in answers for, chosen and
 * connected, and its tax settings loaded.
 */
public final class DeviceTestSupport {

    /** Chooses and connects the stand-in's printer; returns it. */
    public static DeviceInfo connectDevice() {
        DeviceInfo device = DeviceSearcher.parseDeviceInfo(System.getProperty("tcbox.discovery.host"),
                "DEVID:A10010000000001,SYSVERSION:v1.7.2,SYSTYPE:RELEASE");
        TaxSettingsStore.getInstance().setDeviceInfo(device);
        AppController.getInstance().loadTaxDeviceInfo();
        AppController.getInstance().getTaxHost().connect();
        return device;
    }

    /**
     * Connects the device and loads its tax settings as the program does after connecting. The
     * stand-in's device is not registered, so the load ends in an error: its code is returned
     * (after at most 10 s of waiting, 0 if none came).
     */
    public static int connectAndLoadSettings() {
        connectDevice();
        AtomicInteger error = new AtomicInteger();
        AppController.getInstance().getUseCaseHub().execute(new LoadTaxSettingsUseCase.LoadTaxSettingsRequest(""),
                new UseCase.UseCaseCallback<LoadTaxSettingsUseCase.LoadTaxSettingsProgress>() {
                    @Override
                    public void onSuccess(LoadTaxSettingsUseCase.LoadTaxSettingsProgress response) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        error.set(code);
                    }
                });
        TcboxTestSupport.waitFor(() -> error.get() != 0);
        return error.get();
    }

    private DeviceTestSupport() {
    }
}
