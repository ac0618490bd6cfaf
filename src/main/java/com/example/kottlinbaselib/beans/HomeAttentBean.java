/*
 * Response bean whose data holds a list of entries, each with author fields, text content, a tags
 * string, a list of template thumbnails, and several counters and flags. The getters and setters
 * read and write fields with no checks. Keys that are absent leave ints at 0 and objects null.
 */
package com.example.kottlinbaselib.beans;

import java.util.List;

public class HomeAttentBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            /**
             * Spelled thrend_id and typed int, the same as in CollectMessBean, CommMessBean,
             * DescAlbumBean and HomdeFindBean, so ids can be passed between these beans unchanged.
             */
            private int thrend_id;
            private String headimgurl;
            private String nickname;
            private String content;
            /**
             * tags is a single String, not a list, and any splitting is left to the caller.
             */
            private String tags;
            /**
             * Null when the key is absent, so iterating it needs a null check first.
             */
            private List<TemplatesBean> templates;
            private int use_num;
            /**
             * is_like, is_collect and user_type are ints here, while DescAlbumBean and
             * HomdeFindBean hold is_like as a boolean.
             */
            private int is_like;
            private int is_collect;
            /**
             * The setters are independent, so a caller that flips is_like must adjust like_total
             * itself; for example, 1 and 10 become 0 and 9.
             */
            private int like_total;
            private int collect_total;
            private int comment_total;
            private int user_type;
            /**
             * pubdate stays the raw string as received.
             */
            private String pubdate;

            public int getThrend_id() { return thrend_id; }
            public void setThrend_id(int thrend_id) { this.thrend_id = thrend_id; }
            public String getHeadimgurl() { return headimgurl; }
            public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getTags() { return tags; }
            public void setTags(String tags) { this.tags = tags; }
            public List<TemplatesBean> getTemplates() { return templates; }
            public void setTemplates(List<TemplatesBean> templates) { this.templates = templates; }
            public int getUse_num() { return use_num; }
            public void setUse_num(int use_num) { this.use_num = use_num; }
            public int getIs_like() { return is_like; }
            public void setIs_like(int is_like) { this.is_like = is_like; }
            public int getIs_collect() { return is_collect; }
            public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
            public int getLike_total() { return like_total; }
            public void setLike_total(int like_total) { this.like_total = like_total; }
            public int getCollect_total() { return collect_total; }
            public void setCollect_total(int collect_total) { this.collect_total = collect_total; }
            public int getComment_total() { return comment_total; }
            public void setComment_total(int comment_total) { this.comment_total = comment_total; }
            public int getUser_type() { return user_type; }
            public void setUser_type(int user_type) { this.user_type = user_type; }
            public String getPubdate() { return pubdate; }
            public void setPubdate(String pubdate) { this.pubdate = pubdate; }

            /**
             * Each template carries only its temp_thum string.
             */
            public static class TemplatesBean {
                private String temp_thum;

                public String getTemp_thum() { return temp_thum; }
                public void setTemp_thum(String temp_thum) { this.temp_thum = temp_thum; }
            }
        }
    }
}
