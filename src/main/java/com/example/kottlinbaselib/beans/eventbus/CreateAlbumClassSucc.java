/*
 * Carries one int type with no setter; the no-argument constructor leaves it at 0.
 */
package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：创建分类成功
 */

public class CreateAlbumClassSucc {
    private int type;

    public CreateAlbumClassSucc(int type) {
        this.type = type;
    }
    public CreateAlbumClassSucc() {
    }

    public int getType() {
        return type;
    }
}
