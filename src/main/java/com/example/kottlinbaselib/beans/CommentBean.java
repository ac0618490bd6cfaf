/*
 * Response bean for one comment. Its data is a single object, not a list, holding id, uid,
 * nickname, comm_desc and create_time.
 */
package com.example.kottlinbaselib.beans;

public class CommentBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * id and uid are Strings here, while AttFansBean holds uid as an int, so moving values
         * between them needs a conversion.
         */
        private String id;
        private String uid;
        private String nickname;
        private String comm_desc;
        /**
         * create_time is kept as the raw string; no date parsing happens here.
         */
        private String create_time;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getComm_desc() { return comm_desc; }
        public void setComm_desc(String comm_desc) { this.comm_desc = comm_desc; }
        public String getCreate_time() { return create_time; }
        public void setCreate_time(String create_time) { this.create_time = create_time; }
    }
}
