/*
 * Plain mutable data holder with public fields, no methods or validation.
 */
package com.calnerio.ekaikai.entity;

public class ListItem {
    public int id;
    public int fid;
    public int imgUrl;
    public String name;
    public String description;
    public int count;
}
