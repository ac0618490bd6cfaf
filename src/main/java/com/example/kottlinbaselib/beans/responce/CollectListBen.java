/*
 * Response bean whose data is a list directly, not an object wrapping one, so getData() returns
 * the entries themselves, each with id, cate_name, cate_img, num and is_private.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class CollectListBen extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int id;
        private String cate_name;
        private String cate_img;
        /**
         * num is a String, so it must be parsed before any arithmetic.
         */
        private String num;
        /**
         * is_private is an int flag rather than a boolean, and the bean does not restrict its
         * values.
         */
        private int is_private;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getCate_name() { return cate_name; }
        public void setCate_name(String cate_name) { this.cate_name = cate_name; }
        public String getCate_img() { return cate_img; }
        public void setCate_img(String cate_img) { this.cate_img = cate_img; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
        public int getIs_private() { return is_private; }
        public void setIs_private(int is_private) { this.is_private = is_private; }
    }
}
