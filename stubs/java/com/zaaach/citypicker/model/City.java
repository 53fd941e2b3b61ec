/* Stand-in for the CityPicker fork's model.City (library not served): the city the picker reports. */
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;
    private final String provinceId;

    public City(String name, String province, String pinyin, String code, String provinceId) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getProvinceId() {
        return provinceId;
    }

    @Override
    public String toString() {
        return name;
    }
}
