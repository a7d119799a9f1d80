/*
 * Signs the user in through WeChat authorization. A tap on the confirm button, when no userId is
 * stored, asks UMShareAPI for WEIXIN platform info, and the auth listener passes openid, name,
 * avatar, gender and province plus city to login. login posts a signed loginByWeChat request. On
 * success it stores userId, posts LoginSuccessEvent, then either finishes or shows a first-login
 * reward dialog that finishes on close. onActivityResult forwards to UMShareAPI so the
 * authorization result can reach the listener.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valsator.fm.R;
import com.valsator.fm.bean.LoginSuccessEvent;
import com.valsator.fm.dialog.FirstLoginRewardDialog;
import com.valsator.fm.dto.NewLoginBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSACrypt;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Blocks a second authorization while one is pending. It is set before getPlatformInfo and
     * cleared on auth error, auth cancel, a network error, an empty response or an unsuccessful
     * login, but not on success.
     */
    private boolean clicked = false;

    private UMShareAPI mUMShareAPI;


    @Override
    public int setBaseView() {
        return R.layout.activity_login;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        ButterKnife.bind(this);
        initUMLogin();
        logRsaRoundTrip("asdfa");
    }

    private void initUMLogin() {
        UMShareConfig config = new UMShareConfig();
        // Set before the config is applied to the API, which is obtained with the application
        // context.
        config.isNeedAuthOnGetUserInfo(false);
        mUMShareAPI = UMShareAPI.get(getApplication());
        mUMShareAPI.setShareConfig(config);
    }

    /**
     * Generates a fresh key pair on every call, encrypts inputStr with the public key and decrypts
     * it with the private key. It logs both keys, the input, the Base64 ciphertext and the
     * decrypted text. Any exception is printed and swallowed, so the caller continues either way.
     */
    private void logRsaRoundTrip(String inputStr) {

        try {
            //生成密钥对
            Map<String, Object> keyMap = RSACrypt.genKeyPair();
            //获取私钥
            String privateKey = RSACrypt.getPrivateKey(keyMap);
            //获取公钥
            String publicKey = RSACrypt.getPublicKey(keyMap);
            DebugUtils.d(TAG,"---私钥:" + privateKey);
            DebugUtils.d(TAG,"---公钥:" + publicKey);
            // getBytes and new String both use the platform default charset, so the logged output
            // matches the input for text that charset can encode.
            byte[] data = inputStr.getBytes();
            byte[] encodedData = RSACrypt.encryptByPublicKey(data, publicKey);//公钥加密
            String encodedBase64 = RSACrypt.encode(encodedData);
            byte[] decodedData = RSACrypt.decryptByPrivateKey(encodedData, privateKey);//私钥解密
            String outputStr = new String(decodedData);
            DebugUtils.d(TAG,"---原文字:" + inputStr);
            DebugUtils.d(TAG,"---加密后:" + encodedBase64);
            DebugUtils.d(TAG,"---解密后:" + outputStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_login_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_confirm:
                //若userId为空，去调微信接口
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId")) && !clicked) {
                    clicked = true;
                    mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DebugUtils.d(TAG, "第三方登录" + share_media.name());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            DebugUtils.d(TAG, "第三方登录成功" + data.toString());
            // Only WEIXIN leads to login. QQ and SINA results are only logged.
            if ("QQ".equals(platform.name())) {
                DebugUtils.d(TAG, "第三方登录QQ" + data);
            } else if ("WEIXIN".equals(platform.name())) {
                // The address is province and city joined with no separator.
                login(data.get("openid"),data.get("screen_name"),data.get("profile_image_url"), data.get("gender"),
                        data.get("province") + data.get("city"));
                DebugUtils.d("TAG", "第三方登录微信" + data);
            } else if ("SINA".equals(platform.name())) {
                DebugUtils.d(TAG, "第三方登录微博" + data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            clicked = false;
            LoginActivity.this.showToast("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            clicked = false;
            LoginActivity.this.showToast("取消了");
        }
    };

    private void login(final String openid, String screen_name, String profile_image_url, String gender, String address) {
        HashMap<String, String> btParams = new HashMap<>();
        btParams.put("m", "loginByWeChat");
        btParams.put("wxopenid", openid);
        btParams.put("name", screen_name);
        btParams.put("headimg", profile_image_url);
        // Any gender other than 男, including null, is sent as "2".
        btParams.put("sex", "男".equals(gender) ? "1" : "2");
        btParams.put("address", address);
        NetRes.setCommonParams(btParams);
        String dataJson = JSON.toJSONString(btParams);
        btParams.put("data", dataJson);
        btParams.put("sign", RSAUtil.encryptByPublicKey(dataJson));
        // This round trip uses its own new key pair, so it does not change the sign already put in
        // btParams.
        logRsaRoundTrip(dataJson);

        OkHttpUtils.post().url(NetRes.LOGIN_V1).params(btParams).build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        clicked = false;
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            clicked = false;
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        NewLoginBean loginBean = JSON.parseObject(response, NewLoginBean.class);
                        // A non-empty reward stores wx_openId and shows the reward dialog, and the
                        // screen closes only when that dialog is closed. An empty reward finishes
                        // at once, and wx_openId is not saved.
                        if (loginBean.isSuccess()) {
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            SharedPreferenceUtil.SaveData("userId", String.valueOf(loginBean.getResult().getUserId()));
                            String rewards = loginBean.getResult().getReward();
                            if (!TextUtils.isEmpty(rewards)) {
                                SharedPreferenceUtil.SaveData("wx_openId", openid);
                                FirstLoginRewardDialog dialog = FirstLoginRewardDialog.getInstance(rewards);
                                dialog.setListener(new FirstLoginRewardDialog.ItemClickListener() {
                                    @Override
                                    public void onItemCloseListener() {
                                        finish();
                                    }
                                });
                                dialog.show(LoginActivity.this);
                            }else{
                                finish();

                            }
                        } else {
                            // Re-enables the button, then shows the server's failDesc when
                            // present, or a generic failure message otherwise.
                            clicked = false;
                            if (!TextUtils.isEmpty(loginBean.getFailDesc())) {
                                LoginActivity.this.showToast(loginBean.getFailDesc());
                            }else{
                                LoginActivity.this.showToast("登录失败");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authListener = null;
    }



}
