package com.calnerio.ekaikai.finance.loan.data.repository.product;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.finance.loan.db.LoanProductDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.repository.NetworkBoundResource;

import java.util.List;

/**
 * Loads loan products from the local database and refreshes them from the list endpoint. The
 * network type and the local type are the same product list.
 */
public class LoanListResource extends NetworkBoundResource<List<LoanProduct>, List<LoanProduct>> {

    public static final String LOAN_LIST_DATA = "loan/loan_list.json";
    private LoanProductDao     loanDao;

    public LoanListResource(AppExecutors appExecutors) {
        super(appExecutors);
    }


    /**
     * Always true, so every load also fetches from the network, whatever the database holds.
     */
    protected boolean isListValid(@Nullable List<LoanProduct> products) {
        return true;
    }

    /**
     * Called to save the result of the API response into the database.
     */
    @Override
    protected void saveCallResult(@NonNull List<LoanProduct> products) {
        saveProducts(products);
    }

    /**
     * Moves each product's provider logo onto the product and drops the provider before saving. An
     * empty list writes nothing.
     */
    protected void saveProducts(@NonNull List<LoanProduct> products) {
        if (products != null && products.size() > 0) {
            for (LoanProduct loanProduct : products) {
                if (loanProduct.provider != null) {
                    loanProduct.logo = loanProduct.provider.logo;
                    loanProduct.provider = null;
                }
            }
            loanDao.save(products);
        }
    }

    /**
     * Called with the data in the database to decide whether it should be
     * fetched from the network.
     */
    @Override
    protected boolean shouldFetch(@Nullable List<LoanProduct> data) {
        return isListValid(data);
    }

    /**
     * Called to get the cached data from the database.
     */
    @NonNull
    @Override
    protected LiveData<List<LoanProduct>> loadFromDb() {
        // This sets the DAO field that saveProducts uses later, so it must run before a network
        // result is saved.
        loanDao = AppContext.getInstance().getFinanceDB().getLoanDao();
        return loanDao.findAll();
    }

    /**
     * Called to create the API call.
     */
    @NonNull
    @Override
    protected LiveData<ApiResult<List<LoanProduct>>> createCall() {
        return AppContext.getInstance().getLoanListService().getProductList();
    }
}
