/* Stand-in for the CityPicker fork's entry point under its obfuscated name a_2 (library not
 * served): the same single picker that CityPicker.getInstance() returns. */
package com.zaaach.citypicker;

public final class a_2 {
    private a_2() {
    }

    public static CityPicker getInstance() {
        return CityPicker.getInstance();
    }
}
