/*
 * Holds the reply to a gold claim: success and failDesc as in the other replies, an int amount in
 * result, and a warning key in warn_message.
 */
package com.valsator.fm.dto;

/**
 * Response of getGold: result is the gold credited. warn_message "recommend" asks for the app
 * install prompt.
 */
public class NewTakeGoldBean {

    private boolean success;
    private String failDesc;
    /**
     * result is 0 until set, so a failed reply still reads as zero gold credited.
     */
    private int result;
    private String warn_message;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getWarn_message() {
        return warn_message;
    }

    public void setWarn_message(String warn_message) {
        this.warn_message = warn_message;
    }
}
