/*
 * Holds a login reply: a success flag and failure text, plus a nested result with the user's
 * numeric id and reward text. Until set, success is false and failDesc and result are null, so a
 * reply without a result body must be null-checked before getResult().getUserId() is read.
 */
package com.valsator.fm.dto;

/**
 * Response of loginByWeChat.
 */
public class NewLoginBean {

    private boolean success;
    private String failDesc;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * reward is the text of a first-login bonus, empty on later logins.
     */
    public static class ResultBean {

        /**
         * userId is 0 until set.
         */
        private int userId;
        private String reward;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
