/*
 * Loads the loan product list through NetworkBoundResource. The DAO supplies cached rows,
 * createCall requests the list with the current account token, and saveCallResult stores the
 * response. shouldFetch returns true for any cached data, because isCacheValid does.
 */
package com.calnerio.ekaikai.finance.loan.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;
import com.calnerio.ekaikai.finance.loan.db.LoanDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;

import java.util.List;

/**
 * 贷款产品列表：本地缓存并从服务器刷新
 */
public class ProductListResource extends NetworkBoundResource<List<LoanProduct>, List<LoanProduct>> {

    /**
     * Assigned in loadFromDb. saveCallResult relies on loadFromDb having run first.
     */
    private LoanDao loanDao;

    public ProductListResource(AppExecutors appExecutors) {
        super(appExecutors);
    }

    @Override
    protected void saveCallResult( @NonNull List<LoanProduct> loanProducts) {
        // A null or empty response leaves the stored rows untouched.
        if (null != loanProducts && loanProducts.size() > 0) {
            for (LoanProduct product : loanProducts) {
                // The provider's logo is copied onto the product and the provider reference
                // cleared, so the saved product carries the logo itself and no provider object.
                if (null != product.provider) {
                    product.logo = product.provider.logo;
                    product.provider = null;
                }
            }
            loanDao.save(loanProducts);
        }
    }

    @Override
    protected boolean shouldFetch(@Nullable List<LoanProduct> data) {
        return isCacheValid(data);
    }

    /**
     * Returns true for any input, null included, and shouldFetch passes that value straight
     * through.
     */
    protected boolean isCacheValid(@Nullable List<LoanProduct> data) {
        return true;
    }


    @NonNull
    @Override
    protected LiveData<List<LoanProduct>> loadFromDb() {
        loanDao = AppContext.getInstance().getFinanceDB().getLoanDao();
        return loanDao.findAll();
    }

    @NonNull
    @Override
    protected LiveData<ApiResponse<List<LoanProduct>>> createCall() {
        // The token is read when the call is built, so a later login or logout affects the next
        // request.
        String token = AccountManager.getInstance().getToken();
        return AppContext.getInstance().getLoanListService().getProductList(token);
    }
}
