/*
 * Holds srcpic, name and unreadnum; the constructor fills only the first two, leaving the count to
 * its setter.
 */
package com.example.kottlinbaselib.beans;

public class MessManagerBean {
    public MessManagerBean(int srcpic, String name) {
        this.srcpic = srcpic;
        this.name = name;
    }

    private int srcpic;
    private String name;
    /**
     * Not set by the constructor, so it reads 0 until setUnreadnum is called.
     */
    private int unreadnum;

    public int getSrcpic() {
        return srcpic;
    }

    public void setSrcpic(int srcpic) {
        this.srcpic = srcpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }
}
