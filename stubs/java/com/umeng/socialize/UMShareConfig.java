// Stand-in for the Umeng share SDK, which can't be had here: share/sign-in options, held as given.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo = true;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
