/*
 * Holds a box-opening reply with success, failure text, reward text and a url. Intent transfer
 * relies on Serializable, and every field here, a boolean or a String, is itself serializable, so
 * the whole object can be written into the extra.
 */
package com.valsator.fm.dto;

import java.io.Serializable;

/**
 * Response of openBox; result is the reward text. Passed to BoxActivity in an Intent.
 */
public class OpenBoxBean implements Serializable {

    private boolean success;
    private String failDesc;
    private String result;
    private String url;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
