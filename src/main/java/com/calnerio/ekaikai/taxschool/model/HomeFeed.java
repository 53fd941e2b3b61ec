/*
 * Holds one feed entry: a function code plus lists of titles, image URLs and links, read and
 * written through plain getters and setters.
 */
package com.calnerio.ekaikai.taxschool.model;

import java.util.List;

public class HomeFeed {
    private String functionId; //功能编码
    private List<String> titles; // 标题
    private List<String> imgUrls; // 照片链接
    private List<String> urls; // 链接

    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Setters keep the caller's list without copying it, so later edits to that list show through
     * the getters. Nothing checks that the lists are the same length.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
