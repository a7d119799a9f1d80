/*
 * Shows the user's invite summary and list of invited friends, and lets the user share an image of
 * the invite card. Each onResume posts a signed request and fills the counters and the list from
 * the reply. Tapping invite opens ShareDialog when a share link is configured. A button tap there
 * captures the container view into shareBmp and shares it through the Umeng ShareAction. On
 * success, the share is reported to the server with a per-platform type code. onActivityResult
 * hands results to UMShareAPI so the share flow can finish.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.InviteFriendsAdapter;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.InviteFriendsList;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyFriendsListActivity extends BaseActivity implements View.OnClickListener {
    public final static String TAG = MyFriendsListActivity.class.getSimpleName();
    /**
     * count, award, totalAward and reward are filled from the server reply. withdraw and invite
     * send their clicks to onClick.
     */
    private TextView count, award, totalAward, withdraw, reward, qrCodeHint, invite;
    private InviteFriendsAdapter adapter;
    private RecyclerView list;
    /**
     * The layout whose rendering becomes the shared image, so the image shows whatever it displays
     * at tap time, including the QR code.
     */
    private RelativeLayout container;
    private ImageView qrcode;
    /**
     * Written by the dialog click handler just before each share and read by share(SHARE_MEDIA).
     * It is null until a share button is first tapped.
     */
    private Bitmap shareBmp;

    @Override
    public int setBaseView() {
        return R.layout.activity_my_friends_list_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.hint_my_friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = findViewById(R.id.count);
        award = findViewById(R.id.award);
        totalAward = findViewById(R.id.total_award);
        withdraw = findViewById(R.id.withdraw);
        invite = findViewById(R.id.invite);

        adapter = new InviteFriendsAdapter(this);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);

        container = findViewById(R.id.container);
        reward = findViewById(R.id.reward);
        qrcode = findViewById(R.id.qrcode);
        qrCodeHint = findViewById(R.id.qrcode_hint);
        // The QR code is drawn only when a share link exists, at a size of dip2px(80) for this
        // activity. Otherwise the image view is left as laid out.
        if (!TextUtils.isEmpty(AdConfig.getAdPositionCfg().getShare_link())) {
            qrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(
                    AdConfig.getAdPositionCfg().getShare_link(),
                    UtilBox.dip2px(80, this)));
        }

        // Only these two views use this listener, and onClick tells them apart by id.
        withdraw.setOnClickListener(this);
        invite.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the numbers whenever the screen returns
        // to the front, for example after WithdrawActivity closes.
        getMyFriendsList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Umeng share API so it can finish a share that opened
        // another screen and then call the listener.
        com.umeng.socialize.UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 友盟分享
     */
    private void share(SHARE_MEDIA platform) {
        // Wraps the captured container bitmap for sharing, with the QUALITY compression style.
        UMImage image = new UMImage(this, shareBmp);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(this).withMedia(image)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Maps the platform to the type sent to the server: WEIXIN "1",
                        // WEIXIN_CIRCLE "2", QQ "3", QZONE "4", SINA "5". Any other platform sends
                        // an empty type. Only a successful result is reported; start, error and
                        // cancel do nothing.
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
                        share(type);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .share();
    }

    /**
     * Reports a finished share with videoId fixed at "0" and the given type. On error it calls
     * UtilBox.TER and closes the dialog. A reply is only logged.
     */
    private void share(String type) {
        DebugUtils.d(TAG, "m=" + "videoTransmit");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("m", "videoTransmit");
        paramMap.put("userId", SharedPreferenceUtil.getStringData("userId"));
        paramMap.put("videoId", "0");
        paramMap.put("type", type);
        // Same order as the other requests: common params are added before serializing so they are
        // covered by data and sign.
        NetRes.setCommonParams(paramMap);
        String json = JSON.toJSONString(paramMap);
        paramMap.put("data", json);
        paramMap.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.SHARE_VIDEO_V1)
                .params(paramMap)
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
                        DebugUtils.e(TAG, "onResponse: " + response);
                    }
                });
    }

    private void getMyFriendsList() {
        DebugUtils.d(TAG, "m=" + "getBindRewardInfo");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("m", "getBindRewardInfo");
        // This request sends the user under the key user_id, whereas share(String) uses userId.
        paramMap.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(paramMap);
        String json = JSON.toJSONString(paramMap);
        paramMap.put("data", json);
        paramMap.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.MY_INVESTED_FRIENDS_LIST_URL)
                .params(paramMap)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        DebugUtils.e(TAG, "onResponse: " + e.getMessage());
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // An empty reply is treated as a network problem and shows a toast. A
                        // non-empty reply is parsed and displayed without any success check.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                        } else {
                            DebugUtils.e(TAG, "onResponse: " + response);
                            InviteFriendsList inviteFriendsList = JSON.parseObject(response, InviteFriendsList.class);
                            count.setText(String.valueOf(inviteFriendsList.getInvite_count()));
                            // award and totalAward show raw number text, while reward shows the
                            // same received_reward formatted by UtilBox.ddf. totalAward is filled
                            // from pending_reward.
                            award.setText(inviteFriendsList.getReceived_reward() + "");
                            totalAward.setText(inviteFriendsList.getPending_reward() + "");
                            reward.setText(UtilBox.ddf.format(inviteFriendsList.getReceived_reward()));
                            // The parsed result list is cast to ArrayList to match the adapter's
                            // setter.
                            adapter.setDates((ArrayList<InviteFriendsList.ResultBean>) inviteFriendsList.getResult());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite) {
            // Without a share link, a toast reports the invalid link and no dialog opens.
            if (!TextUtils.isEmpty(AdConfig.getAdPositionCfg().getShare_link())) {
                new ShareDialog(this, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawing cache must be enabled before getDrawingCache returns a
                        // bitmap. Capturing on every tap makes the image reflect the counters and
                        // QR code shown at that moment.
                        container.setDrawingCacheEnabled(true);
                        shareBmp = container.getDrawingCache();
                        // Only these four button ids start a share. Any other id in the dialog has
                        // already refreshed shareBmp but shares nothing.
                        switch (v.getId()) {
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case R.id.share_qzone_btn:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case R.id.share_qq_btn:
                                share(SHARE_MEDIA.QQ);
                                break;
                        }
                    }
                }, true);
            } else {
                showToast(getResources().getString(R.string.invalid_links));
            }
        } else if (v.getId() == R.id.withdraw) {
            // After WithdrawActivity closes, onResume runs again and reloads the reward figures.
            startActivity(new Intent(this, WithdrawActivity.class));
        }
    }
}
