/*
 * Centered, cancelable dialog on the feedback layout, plus report(), which posts the message and
 * mobile text to NetRes.FEEDBACK_URL with a signed payload. report() builds a parameter map and
 * lets NetRes add its common entries. It then serializes the map to JSON and adds that JSON and
 * its RSAUtil signature before posting through OkHttpUtils. Both callbacks close the UtilBox
 * dialog.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class FeedBackDialog extends BaseBottomDialog {
    private static final String TAG = FeedBackDialog.class.getSimpleName();
    /**
     * report() reads all three; only content and mobile go into the request.
     */
    private EditText name,content,mobile;

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_feedback_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    private void report() {
        TextUtils.isEmpty(content.getEditableText().toString().trim());
        TextUtils.isEmpty(name.getEditableText().toString().trim());
        TextUtils.isEmpty(mobile.getEditableText().toString().trim());

        DebugUtils.d(TAG, "m=sendMessage");
        // user_id comes from the "userId" shared preference.
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "sendMessage");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        params.put("message", content.getEditableText().toString().trim());
        params.put("mobile", mobile.getEditableText().toString().trim());
        NetRes.setCommonParams(params);
        // The JSON is taken before data and sign are added, so it covers m, user_id, message,
        // mobile and whatever setCommonParams added. The sign is RSAUtil.encryptByPublicKey of
        // that same string.
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils.post().url(NetRes.FEEDBACK_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure, UtilBox.TER gets the activity, then the UtilBox dialog is
                // closed.
                UtilBox.TER(getActivity());
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UtilBox.dismissDialog();
                // The UtilBox dialog is closed first, then a detached fragment skips parsing.
                if (getActivity() == null) return;
                // A non-empty body is parsed into NewBaseBean. An empty one shows hint_no_net,
                // which needs the host activity to be a BaseActivity.
                if (!TextUtils.isEmpty(response)) {
                    DebugUtils.e(TAG, "onResponse: " + response);
                    NewBaseBean expBean = JSON.parseObject(response, NewBaseBean.class);
                    expBean.isSuccess();
                } else {
                    ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                }
            }
        });
    }
}
