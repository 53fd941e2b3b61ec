/*
 * Converts between JSON text and objects with Gson, creating a fresh Gson for each call unless one
 * is passed in. The list methods use org.json only to split an array into element strings, then
 * parse each element on its own with Gson into the requested class. JSONException is printed and
 * swallowed, so callers get an empty or partial list instead of an exception.
 */
package com.calnerio.ekaikai.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public JsonUtils() {
    }

    public static String parseObjectToJson(Object pojo) {
        return (new Gson()).toJson(pojo);
    }

    public static <T> T parseJsonToObj(String json, Class<T> singleClass) {
        return (new Gson()).fromJson(json, singleClass);
    }

    public static <T> T parseJsonToObj(String json, Class<T> singleClass, Gson format) {
        return format.fromJson(json, singleClass);
    }

    /**
     * A JSONException on one element is printed and that element skipped, so the list can be
     * shorter than the array while later elements are still parsed.
     */
    public static <T> List<T> parseJsonArrayToArrayList(JSONArray jsonArray, Class<T> listClass) {
        List<T> list = new ArrayList();

        for(int i = 0; i < jsonArray.length(); ++i) {
            try {
                list.add(parseJsonToObj(jsonArray.get(i).toString(), listClass));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Malformed text yields an empty list instead of an exception; valid text goes through the
     * JSONArray overload.
     */
    public static <T> List<T> parseJsonArrayToArrayList(String json, Class<T> listClass) {
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return new ArrayList();
        }

        return parseJsonArrayToArrayList(jsonArray, listClass);
    }

    /**
     * Reads the array stored under arrayKey in a top-level object; a bad document, a missing key
     * or a failing element stops the loop, and the elements parsed so far are returned.
     */
    public static <T> List<T> parserJsonArrFromJsonJsonObj(String json, String arrayKey, Class<T> listClass) {
        List<T> list = new ArrayList();

        try {
            JSONObject e = new JSONObject(json);
            JSONArray jsonArray = e.getJSONArray(arrayKey);

            for(int i = 0; i < jsonArray.length(); ++i) {
                list.add(parseJsonToObj(jsonArray.get(i).toString(), listClass));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * Unlike the JSONArray overload, a JSONException here stops the loop, so elements parsed
     * before it are kept and the rest dropped; malformed text gives an empty list.
     */
    public static <T> List<T> parserJsonArrFromJsonArr(String json, Class<T> listClass) {
        ArrayList list = new ArrayList();

        try {
            JSONArray jsonArray = new JSONArray(json);

            for(int i = 0; i < jsonArray.length(); ++i) {
                list.add(parseJsonToObj(jsonArray.get(i).toString(), listClass));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return list;
    }

    public static JsonArray getJsonArrayFromObj(String node, String nodeName) {
        return null;
    }
}
