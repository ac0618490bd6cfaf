/*
 * Models a result that adds a nested DataBean and a time string to what BaseResult provides.
 * DataBean keeps seven int settings, each behind a plain getter and setter that stores any value
 * without range checks.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

/**
 * 描述：隐私设置数据
 */

public class PrivatySettBean extends BaseResult {

    /**
     * Null until setData is called, so callers must check it before reading the settings.
     */
    private DataBean data;
    /**
     * Kept as the raw string; nothing here parses or validates it.
     */
    private String time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static nested, so it can be created without an outer PrivatySettBean instance.
     */
    public static class DataBean {

        /**
         * Field names use snake_case and keep it in the accessor names; each int defaults to 0
         * when never set.
         */
        private int all_user_comm;
        private int my_follow_comm;
        private int close_comm;
        private int all_use_template;
        private int my_follow_use_template;
        private int close_use_template;
        /**
         * Like the others, a bare int with no fixed set of allowed values enforced here.
         */
        private int search_by_phone;


        public int getAll_user_comm() {
            return all_user_comm;
        }

        public void setAll_user_comm(int all_user_comm) {
            this.all_user_comm = all_user_comm;
        }

        public int getMy_follow_comm() {
            return my_follow_comm;
        }

        public void setMy_follow_comm(int my_follow_comm) {
            this.my_follow_comm = my_follow_comm;
        }

        public int getClose_comm() {
            return close_comm;
        }

        public void setClose_comm(int close_comm) {
            this.close_comm = close_comm;
        }

        public int getAll_use_template() {
            return all_use_template;
        }

        public void setAll_use_template(int all_use_template) {
            this.all_use_template = all_use_template;
        }

        public int getMy_follow_use_template() {
            return my_follow_use_template;
        }

        public void setMy_follow_use_template(int my_follow_use_template) {
            this.my_follow_use_template = my_follow_use_template;
        }

        public int getClose_use_template() {
            return close_use_template;
        }

        public void setClose_use_template(int close_use_template) {
            this.close_use_template = close_use_template;
        }

        public int getSearch_by_phone() {
            return search_by_phone;
        }

        public void setSearch_by_phone(int search_by_phone) {
            this.search_by_phone = search_by_phone;
        }
    }
}
