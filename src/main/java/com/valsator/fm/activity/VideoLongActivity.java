/*
 * Plays one video handed over in the intent, and lets the user like it or open its comments.
 * onCreate fills the author, title, play count and like views, sizes the player and starts
 * playback. A tap on the like area sends a like or unlike when a userId is stored, and opens
 * LoginActivity otherwise. Only an accepted answer changes the local Video, redraws the like views
 * and sends the broadcast. The player is paused in onPause and released in onDestroy.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.bean.BaseBean;
import com.valsator.fm.bean.Video;
import com.valsator.fm.dialog.ShortVideoCommentFragment;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.player.NiceUtil;
import com.valsator.fm.player.NiceVideoPlayer;
import com.valsator.fm.player.NiceVideoPlayerController;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Plays a video of the video tab's list, passed whole in "info". Its comments open in the
 * comment sheet below the player; like changes go back to the list as a "longVideoDig" broadcast.
 */
public class VideoLongActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = VideoLongActivity.class.getSimpleName();
    /**
     * The video from the intent. Its is_digg and digg_count are changed here after each accepted
     * like, and both showDigg and the broadcast read them.
     */
    private Video mVideo;
    private NiceVideoPlayer videoPlayer;
    private ImageView diggIcon;
    private TextView diggCount;

    @Override
    public int setBaseView() {
        return R.layout.activity_video_long_layout;
    }

    @Override
    public String setTitleText() {
        return "视频";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a Video under "info"; every later step reads mVideo without a null
        // check.
        mVideo = (Video) getIntent().getSerializableExtra("info");
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.video_player);
        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        TextView nickname = (TextView) findViewById(R.id.nickname);
        TextView videoTitle = (TextView) findViewById(R.id.video_title);
        TextView playCount = (TextView) findViewById(R.id.play_count);
        diggIcon = (ImageView) findViewById(R.id.digg_icon);
        diggCount = (TextView) findViewById(R.id.digg_count);
        findViewById(R.id.digg_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);

        videoTitle.setText(mVideo.getTitle());
        nickname.setText(mVideo.getAuthor_name());
        if (!TextUtils.isEmpty(mVideo.getAuthor_avatar())) {
            GlideUtil.ShowCircleImg(this, mVideo.getAuthor_avatar(), avatar);
        }
        // Same wording as the list row, e.g. 123456 plays read "12.35万".
        playCount.setText(new BigDecimal(mVideo.getPlay_count() / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万次播放");
        showDigg();

        // Full width at 16:9, as in the list.
        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        // For example, a 1080-pixel wide screen gives 1080 * 9 / 16 = 607 pixels, because integer
        // division drops the .5.
        lp.height = NiceUtil.getScreenWidth(this) * 9 / 16;
        videoPlayer.setLayoutParams(lp);
        // The controller, the source and start are set in this order, so playback begins as soon
        // as the page opens.
        videoPlayer.setController(new NiceVideoPlayerController(this));
        videoPlayer.setUp(mVideo.getVideo_url());
        videoPlayer.start();
    }

    private void showDigg() {
        // Any is_digg above zero counts as liked; both the heart icon and the count are taken from
        // mVideo.
        diggIcon.setImageResource(mVideo.getIs_digg() > 0
                ? R.mipmap.icon_heart_selected_video_detail : R.mipmap.icon_heart_unselected_video_detail);
        diggCount.setText(String.valueOf(mVideo.getDigg_count()));
    }

    private void showComments() {
        // The comment sheet loads and posts comments by the video's id and shows its title.
        HomeVideoBeanNew.DataBean info = new HomeVideoBeanNew.DataBean();
        info.setId(mVideo.getId());
        info.setTitle(mVideo.getTitle());
        Bundle bd = new Bundle();
        bd.putSerializable("info", info);
        // The sheet receives the id and title only through this bundle.
        ShortVideoCommentFragment fragment = ShortVideoCommentFragment.getInstance(bd);
        // The sheet reaches up to the bottom of the player, so the video stays in view.
        int[] location = new int[2];
        // getLocationOnScreen gives the player's top edge in screen pixels, and adding its height
        // gives the bottom edge. For example, a top of 200 and a height of 607 give an offset of
        // 807.
        videoPlayer.getLocationOnScreen(location);
        fragment.setTopOffset(location[1] + videoPlayer.getHeight());
        fragment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * Sends the like or unlike for mVideo. The parameters are signed like every other request: the
     * common fields are added, their JSON goes into "data", and the encrypted JSON goes into
     * "sign".
     */
    private void addGood() {
        HashMap<String, String> params = new HashMap<>();
        // Toggles: a liked video sends unDigVideo, otherwise digVideo.
        params.put("m", mVideo.getIs_digg() > 0 ? "unDigVideo" : "digVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(mVideo.getId()));
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils.post()
                .url(NetRes.ADD_GOOD_V1)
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
                        // An empty body is treated as a network problem and the like state is left
                        // as it was.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Code 0 means accepted; only then is the local state flipped.
                        if (bean.getCode() == 0) {
                            // For example, liked with 10 likes becomes not liked with 9, and not
                            // liked with 10 becomes liked with 11.
                            if (mVideo.getIs_digg() > 0) {
                                mVideo.setIs_digg(0);
                                mVideo.setDigg_count(mVideo.getDigg_count() - 1);
                            } else {
                                mVideo.setIs_digg(1);
                                mVideo.setDigg_count(mVideo.getDigg_count() + 1);
                            }
                            showDigg();
                            // VideoListKindFragment updates its row of this video.
                            Intent intent = new Intent("longVideoDig");
                            // setPackage limits delivery to receivers inside this app.
                            intent.setPackage(getPackageName());
                            intent.putExtra("id", mVideo.getId());
                            intent.putExtra("isdig", mVideo.getIs_digg() > 0);
                            intent.putExtra("digcount", mVideo.getDigg_count());
                            sendBroadcast(intent);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.digg_layout:
                // A like needs a stored userId. Without one the login screen opens and nothing is
                // sent.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    addGood();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.comment_layout:
                showComments();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the page leaves the foreground.
        videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the page is destroyed, so it does not outlive the activity.
        videoPlayer.release();
    }
}
