/*
 * Forwards every TaxDeviceConfig getter and setter to a replaceable backing config, so callers can
 * keep one object while the host's settings are attached or swapped later. Until a backing config
 * is given, or after null is passed, calls go to EMPTY, which is inherited from TaxDeviceConfig.
 */
package com.bralevex.tcbox.taxdevice.host;

import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

public final class SettingsDelegate implements TaxDeviceConfig {

    /**
     * Never null, because both this initializer and setHostSettings fall back to EMPTY, so the
     * forwarding methods need no null checks.
     */
    private TaxDeviceConfig delegate = EMPTY;

    public SettingsDelegate() {
    }

    public SettingsDelegate(TaxDeviceConfig hostSettings) {
        setHostSettings(hostSettings);
    }

    /**
     * Rebinds all later calls to the new config; values already returned by earlier getters are
     * not touched.
     */
    public void setHostSettings(TaxDeviceConfig hostSettings) {
        delegate = hostSettings == null ? EMPTY : hostSettings;
    }


    @Override
    public TaxDiskInfo getTaxDiskInfo() {
        return delegate.getTaxDiskInfo();
    }

    @Override
    public TaxDeviceParams getTaxDeviceParams() {
        return delegate.getTaxDeviceParams();
    }

    @Override
    public TaxServerParams getTaxServerParams() {
        return delegate.getTaxServerParams();
    }

    @Override
    public EnterpriseInfo getEnterpriseInfo() {
        return delegate.getEnterpriseInfo();
    }

    @Override
    public String getFpLxDm() {
        return delegate.getFpLxDm();
    }

    @Override
    public void setTaxDiskInfo(TaxDiskInfo taxDiskInfo) {
        delegate.setTaxDiskInfo(taxDiskInfo);
    }

    @Override
    public void setTaxDeviceParams(TaxDeviceParams taxDeivceParams) {
        delegate.setTaxDeviceParams(taxDeivceParams);
    }

    @Override
    public void setTaxServerParams(TaxServerParams taxServerParams) {
        delegate.setTaxServerParams(taxServerParams);
    }

    @Override
    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        delegate.setEnterpriseInfo(enterpriseInfo);
    }

    @Override
    public void setFpLxDm(String fpLxDm) {
        delegate.setFpLxDm(fpLxDm);
    }
}
