/*
 * loadLoanProducts builds a fresh ProductListResource on each call, so every caller gets its own
 * cache-then-network LiveData. clearCache deletes every cached product row one at a time through
 * the DAO.
 */
package com.calnerio.ekaikai.finance.loan.repository;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.finance.loan.db.LoanDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

public class LoanRepository {

    public LiveData loadLoanProducts() {
        return new ProductListResource(AppContext.getInstance().getExecutors()).asLiveData();
    }

    public LiveData loadFunctions() {
        return null;
    }

    public LiveData loadQuota() {
        return null;
    }

    public void clearCache() {
        // findAllData returns a plain list, so the lookup and the deletes run on the calling
        // thread.
        LoanDao loanDao = AppContext.getInstance().getFinanceDB().getLoanDao();
        List<LoanProduct> products = loanDao.findAllData();
        if(null != products && products.size() > 0) {
            for (LoanProduct product : products) {
                loanDao.delete(product);
            }
        }
    }
}
