package com.calnerio.ekaikai.text;

/**
 * A tax-guide category of the CMS: a level-one category of a region, or a level-two category under
 * one of them. Its id is the categorieId of the category's articles.
 */
public class Category {
    public int id;
    public String name;
    public String description;
    public String image;
}
