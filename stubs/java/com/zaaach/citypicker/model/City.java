/* Stand-in for the CityPicker fork's model.City (library not served): the city the picker reports.
 * It extends the obfuscated twin b.a_2 that other app code uses for the same bean. */
package com.zaaach.citypicker.model;

public class City extends com.zaaach.citypicker.b.a_2 {
    public City(String name, String province, String pinyin, String code, String provinceId) {
        super(name, province, pinyin, code, provinceId);
    }
}
