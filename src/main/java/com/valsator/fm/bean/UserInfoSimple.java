/*
 * Holds the user fields handed to the H5 game login. All of them are strings, and there are no
 * checks.
 */
package com.valsator.fm.bean;

/**
 * User data for the H5 game login, stored as JSON under user_info_simple.
 */
public class UserInfoSimple {

    private String uid;
    private String phone;
    private String nick;
    private String avatar;
    /**
     * This is a String here, while MyCenterBean.ResultBean keeps m_sex as an int, so copying
     * between the two needs a conversion.
     */
    private String sex;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
