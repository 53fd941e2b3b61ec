/*
 * Declares loan product storage: save and delete accept either varargs or a list, findAll returns
 * LiveData, and findAllData returns a plain list.
 */
package com.calnerio.ekaikai.finance.loan.db;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

/**
 * @description 贷款产品room接口
 */
public interface LoanDao {
    // 同步
    void save(LoanProduct... datas);

    void save(List<LoanProduct> datas);

    // 同步
    void delete(LoanProduct... data);

    void delete(List<LoanProduct> datas);

    LiveData<List<LoanProduct>> findAll();

    List<LoanProduct> findAllData();

}
