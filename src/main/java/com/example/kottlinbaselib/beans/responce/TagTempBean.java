/*
 * Holds a response whose data is a list of items directly, with no wrapping object; each item
 * carries an id, two thumbnail strings and a check flag.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class TagTempBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int id;
        private String temp_thum;
        private String outline_thum;
        /**
         * isCheck starts false and changes only through setCheck; id has no setter, so code
         * outside this class can only read it.
         */
        private boolean isCheck;

        public int getId() { return id; }
        public String getTemp_thum() { return temp_thum; }
        public void setTemp_thum(String temp_thum) { this.temp_thum = temp_thum; }
        public String getOutline_thum() { return outline_thum; }
        public void setOutline_thum(String outline_thum) { this.outline_thum = outline_thum; }
        public boolean isCheck() { return isCheck; }
        public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
    }
}
