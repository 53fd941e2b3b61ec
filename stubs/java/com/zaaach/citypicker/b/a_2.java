/* Stand-in for the CityPicker fork's city bean under its obfuscated name b.a_2 (library not
 * served). model.City extends it, so a City goes wherever the app expects a b.a_2. */
package com.zaaach.citypicker.b;

public class a_2 {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;
    private final String provinceId;

    public a_2(String name, String province, String pinyin, String code, String provinceId) {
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
