/* Stand-in for the CityPicker fork's located-city bean under its obfuscated name b.d (library not
 * served): a city plus the state of the location run (123 locating, 132 located, 321 failed).
 * model.LocatedCity extends it. */
package com.zaaach.citypicker.b;

public class d extends a_2 {
    private final int locateState;

    public d(String name, String province, String code, String provinceId, int locateState) {
        super(name, province, "", code, provinceId);
        this.locateState = locateState;
    }

    public int getLocateState() {
        return locateState;
    }
}
