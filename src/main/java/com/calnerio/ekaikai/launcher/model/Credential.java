/*
 * Holds a name and account pair; the no-argument constructor leaves both as empty strings rather
 * than null.
 */
package com.calnerio.ekaikai.launcher.model;

public class Credential {

    public String name = "";
    public String account = "";

    public Credential() {

    }

    public Credential(String name, String account) {
        this.name = name;
        this.account = account;
    }
}
