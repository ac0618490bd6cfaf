/*
 * Holds a message list response in which each entry has a create_time string and a desc text.
 * ListBean implements Serializable, so a single entry can go into an Intent or Bundle, while
 * DataBean does not implement it.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.io.Serializable;
import java.util.List;

public class SysMessBaans extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String create_time;
            private String desc;

            public String getCreate_time() { return create_time; }
            public void setCreate_time(String create_time) { this.create_time = create_time; }
            public String getDesc() { return desc; }
            public void setDesc(String desc) { this.desc = desc; }
        }
    }
}
