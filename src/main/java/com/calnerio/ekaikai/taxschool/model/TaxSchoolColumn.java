/*
 * Holds a tax school column's id, name, description and image URL as strings, read and written
 * through getters and setters with no validation.
 */
package com.calnerio.ekaikai.taxschool.model;

import android.support.annotation.NonNull;

public class TaxSchoolColumn {

    @NonNull
    private String id; //栏目id
    private String name;  //栏目名称
    private String description; //描述
    private String imgurl; //图片url


    public TaxSchoolColumn(@NonNull String id, String name, String description, String imgurl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imgurl = imgurl;
    }

    /**
     * Leaves every field null, including id, until the setters assign them.
     */
    public TaxSchoolColumn() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
