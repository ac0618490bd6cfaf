/*
 * Groups one initial string with a list of AreaCodeBean entries through plain accessors.
 */
package com.example.kottlinbaselib.beans;

import java.util.List;

public class AreaBaseBean {

    private String initial;
    /**
     * Null until set; the getter hands back the very list that was passed in, not a copy.
     */
    private List<AreaCodeBean> mAreaCodeBeans;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<AreaCodeBean> getAreaCodeBeans() {
        return mAreaCodeBeans;
    }

    public void setAreaCodeBeans(List<AreaCodeBean> mAreaCodeBeans) {
        this.mAreaCodeBeans = mAreaCodeBeans;
    }
}
