/*
 * Holds one news article. Its fields mirror the columns of the article table that TaxGuideDB_Impl
 * creates and checks, with aid as the primary key.
 */
package com.calnerio.ekaikai.taxschool.model;

import android.support.annotation.NonNull;

public class Article {
    @NonNull
    public int aid;
    public String title;//资讯标题
    public String imgurl;//资讯列表照片url
    public long visited;//访问量
    public int cid;  //频道id
    public String format; //资讯类型
    public String createTime; //创建时间
    public String updateTime; //更新时间
    public String content; //资讯内容
    public String description; //简短描述
    public int rank;  //排序
    public int category;  //类型

    /**
     * Copies each argument into the field of the same name with no checks, so null strings are
     * kept as given.
     */
    public Article(@NonNull int aid, String title, String imgurl, long visited, int cid, String format, String createTime, String updateTime, String content, String description, int rank, int category) {
        this.aid = aid;
        this.title = title;
        this.imgurl = imgurl;
        this.visited = visited;
        this.cid = cid;
        this.format = format;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.content = content;
        this.description = description;
        this.rank = rank;
        this.category = category;
    }

    /**
     * Leaves every number at zero and every string null until the fields are assigned.
     */
    public Article() {
    }
}
