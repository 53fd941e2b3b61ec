/* Stand-in for the CityPicker fork's DBManager (library not served; the original reads a city
 * database from its assets). This one holds a small in-code table of provinces and cities, answers
 * the searches the app makes, and keeps the codes of recently picked cities (insertCity) in
 * SharedPreferences so the picker can list them first. */
package com.zaaach.citypicker.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBManager {
    private static final String PREFS = "citypicker_stand_in";
    private static final String KEY_RECENT = "recent_codes";
    private static final int MAX_RECENT = 6;

    /** name, province, pinyin, code, provinceId */
    private static final List<City> CITIES = Arrays.asList(
            new City("北京", "北京", "beijing", "101010100", "11000000"),
            new City("天津", "天津", "tianjin", "101030100", "12000000"),
            new City("上海", "上海", "shanghai", "101020100", "31000000"),
            new City("重庆", "重庆", "chongqing", "101040100", "50000000"),
            new City("南京", "江苏", "nanjing", "101190101", "32000000"),
            new City("苏州", "江苏", "suzhou", "101190401", "32000000"),
            new City("杭州", "浙江", "hangzhou", "101210101", "33000000"),
            new City("宁波", "浙江", "ningbo", "101210401", "33000000"),
            new City("武汉", "湖北", "wuhan", "101200101", "42000000"),
            new City("广州", "广东", "guangzhou", "101280101", "44000000"),
            new City("深圳", "广东", "shenzhen", "101280601", "44000000"),
            new City("珠海", "广东", "zhuhai", "101280701", "44000000"),
            new City("东莞", "广东", "dongguan", "101281601", "44000000"),
            new City("成都", "四川", "chengdu", "101270101", "51000000"));

    private final SharedPreferences prefs;

    public DBManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Every city in the table, in table order. */
    public List<City> getAllCities() {
        return new ArrayList<>(CITIES);
    }

    /** Cities whose name contains the keyword (a trailing 市 is ignored) or whose pinyin does. */
    public List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        String key = keyword.trim();
        if (key.length() > 1 && key.endsWith("市")) {
            key = key.substring(0, key.length() - 1);
        }
        String lower = key.toLowerCase();
        for (City city : CITIES) {
            if (city.getName().contains(key) || city.getPinyin().contains(lower)) {
                result.add(city);
            }
        }
        return result;
    }

    public List<City> searchAllCityByProId(String provinceId) {
        List<City> result = new ArrayList<>();
        for (City city : CITIES) {
            if (city.getProvinceId().equals(provinceId)) {
                result.add(city);
            }
        }
        return result;
    }

    /** Exact match on one column: c_name, c_code, c_pinyin, c_province or c_province_id. */
    public List<City> singleConditonQuery(String column, String value) {
        List<City> result = new ArrayList<>();
        for (City city : CITIES) {
            String field;
            switch (column) {
                case "c_name": field = city.getName(); break;
                case "c_code": field = city.getCode(); break;
                case "c_pinyin": field = city.getPinyin(); break;
                case "c_province": field = city.getProvince(); break;
                case "c_province_id": field = city.getProvinceId(); break;
                default: return result;
            }
            if (field.equals(value)) {
                result.add(city);
            }
        }
        return result;
    }

    /** Remembers a picked city's code as the most recent one. */
    public void insertCity(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        List<String> codes = recentCodes();
        codes.remove(code);
        codes.add(0, code);
        while (codes.size() > MAX_RECENT) {
            codes.remove(codes.size() - 1);
        }
        prefs.edit().putString(KEY_RECENT, TextUtils.join(",", codes)).apply();
    }

    /** Recently picked cities, most recent first. */
    public List<City> getRecentCities() {
        List<City> result = new ArrayList<>();
        for (String code : recentCodes()) {
            City city = findByCode(code);
            if (city != null) {
                result.add(city);
            }
        }
        return result;
    }

    public static City findByCode(String code) {
        for (City city : CITIES) {
            if (city.getCode().equals(code)) {
                return city;
            }
        }
        return null;
    }

    private List<String> recentCodes() {
        String stored = prefs.getString(KEY_RECENT, "");
        List<String> codes = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            codes.addAll(Arrays.asList(stored.split(",")));
        }
        return codes;
    }
}
