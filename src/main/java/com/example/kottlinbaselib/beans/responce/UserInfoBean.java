/*
 * Holds one user's profile in a single data object: uid, nickname, headimgurl, phone, birthday and
 * address text, an introduction, a cover image and heat, plus three int codes. Strings stay null
 * and ints read 0 until set.
 */
package com.example.kottlinbaselib.beans.responce;

import com.example.kottlinbaselib.beans.BaseResult;

public class UserInfoBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int uid;
        private String nickname;
        private String headimgurl;
        private String phone;
        /**
         * sex, user_type and follow_type are raw int codes. Nothing here maps them to labels, and
         * an unset object reports 0 for each, which callers cannot tell apart from a real 0.
         */
        private int sex;
        /**
         * The birthday is kept as plain text, so any date parsing and its format are left to the
         * caller.
         */
        private String user_birthday;
        private String user_address;
        private int user_type;
        private String self_introduce;
        private String self_cover_image;
        /**
         * heat is a String, unlike the int codes beside it, so parse it before comparing values.
         */
        private String heat;
        private int follow_type;

        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadimgurl() { return headimgurl; }
        public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }
        public String getUser_birthday() { return user_birthday; }
        public void setUser_birthday(String user_birthday) { this.user_birthday = user_birthday; }
        public String getUser_address() { return user_address; }
        public void setUser_address(String user_address) { this.user_address = user_address; }
        public int getUser_type() { return user_type; }
        public void setUser_type(int user_type) { this.user_type = user_type; }
        public String getSelf_introduce() { return self_introduce; }
        public void setSelf_introduce(String self_introduce) { this.self_introduce = self_introduce; }
        public String getSelf_cover_image() { return self_cover_image; }
        public void setSelf_cover_image(String self_cover_image) { this.self_cover_image = self_cover_image; }
        public String getHeat() { return heat; }
        public void setHeat(String heat) { this.heat = heat; }
        public int getFollow_type() { return follow_type; }
        public void setFollow_type(int follow_type) { this.follow_type = follow_type; }
    }
}
