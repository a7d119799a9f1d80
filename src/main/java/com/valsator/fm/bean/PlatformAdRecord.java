/*
 * Records, for one platform id, whether an ad was shown and whether it was clicked.
 */
package com.valsator.fm.bean;

import java.io.Serializable;

public class PlatformAdRecord implements Serializable{
    private int id;//平台id
    private boolean is_show;//是不是展示广告
    private boolean is_click;//是不是点击的广告

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessors keep the underscore names, so they are is_show() and set_show().
     */
    public boolean is_show() {
        return is_show;
    }

    public void set_show(boolean is_show) {
        this.is_show = is_show;
    }

    public boolean is_click() {
        return is_click;
    }

    public void set_click(boolean is_click) {
        this.is_click = is_click;
    }
}
