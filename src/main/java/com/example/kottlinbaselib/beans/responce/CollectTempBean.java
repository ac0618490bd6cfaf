/*
 * Response bean whose data wraps a list of entries, each holding collect_id and id as ints, a thum
 * string, and an isCheck flag that starts false.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class CollectTempBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            /**
             * There are two separate int ids per entry. Both default to 0 when missing, so a 0
             * cannot be told apart from an absent key.
             */
            private int collect_id;
            private int id;
            private String thum;
            /**
             * isCheck changes only through setCheck or a JSON key named isCheck.
             */
            private boolean isCheck;

            public int getCollect_id() { return collect_id; }
            public void setCollect_id(int collect_id) { this.collect_id = collect_id; }
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getThum() { return thum; }
            public void setThum(String thum) { this.thum = thum; }
            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
        }
    }
}
