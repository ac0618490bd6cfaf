/*
 * Holds a list response whose entries carry an id, a thum string, content text, an update_at
 * string, and image_w and image_h sizes. The list sits inside the data object, and both are null
 * until set.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class MineTempBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String thum;
            private String content;
            private String update_at;
            /**
             * image_w and image_h are plain ints that default to 0 when absent, so a caller that
             * divides one by the other to get an aspect ratio must guard against zero.
             */
            private int image_w;
            private int image_h;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getThum() { return thum; }
            public void setThum(String thum) { this.thum = thum; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getUpdate_at() { return update_at; }
            public void setUpdate_at(String update_at) { this.update_at = update_at; }
            public int getImage_w() { return image_w; }
            public void setImage_w(int image_w) { this.image_w = image_w; }
            public int getImage_h() { return image_h; }
            public void setImage_h(int image_h) { this.image_h = image_h; }
        }
    }
}
