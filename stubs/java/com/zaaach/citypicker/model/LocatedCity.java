/* Stand-in for the CityPicker fork's model.LocatedCity (library not served): a city found by
 * location. It extends the obfuscated twin b.d; built from a known city, it starts as located (132). */
package com.zaaach.citypicker.model;

public class LocatedCity extends com.zaaach.citypicker.b.d {
    public LocatedCity(String name, String province, String code, String provinceId) {
        super(name, province, code, provinceId, 132);
    }

    /** The fork's form with the state of the location run (123 locating, 132 located, 321 failed). */
    public LocatedCity(String name, String province, String code, String provinceId, int locateState) {
        super(name, province, code, provinceId, locateState);
    }
}
