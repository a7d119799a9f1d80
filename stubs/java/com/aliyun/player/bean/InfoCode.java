// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: kinds of
// player info; CurrentPosition carries the play position in ms.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition(2);

    private final int mValue;

    InfoCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
