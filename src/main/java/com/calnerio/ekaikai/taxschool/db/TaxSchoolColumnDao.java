/*
 * Declares storage operations for TaxSchoolColumn records: batch save and delete, a live query,
 * and a one-time query.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.taxschool.model.TaxSchoolColumn;

import java.util.List;

public interface TaxSchoolColumnDao {

    void save(List<TaxSchoolColumn> taxSchoolColumnList);

    void delete(List<TaxSchoolColumn> taxSchoolColumnList);

    LiveData<List<TaxSchoolColumn>> findAll();

    List<TaxSchoolColumn> queryAll();

}
