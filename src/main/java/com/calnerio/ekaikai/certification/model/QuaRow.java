/*
 * Has the same fields and constructors as QuaItem, but as a separate class it lets a
 * MultiTypeAdapter route rows by class. The nested adapters register QuaRow with InputBinder, so a
 * QuaRow renders as an input row, while a QuaItem with the same values would go to another binder.
 */
package com.calnerio.ekaikai.certification.model;

public class QuaRow {

    public int id;
    public int childId;
    public String title;
    public String content;
    public boolean divide;

    public QuaRow(int id, int childId, String title, String content, boolean divide) {
        this.id = id;
        this.childId = childId;
        this.title = title;
        this.content = content;
        this.divide = divide;
    }

    /**
     * Omitted fields stay at their defaults; SecondClassBinder builds its rows with this form, so
     * they carry id 1 and childId 0.
     */
    public QuaRow(int id, String title, String content, boolean divide) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.divide = divide;
    }

    public QuaRow(int id, String content, boolean divide) {
        this.id = id;
        this.content = content;
        this.divide = divide;
    }

    public QuaRow(int id, int childId, String content, boolean divide) {
        this.id = id;
        this.childId = childId;
        this.content = content;
        this.divide = divide;
    }

    public QuaRow(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public QuaRow() {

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
