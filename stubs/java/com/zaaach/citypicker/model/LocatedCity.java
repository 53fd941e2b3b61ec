/* Stand-in for the CityPicker fork's model.LocatedCity (library not served): a city found by
 * location. It extends the obfuscated twin b.d; built from a known city, it starts as located (132). */
package com.zaaach.citypicker.model;

public class LocatedCity extends com.zaaach.citypicker.b.d {
    public LocatedCity(String name, String province, String code, String provinceId) {
        super(name, province, code, provinceId, 132);
    }
}
