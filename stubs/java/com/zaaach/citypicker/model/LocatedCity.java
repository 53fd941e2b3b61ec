/* Stand-in for the CityPicker fork's model.LocatedCity (library not served): a city found by
 * location, with the state of the location run; built from a known city, it starts as located (132). */
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    private final int locateState;

    public LocatedCity(String name, String province, String code, String provinceId) {
        this(name, province, code, provinceId, 132);
    }

    /** The fork's form with the state of the location run (123 locating, 132 located, 321 failed). */
    public LocatedCity(String name, String province, String code, String provinceId, int locateState) {
        super(name, province, "", code, provinceId);
        this.locateState = locateState;
    }

    public int getLocateState() {
        return locateState;
    }
}
