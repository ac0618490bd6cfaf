/*
 * Response bean whose data is a list of entries, each with one tag string. It has the same shape
 * as HotTagBean.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class HotTag extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String tag;

        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
    }
}
