/*
 * An unchangeable pair of a String uid and an int type, set once in the constructor and only read
 * after that.
 */
package com.example.kottlinbaselib.beans.eventbus;

public class AttentUserResult {
    private String uid;
    private int type;

    public AttentUserResult(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    public String getUid() { return uid; }
    public int getType() { return type; }
}
