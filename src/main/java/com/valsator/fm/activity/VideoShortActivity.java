/*
 * Shows one short video with its like count and comment list, and lets a signed-in user like it
 * and post comments. onCreate wires up the views and calls loadVideo. showVideo then stores the
 * video in mVideoInfo, sizes and starts the player, and asks for the comments. The like and
 * comment requests read mVideoInfo, so clicks are ignored until it is set. Every request signs its
 * parameters the same way. The no-net hint retries either the video or only its comments,
 * depending on how far loading got.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.adapter.VideoShortCommentAdapter;
import com.valsator.fm.bean.BaseBean;
import com.valsator.fm.dialog.CommentEditDialog;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.VideoCommentDetail;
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

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Plays one short video with its likes and comments. Opened from a push with the video id in
 * "id"; the video is fetched by that id first.
 */
public class VideoShortActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = VideoShortActivity.class.getSimpleName();
    /**
     * Null until showVideo runs; after that it is the only record of the video. Accepted likes are
     * written into it, and every request takes its id from it.
     */
    protected HomeVideoBeanNew.DataBean mVideoInfo;
    private NiceVideoPlayer videoPlayer;
    private ImageView avatar, diggIcon;
    private TextView nickname, videoTitle, diggCount, content, send;
    /**
     * Filled again by getCommentList on the first load and after each posted comment.
     */
    private VideoShortCommentAdapter commentAdapter;

    @Override
    public int setBaseView() {
        return R.layout.activity_video_short_layout;
    }

    @Override
    public String setTitleText() {
        return "视频";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.video_player);
        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        videoTitle = (TextView) findViewById(R.id.video_title);
        diggIcon = (ImageView) findViewById(R.id.digg_icon);
        diggCount = (TextView) findViewById(R.id.digg_count);
        content = (TextView) findViewById(R.id.content);
        send = (TextView) findViewById(R.id.send);
        // The controller is set once here; showVideo later only sets the source and starts
        // playback.
        videoPlayer.setController(new NiceVideoPlayerController(this));

        RecyclerView commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new VideoShortCommentAdapter(this);
        commentList.setAdapter(commentAdapter);

        findViewById(R.id.digg_layout).setOnClickListener(this);
        content.setOnClickListener(this);
        send.setOnClickListener(this);
        // Loading starts last, after every view and listener exists, because the callbacks write
        // into them.
        loadVideo();
    }

    /**
     * Gets the video to show; subclasses that receive it whole call showVideo directly.
     */
    protected void loadVideo() {
        // The "id" extra is read as a String and passed on without a check; whether the video is
        // found is left to the server's answer.
        getVideoDetail(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        // A null mVideoInfo means the video itself never loaded, so everything is fetched again.
        // Otherwise only the comments are missing, and only they are requested.
        if (mVideoInfo == null) {
            loadVideo();
        } else {
            getCommentList();
        }
    }

    /**
     * Called after a like or unlike has been accepted and mVideoInfo updated.
     */
    protected void onDiggChanged() {
    }

    /**
     * Fetches one video by id. On success it hands the first result to showVideo. A failed
     * request, or an empty body while offline, shows the no-net hint so the user can retry.
     */
    private void getVideoDetail(String videoId) {
        DebugUtils.d(TAG, "m=getVideoById");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoById");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        // "data" is the JSON of every parameter put before it, the common ones included, and
        // "sign" is that same string encrypted with the public key. Both must be computed after
        // the last put that should be covered.
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils.post()
                .url(NetRes.GET_VIDEO_DETAIL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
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
                        // An empty body always gets a toast, but the retry hint appears only when
                        // the device is offline.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // Any non-empty body hides the hint, even one that later turns out not to
                        // contain the video.
                        noNetHintView.setVisibility(View.GONE);
                        DebugUtils.d(TAG, response);
                        // Same shape as the video lists: the video is the first result.
                        HomeVideoBeanNew bean = JSON.parseObject(response, HomeVideoBeanNew.class);
                        if (bean.isSuccess() && bean.getResult() != null && bean.getResult().size() > 0) {
                            showVideo(bean.getResult().get(0));
                        } else {
                            showToast("视频不存在或已删除");
                        }
                    }
                });
    }

    /**
     * Protected so a subclass that already holds the video can call it directly. mVideoInfo is set
     * first because showDigg, and later getCommentList, read it.
     */
    protected void showVideo(HomeVideoBeanNew.DataBean info) {
        mVideoInfo = info;
        videoTitle.setText(info.getTitle());
        nickname.setText(info.getAuthor_name());
        if (!TextUtils.isEmpty(info.getAuthor_avatar())) {
            GlideUtil.ShowCircleImg(this, info.getAuthor_avatar(), avatar);
        } else {
            // Without an avatar URL the default picture is shown.
            avatar.setImageResource(R.mipmap.icon_default_avatar);
        }
        showDigg();

        // Screen width, with the height from the video's own size (height and width, the latter
        // sent as "weight"), at most square; 16:9 when the size is unknown.
        int width = NiceUtil.getScreenWidth(this);
        int height = width * 9 / 16;
        if (info.getHeight() > 0 && info.getWeight() > 0) {
            // Multiplying before dividing keeps integer precision. For example, width 1080 with
            // height 1280 and weight 720 gives 1080 * 1280 / 720 = 1920, which is capped to 1080.
            // Height 720 and weight 1280 give 1080 * 720 / 1280 = 607.
            height = Math.min(width * info.getHeight() / info.getWeight(), width);
        }
        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        lp.height = height;
        videoPlayer.setLayoutParams(lp);
        // The stream address for this screen comes from chanel_url.
        videoPlayer.setUp(info.getChanel_url());
        videoPlayer.start();

        // Comments are requested only once the video is known, since the request needs its id.
        getCommentList();
    }

    private void showDigg() {
        // Any is_digg above zero counts as liked.
        diggIcon.setImageResource(mVideoInfo.getIs_digg() > 0
                ? R.mipmap.icon_heart_selected_video_detail : R.mipmap.icon_heart_unselected_video_detail);
        diggCount.setText(String.valueOf(mVideoInfo.getDigg_count()));
    }

    /**
     * Needs mVideoInfo to be set, which onClick checks before calling it.
     */
    private void addGood() {
        HashMap<String, String> params = new HashMap<>();
        // Toggles: a liked video sends unDigVideo, otherwise digVideo.
        params.put("m", mVideoInfo.getIs_digg() > 0 ? "unDigVideo" : "digVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(mVideoInfo.getId()));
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
                            if (mVideoInfo.getIs_digg() > 0) {
                                mVideoInfo.setIs_digg(0);
                                mVideoInfo.setDigg_count(mVideoInfo.getDigg_count() - 1);
                            } else {
                                mVideoInfo.setIs_digg(1);
                                mVideoInfo.setDigg_count(mVideoInfo.getDigg_count() + 1);
                            }
                            showDigg();
                            // Runs after showDigg, with mVideoInfo already updated; in this class
                            // it does nothing.
                            onDiggChanged();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the comments of mVideoInfo, which must already be set. A failed request while offline
     * shows the retry hint, and that hint calls this method again through onNoNetHintClick.
     */
    private void getCommentList() {
        DebugUtils.d(TAG, "m=getVideoComment");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoComment");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(mVideoInfo.getId()));
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
                .url(NetRes.VIDEO_COMMENT_LIST_URL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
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
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        // The hint is hidden for any non-empty body, before the result is checked.
                        noNetHintView.setVisibility(View.GONE);
                        DebugUtils.d(TAG, response);
                        VideoCommentDetail comment = JSON.parseObject(response, VideoCommentDetail.class);
                        if (comment.isSuccess()) {
                            // A null list shows the adapter's empty footer.
                            commentAdapter.setDatas(comment.getResult() != null
                                    ? new ArrayList<>(comment.getResult()) : null);
                        } else if (!TextUtils.isEmpty(comment.getFailDesc())) {
                            showToast(comment.getFailDesc());
                        }
                    }
                });
    }

    /**
     * Posts text as a comment on mVideoInfo. On success it reloads the whole list instead of
     * inserting the comment locally, so the list shows what the server stored.
     */
    private void commentVideo(String text) {
        DebugUtils.d(TAG, "m=commentVideo");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "commentVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(mVideoInfo.getId()));
        params.put("content", text);
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
                .url(NetRes.VIDEO_COMMENT_URL)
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
                        DebugUtils.d(TAG, response);
                        NewBaseBean resp = JSON.parseObject(response, NewBaseBean.class);
                        if (resp.success) {
                            // Clearing the field and hiding send puts the input back into the same
                            // empty state the dialog listener produces for empty text.
                            content.setText("");
                            send.setVisibility(View.INVISIBLE);
                            getCommentList();
                        } else if (!TextUtils.isEmpty(resp.failDesc)) {
                            showToast(resp.getFailDesc());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Nothing to like or comment on until the video has loaded.
        if (mVideoInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.digg_layout:
                // Liking needs a stored userId. Without one the login screen opens and nothing is
                // sent.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    addGood();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.content:
                // The dialog opens with the current text, so a draft is kept when the dialog is
                // closed and opened again.
                Bundle bd = new Bundle();
                bd.putString("content", content.getText().toString());
                CommentEditDialog dialog = CommentEditDialog.getInstance(bd);
                dialog.setOnCommentEditDialogListener(new CommentEditDialog.CommentEditDialogListener() {
                    @Override
                    public void onCommentEditDialogListener(int type, String str) {
                        // Content changes are copied back; send posts what the field holds.
                        if (type == CommentEditDialog.TYPE_CONTENT) {
                            content.setText(str);
                            // send is visible only while there is text. INVISIBLE keeps its space
                            // in the layout, so nothing around it moves.
                            send.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.INVISIBLE);
                        } else if (type == CommentEditDialog.TYPE_SEND) {
                            // Sending from the dialog goes through the same empty check as the
                            // send button.
                            sendComment();
                        }
                    }
                });
                dialog.show(this);
                break;
            case R.id.send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        // An empty field sends nothing; otherwise the text is trimmed before it is posted.
        if (!TextUtils.isEmpty(content.getText())) {
            commentVideo(content.getText().toString().trim());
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
