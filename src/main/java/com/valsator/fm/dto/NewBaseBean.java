package com.valsator.fm.dto;

/**
 * Envelope of the API: success gives the outcome, failDesc explains a failure. Both fields are
 * public because callers read them directly.
 */
public class NewBaseBean {

    public boolean success;
    public String failDesc;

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
}
