/*
 * Shows the user's balance on the withdrawal result screen and closes when confirm is tapped.
 * onCreate binds the views, then initData posts a signed getUserById request to
 * NetRes.MINE_CENTER_V1. On a successful reply the callback writes the formatted m_balance into
 * the balance text; on a network error it only reports the error and dismisses the dialog.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.bean.MyCenterBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class WithdrawResultActivity extends BaseActivity {
    private static final String TAG = WithdrawResultActivity.class.getSimpleName();
    @BindView(R.id.tv_withdrawResult_balance)
    TextView mTvWithdrawResultBalance;
    @BindView(R.id.tv_withdraw_confirm)
    TextView mTvWithdrawConfirm;

    @Override
    public int setBaseView() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.withdraw_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before initData so the balance field is already set when the response
        // callback writes to it.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getUserById");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        // Called before serialization, so whatever it puts into params becomes part of the JSON
        // and of its signature.
        NetRes.setCommonParams(params);

        // The JSON is taken before data and sign are added, so those two keys stay out of the
        // signed text while the original keys are sent alongside them.
        String jsonString = JSON.toJSONString(params);

        params.put("data", jsonString);
        params.put("sign", RSAUtil.encryptByPublicKey(jsonString));

        OkHttpUtils.post().url(NetRes.MINE_CENTER_V1)
                .params(params)
                .build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                // An empty body shows the no-network toast and leaves the balance text as it was;
                // a reply whose isSuccess is false, or one with no result, is likewise dropped
                // without any message.
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, "onResponse: " + response);
                MyCenterBean mMyCenterBean = JSON.parseObject(response, MyCenterBean.class);
                if (mMyCenterBean.isSuccess()) {
                    MyCenterBean.ResultBean resultBeanInfo = mMyCenterBean.getResult();

                    if (resultBeanInfo != null) {
                        mTvWithdrawResultBalance.setText(String.format(mContext.getResources().getString(R.string.withdraw_result_page_balance), UtilBox.ddf.format(resultBeanInfo.getM_balance())));
                    }
                }
            }
        });
    }

    /**
     * Confirm only closes this screen; no further request is made.
     */
    @OnClick(R.id.tv_withdraw_confirm)
    public void onViewClicked() {
        finish();
    }
}
