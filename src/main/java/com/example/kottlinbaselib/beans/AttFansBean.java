/*
 * Response bean whose data wraps a list of user entries (int uid, nickname, headimgurl,
 * is_follow), on top of code and msg from BaseResult. Under Gson's default mapping each field is
 * filled from the JSON key of the same name, so renaming a field drops its value.
 */
package com.example.kottlinbaselib.beans;

import java.util.List;

public class AttFansBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Stays null, not empty, when the response has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int uid;
            private String nickname;
            private String headimgurl;
            /**
             * is_follow is an int, not a boolean, and no range is enforced.
             */
            private int is_follow;

            public int getUid() { return uid; }
            public void setUid(int uid) { this.uid = uid; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getHeadimgurl() { return headimgurl; }
            public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
            public int getIs_follow() { return is_follow; }
            public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
        }
    }
}
