/*
 * Response bean whose data wraps a list of entries, each with an int id, cate_name, cate_img and
 * collect_num. No logic is added beyond the code and msg from BaseResult.
 */
package com.example.kottlinbaselib.beans;

import java.util.List;

public class HomeCollect extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String cate_name;
            private String cate_img;
            /**
             * collect_num is a String, not an int, so arithmetic needs parsing first;
             * CollectListBen carries its count as a String named num.
             */
            private String collect_num;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getCate_name() { return cate_name; }
            public void setCate_name(String cate_name) { this.cate_name = cate_name; }
            public String getCate_img() { return cate_img; }
            public void setCate_img(String cate_img) { this.cate_img = cate_img; }
            public String getCollect_num() { return collect_num; }
            public void setCollect_num(String collect_num) { this.collect_num = collect_num; }
        }
    }
}
