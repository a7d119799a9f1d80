package com.valsator.fm.bean;

/**
 * Ad network and ad unit of the last clicked reward ad; sent as platform/advert with the gold
 * request.
 */
public class AdRecord {

    private String platform;
    private String id;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
