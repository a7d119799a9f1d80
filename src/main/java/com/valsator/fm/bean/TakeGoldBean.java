/*
 * Reads the legacy gold response, with the credited amount nested in data.
 */
package com.valsator.fm.bean;

/**
 * Legacy gold response: code 0 means success, data.gold is the amount credited.
 */
public class TakeGoldBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is a String, not a number, so callers must parse it before doing arithmetic, and a
         * null data or gold leaves nothing to parse.
         */
        private String gold;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
