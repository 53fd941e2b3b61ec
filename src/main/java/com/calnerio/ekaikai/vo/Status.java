/*
 * The three states a Resource can carry: success, error, or still loading.
 */
package com.calnerio.ekaikai.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
