package com.valsator.fm.dto;

/**
 * Response of collectProduct.
 */
public class CollectGoodsBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
