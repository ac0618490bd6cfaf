/*
 * Response bean whose data holds a uid and a token as Strings and a user_type as an int.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class LoginBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String uid;
        /**
         * token is stored exactly as received, and the bean neither checks nor changes it.
         */
        private String token;
        private int user_type;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public int getUser_type() { return user_type; }
        public void setUser_type(int user_type) { this.user_type = user_type; }
    }
}
