/*
 * Plain holder filled through the constructor in the order id, title, text, expiry, photo,
 * state_watch. All fields are public and mutable; only title, text and photo have getters.
 */
package com.privotix.smasoft.mas3;

/**
 * One stored news row of the display table, as DBsqllite.get_news reads it.
 */
public class ListNews {
    public int id;
    public String title;
    public String text;
    public String expiry;
    public String photo;
    public String state_watch;

    public ListNews(int id, String title, String text, String expiry, String photo, String state_watch) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.expiry = expiry;
        this.photo = photo;
        this.state_watch = state_watch;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }
}
