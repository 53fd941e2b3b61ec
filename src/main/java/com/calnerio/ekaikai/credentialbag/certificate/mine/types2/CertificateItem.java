/*
 * Pairs a certificate type code with a name; the add page reads its type field.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types2;

public class CertificateItem {
    public int type;
    public String name;

    public CertificateItem(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
