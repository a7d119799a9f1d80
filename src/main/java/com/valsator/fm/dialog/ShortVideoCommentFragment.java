/*
 * Shows a bottom-sheet comment panel for the video passed in the "info" argument, choosing between
 * two modes by whether the video carries ttVideos. Ordinary videos get their comments from the
 * server through a signed POST, and posting a comment through commentVideo reloads that list on
 * success. Videos with ttVideos get no server comments: commentForTTAd shows the user's own
 * comment locally. In both modes a feed ad is requested through getTTAd unless the ad config hides
 * all ads, and the adapter receives it through setAdData. The content field and the edit dialog
 * share the draft text that onClick later sends.
 */
package com.valsator.fm.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.VideoLongCommentAdapter;
import com.valsator.fm.bean.UserInfo;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.VideoCommentDetail;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.ILoadMoreListener;
import com.valsator.fm.widget.LoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ShortVideoCommentFragment extends BaseFullBottomSheetFragment implements View.OnClickListener {
    private static final String TAG=ShortVideoCommentFragment.class.getSimpleName();
    private TextView title,content,send;
    private RelativeLayout bottomLayout;
    private LoadMoreRecyclerView listview;
    private VideoLongCommentAdapter commentAdapter;
    /**
     * Saved in onAttach so callbacks and the ad SDK use the host context; getTTNativeAd casts it
     * to MainActivity.
     */
    private Context mContext;
    /**
     * Read from the arguments in onCreateView; every later branch between server comments and
     * local comments tests its ttVideos field.
     */
    private HomeVideoBeanNew.DataBean mVideoInfo;

    /**
     * Callers must put a serializable HomeVideoBeanNew.DataBean under the key "info", because
     * onCreateView reads it and uses it at once.
     */
    public static ShortVideoCommentFragment getInstance(Bundle bundle){
        ShortVideoCommentFragment dialog=new ShortVideoCommentFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_short_video_comment_layout,null);
        mVideoInfo=(HomeVideoBeanNew.DataBean) getArguments().getSerializable("info");
        title=(TextView)view.findViewById(R.id.title);
        bottomLayout=(RelativeLayout) view.findViewById(R.id.bottom_layout);
        content=(TextView)view.findViewById(R.id.content);
        send=(TextView)view.findViewById(R.id.send);
        content.setOnClickListener(this);
        send.setOnClickListener(this);

        listview=(LoadMoreRecyclerView) view.findViewById(R.id.listview);
        listview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        commentAdapter=new VideoLongCommentAdapter(mContext);
        listview.setAdapter(commentAdapter);

        listview.setLoadMoreListener(new ILoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                DebugUtils.d(TAG,"more");
            }
        });

        // With ttVideos present, no comment request is made and only the ad is loaded. Otherwise
        // getCommentList runs and itself loads the ad once its request finishes.
        if(mVideoInfo.getTtVideos()!=null){
            if(!TextUtils.isEmpty(mVideoInfo.getTtVideos().getTitle())){
                title.setText(mVideoInfo.getTtVideos().getTitle());
            }
            // The ad is requested only when a position config exists and its hide_all_ad flag is
            // false; a null config also means no ad.
            if(AdConfig.getAdPositionCfg()!=null&&!AdConfig.getAdPositionCfg().hide_all_ad) {
                //获取今日头条广告
                getTTAd();
            }
        }else {
            title.setText(mVideoInfo.getTitle());
            getCommentList(String.valueOf(mVideoInfo.getId()));
        }
        return view;
    }

    //获取feedad
    private void getTTAd(){
        DebugUtils.d(TAG,"tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719716")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        // The listener runs when the SDK replies, so results reach the adapter after onCreateView
        // has returned.
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            //错误
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG,"tt-code:"+i+"---:"+s);
                AdACode.adReportUmeng(mContext,"toutiao", 12);
            }
            //成功
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG,"tt-count:"+list.size());
                AdACode.adReportUmeng(mContext,"toutiao", 11);
                // Each ad is wrapped in a ResultBean of type TYPE_AD_TT and handed to the adapter
                // one by one. Null entries and entries with image mode 5 are dropped, so a list of
                // three where one has mode 5 gives two setAdData calls.
                if(list!=null&&list.size()>0){
                    for(int i=0;i<list.size();i++){
                        DebugUtils.d(TAG,"tt-type:"+list.get(i).getImageMode());
                        // image mode 5 is skipped
                        if(list.get(i)==null||list.get(i).getImageMode()==5){
                            continue;
                        }
                        VideoCommentDetail.ResultBean data=new VideoCommentDetail.ResultBean();
                        data.setType(VideoCommentDetail.ResultBean.TYPE_AD_TT);
                        data.setTtFeedAd(list.get(i));
                        commentAdapter.setAdData(data);
                    }
                }
            }

        });
        // Sent right after the load starts, before either callback, so this event is logged for
        // every request whatever its outcome.
        AdACode.adReportUmeng(mContext,"toutiao", 10);
    }

    //获取nativead
    private void getTTNativeAd(){
        DebugUtils.d(TAG,"tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719150")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(UtilBox.px2dip(UtilBox.getWindowWith((MainActivity) mContext),mContext),0)
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //错误
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG,"tt-code:"+i+"---:"+s);
                AdACode.onEvent(mContext, 2,4,2);
            }
            //成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                DebugUtils.d(TAG,"tt-count:"+list.size());
                AdACode.onEvent(mContext, 2,4,1);
                if(list!=null&&list.size()>0){
                    for(int i=0;i<list.size();i++){
                        DebugUtils.d(TAG,"tt-type:"+list.get(i).getImageMode());
                        VideoCommentDetail.ResultBean data=new VideoCommentDetail.ResultBean();
                        data.setType(VideoCommentDetail.ResultBean.TYPE_AD_TT);
                        data.setTtNativeExpressAd(list.get(i));
                        list.get(i).render();
                        commentAdapter.setAdData(data);
                    }
                }
            }

        });
    }

    /**
     * The request map holds the method name, the stored userId, the videoId and the common
     * parameters. That whole map is turned into JSON as "data", and its RSA encryption goes in as
     * "sign".
     */
    private void getCommentList(String videoId){
        DebugUtils.d(TAG,"m=getVideoComment");
        HashMap<String,String> params=new HashMap<>();
        params.put("m","getVideoComment");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId",videoId);
        NetRes.setCommonParams(params);
        //request
        String data= JSON.toJSONString(params);
        params.put("data",data);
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
                        // A failed request still loads the ad, so the panel can show an ad with no
                        // comments.
                        if(AdConfig.getAdPositionCfg()!=null&&!AdConfig.getAdPositionCfg().hide_all_ad) {
                            getTTAd();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // Returns early once the fragment is detached, since the toasts below cast
                        // getActivity() to BaseActivity and read resources.
                        if (getActivity() == null) return;
                        // An empty body shows the no-network toast and returns before the ad
                        // request at the end of this method, so no ad is loaded in that case.
                        if(TextUtils.isEmpty(response)){
                            ((BaseActivity)getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG,response);
                        VideoCommentDetail comment=JSON.parseObject(response,VideoCommentDetail.class);
                        if(comment.isSuccess()){
                            DebugUtils.d(TAG,"comment count:"+comment.getResult().size());
                            // Replaces the adapter's list with the result. The cast requires the
                            // parsed list to be an ArrayList.
                            commentAdapter.setDatas((ArrayList<VideoCommentDetail.ResultBean>)comment.getResult());
                        }else {
                            if(!TextUtils.isEmpty(comment.failDesc)){
                                ((BaseActivity)getActivity()).showToast(comment.getFailDesc());
                            }
                        }
                        // Runs after both success and a server-side failure, so each comment
                        // reload also asks for a new ad.
                        if(AdConfig.getAdPositionCfg()!=null&&!AdConfig.getAdPositionCfg().hide_all_ad) {
                            //获取今日头条广告
                            getTTAd();
                        }
                    }
                });
    }

    /**
     * Builds and signs its parameters the same way as getCommentList, adding the comment text, and
     * posts to the comment-submit URL.
     */
    private void commentVideo(String videoId,String content){
        DebugUtils.d(TAG,"m=commentVideo");
        HashMap<String,String> params=new HashMap<>();
        params.put("m","commentVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId",videoId);
        params.put("content",content);
        NetRes.setCommonParams(params);
        //request
        String data= JSON.toJSONString(params);
        params.put("data",data);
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
                        if (getActivity() == null) return;
                        if(TextUtils.isEmpty(response)){
                            ((BaseActivity)getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG,response);
                        NewBaseBean resp=JSON.parseObject(response,NewBaseBean.class);
                        // On success the draft is cleared, send is hidden again and the list is
                        // fetched again, so the new comment appears as the server returns it.
                        if(resp.success){
                            ShortVideoCommentFragment.this.content.setText("");
                            send.setVisibility(View.INVISIBLE);
                            getCommentList(String.valueOf(mVideoInfo.getId()));
                        }else {
                            if(!TextUtils.isEmpty(resp.failDesc)){
                                ((BaseActivity)getActivity()).showToast(resp.getFailDesc());
                            }
                        }
                    }
                });
    }

    /**
     * Never contacts the server. It clears the adapter and shows one comment built from the text,
     * the current time and, if stored user_info JSON exists, its non-empty avatar and nickname.
     * Each call therefore replaces the previous local comment, and the ad is then requested again.
     */
    private void commentForTTAd(String content){
        commentAdapter.clearData();
        ArrayList<VideoCommentDetail.ResultBean>cList=new ArrayList<>();
        VideoCommentDetail.ResultBean data=new VideoCommentDetail.ResultBean();
        data.setComment_content(content);
        data.setGmt_create(System.currentTimeMillis());
        String userInfo= SharedPreferenceUtil.getStringData("user_info");
        if(!TextUtils.isEmpty(userInfo)){
            Gson gson=new Gson();
            UserInfo user=gson.fromJson(userInfo, UserInfo.class);
            if(!TextUtils.isEmpty(user.getAvatar())){
                data.setM_headimg(user.getAvatar());
            }
            if(!TextUtils.isEmpty(user.getNickName())){
                data.setM_name(user.getNickName());
            }
        }
        cList.add(data);
        commentAdapter.addDatas(cList);
        if(AdConfig.getAdPositionCfg()!=null&&!AdConfig.getAdPositionCfg().hide_all_ad) {
            getTTAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens CommentEditDialog seeded with the current draft. TYPE_CONTENT copies the
            // edited text back and shows send only when it is non-empty; TYPE_SEND posts the
            // current draft through the same branch as the send button.
            case R.id.content://输入框
                Bundle bd=new Bundle();
                bd.putString("content",content.getText().toString());
                CommentEditDialog dialog=CommentEditDialog.getInstance(bd);
                dialog.setOnCommentEditDialogListener(new CommentEditDialog.CommentEditDialogListener() {
                    @Override
                    public void onCommentEditDialogListener(int type, String str) {
                        if(type==CommentEditDialog.TYPE_CONTENT){

                            content.setText(str);
                            if(!TextUtils.isEmpty(str)){
                                send.setVisibility(View.VISIBLE);
                            }else {
                                send.setVisibility(View.INVISIBLE);
                            }
                        }else if(type==CommentEditDialog.TYPE_SEND){
                            if(mVideoInfo.getTtVideos()!=null){
                                commentForTTAd(content.getText().toString().trim());
                            }else {
                                commentVideo(String.valueOf(mVideoInfo.getId()),content.getText().toString().trim());
                            }
                        }
                    }
                });
                dialog.show(getActivity());
                break;
            case R.id.send://发送
                // Does nothing on an empty draft. The text is trimmed before it is posted or
                // shown.
                if(!TextUtils.isEmpty(content.getText())){
                    if(mVideoInfo.getTtVideos()!=null){
                        commentForTTAd(content.getText().toString().trim());
                    }else {
                        commentVideo(String.valueOf(mVideoInfo.getId()),content.getText().toString().trim());
                    }
                }
                break;
        }

    }
}
