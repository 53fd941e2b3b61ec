package com.calnerio.ekaikai.taxschool.bean;

/**
 * An article of the CMS, as the archive lists return it and as the article table of TaxSchoolDB
 * keeps it. category is the menu or category the article was listed under.
 */
public class Article {
    public int id;
    public int aid;
    public int category;
    public String title;
    public String site;
    public String[] tags;
    public String image;
    public int visited;
    public String link;
    public String date;
    public String modified;

    public Article(int id, int category, String title, String site, String[] tags, String image,
                   int visited, String link, String date, String modified) {
        this.id = id;
        this.category = category;
        this.title = title;
        this.site = site;
        this.tags = tags;
        this.image = image;
        this.visited = visited;
        this.link = link;
        this.date = date;
        this.modified = modified;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
