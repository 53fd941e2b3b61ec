/* Stand-in for CityPickerView's DistrictBean (library not served): a picked district; toString() gives
 * its name, which the app joins into an address. */
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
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
