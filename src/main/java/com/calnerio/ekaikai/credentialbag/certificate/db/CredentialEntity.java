/*
 * Row holder for the credential table. imgPaths holds a JSON array of image path strings, and
 * category 0 or 1 selects which finder returns the row.
 */
package com.calnerio.ekaikai.credentialbag.certificate.db;

public class CredentialEntity {
    public int id;
    public int type;
    public String name;
    public String imgPaths;
    public int category;

    @Override
    public String toString() {
        return "CredentialEntity{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", imgPaths='" + imgPaths + '\'' +
                ", category=" + category +
                '}';
    }
}
