/*
 * Loads the tax units for a province and city as LiveData, with status and message wrapped in
 * Resource.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.repository;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public interface TaxUnitRepository {
    LiveData<Resource<List<TaxUnit>>> loadTaxUnitInfo(String provinceCode, String cityCode);
}
