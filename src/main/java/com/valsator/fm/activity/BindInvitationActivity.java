/*
 * Screen for binding an invitation code. If the intent carries an "upCode" extra, the code is
 * shown in a disabled field and the confirm button is greyed, disabled and relabelled as already
 * bound. Otherwise confirm checks the code and posts it with the common params, the JSON data and
 * its RSA sign to the invite-code endpoint. On success it shows a toast and creates a
 * DialogInvitationSuccess. When that dialog is dismissed, a MyCenterEvent is posted on EventBus
 * and the screen finishes; failures show the server's message or a generic one.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.DialogInvitationSuccess;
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

public class BindInvitationActivity extends BaseActivity {
    private static final String TAG = BindInvitationActivity.class.getSimpleName();
    @BindView(R.id.et_bindInvitation_account)
    EditText mEtBindInvitationAccount;
    @BindView(R.id.tv_bindInvitation_confirm)
    TextView mTvBindInvitationConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Code already bound for this user, if the caller passed one.
        String upCode = getIntent().getStringExtra("upCode");
        if (!TextUtils.isEmpty(upCode)) {
            // With both the field and the button disabled, OnClick cannot be reached for a user
            // who already has a code.
            mEtBindInvitationAccount.setEnabled(false);
            mEtBindInvitationAccount.setText(upCode);
            mTvBindInvitationConfirm.setText("已绑定");
            mTvBindInvitationConfirm.setBackgroundResource(R.drawable.bg_gray_corner_90);
            mTvBindInvitationConfirm.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_bindInvitation_confirm)
    public void OnClick(View view) {
        // Only this id is bound to the handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_bindInvitation_confirm:
                // The text is trimmed first, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(mEtBindInvitationAccount.getText().toString().trim())) {
                    showToast("请输入邀请码");
                } else {
                    UtilBox.hintKeyboard(BindInvitationActivity.this);

                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put("m", "bindCode");
                    params.put("userId", SharedPreferenceUtil.getStringData("userId"));
                    params.put("code", mEtBindInvitationAccount.getText().toString().trim());

                    // Same order as the Alipay binding: common params first, then the JSON, then
                    // data and sign added outside it.
                    NetRes.setCommonParams(params);
                    String data = JSON.toJSONString(params);
                    params.put("data", data);
                    params.put("sign", RSAUtil.encryptByPublicKey(data));

                   OkHttpUtils
                            .post()
                            .url(NetRes.BIND_INVITE_CODE_V1)
                            .params(params)
                            .build()
                            .execute(new ResponseCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    // The button is never disabled during the request, so there is
                                    // nothing to re-enable here.
                                    UtilBox.TER(mContext);
                                    UtilBox.dismissDialog();
                                }

                               @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    UtilBox.dismissDialog();

                                    if (TextUtils.isEmpty(response)) {
                                        showToast(getResources().getString(R.string.hint_no_net));
                                    } else {
                                        DebugUtils.d(TAG, "onResponse: " + response);
                                        NewBaseBean newBaseBean = JSON.parseObject(response, NewBaseBean.class);
                                        if (newBaseBean.success) {
                                            showToast("操作成功！");
                                            DialogInvitationSuccess dialogInvitationSuccess = new DialogInvitationSuccess(mContext);
                                            // The refresh event and finish wait for the dialog's
                                            // dismissal, not for the response itself.
                                            dialogInvitationSuccess.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    //刷新我的界面
                                                    EventBus.getDefault().post(new MyCenterEvent());
                                                    finish();
                                                }
                                            });
                                        } else if (!TextUtils.isEmpty(newBaseBean.failDesc)) {
                                            showToast(newBaseBean.failDesc);
                                        } else {
                                            showToast("操作失败！");
                                        }
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int setBaseView() {
        return R.layout.activity_bind_invitation;
    }

    @Override
    public String setTitleText() {
        // A non-empty title, so the frame's title bar is shown.
        return "绑定邀请码";
    }
}
