/*
 * Holds the detail response of a single trend entry. Data is one object, not a list, carrying a
 * uid, nickname and headimgurl, the content, tags, location and create_time text, four int
 * counters, three boolean flags and a list of templates. Each template has its own id, two
 * thumbnail strings, width and height, three descriptive strings, is_cover and pid codes, and a
 * create_time. Strings and lists stay null until set, and numbers and flags keep their Java
 * defaults.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;
import java.util.List;

public class TrendDescBena extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int id;
        private int uid;
        private String nickname;
        private String headimgurl;
        private String content;
        /**
         * tags arrives as one String rather than a list, so any splitting into separate tags is up
         * to the caller.
         */
        private String tags;
        private String location;
        private String create_time;
        /**
         * The four counters are ints that read 0 when never set, so a zero here does not tell an
         * absent value apart from a real count of zero.
         */
        private int use_num;
        private int like_total;
        private int collect_total;
        private int comment_total;
        /**
         * The boolean getters take the form isIs_like, isIs_collect and isIs_follow; all three
         * read false until set.
         */
        private boolean is_like;
        private boolean is_collect;
        private boolean is_follow;
        /**
         * Null until set, so callers treat null and an empty list alike before reading any
         * template, for example before taking element 0.
         */
        private List<TemplatesBean> templates;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadimgurl() { return headimgurl; }
        public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getTags() { return tags; }
        public void setTags(String tags) { this.tags = tags; }
        public String getLocation() { return location; }
        public void setLocation(String location) { this.location = location; }
        public String getCreate_time() { return create_time; }
        public void setCreate_time(String create_time) { this.create_time = create_time; }
        public int getUse_num() { return use_num; }
        public void setUse_num(int use_num) { this.use_num = use_num; }
        public int getLike_total() { return like_total; }
        public void setLike_total(int like_total) { this.like_total = like_total; }
        public int getCollect_total() { return collect_total; }
        public void setCollect_total(int collect_total) { this.collect_total = collect_total; }
        public int getComment_total() { return comment_total; }
        public void setComment_total(int comment_total) { this.comment_total = comment_total; }
        public boolean isIs_like() { return is_like; }
        public void setIs_like(boolean is_like) { this.is_like = is_like; }
        public boolean isIs_collect() { return is_collect; }
        public void setIs_collect(boolean is_collect) { this.is_collect = is_collect; }
        public boolean isIs_follow() { return is_follow; }
        public void setIs_follow(boolean is_follow) { this.is_follow = is_follow; }
        public List<TemplatesBean> getTemplates() { return templates; }
        public void setTemplates(List<TemplatesBean> templates) { this.templates = templates; }

        /**
         * One template of the entry. pid and is_cover are plain ints that are not decoded here, so
         * callers compare them against the values the response uses.
         */
        public static class TemplatesBean {
            private int id;
            private String temp_thum;
            private String outline_thum;
            /**
             * width and height default to 0, so a layout that derives an aspect ratio from them
             * (1080 by 1920 gives 0.5625) must guard against a zero height.
             */
            private int width;
            private int height;
            private String dev_name;
            private String shoot_post;
            private String shoot_skill;
            private int is_cover;
            private int pid;
            private String create_time;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getTemp_thum() { return temp_thum; }
            public void setTemp_thum(String temp_thum) { this.temp_thum = temp_thum; }
            public String getOutline_thum() { return outline_thum; }
            public void setOutline_thum(String outline_thum) { this.outline_thum = outline_thum; }
            public int getWidth() { return width; }
            public void setWidth(int width) { this.width = width; }
            public int getHeight() { return height; }
            public void setHeight(int height) { this.height = height; }
            public String getDev_name() { return dev_name; }
            public void setDev_name(String dev_name) { this.dev_name = dev_name; }
            public String getShoot_post() { return shoot_post; }
            public void setShoot_post(String shoot_post) { this.shoot_post = shoot_post; }
            public String getShoot_skill() { return shoot_skill; }
            public void setShoot_skill(String shoot_skill) { this.shoot_skill = shoot_skill; }
            public int getIs_cover() { return is_cover; }
            public void setIs_cover(int is_cover) { this.is_cover = is_cover; }
            public int getPid() { return pid; }
            public void setPid(int pid) { this.pid = pid; }
            public String getCreate_time() { return create_time; }
            public void setCreate_time(String create_time) { this.create_time = create_time; }
        }
    }
}
