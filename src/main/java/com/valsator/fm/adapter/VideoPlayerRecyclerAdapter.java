/*
 * Binds a list of Video items to a RecyclerView whose rows are either a video card or one of three
 * kinds of feed ad, chosen per row by the item's type field. For video rows, onBindViewHolder
 * fills the card, opens VideoLongActivity when the cover is tapped, and sends like and unlike
 * requests through addGood, which updates the item in place and rebinds the row. Sharing starts at
 * the holder's share button and goes through a ShareDialog, a runtime permission check for the QQ
 * targets, then share. It ends in umShareListener, which reports the share to the server through
 * shareVideo. The row position passes between these steps as text in each card's videoId view and
 * in the shared mCurrent field.
 */
package com.valsator.fm.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.R;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.VideoLongActivity;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.bean.BaseBean;
import com.valsator.fm.bean.HomeVideoBean;
import com.valsator.fm.bean.Video;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.player.NiceUtil;
import com.valsator.fm.player.NiceVideoPlayer;
import com.valsator.fm.player.NiceVideoPlayerController;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideCircleTransform;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TimeUtils;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 列表视频播放适配器
 */

public class VideoPlayerRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private static final String TAG = VideoPlayerRecyclerAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they are adapter-internal and differ from the Video type values that
     * select them.
     */
    private int TYPE_FEED_VIDEO = 0;
    private int TYPE_FEED_AD_GDT = 1;
    private int TYPE_FEED_AD_TT = 2;
    private int TYPE_FEED_AD_BD = 3;
    /**
     * Backing list for every row; the constructor keeps the caller's list itself, while
     * updateBorrowList swaps in a fresh copy.
     */
    private List<Video> mDataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the video that shareVideo reports. Each bind of a video row overwrites it, and
     * share sets it again from the tapped card just before sharing.
     */
    private int mCurrent;
    private List<HomeVideoBean.DataBean.ListBean> mVideoList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoPlayerRecyclerAdapter(Context mContext, List<Video> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Copies hblist into a new ArrayList, so later edits to the caller's list do not reach the
     * adapter until it is passed in again. The whole list is then redrawn.
     */
    public void updateBorrowList(List<Video> hblist) {
        mDataList = new ArrayList<>();
        mDataList.addAll(hblist);
        notifyDataSetChanged();
    }

    /**
     * Maps Video.getType() to a row kind: 0 gives video, 1 gives the GDT ad, 4 gives the TT ad and
     * 2 gives the BD ad. Any other value keeps the video default.
     */
    @Override
    public int getItemViewType(int position) {

        int viewType = TYPE_FEED_VIDEO;
        if (mDataList.get(position).getType() == 0) {
            viewType = TYPE_FEED_VIDEO;
        } else if (mDataList.get(position).getType() == 1) {
            viewType = TYPE_FEED_AD_GDT;
        } else if (mDataList.get(position).getType() == 4) {
            viewType = TYPE_FEED_AD_TT;
        } else if (mDataList.get(position).getType() == 2) {
            viewType = TYPE_FEED_AD_BD;
        }
        return viewType;

    }

    /**
     * Inflates a different layout for each view type. The holder class returned here must match
     * the cast that onBindViewHolder applies for the same type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FEED_VIDEO) {
            //videolist
            return new VideoViewHolder(View.inflate(mContext, R.layout.nike_item_video, null));
        } else if (viewType == TYPE_FEED_AD_GDT) {
            //GDT广告
            return new AdViewGDTHolder(View.inflate(mContext, R.layout.item_video_long_ad_gdt_layout, null));
        } else if (viewType == TYPE_FEED_AD_TT) {
            //TT广告
            return new AdViewTTHolder(View.inflate(mContext, R.layout.item_video_long_ad_tt_layout, null));
        } else if (viewType == TYPE_FEED_AD_BD) {
            //BD广告
            return new AdViewBDHolder(View.inflate(mContext, R.layout.item_video_long_ad_bd_smart_layout, null));
        }
        return null;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show on the next bind.
     */
    public List<Video> getDataList() {
        return mDataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch reads the row's Video again by position. The click listeners below keep the
        // position from this bind.
        if (getItemViewType(position) == TYPE_FEED_VIDEO) {
            //videolist
            Glide.with(mContext).load(mDataList.get(position).getImageUrl()).into(((VideoViewHolder) holder).cover);
            ((VideoViewHolder) holder).cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the "fragmentData" tag on the bus before the detail screen is started.
                    BusUtils.post("fragmentData");
                    Intent ii = new Intent(mContext, VideoLongActivity.class);
                    // The Video is passed as a Serializable extra, so the cast needs Video to
                    // implement Serializable, or it throws ClassCastException on tap.
                    ii.putExtra("info", (Serializable) mDataList.get(position));
                    mContext.startActivity(ii);
                }
            });

            // Clears the title when it is empty. This keeps a recycled holder from showing the
            // previous row's text.
            if (!TextUtils.isEmpty(mDataList.get(position).getTitle())) {
                ((VideoViewHolder) holder).videoTitle.setText(mDataList.get(position).getTitle());
            } else {
                ((VideoViewHolder) holder).videoTitle.setText("");
            }
            // Any positive is_digg counts as liked and picks the filled heart. Zero or below picks
            // the outline heart.
            if (mDataList.get(position).getIs_digg() > 0) {
                ((VideoViewHolder) holder).iv_zan.setImageResource(R.mipmap.icon_taoxin);
            } else {
                ((VideoViewHolder) holder).iv_zan.setImageResource(R.mipmap.icon_taoxinbai);
            }
            ((VideoViewHolder) holder).bindData(mDataList.get(position));
            ((VideoViewHolder) holder).item_tv_balance_title.setText(mDataList.get(position).getAuthor_name());
            ((VideoViewHolder) holder).tv_zannumber.setText(String.valueOf(mDataList.get(position).getDigg_count()));
            Glide.with(mContext).load(mDataList.get(position).getAuthor_avatar()).centerCrop().transform(new GlideCircleTransform(mContext)).into(((VideoViewHolder) holder).ima_title);
            ((VideoViewHolder) holder).tv_watchnumber.setText(new BigDecimal(mDataList.get(position).getPlay_count() / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万");
            ((VideoViewHolder) holder).tv_time.setText(new TimeUtils().stringForTime(mDataList.get(position).getVideo_duration()));
            ((VideoViewHolder) holder).videoId.setText(String.valueOf(position));
            // Because this runs on every bind, mCurrent ends up holding whichever video row was
            // bound last, not the row that is visible.
            mCurrent = position;
            //点赞
            ((VideoViewHolder) holder).iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored userId counts as logged out and sends the user to
                    // LoginActivity instead of calling addGood.
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                        addGood(mDataList.get(position), position);
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_FEED_AD_GDT) {
            //GDT广告
            ((AdViewGDTHolder) holder).adContainer.removeAllViews();
            // An ad view can have only one parent. If it is still attached to an earlier row's
            // container, that container is emptied first so addView does not throw
            // IllegalStateException.
            NativeExpressADView ad = mDataList.get(position).getAdGdt();
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeAllViews();
            }
            ((AdViewGDTHolder) holder).adContainer.addView(ad);
            // Rendering is requested after the ad view has been attached to this row's container.
            ad.render();
        } else if (getItemViewType(position) == TYPE_FEED_AD_TT) {
            //TT广告
            TTNativeExpressAd ads = mDataList.get(position).getAdTTNative();
            ((AdViewTTHolder) holder).iconPlay.setVisibility(View.GONE);
            // When the cover layout holds exactly two children, the second is removed before the
            // new render result arrives.
            if (((AdViewTTHolder) holder).adCoverLayout.getChildCount() == 2) {
                ((AdViewTTHolder) holder).adCoverLayout.removeViewAt(1);
            }
            // The listener is set before render() so that onRenderSuccess reaches this holder.
            // Click, show and failure events are ignored.
            ads.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                // Replaces everything in the cover layout with the rendered ad view, so rebinding
                // the row does not stack several ad views.
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    ((AdViewTTHolder) holder).adCoverLayout.removeAllViews();
                    ((AdViewTTHolder) holder).adCoverLayout.addView(view);
                }
            });
            // For interaction type 4, a download listener tagged "视频" is attached before
            // rendering.
            if (ads.getInteractionType() == 4) {//下载类广告
                ads.setDownloadListener(new AdTTAppDownLoadListener("视频"));
            }
            ViewGroup adLayout = ((AdViewTTHolder) holder).adTTLayout;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adLayout);
            List<View> creativeViewList = new ArrayList<>();
            ads.render();

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    private String getPositionTemp(TextView view) {
        return view.getText().toString();
    }

    /**
     * Toggles the like state on the server, then mirrors the change on the same Video object. For
     * example, with is_digg 1 and digg_count 10, it sends unDigVideo and on success leaves is_digg
     * 0 and digg_count 9.
     */
    private void addGood(final Video info, final int position) {
        HashMap<String, String> params = new HashMap<>();
        // The request method is chosen from the current local state, so that state must match the
        // server for the toggle to go the right way.
        if (info.getIs_digg() > 0) {
            params.put("m", "unDigVideo");
        } else {
            params.put("m", "digVideo");

        }
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(info.getId()));

        //加密
        NetRes.setCommonParams(params);
        // The JSON is built after the common parameters are added but before "data" and "sign", so
        // the signed payload covers neither of those two keys.
        String json = JSON.toJSONString(params);
        params.put("data", json);
        // The same JSON string is encrypted with RSAUtil's public key and sent as "sign".
        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);

        OkHttpUtils
                .post()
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
                        DebugUtils.d(TAG, "onResponse: " + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Only code 0 changes local state. Any other code leaves the item as it
                        // was and shows the server message.
                        if (bean.getCode() == 0) {
                            if (info.getIs_digg() > 0) {
                                info.setIs_digg(0);
                                info.setDigg_count(info.getDigg_count() - 1);
                            } else {
                                info.setIs_digg(1);
                                info.setDigg_count(info.getDigg_count() + 1);
                            }
                            // Rebinding this one row redraws the heart icon and the count from the
                            // updated Video.
                            notifyItemChanged(position);
                        } else {
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    //分享
    private void share(SHARE_MEDIA share_media, TextView videoId) {
        // Reads the row position from the card's videoId text. Integer.valueOf throws
        // NumberFormatException if the text is not a number.
        int mCurrentPosition = Integer.valueOf(videoId.getText().toString());
        // remember the shared item so the share callback reports this video
        mCurrent = mCurrentPosition;
        // The shared link carries the user id, the video id and the push token; an empty token is
        // sent as an empty value.
        UMWeb web = new UMWeb("https://api.example/video_share?userId=" +
                SharedPreferenceUtil.getStringData("userId") + "&videoId=" + mDataList.get(mCurrentPosition).getId() +
                "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));

        web.setTitle(mContext.getString(R.string.share_title) + mContext.getString(R.string.app_name));//标题
        //缩略图
        UMImage thumb = new UMImage(mContext, R.mipmap.logo);
        web.setThumb(thumb);
        web.setDescription(mDataList.get(mCurrentPosition).getTitle());//描述
        // The context is cast to Activity, so this adapter must be built with an Activity context,
        // or sharing throws ClassCastException.
        new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Records which QQ target the share dialog chose: 1 means QQ friends and any other value means
     * QZone. getPermission reads it.
     */
    private int flag;

    private void getPermission(TextView videoId) {
        // All three location and storage permissions must be granted. If any one is missing, all
        // three are requested with request code 123 and no share starts in this call.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //缺少权限, 进行动态获取
            //第一参数是上下文,第二参数是获取到的权限的数组,第三参数是自定义请求码
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            //有权限
            if (flag == 1) {
                // Sharing proceeds here only when the permissions were already granted at the time
                // of the tap.
                share(SHARE_MEDIA.QQ, videoId);
            } else {
                share(SHARE_MEDIA.QZONE, videoId);
            }

        }
    }

    /**
     * Receives share results for every share started by share; only onResult reports back to the
     * server.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String type = "";
            // Maps the platform to the server's type code: WeChat friends "1", Moments "2", QQ
            // "3", QZone "4", Weibo "5". Any other platform sends an empty type.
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
            // The report uses mCurrent, not the platform callback, to identify the video, so it
            // relies on share having set mCurrent.
            shareVideo(type);
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.d(TAG, "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    //分享后回调接口
    private void shareVideo(String type) {
        // Builds the share-report request the same way addGood does: common parameters first, then
        // "data" and "sign" taken from the JSON of the parameters at that point.
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // mCurrent must still be a valid index into mDataList when the callback fires, or get
        // throws IndexOutOfBoundsException.
        params.put("videoId", String.valueOf(mDataList.get(mCurrent).getId()));
        params.put("type", type);

        //加密
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);

        OkHttpUtils
                .post()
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
                        DebugUtils.d(TAG, "onResponse: " + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The response is parsed, and its code is read without any effect on the
                        // adapter's state.
                        bean.getCode();

                    }
                });
    }

    //点击条目的回调接口
    public interface OnItemClickListener {
        /**
         * Receives the tapped view; the callback gets no position.
         */
        void onItemClick(View v);
    }


    /**
     * Holds the views of one video card. The share button is wired once, when the holder is
     * created, and finds its row through the videoId text instead of a captured position.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private NiceVideoPlayerController mController;
        private ImageView cover, iv_share, iv_zan;
        private RelativeLayout videoLayout;
        private TextView videoTitle, item_tv_balance_title, tv_zannumber, tv_watchnumber, tv_time, videoId;
        private NiceVideoPlayer mVideoPlayer;
        private ImageView ima_title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            cover = itemView.findViewById(R.id.cover);
            // The cover and the player are both sized to the full screen width at a 16:9 ratio,
            // using integer division. For example, a width of 1080 gives a height of 9720 / 16 =
            // 607.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) cover.getLayoutParams();
            lp1.width = NiceUtil.getScreenWidth(mContext);
            lp1.height = NiceUtil.getScreenWidth(mContext) * 9 / 16;
            cover.setLayoutParams(lp1);
            videoTitle = itemView.findViewById(R.id.video_title);
            mVideoPlayer = itemView.findViewById(R.id.nice_video_player);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            lp.width = NiceUtil.getScreenWidth(mContext);
            lp.height = NiceUtil.getScreenWidth(mContext) * 9 / 16;
            mVideoPlayer.setLayoutParams(lp);

            iv_share = itemView.findViewById(R.id.iv_share);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            item_tv_balance_title = itemView.findViewById(R.id.item_tv_balance_title);
            tv_zannumber = itemView.findViewById(R.id.tv_zannumber);
            ima_title = itemView.findViewById(R.id.ima_title);
            tv_watchnumber = itemView.findViewById(R.id.tv_watchnumber);
            tv_time = itemView.findViewById(R.id.tv_time);
            videoId = itemView.findViewById(R.id.videoId);


            // The dialog's buttons decide the path. WeChat, Moments and Weibo share at once, while
            // QQ and QZone first set flag and go through getPermission.
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.share_wx_btn: { //微信好友
                                    share(SHARE_MEDIA.WEIXIN, videoId);
                                    break;
                                }
                                case R.id.share_circle_btn: { //微信朋友圈
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, videoId);
                                    break;
                                }
                                case R.id.share_qq_btn: { //QQ好友
                                    // flag must be set before getPermission, because the granted
                                    // branch reads it to pick QQ or QZone.
                                    flag = 1;
                                    getPermission(videoId);
                                    break;
                                }
                                case R.id.share_qzone_btn: { //QQ空间
                                    flag = 2;
                                    getPermission(videoId);
                                    break;
                                }
                                case R.id.share_sina_btn: { //新浪微博
                                    share(SHARE_MEDIA.SINA, videoId);
                                    break;
                                }
                            }
                        }
                    }, false);
                }
            });
        }

        /**
         * Stores the controller on the holder only; nothing in this adapter attaches it to
         * mVideoPlayer.
         */
        public void setController(NiceVideoPlayerController controller) {
            mController = controller;
        }

        public void bindData(Video video) {

        }
    }

    /**
     * Holds only a container. onBindViewHolder fills it with the item's GDT ad view on every bind.
     */
    class AdViewGDTHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdViewGDTHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
        }
    }

    class AdViewTTNativeHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdViewTTNativeHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
        }
    }

    /**
     * adCoverLayout receives the rendered TT ad view, and iconPlay is hidden on each bind. The
     * other views are looked up but not filled in by onBindViewHolder.
     */
    class AdViewTTHolder extends RecyclerView.ViewHolder {
        private RelativeLayout adTTLayout, adCoverLayout;
        private TextView adTitle, adDesc;
        private ImageView adAvatar, iconPlay, adCover, adLogo;

        public AdViewTTHolder(View itemView) {
            super(itemView);
            adTTLayout = itemView.findViewById(R.id.ad_tt_layout);
            adCoverLayout = itemView.findViewById(R.id.ad_cover_layout);
            adAvatar = itemView.findViewById(R.id.ad_avatar);
            iconPlay = itemView.findViewById(R.id.icon_play);
            adTitle = itemView.findViewById(R.id.ad_title);
            adDesc = itemView.findViewById(R.id.ad_desc);
            adCover = itemView.findViewById(R.id.ad_cover);
            adLogo = itemView.findViewById(R.id.ad_logo);
        }
    }

    /**
     * Looks up the cover, title, description and logo views of the BD ad layout.
     */
    class AdViewBDHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView desc;
        ImageView logo;

        public AdViewBDHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ad_cover);
            title = itemView.findViewById(R.id.ad_title);
            desc = itemView.findViewById(R.id.ad_desc);
            logo = itemView.findViewById(R.id.ad_logo);
        }
    }
}
