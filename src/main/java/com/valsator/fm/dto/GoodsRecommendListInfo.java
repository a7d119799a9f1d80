package com.valsator.fm.dto;

import java.util.List;

/**
 * Response of getRecommendProduct. Callers read the public fields directly.
 */
public class GoodsRecommendListInfo {

    public boolean success;
    public List<GoodsInfo> result;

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
