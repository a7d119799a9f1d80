/*
 * Shows the invite-friend screen and lets the user share it as an image. On create it binds the
 * views, builds a styled download hint, draws a QR code from the configured share link and
 * requests the invite details. A successful details response fills the code, count, reward and
 * per-level amounts through setInfo, then chains getBalance to fill the balance text. Sharing
 * captures the container's drawing cache as a bitmap and hands it to a Umeng ShareAction for the
 * platform picked in ShareDialog. A successful share result then reports a numeric type code to
 * the server.
 */
package com.valsator.fm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.InvestDetailV2;
import com.valsator.fm.dto.NewMyBalanceBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 邀请好友
 */
public class InviteFriendV2Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = InviteFriendV2Activity.class.getSimpleName();

    private TextView earn, codex, copy;
    private ImageView recommend;
    private TextView look, recommend1;
    private TextView content0, content1, content2;
    private ImageView avatar;
    private TextView money0, money1, money2;
    private RelativeLayout container;
    /**
     * Last parsed invite-details response. It is replaced on each non-empty initData response and
     * read only by setInfo.
     */
    private InvestDetailV2 data;
    private TextView reward;
    private ImageView qrcode;
    private TextView qrCodeHint;
    private TextView qrCodeDownHint;

    @Override
    public int setBaseView() {
        return R.layout.activity_invest_friend_v2_layout;
    }

    @Override
    public String setTitleText() {
        return "邀请好友";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        earn = (TextView) findViewById(R.id.earn);
        codex = (TextView) findViewById(R.id.codex);
        copy = (TextView) findViewById(R.id.copy);
        recommend = (ImageView) findViewById(R.id.recommend);

        look = (TextView) findViewById(R.id.look);
        recommend1 = (TextView) findViewById(R.id.recommend1);

        content0 = (TextView) findViewById(R.id.content0);
        avatar = (ImageView) findViewById(R.id.avatar);
        content1 = (TextView) findViewById(R.id.content1);
        content2 = (TextView) findViewById(R.id.content2);
        money0 = (TextView) findViewById(R.id.money0);
        money1 = (TextView) findViewById(R.id.money1);
        money2 = (TextView) findViewById(R.id.money2);
        container = (RelativeLayout) findViewById(R.id.container);
        reward = (TextView) findViewById(R.id.reward);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        qrCodeHint = (TextView) findViewById(R.id.qrcode_hint);
        qrCodeDownHint = (TextView) findViewById(R.id.app_down_hint);

        // The hint is two string resources with a literal middle text between them, and only the
        // middle part carries a color span. SPAN_EXCLUSIVE_EXCLUSIVE keeps that color from
        // spreading to text appended at either edge.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString s1 = new SpannableString(getString(R.string.hint_app_down_top_0));
        SpannableString s2 = new SpannableString(" 红包视频 ");
        s2.setSpan(new ForegroundColorSpan(0xFFFCE910), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s3 = new SpannableString(getString(R.string.hint_app_down_top_1));
        qrCodeDownHint.setText(builder.append(s1).append(s2).append(s3));

        // A QR code is drawn only when a share link is configured; otherwise the ImageView keeps
        // whatever the layout gave it. The size is 80dp converted to pixels for this screen's
        // density.
        if (!TextUtils.isEmpty(AdConfig.getAdPositionCfg().getShare_link())) {
            qrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(AdConfig.getAdPositionCfg().getShare_link(), UtilBox.dip2px(80, this)));
        }
        // showShare reads container.getDrawingCache() for the image it shares. The dialog handler
        // returns without sharing when that bitmap is null.
        container.setDrawingCacheEnabled(true);
        copy.setOnClickListener(this);
        recommend.setOnClickListener(this);
        recommend1.setOnClickListener(this);
        look.setOnClickListener(this);
        initData();
    }

    @Override
    protected void onNoNetHintClick() {
        // Retries the details load after the no-net hint is tapped. A non-empty response hides the
        // hint again.
        super.onNoNetHintClick();
        initData();
    }

    /**
     * 获取金币余额
     */
    private void getBalance() {
        DebugUtils.d(TAG, "m=myGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "myGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // Common params are merged before serialization, so they are part of the JSON that is
        // encrypted into sign. data and sign are put in afterwards, so neither appears inside that
        // JSON. initData and share(String) build their requests the same way.
        NetRes.setCommonParams(params);
        String dataJson = JSON.toJSONString(params);
        params.put("data", dataJson);
        params.put("sign", RSAUtil.encryptByPublicKey(dataJson));
        OkHttpUtils.post().url(NetRes.MY_GOLD_V1).params(params).build()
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
                        // A response that parses to an unsuccessful bean leaves the reward text
                        // unchanged. A successful balance is formatted with UtilBox.ddf.
                        NewMyBalanceBean balanceBean = JSON.parseObject(response, NewMyBalanceBean.class);
                        if (balanceBean.isSuccess()) {
                            reward.setText(UtilBox.ddf.format(balanceBean.getBalance()));
                        }
                    }
                });
    }

    private void initData() {
        DebugUtils.d(TAG, "m=getInviteDetail");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getInviteDetail");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String dataJson = JSON.toJSONString(params);
        params.put("data", dataJson);
        params.put("sign", RSAUtil.encryptByPublicKey(dataJson));
        OkHttpUtils.post().url(NetRes.INVEST_FRIEND_DETAIL).params(params).build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        // The no-net hint is shown only when the failure happens with no network.
                        // Other errors only get the TER message.
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse-InviteDetail: " + response);
                        // The hint is hidden before parsing, so a successful retry clears it.
                        // getBalance is chained here, so the balance request only starts after a
                        // non-empty details response.
                        noNetHintView.setVisibility(View.GONE);
                        data = JSON.parseObject(response, InvestDetailV2.class);
                        setInfo();
                        getBalance();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(InviteFriendV2Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void setInfo() {
        // With a null or unsuccessful response nothing is updated, and the layout's default texts
        // stay.
        if (data != null && data.isSuccess()) {
            earn.setText("秒赚" + data.getValues());
            SpannableStringBuilder codeStringBuilder = new SpannableStringBuilder();
            SpannableString s1 = new SpannableString("我的邀请码： ");
            // The invite code is read from preferences under investCode, not from the response;
            // the copy handler uses the same key. With no stored code only the label is shown.
            String inviteCode = SharedPreferenceUtil.getStringData("investCode");
            if (!TextUtils.isEmpty(inviteCode)) {
                SpannableString s2 = new SpannableString(inviteCode);
                s2.setSpan(new ForegroundColorSpan(0xFFF5AA3C), 0, inviteCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                codeStringBuilder.append(s1).append(s2);
            } else {
                codeStringBuilder.append(s1);
            }
            this.codex.setText(codeStringBuilder);

            // For example, invite_count 3 and received_reward "12.5" give "3人" and "12.5元". An
            // empty reward falls back to "0元".
            String inviteCountText = data.getInvite_count() + "人";
            String rewardText = "0元";
            if (!TextUtils.isEmpty(data.getReceived_reward())) {
                rewardText = data.getReceived_reward() + "元";
            }

            // The avatar view is shown whenever there is at least one friend. Only the first
            // friend with a non-empty head image is loaded, and the loop stops there. If no friend
            // has one, the view stays visible with its previous image.
            if (data.getFriends().size() > 0) {
                avatar.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.getFriends().size(); i++) {
                    if (!TextUtils.isEmpty(data.getFriends().get(i).getM_headimg())) {
                        GlideUtil.ShowCircleImg(mContext, data.getFriends().get(i).getM_headimg(), avatar);
                        break;
                    }
                }
            } else {
                avatar.setVisibility(View.GONE);
            }

            // content0 reads count, then the fixed label, then the reward, e.g. "3人共获得奖励12.5元".
            // The two numbers carry the same color span.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpannableString s = new SpannableString(inviteCountText);
            s.setSpan(new ForegroundColorSpan(0xFFFF364F), 0, inviteCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString gifs = new SpannableString(rewardText);
            gifs.setSpan(new ForegroundColorSpan(0xFFFF364F), 0, rewardText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString s2 = new SpannableString("共获得奖励");
            spannableString.append(s).append(s2).append(gifs);
            content0.setText(spannableString);

            content1.setText("每成功邀请一名好友，且好友完成相应任务，您 可获得" + data.getValues() + "元。");
            // Exactly three values fill money0, money1 and money2 in order. A null list or any
            // other size sets all three to "0元".
            if (data.getValue() != null && data.getValue().size() == 3) {
                money0.setText(data.getValue().get(0) + "元");
                money1.setText(data.getValue().get(1) + "元");
                money2.setText(data.getValue().get(2) + "元");
            } else {
                money0.setText("0元");
                money1.setText("0元");
                money2.setText("0元");
            }
        }
    }

    /**
     * Set from the container's drawing cache in the dialog click handler, just before
     * share(SHARE_MEDIA) wraps it.
     */
    private Bitmap shareBmp;

    /**
     * 分享
     */
    private void showShare() {
        // Without a share link the dialog is not opened at all, and a toast reports the invalid
        // link instead.
        if (!TextUtils.isEmpty(AdConfig.getAdPositionCfg().getShare_link())) {
            new ShareDialog(InviteFriendV2Activity.this, new ShareDialog.setOnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // Captured on each platform click. A null bitmap ends the click with no share
                    // and no message.
                    shareBmp = container.getDrawingCache();
                    if ((shareBmp == null)) {
                        return;
                    }
                    // Any other view id in the dialog falls through without sharing.
                    switch (view.getId()) {
                        case R.id.share_wx_btn:
                            share(SHARE_MEDIA.WEIXIN);
                            break;
                        case R.id.share_circle_btn:
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case R.id.share_qq_btn:
                            share(SHARE_MEDIA.QQ);
                            break;
                        case R.id.share_qzone_btn:
                            share(SHARE_MEDIA.QZONE);
                            break;
                    }
                }
            }, true);
        } else {
            showToast(getString(R.string.invalid_links));
        }
    }

    /**
     * Wraps shareBmp in a UMImage with quality compression and starts the share. Only onResult
     * does work; onStart, onError and onCancel are empty, so a failed or cancelled share shows
     * nothing.
     */
    private void share(com.umeng.socialize.bean.SHARE_MEDIA medio) {
        UMImage image = new UMImage(this, shareBmp);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(this).withMedia(image).setPlatform(medio).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Maps the platform to the server's type code: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3,
                // QZONE 4, SINA 5. Any other platform sends an empty type.
                String type="";
                if (share_media== SHARE_MEDIA.QQ){
                    type="3";
                }else if (share_media==SHARE_MEDIA.QZONE){
                    type="4";
                }else if (share_media==SHARE_MEDIA.WEIXIN){
                    type="1";
                }else if (share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
                    type="2";
                }else if (share_media==SHARE_MEDIA.SINA){
                    type="5";
                }

                // Resolves to the String overload below, which reports the share to the server;
                // this is not a recursive call.
                share(type);
            }


            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    /**
     * 分享完成后通知服务器
     */
    private void share(String type) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // videoId is always sent as "0" from this screen; only type varies between shares.
        params.put("videoId", "0");
        params.put("type", type);
        NetRes.setCommonParams(params);
        String dataJson = JSON.toJSONString(params);
        params.put("data", dataJson);
        params.put("sign", RSAUtil.encryptByPublicKey(dataJson));

        OkHttpUtils.post().url(NetRes.SHARE_VIDEO_V1).params(params).build()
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
                        // The report's response is only logged, so nothing on screen changes after
                        // a share.
                        DebugUtils.e(TAG, "onResponse: " + response);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.copy) {
            String inviteCode = SharedPreferenceUtil.getStringData("investCode");

            // Copying only happens when a code is stored. Otherwise the tap does nothing and no
            // toast appears.
            if (!TextUtils.isEmpty(inviteCode)) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", inviteCode);
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        } else if (view.getId() == R.id.recommend) {
            // recommend and recommend1 open the same share flow.
            showShare();

        } else if (view.getId() == R.id.recommend1) {
            showShare();
        } else if (view.getId() == R.id.look) {
            // Opens the friends list with an empty upCode extra.
            startActivity(new Intent(mContext, MyFriendsListActivity.class).putExtra("upCode", ""));
        }
    }

}
