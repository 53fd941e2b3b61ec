/*
 * Holds one enterprise's name and credit code as parsed from a lookup reply.
 */
package com.bralevex.tcbox.cloud.enterprise;

public final class Enterprise {
    public String name;
    public String creditCode;

    public Enterprise(String name, String creditCode) {
        this.name = name;
        this.creditCode = creditCode;
    }

}
