/*
 * Keeps the settings in plain fields for the lifetime of the instance, with no persistence. Each
 * getter returns the stored reference itself, so a caller that mutates the returned
 * TaxDeviceParams changes the settings held here. Fields start as fresh empty objects and empty
 * strings, so the getters return non-null values unless a setter has been passed null.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

final class TaxSettingsImpl implements TaxSettings {

    private TaxDeviceParams taxDeviceParams = new TaxDeviceParams();
    private TaxServerParams taxServerParams = new TaxServerParams();
    private EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
    /**
     * Starts empty, which ChangePasswordPresenter.start treats as no number and does not push to
     * the view.
     */
    private String skSbBh = "";
    private String jqbh = "";

    @Override
    public void setTaxDeviceParams(TaxDeviceParams params) {
        // Stores the reference as given, so later changes made through the caller's object show up
        // here.
        this.taxDeviceParams = params;
    }

    @Override
    public TaxDeviceParams getTaxDeviceParams() {
        return taxDeviceParams;
    }

    @Override
    public void setTaxServerParams(TaxServerParams params) {
        this.taxServerParams = params;
    }

    @Override
    public TaxServerParams getTaxServerParams() {
        return taxServerParams;
    }

    @Override
    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    @Override
    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    @Override
    public void setSkSbBh(String skSbBh) {
        this.skSbBh = skSbBh;
    }

    @Override
    public String getSkSbBh() {
        return skSbBh;
    }

    @Override
    public void setJqbh(String jqbh) {
        this.jqbh = jqbh;
    }

    @Override
    public String getJqbh() {
        return jqbh;
    }

    @Override
    public boolean isConfigured() {
        return false;
    }

    @Override
    public void setConfigured(boolean configured) {

    }
}
