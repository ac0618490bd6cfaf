/*
 * Wraps a title string set at construction; there is no setter, and a null is stored as given.
 */
package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：收藏完成
 */

public class UpCollect {

    private String title;

    public UpCollect(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
