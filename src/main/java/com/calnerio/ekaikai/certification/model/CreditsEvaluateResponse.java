package com.calnerio.ekaikai.certification.model;

/**
 * 信用评估(POST credit/person/quota)的返回
 */
public class CreditsEvaluateResponse {

    public String status;
}
