/*
 * Contract for loading tax units by province and city as LiveData.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.unitdata;

import android.arch.lifecycle.LiveData;

public interface TaxUnitInfoSource {
    LiveData loadTaxUnitInfo(String prov,String city);
}
