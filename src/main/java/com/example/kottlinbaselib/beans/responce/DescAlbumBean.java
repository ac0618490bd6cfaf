/*
 * Response bean whose data is a list directly, not wrapped in an object. Each entry carries an int
 * thrend_id, a thum string, content, author fields, a boolean is_like and an int like_total.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class DescAlbumBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int thrend_id;
        private String thum;
        private String content;
        private String nickname;
        private String headimgurl;
        /**
         * is_like is a boolean here but an int in HomeAttentBean, so moving values between the two
         * needs a conversion such as 1 to true.
         */
        private boolean is_like;
        private int like_total;

        public int getThrend_id() { return thrend_id; }
        public void setThrend_id(int thrend_id) { this.thrend_id = thrend_id; }
        public String getThum() { return thum; }
        public void setThum(String thum) { this.thum = thum; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadimgurl() { return headimgurl; }
        public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
        /**
         * Named isIs_like because the boolean getter adds is in front of a field name that already
         * starts with is_.
         */
        public boolean isIs_like() { return is_like; }
        public void setIs_like(boolean is_like) { this.is_like = is_like; }
        public int getLike_total() { return like_total; }
        public void setLike_total(int like_total) { this.like_total = like_total; }
    }
}
