/*
 * Carries a title and an int type fixed at construction. There are no setters, so a change needs a
 * new instance.
 */
package com.example.kottlinbaselib.beans.eventbus;

public class EditAlbumSucc {
    private String title;
    private int type;

    public EditAlbumSucc(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() { return title; }
    public int getType() { return type; }
}
