/*
 * Mutable row model for the qualification lists: id selects a row's behavior in the binders, and
 * childId tells apart nested rows that share an id. Constructors that omit a field leave it at its
 * default; for example, QuaItem(5, "x") has childId 0, a null title and divide false.
 */
package com.calnerio.ekaikai.certification.model;

public class QuaItem {

    public int id;
    public int childId;
    public String title;
    public String content;
    public boolean divide;

    public QuaItem(int id, int childId, String title, String content, boolean divide) {
        this.id = id;
        this.childId = childId;
        this.title = title;
        this.content = content;
        this.divide = divide;
    }

    public QuaItem(int id, String title, String content, boolean divide) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.divide = divide;
    }

    public QuaItem(int id, String content, boolean divide) {
        this.id = id;
        this.content = content;
        this.divide = divide;
    }

    /**
     * This overload and (int, String, String, boolean) differ only in the type of the second
     * parameter, so passing an int there sets childId and leaves title null.
     */
    public QuaItem(int id, int childId, String content, boolean divide) {
        this.id = id;
        this.childId = childId;
        this.content = content;
        this.divide = divide;
    }

    public QuaItem(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public QuaItem() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDivide() {
        return divide;
    }

    public void setDivide(boolean divide) {
        this.divide = divide;
    }
}
