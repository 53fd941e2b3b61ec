/*
 * Declares account lookup, insert and delete operations for OrderQueryUseCase.OrderInfo records;
 * inserts take varargs or a list, deletes only a list.
 */
package com.calnerio.ekaikai.finance.loan.db;

import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.util.List;

public interface OrderInfoDao {

    List<OrderQueryUseCase.OrderInfo> queryByAccount(String peron_account);

    void insert(OrderQueryUseCase.OrderInfo... cards);

    void insert(List<OrderQueryUseCase.OrderInfo> cards);

    void delete(List<OrderQueryUseCase.OrderInfo> events);
}
