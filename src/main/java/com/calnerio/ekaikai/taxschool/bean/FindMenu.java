package com.calnerio.ekaikai.taxschool.bean;

/**
 * A menu of the find tab (a CMS category under parent 0): one tab whose articles come from the
 * archive of its site. key is the row key of the Menu table.
 */
public class FindMenu {
    public int key;
    private int id;
    private String site;
    private int parent;
    private String name;
    private String description;
    private String image;

    public FindMenu(int id, String site, int parent, String name, String description, String image) {
        this.id = id;
        this.site = site;
        this.parent = parent;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getSite() {
        return site;
    }

    public int getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
