/*
 * Declares storage operations for order records: insert from varargs or a list, delete by list,
 * and lookup by account string.
 */
package com.calnerio.ekaikai.finance.loan.db;

import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase.OrderInfo;

import java.util.List;

public interface LoanProductAccountDao {

    void insert(OrderInfo... product);

    void insert(List<OrderInfo> products);

    void delete(List<OrderInfo> products);

    List<OrderInfo> queryByAccount(String account);
}
