/*
 * Looks up enterprises that match a keyword through EnterpriseQuery.query and turns each one into
 * a Customer with its name and credit code, in query order. The outcome goes only through
 * onSuccess, so no matches gives an empty customer list rather than an error.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query;

import com.bralevex.tcbox.cloud.enterprise.Enterprise;
import com.bralevex.tcbox.cloud.enterprise.EnterpriseQuery;
import com.bralevex.tcbox.customer.Customer;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

import java.util.ArrayList;
import java.util.List;

public class QueryCustomersUseCase extends UseCase<QueryCustomersUseCase.RequestValues, QueryCustomersUseCase.ResponseValue> {

    @Override
    protected void onExecute(RequestValues requestValues) {

        // 根据关键字查询企业
        List<Enterprise> nsrList = EnterpriseQuery.query(requestValues.keyword);
        List<Customer> customers = new ArrayList<>();
        for (Enterprise enterprise : nsrList) {
            // Only name and creditCode are carried over to the Customer.
            Customer item = new Customer(enterprise.name, enterprise.creditCode);
            customers.add(item);
        }

        // The list is handed over as built; the ResponseValue keeps this same reference.
        getUseCaseCallback().onSuccess(new ResponseValue(customers));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String keyword;

        public RequestValues(String keyword) {
            this.keyword = keyword;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final List<Customer> customers;

        public ResponseValue(List<Customer> customers) {
            this.customers = customers;
        }

        public List<Customer> getCustomerList() {
            return customers;
        }
    }
}
