/*
 * Carries the logged-in user's id, avatar and nickname as plain strings with no checks. Each field
 * stays null until set.
 */
package com.valsator.fm.bean;

/**
 * Logged-in user, stored as JSON under the preference key user_info.
 */
public class UserInfo {

    private String uid;
    private String avatar;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
