/*
 * Mutable holder for a URL and a title, which WebPage loads into its WebView and title text. The
 * no-argument constructor leaves both null.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

public class WebData {

    private String url;
    private String title;

    public WebData(){}

    public WebData(String url,String title){
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
