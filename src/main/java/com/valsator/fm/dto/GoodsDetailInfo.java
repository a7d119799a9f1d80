package com.valsator.fm.dto;

/**
 * Response of getProductById. success is public because callers read it directly.
 */
public class GoodsDetailInfo {

    public boolean success;
    private GoodsInfo result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GoodsInfo getResult() {
        return result;
    }

    public void setResult(GoodsInfo result) {
        this.result = result;
    }
}
