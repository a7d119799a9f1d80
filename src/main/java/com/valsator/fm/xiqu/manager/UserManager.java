/*
 * Keeps the current user's profile in memory and mirrors it to key-value storage under
 * "sp_key_user_info" as Gson JSON, so it survives restarts. init must supply a Context before the
 * first getInstance call, since the constructor reads the stored JSON. updateUserInfo, logout and
 * unSubscribe each rewrite storage and then notify every registered listener.
 */
package com.valsator.fm.xiqu.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsator.fm.utils.SpUtils;
import com.valsator.fm.xiqu.bean.UserInfo;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 用户管理类
 */
public class UserManager {
    private static final String TAG = UserManager.class.getSimpleName();

    private static volatile UserManager INSTANCE;
    private static Context mContext;
    private UserInfo userInfo;
    private Gson mGson;

    private HashSet<userInfoChangeListener> listeners;

    public static void init(Context context) {
        // Only the first context is kept; later calls are ignored.
        if (mContext == null) {
            mContext = context;
        }
    }

    public static UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }

    private UserManager() {
        checkContext();
        mGson = new Gson();
        String storedUserJson = SpUtils.decodeString("sp_key_user_info");
        // An empty or missing stored string yields a blank UserInfo, so getUserInfo returns
        // non-null after construction unless updateUserInfo is later passed null.
        if (!TextUtils.isEmpty(storedUserJson)) {
            userInfo = mGson.fromJson(storedUserJson, UserInfo.class);
        } else {
            userInfo = new UserInfo();
        }
        listeners = new HashSet<>();
    }


    public void addListener(userInfoChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(userInfoChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChange() {
        Iterator<userInfoChangeListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onUserInfoChangeListener();
        }
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLogined() {
        // A user counts as logged in only when a non-empty user id is present; the blank UserInfo
        // left by logout or unSubscribe reads as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        checkContext();
        // Storage is written before listeners run, so a listener that reads storage sees the new
        // value.
        SpUtils.encode("sp_key_user_info", mGson.toJson(userInfo));
        notifyChange();
    }

    public void logout() {
        SpUtils.encode("sp_key_user_info", "");
        userInfo = new UserInfo();
        notifyChange();
    }

    public void unSubscribe() {
        SpUtils.encode("sp_key_user_info", "");
        userInfo = new UserInfo();
        notifyChange();
    }

    private void checkContext() {
        // A missing context only prints a stack trace; execution continues.
        if (mContext == null) {
            try {
                throw new Exception(TAG + " mContext must not null!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //用户信息的更新监听
    public interface userInfoChangeListener {
        void onUserInfoChangeListener();
    }
}
