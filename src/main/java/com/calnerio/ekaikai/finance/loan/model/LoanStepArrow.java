package com.calnerio.ekaikai.finance.loan.model;

/**
 * An empty marker item whose class alone selects the arrow binder.
 */
public class LoanStepArrow {
}
