/*
 * Empty Serializable supertype under which ApprovesBinder binds person and company auth responses.
 */
package com.calnerio.ekaikai.certification.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

}
