package com.valsator.fm.dto;

import java.util.List;

/**
 * Response of getProductList.
 */
public class GoodsListInfoBean {

    private boolean success;
    private List<GoodsInfo> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GoodsInfo> getResult() {
        return result;
    }

    public void setResult(List<GoodsInfo> result) {
        this.result = result;
    }
}
