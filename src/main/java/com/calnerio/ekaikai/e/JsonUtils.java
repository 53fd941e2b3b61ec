/*
 * Converts between JSON text and objects with Gson, and turns org.json arrays into typed lists.
 * Each array element is re-serialized to text and parsed again with Gson. JSONException from
 * org.json is printed and yields an empty or partly filled list, while Gson's own parse errors
 * propagate to the caller.
 */
package com.calnerio.ekaikai.e;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String parseObjectToJson(Object obj) {
        // A fresh Gson is created per call, so no configuration is shared between calls.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T parseJsonToObj(String jsonString, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, clazz);
    }

    /**
     * Lets the caller supply a configured Gson instead of the default one.
     */
    public static <T> T parseJsonToObj(String jsonString, Class<T> clazz, Gson gson) {
        return gson.fromJson(jsonString, clazz);
    }

    public static JsonArray getJsonArrayFromObj(String jsonObj, String arrayName){
        return null;
    }

    public static <T>List<T> parseJsonArrayToArrayList(JSONArray array, Class<T> clazz){
        List<T> list = new ArrayList<>();

        // The try sits inside the loop, so an element whose lookup fails is skipped and the rest
        // are still added.
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element's toString gives its JSON text; for example an element {"a":1} is
                // handed to Gson as that string and parsed into clazz.
                list.add(parseJsonToObj(array.get(i).toString(), clazz));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }
    public static <T>List<T> parseJsonArrayToArrayList(String jsonArrStr, Class<T> clazz){
        JSONArray array = null;

        try {
             array = new JSONArray(jsonArrStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed or null input leaves array null, which gives an empty list instead of an
        // exception.
        if (array == null) {
            return new ArrayList<>();
        }

        return parseJsonArrayToArrayList(array, clazz);

    }


    /**
     * Reads the array stored under arrName in a JSON object. A missing name or a non-array value
     * throws JSONException at getJSONArray, so an empty list comes back.
     */
    public static <T>List<T> parserJsonArrFromJsonJsonObj(String jsonObj, String arrName, Class<T> clazz){
        List<T> list = new ArrayList<>();

        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonObj);

            JSONArray array = obj.getJSONArray(arrName);

            for (int i = 0; i < array.length(); i++) {
                list.add(parseJsonToObj(array.get(i).toString(), clazz));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The whole loop shares one try, so a JSONException keeps the elements added so far and drops
     * the rest.
     */
    public static <T>List<T> parserJsonArrFromJsonArr(String jsonObjArr, Class<T> clazz){
        List<T> list = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(jsonObjArr);

            for (int i = 0; i < array.length(); i++) {
                list.add(parseJsonToObj(array.get(i).toString(), clazz));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
