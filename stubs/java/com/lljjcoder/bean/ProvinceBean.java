/* Stand-in for CityPickerView's ProvinceBean (library not served): a picked province; toString() gives
 * its name, which the app joins into an address. */
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
