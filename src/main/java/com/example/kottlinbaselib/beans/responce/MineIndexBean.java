/*
 * Holds the counters of the mine index response inside one data object. Every counter is kept as a
 * String, so it shows as given and must be parsed before any arithmetic.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class MineIndexBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Each of these five fields is null until set; a caller that parses one must handle null
         * and non-numeric text, since Integer.parseInt throws NumberFormatException on both.
         */
        private String follow_num;
        private String fans_num;
        private String thrend_like_num;
        private String template_num;
        private String template_collect_num;

        public String getFollow_num() { return follow_num; }
        public void setFollow_num(String follow_num) { this.follow_num = follow_num; }
        public String getFans_num() { return fans_num; }
        public void setFans_num(String fans_num) { this.fans_num = fans_num; }
        public String getThrend_like_num() { return thrend_like_num; }
        public void setThrend_like_num(String thrend_like_num) { this.thrend_like_num = thrend_like_num; }
        public String getTemplate_num() { return template_num; }
        public void setTemplate_num(String template_num) { this.template_num = template_num; }
        public String getTemplate_collect_num() { return template_collect_num; }
        public void setTemplate_collect_num(String template_collect_num) { this.template_collect_num = template_collect_num; }
    }
}
