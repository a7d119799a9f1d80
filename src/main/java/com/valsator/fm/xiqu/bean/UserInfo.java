package com.valsator.fm.xiqu.bean;

/**
 * User of the opera part; a non-empty userId means logged in.
 */
public class UserInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
