package com.valsator.fm.bean;

import java.util.List;

/**
 * Video menu names, one tab each.
 */
public class VideoKindVo {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
