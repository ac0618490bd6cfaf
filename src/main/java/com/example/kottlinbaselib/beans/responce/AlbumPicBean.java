/*
 * Response bean whose data wraps a list of images, each with an int id and an image_url string,
 * plus a local isCheck flag.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class AlbumPicBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String image_url;
            /**
             * isCheck starts false and changes only through setCheck or a JSON key named isCheck.
             */
            private boolean isCheck;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getImage_url() { return image_url; }
            public void setImage_url(String image_url) { this.image_url = image_url; }
            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
        }
    }
}
