/* Stand-in for CityPickerView's CityBean (library not served): a picked city; toString() gives
 * its name, which the app joins into an address. */
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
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
