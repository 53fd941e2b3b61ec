/*
 * Plain holder for a code and message pair, both initialised to empty strings instead of null.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

public class ApiResult {

    public String code = "";

    public String message = "";
}
