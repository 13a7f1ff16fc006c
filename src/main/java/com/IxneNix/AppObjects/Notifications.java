/*
 * A mutable record of one notification: a numeric id, title, content and date, each set and read
 * through plain accessors. The date is held as a string, so nothing here parses or checks it.
 */
package com.IxneNix.AppObjects;

public class Notifications {

    private int id;
    private String title;
    private String content;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
