/*
 * Declares the tax unit store: a varargs insert, plus two queries that return observable lists,
 * one filtered by a single string argument.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.dao;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import java.util.List;

public interface TaxUnitDao {

    void insertTaxUnit(TaxUnit... taxUnits);


    LiveData<List<TaxUnit>> findUnitByCity(String city);

    LiveData<List<TaxUnit>> findAll();

}
