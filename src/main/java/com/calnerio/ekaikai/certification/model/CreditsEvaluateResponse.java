package com.calnerio.ekaikai.certification.model;

/**
 * Reply of POST credit/person/quota; no caller reads a member of it.
 */
public class CreditsEvaluateResponse {
}
