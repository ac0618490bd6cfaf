/*
 * Carries two ints, type and activi, fixed by the constructor since the class has no setters.
 */
package com.example.kottlinbaselib.beans.eventbus;

public class CollectSuccess {

    private int type;
    private int activi;

    public CollectSuccess(int type, int activi) {
        this.type = type;
        this.activi = activi;
    }

    public int getType() {
        return type;
    }

    public int getActivi() {
        return activi;
    }
}
