/*
 * Carries one int type, fixed at construction since no setter exists.
 */
package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：删除草稿后通知
 */

public class DeleteDarf {

    private int type;

    public DeleteDarf(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
