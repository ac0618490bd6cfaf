/*
 * Mutable holder of a position, a type, and counts (user_num, collectCount, commCount, likeCount),
 * plus like and collect flags. It implements Serializable, so an instance can go through Java
 * serialization as a whole. Every field is a primitive, so nothing is ever null.
 */
package com.example.kottlinbaselib.beans.eventbus;

import java.io.Serializable;

public class TrendDataUp implements Serializable {
    private int position;
    private int type;
    private int user_num;
    private int collectCount;
    private int commCount;
    private int likeCount;
    private boolean isLike;
    private boolean isCollect;

    /**
     * Leaves every field at 0 or false, for callers to fill in through setters.
     */
    public TrendDataUp() {
    }

    /**
     * Sets only type, while position, counts and flags stay 0 or false until their setters run.
     */
    public TrendDataUp(int type) {
        this.type = type;
    }

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getUser_num() { return user_num; }
    public void setUser_num(int user_num) { this.user_num = user_num; }
    public int getCollectCount() { return collectCount; }
    public void setCollectCount(int collectCount) { this.collectCount = collectCount; }
    public int getCommCount() { return commCount; }
    public void setCommCount(int commCount) { this.commCount = commCount; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    /**
     * The field isLike pairs with isLike() and setLike(), so JavaBeans introspection sees a
     * property named like.
     */
    public boolean isLike() { return isLike; }
    public void setLike(boolean like) { isLike = like; }
    public boolean isCollect() { return isCollect; }
    public void setCollect(boolean collect) { isCollect = collect; }
}
