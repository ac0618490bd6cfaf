/*
 * Holds the reply to a like action: data carries an int type and a message string. type is not
 * decoded here; it reads 0 when unset, and message stays null.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class TrendLikeBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int type;
        private String message;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }
}
