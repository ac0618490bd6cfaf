/*
 * Response bean whose data holds five int counts: follow_num, like_num, comment_num, collect_num
 * and system_num. Each has a plain getter and setter.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class MessageUnReadBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * A count is 0 when its key is missing, so a missing count and a zero count look the same.
         * A caller summing the five counts, for example 2 + 3 + 0 + 1 + 0, gets 6.
         */
        private int follow_num;
        private int like_num;
        private int comment_num;
        private int collect_num;
        private int system_num;

        public int getFollow_num() { return follow_num; }
        public void setFollow_num(int follow_num) { this.follow_num = follow_num; }
        public int getLike_num() { return like_num; }
        public void setLike_num(int like_num) { this.like_num = like_num; }
        public int getComment_num() { return comment_num; }
        public void setComment_num(int comment_num) { this.comment_num = comment_num; }
        public int getCollect_num() { return collect_num; }
        public void setCollect_num(int collect_num) { this.collect_num = collect_num; }
        public int getSystem_num() { return system_num; }
        public void setSystem_num(int system_num) { this.system_num = system_num; }
    }
}
