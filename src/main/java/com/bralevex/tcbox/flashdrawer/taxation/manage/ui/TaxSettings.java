/*
 * Contract for a settings holder: three parameter objects, two string identifiers with getters and
 * setters, and a configured flag. ChangePasswordPresenter reads getSkSbBh and treats an empty
 * string as no number.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

public interface TaxSettings {

    void setTaxDeviceParams(TaxDeviceParams params);
    TaxDeviceParams getTaxDeviceParams();

    void setTaxServerParams(TaxServerParams params);
    TaxServerParams getTaxServerParams();

    void setEnterpriseInfo(EnterpriseInfo enterpriseInfo);
    EnterpriseInfo getEnterpriseInfo();

    void setSkSbBh(String skSbBh);
    String getSkSbBh();

    void setJqbh(String jqbh);
    String getJqbh();

    boolean isConfigured();
    void setConfigured(boolean isConfigured);
}
