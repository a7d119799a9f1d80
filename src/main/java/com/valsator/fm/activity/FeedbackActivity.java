/*
 * Collects feedback text, with an optional name and mobile number, and posts it to the feedback
 * endpoint. A tap on submit calls report, which rejects empty content, builds the parameter map,
 * signs its JSON form and sends it. The response callback dismisses the dialog, shows the outcome,
 * and closes the screen on success.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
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

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private EditText name;
    private EditText mobile;
    private EditText content;
    private TextView submit;

    @Override
    public int setBaseView() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.feedback_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        content = findViewById(R.id.content);
        submit = findViewById(R.id.submit);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                report();
                break;

            default:
                break;
        }
    }

    private void report() {
        // Whitespace-only content counts as empty, since the text is trimmed before the check.
        if (TextUtils.isEmpty(content.getEditableText().toString().trim())) {
            showToast("内容空！请填写内容");
            return;
        }

        DebugUtils.d(TAG, "m=sendMessage");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "sendMessage");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));

        // A blank name or mobile is sent as an empty string, so both keys are always present in
        // the JSON.
        if (!TextUtils.isEmpty(name.getEditableText().toString().trim())) {
            params.put("real_name", name.getEditableText().toString().trim());
        } else {
            params.put("real_name", "");
        }

        if (!TextUtils.isEmpty(mobile.getEditableText().toString().trim())) {
            params.put("mobile", mobile.getEditableText().toString().trim());
        } else {
            params.put("mobile", "");
        }
        params.put("message", content.getEditableText().toString().trim());

        // Common params are added before serializing, so the signed JSON includes them. data and
        // sign are added afterwards and are not part of the signed text.
        NetRes.setCommonParams(params);

        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));

        OkHttpUtils.post().url(NetRes.FEEDBACK_URL).params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure UtilBox.TER is given this activity and the dialog is
                        // dismissed, while the screen stays open.
                        UtilBox.TER(FeedbackActivity.this);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // An empty body is reported with the no-network hint string rather than
                        // parsed.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        NewBaseBean baseBean = JSON.parseObject(response, NewBaseBean.class);

                        // On success the screen closes. On failure the server's failDesc is shown,
                        // falling back to a fixed message when it is empty.
                        if (baseBean.isSuccess()){
                            showToast("提交成功！");
                            finish();
                        }else {
                            if(!TextUtils.isEmpty(baseBean.getFailDesc())){
                                showToast(baseBean.getFailDesc());
                            }else {
                                showToast("提交失败！");
                            }
                        }
                    }
                });
    }
}
