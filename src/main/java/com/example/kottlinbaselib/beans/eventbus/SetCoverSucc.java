/*
 * Wraps one int postion, set once in the constructor and exposed read-only.
 */
package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：设置封面成功
 */

public class SetCoverSucc {

    public SetCoverSucc(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    private int postion;

}
