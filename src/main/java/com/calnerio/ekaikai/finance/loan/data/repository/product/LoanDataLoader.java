/*
 * Entry point for loan product data. Loading returns the LiveData of a new LoanListResource, which
 * serves products from the local database and the network, while clearCache removes every stored
 * product row one at a time through the DAO.
 */
package com.calnerio.ekaikai.finance.loan.data.repository.product;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.finance.loan.db.LoanProductDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

public class LoanDataLoader {

    public LiveData loadLoanProducts() {
        return new LoanListResource(AppContext.getInstance().getExecutors()).asLiveData();
    }

    public void clearCache() {
        LoanProductDao loanDao = AppContext.getInstance().getFinanceDB().getLoanDao();

        // The query and the deletes run synchronously on the calling thread; a null or empty
        // result deletes nothing.
        List<LoanProduct> list = loanDao.findAllData();
        if (list != null && list.size() > 0) {
            for (LoanProduct p : list) {
                loanDao.delete(p);
            }
        }
    }

    public LiveData loadFunctions() {
        return null;
    }

    public LiveData loadQuota() {
        return null;
    }
}
