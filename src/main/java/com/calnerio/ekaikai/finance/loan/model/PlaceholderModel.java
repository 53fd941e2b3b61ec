/*
 * Declares an empty class with no fields or methods.
 */
package com.calnerio.ekaikai.finance.loan.model;

public class PlaceholderModel {
}
