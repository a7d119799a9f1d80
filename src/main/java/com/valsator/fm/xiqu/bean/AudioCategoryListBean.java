/*
 * Holds a response made of a success flag and a list of category names as plain strings, read and
 * written only through its getters and setters.
 */
package com.valsator.fm.xiqu.bean;

import java.util.List;

/**
 * Opera category names, one tab each.
 */
public class AudioCategoryListBean {

    private boolean success;
    /**
     * Null until set; nothing here swaps in an empty list, so check it before iterating.
     */
    private List<String> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
