/*
 * Builds an invite screen that shows the stored investCode value, a QR code, the coin balance and
 * a table of per-invite rewards, and lets the user share a snapshot of the page. onCreate binds
 * views, then fires two independent signed requests. initData fills the data field and draws the
 * reward table through setRules, and getBalance writes the balance into reward. A share starts
 * from a ShareDialog click, which stores a drawing-cache bitmap in shareBmp and calls
 * share(SHARE_MEDIA). That method's success callback reports the platform as a numeric type code
 * through share(String).
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valsator.fm.R;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.InvestDetailV2;
import com.valsator.fm.dto.NewMyBalanceBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = InviteFriendActivity.class.getSimpleName();

    private TextView investedFriend, investFriend, reward, investCode;
    private RelativeLayout container;
    private LinearLayout rulesLayout;
    /**
     * Holds the parsed reward-rule response; written by initData's callback and read only by
     * setRules, which that callback calls right after.
     */
    private InvestDetailV2 data;
    /**
     * Holds the snapshot of container taken in the share dialog's click handler;
     * share(SHARE_MEDIA) reads it, so it must be set before that call.
     */
    private Bitmap shareBmp;
    private ImageView qrcode;

    @Override
    public int setBaseView() {
        return R.layout.activity_invest_friend_layout;
    }

    @Override
    public String setTitleText() {
        return "邀请好友";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        investedFriend = (TextView) findViewById(R.id.invested_friend);
        investFriend = (TextView) findViewById(R.id.invest_friend);
        investCode = (TextView) findViewById(R.id.invest_code);
        rulesLayout = (LinearLayout) findViewById(R.id.rules_layout);
        investCode.setText(SharedPreferenceUtil.getStringData("investCode"));
        container = (RelativeLayout) findViewById(R.id.container);
        reward = (TextView) findViewById(R.id.reward);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        // The QR image encodes a fixed address and is sized 80dp converted to pixels.
        qrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap("https://a.app.qq.com/o/simple.jsp?pkgname=com.sanmiao.sound&fromcase=40003", UtilBox.dip2px(80, InviteFriendActivity.this)));
        investedFriend.setOnClickListener(this);
        investFriend.setOnClickListener(this);
        initData();
        // Both requests run at once and their callbacks update different views, so their
        // completion order does not matter.
        getBalance();
    }

    private void initData() {
        DebugUtils.d(TAG, "m=getInviteDetail");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getInviteDetail");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));

        // Common params go in before serialization so the sign covers them; data and sign are
        // added afterwards and are not part of the signed string.
        NetRes.setCommonParams(params);
        // The serialized parameters are sent along with their RSA-encrypted form as signature
        String dataParams2 = JSON.toJSONString(params);
        params.put("data", dataParams2);
        params.put("sign", RSAUtil.encryptByPublicKey(dataParams2));

        OkHttpUtils.post()
                .url(NetRes.INVEST_FRIEND_DETAIL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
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
                        // An empty body shows the no-network toast and leaves data unset, so the
                        // table is not drawn.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse-InviteDetail: " + response);
                        // setRules runs only here, after data is assigned; calling it earlier
                        // would find data null and draw nothing.
                        data = JSON.parseObject(response, InvestDetailV2.class);
                        setRules();
                    }
                });
    }
    private void getBalance() {
        DebugUtils.d(TAG, "m=myGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "myGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));

        NetRes.setCommonParams(params);
        // Same signing order as initData: serialize after the common params, then attach data and
        // sign.
        String dataParams2 = JSON.toJSONString(params);
        params.put("data", dataParams2);
        params.put("sign", RSAUtil.encryptByPublicKey(dataParams2));

        OkHttpUtils.post()
                .url(NetRes.MY_GOLD_V1)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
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
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, "onResponse: " + response);
                        NewMyBalanceBean bean = JSON.parseObject(response, NewMyBalanceBean.class);
                        // The balance is shown only when the server reports success; otherwise
                        // reward keeps its previous text. The value goes through ddf before
                        // display.
                        if (bean.isSuccess()) {
                            reward.setText(UtilBox.ddf.format(bean.getBalance()));
                        }

                    }
                });
    }

    private void setRules() {
        // The table needs a successful response with a non-empty list; each list entry is one
        // reward amount, read by its index.
        if (data != null && data.isSuccess() && data.getResult() != null && data.getResult().size() > 0) {
            View head = View.inflate(this, R.layout.item_invest_reward_rule, null);
            // The header row is shaded, and rows 1, 3 and 5 below get the same grey, giving
            // alternating stripes. Example: a list of 10, 20, 30 yields a shaded header, a plain
            // first row showing 10, a shaded second row with 20 and a plain third row with 30.
            head.setBackgroundColor(0xfff4f4f4);
            TextView column1 = (TextView) head.findViewById(R.id.item_column_1);
            TextView column2 = (TextView) head.findViewById(R.id.item_column_2);
            column1.setText("次数");
            column2.setText("奖励金币数");
            rulesLayout.addView(head);
            List<Integer> list = data.getResult();
            for (int i = 0; i < list.size(); i++) {
                View item = View.inflate(this, R.layout.item_invest_reward_rule, null);
                TextView first = (TextView) item.findViewById(R.id.item_column_1);
                TextView second = (TextView) item.findViewById(R.id.item_column_2);
                // Only the first seven rows get a label; odd rows are shaded
                switch (i) {
                    case 0:
                        first.setText("第一次");
                        second.setText(String.valueOf(list.get(0).intValue()));
                        break;
                    case 1:
                        item.setBackgroundColor(0xfff4f4f4);
                        first.setText("第二次");
                        second.setText(String.valueOf(list.get(1).intValue()));
                        break;
                    case 2:
                        first.setText("第三次");
                        second.setText(String.valueOf(list.get(2).intValue()));
                        break;
                    case 3:
                        item.setBackgroundColor(0xfff4f4f4);
                        first.setText("第四次");
                        second.setText(String.valueOf(list.get(3).intValue()));
                        break;
                    case 4:
                        first.setText("第五次");
                        second.setText(String.valueOf(list.get(4).intValue()));
                        break;
                    case 5:
                        item.setBackgroundColor(0xfff4f4f4);
                        first.setText("第六次");
                        second.setText(String.valueOf(list.get(5).intValue()));
                        break;
                    case 6:
                        first.setText("第七次");
                        second.setText(String.valueOf(list.get(6).intValue()));
                        break;
                }
                // Rows past index 6 are still added, with neither column set by this method.
                rulesLayout.addView(item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share target's screen are forwarded to the share SDK so it can complete
        // the share and invoke the listener set in share(SHARE_MEDIA).
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invested_friend:
                // Opens the friends list with an empty upCode extra.
                startActivity(new Intent(mContext, MyFriendsListActivity.class).putExtra("upCode", ""));
                break;
            case R.id.invest_friend:
                new ShareDialog(InviteFriendActivity.this, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share a snapshot of the invite page
                        container.setDrawingCacheEnabled(true);
                        // getDrawingCache renders the container as currently drawn into a bitmap
                        // held by the view's cache, so the shared image matches what is on screen.
                        shareBmp = container.getDrawingCache();
                        // A click on any other view in the dialog only takes the snapshot and
                        // shares nothing.
                        switch (v.getId()) {
                            case R.id.share_qzone_btn:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case R.id.share_qq_btn:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                        }
                    }
                }, true);
                break;
        }
    }

    private void share(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(InviteFriendActivity.this, shareBmp);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        // Only onResult acts; the start, error and cancel callbacks are empty, so a failed or
        // cancelled share is not reported to the server.
        new ShareAction(InviteFriendActivity.this).withMedia(image).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Maps the platform to the type code sent to the server; for example,
                // WEIXIN_CIRCLE sends "2". Any platform not listed is reported with an empty type.
                String type = "";
                if (platform == SHARE_MEDIA.QQ) {
                    type = "3";
                } else if (platform == SHARE_MEDIA.QZONE) {
                    type = "4";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    type = "1";
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    type = "2";
                } else if (platform == SHARE_MEDIA.SINA) {
                    type = "5";
                }
                // A share is reported only after the SDK confirms success, through the String
                // overload below.
                share(type);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        }).share();
    }

    /**
     * Reports a completed share under method videoTransmit, with videoId fixed at "0" and the type
     * code chosen in onResult.
     */
    private void share(String type) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", "0");
        params.put("type", type);
        // As in the other requests, the common params are added before serialization so the sign
        // covers them.
        NetRes.setCommonParams(params);
        String dataParams2 = JSON.toJSONString(params);
        params.put("data", dataParams2);
        params.put("sign", RSAUtil.encryptByPublicKey(dataParams2));

        OkHttpUtils.post()
                .url(NetRes.SHARE_VIDEO_V1)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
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
                        // The response is only logged; nothing on screen changes after a report.
                        DebugUtils.e(TAG, "onResponse: " + response);
                    }
                });
    }
}
