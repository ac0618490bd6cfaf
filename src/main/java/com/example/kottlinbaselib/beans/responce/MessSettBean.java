/*
 * Response bean whose data holds two int settings, followed_push and system_push, read and written
 * without range checks.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class MessSettBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Kept as ints, not booleans, so whatever number arrives is carried unchanged.
         */
        private int followed_push;
        private int system_push;

        public int getFollowed_push() { return followed_push; }
        public void setFollowed_push(int followed_push) { this.followed_push = followed_push; }
        public int getSystem_push() { return system_push; }
        public void setSystem_push(int system_push) { this.system_push = system_push; }
    }
}
