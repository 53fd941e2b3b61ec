/*
 * Holds one certificate type code and its display name, both public and mutable.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.model;

public class CertificateItem {

    public int type;
    public String name;

    public CertificateItem(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
