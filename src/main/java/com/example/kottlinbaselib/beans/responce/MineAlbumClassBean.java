/*
 * Holds an album-class response: the data object wraps a list of entries, each with an id, a name,
 * a thumb string and a total count. Data and list stay null until set, and the int fields read 0
 * when never assigned.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class MineAlbumClassBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * May be null rather than empty when no list was set, so callers check it before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String name;
            private String thumb;
            private int total;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getThumb() { return thumb; }
            public void setThumb(String thumb) { this.thumb = thumb; }
            public int getTotal() { return total; }
            public void setTotal(int total) { this.total = total; }
        }
    }
}
