package com.calnerio.ekaikai.certification.model;

/**
 * Reply of POST/PUT user/qualification; status "0" means the form was kept.
 */
public class PersonalQuaResponse {
    public String status;
}
