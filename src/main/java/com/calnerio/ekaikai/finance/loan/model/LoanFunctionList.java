/*
 * Wraps the tile list so the outer binder can take it as one row item.
 */
package com.calnerio.ekaikai.finance.loan.model;

import java.util.List;

public class LoanFunctionList {

  public LoanFunctionList(List<FunctionItem> loanFunctions) {
    this.loanFunctions = loanFunctions;
  }

  public List<FunctionItem> loanFunctions;
}
