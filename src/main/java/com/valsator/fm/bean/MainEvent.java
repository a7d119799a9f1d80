package com.valsator.fm.bean;

/**
 * EventBus event for MainActivity; type 1 is sent after logout.
 */
public class MainEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
