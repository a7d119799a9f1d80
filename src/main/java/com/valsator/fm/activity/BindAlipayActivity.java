/*
 * Screen where the user enters and binds an Alipay account. onCreate reads an "account" extra. If
 * the extra is present, it fills the field and greys the confirm button; if it is longer than
 * eight characters, the field is also locked and confirm simply closes the screen. Otherwise
 * confirm checks the input and posts a parameter map to the bind endpoint. The map holds the
 * common params, its own JSON form and an RSA-encrypted sign of that JSON. On success the account
 * is saved to preferences, a MyCenterEvent is posted on EventBus and the screen finishes; failures
 * show the server's message or a generic one.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BindAlipayActivity extends BaseActivity {
    private static final String TAG = BindAlipayActivity.class.getSimpleName();
    @BindView(R.id.et_bindAlipay_account)
    EditText mEtBindAlipayAccount;
    @BindView(R.id.tv_bindAlipay_confirm)
    TextView mTvBindAlipayConfirm;

    /**
     * Account passed in by the caller; null when the intent has no such extra.
     */
    private String account;

    @Override
    public int setBaseView() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public String setTitleText() {
        // A single space is not empty, so the frame keeps its title bar visible with no text.
        return " ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the layout these fields bind to is inflated there.
        ButterKnife.bind(this);

        account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            mEtBindAlipayAccount.setText(account);
            // The grey button marks an account that is already bound.
            mTvBindAlipayConfirm.setBackgroundResource(R.drawable.bg_gray_corner_90);

            mEtBindAlipayAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The red background comes back only when the field is cleared completely;
                    // typing afterwards does not grey it again.
                    if (TextUtils.isEmpty(s.toString())) {
                        mTvBindAlipayConfirm.setBackgroundResource(R.drawable.bg_red_corner_90);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(account) && account.length() > 8) {
            // A null key listener makes the field read-only. A nine-character account is locked,
            // while an eight-character one stays editable.
            mEtBindAlipayAccount.setKeyListener(null);
        }
    }

    @OnClick(R.id.tv_bindAlipay_confirm)
    public void onViewClicked() {
        // Uses the same test as onCreate, so a locked account closes the screen without sending
        // any request.
        if (!TextUtils.isEmpty(account) && account.length() > 8) {
            finish();
        } else if (TextUtils.isEmpty(mEtBindAlipayAccount.getText().toString().trim())) {
            showToast("请输入支付宝账号");
        } else {
            DebugUtils.d(TAG, "m=bindAlipay");
            UtilBox.hintKeyboard(BindAlipayActivity.this);
            // Disabled to block duplicate submissions while the request runs; both callbacks
            // enable it again.
            mTvBindAlipayConfirm.setEnabled(false);

            HashMap<String, String> params = new HashMap<>();

            params.put("m", "bindAlipay");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("account", mEtBindAlipayAccount.getText().toString().trim());

            // Common params are added before serialising, so they are part of the JSON and of the
            // sign.
            NetRes.setCommonParams(params);
            String data = JSON.toJSONString(params);
            // data and sign are added after the JSON is built, so the JSON covers every other
            // param but neither of these two.
            params.put("data", data);
            params.put("sign", RSAUtil.encryptByPublicKey(data));

            OkHttpUtils
                    .post()
                    .url(NetRes.BIND_ALI_V1)
                    .params(params)
                    .build()
                    .execute(new ResponseCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            UtilBox.TER(mContext);
                            UtilBox.dismissDialog();
                            mTvBindAlipayConfirm.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            UtilBox.dismissDialog();
                            mTvBindAlipayConfirm.setEnabled(true);

                            // An empty body is reported with the same message as a lost
                            // connection.
                            if (TextUtils.isEmpty(response)) {
                                showToast(getResources().getString(R.string.hint_no_net));
                            } else {
                                DebugUtils.d(TAG, "onResponse: " + response);
                                NewBaseBean newBaseBean = JSON.parseObject(response, NewBaseBean.class);
                                if (newBaseBean.success) {
                                    showToast("绑定成功！");
                                    // The trimmed text is saved, matching the value that was sent.
                                    SharedPreferenceUtil.SaveData("account", mEtBindAlipayAccount.getText().toString().trim());
                                    //刷新我的界面
                                    EventBus.getDefault().post(new MyCenterEvent());
                                    finish();
                                } else if (!TextUtils.isEmpty(newBaseBean.failDesc)) {
                                    showToast(newBaseBean.failDesc);
                                } else {
                                    showToast("绑定失败！");
                                }
                            }
                        }
                    });
        }
    }
}
