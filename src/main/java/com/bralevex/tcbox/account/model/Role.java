package com.bralevex.tcbox.account.model;

/**
 * A staff role: its id on the account server and its name.
 */
public class Role {
    public String rid;
    public String name;

    public Role() {
    }

    public Role(String rid, String name) {
        this.rid = rid;
        this.name = name;
    }
}
