/*
 * Fetches help content from the server and shows it, and offers a button that leads to the
 * feedback screen. onCreate wires the feedback button and calls getHelpInfo. getHelpInfo signs a
 * request and posts it. Its callback turns each entry of the returned list, plus an optional
 * trailing note, into TextViews appended to feedbackContainer. When a request fails with no
 * network, the inherited noNetHintView is shown, and tapping it calls onNoNetHintClick, which
 * repeats the same request.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.dto.HelpInfoBean;
import com.valsator.fm.dto.NoteBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Layout and title come from the setBaseView and setTitleText hooks; mContext, noNetHintView and
 * showToast are used here but not declared, so they come from BaseActivity.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HelpActivity.class.getSimpleName();
    private TextView feedback;
    /**
     * Target for the help text built at runtime; it starts with whatever the layout places in it
     * and is only ever added to.
     */
    private LinearLayout feedbackContainer;
    @Override
    public int setBaseView() {
        return R.layout.activity_help_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.feedback_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedback = (TextView) findViewById(R.id.feedback);
        feedbackContainer = (LinearLayout) findViewById(R.id.feedback_container);
        feedback.setOnClickListener(this);
        // The request is sent after the views are bound because its callback writes into
        // feedbackContainer and noNetHintView.
        getHelpInfo();
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        // Retries after the user taps the no-network hint; a retry that succeeds appends to the
        // container again, so views from any earlier success stay in place.
        getHelpInfo();
    }

    private void getHelpInfo() {
        DebugUtils.d(TAG, "m=getHelpContent");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getHelpContent");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));

        // Common parameters must be added before serialization so that the signature computed
        // below covers them.
        NetRes.setCommonParams(params);
        // The serialized parameters are sent along with their RSA-encrypted form as signature
        String dataParams2 = JSON.toJSONString(params);
        // data and sign are put in after toJSONString, so the signed string holds only m, user_id
        // and the common parameters, not data or sign themselves.
        params.put("data", dataParams2);
        params.put("sign", RSAUtil.encryptByPublicKey(dataParams2));

        OkHttpUtils.post()
                .url(NetRes.HELP_URL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure the dialog is dismissed, and the offline hint is shown only
                        // when no network is detected; an error while online leaves the hint as it
                        // was.
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // An empty body is treated like a lost connection: a toast is shown, plus
                        // the hint if the device is offline.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // A non-empty body means the server was reached, so any earlier offline
                        // hint is hidden before parsing.
                        noNetHintView.setVisibility(View.GONE);
                        DebugUtils.e(TAG, "onResponse: " + response);
                        HelpInfoBean data = JSON.parseObject(response, HelpInfoBean.class);
                        // Nothing is drawn unless the call succeeded and the list exists with at
                        // least one entry; the note below is nested in this check, so it is
                        // skipped when the list is empty even if a note was sent.
                        if (data.isSuccess() && data.getResult() != null && data.getResult().getResult() != null && data.getResult().getResult().size() > 0) {
                            for (int i = 0; i < data.getResult().getResult().size(); i++) {
                                NoteBean item = data.getResult().getResult().get(i);
                                // Each entry yields up to two views: a 16sp title with a 12dp top
                                // margin and a 14sp body with a 5dp margin. An empty title or
                                // content skips only that view; for example, an entry with title
                                // "A" and empty content adds one TextView.
                                if (!TextUtils.isEmpty(item.getTitle())) {
                                    TextView textView = new TextView(HelpActivity.this);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setText(item.getTitle());
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // LayoutParams margins are in pixels, so the dp value passes
                                    // through dip2px for this screen.
                                    lp.topMargin = UtilBox.dip2px(12, HelpActivity.this);
                                    textView.setLayoutParams(lp);
                                    feedbackContainer.addView(textView);

                                }
                                if (!TextUtils.isEmpty(item.getContent())) {
                                    TextView textView = new TextView(HelpActivity.this);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setText(item.getContent());
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.topMargin = UtilBox.dip2px(5, HelpActivity.this);
                                    textView.setLayoutParams(lp);
                                    feedbackContainer.addView(textView);
                                }
                            }
                            // The note follows the list in a smaller style, a 14sp title after a
                            // 20dp gap and 12sp content, which sets it apart from the entries
                            // above.
                            if (data.getResult().getNote() != null) {
                                NoteBean item =data.getResult().getNote();

                                if (!TextUtils.isEmpty(item.getTitle())) {
                                    TextView textView = new TextView(HelpActivity.this);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setText(item.getTitle());
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.topMargin = UtilBox.dip2px(20, HelpActivity.this);
                                    textView.setLayoutParams(lp);
                                    feedbackContainer.addView(textView);

                                }
                                if (!TextUtils.isEmpty(item.getContent())) {
                                    TextView textView = new TextView(HelpActivity.this);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setText(item.getContent());
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.topMargin = UtilBox.dip2px(5, HelpActivity.this);
                                    textView.setLayoutParams(lp);
                                    feedbackContainer.addView(textView);
                                }
                            }


                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                // finish() removes the help screen from the back stack, so leaving the feedback
                // screen returns to whatever was beneath help rather than here.
                startActivity(new Intent(HelpActivity.this, FeedbackActivity.class));
                finish();
                break;
        }
    }
}
