/*
 * Bottom popup that lists the audio tracks of one repertory and marks the one now playing. On
 * creation it binds views, titles itself from the stored "audioListTitle", and fetches the list
 * over HTTP using a URL and ids read from stored values; a successful response fills the adapter.
 * Tapping a row re-marks the tapped title and forwards the row to the ItemClick set by the caller.
 * The background view and the close text both dismiss the popup.
 */
package com.valsator.fm.xiqu.popupview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsator.fm.R;
import com.valsator.fm.xiqu.adapter.AudioListAdapter;
import com.valsator.fm.xiqu.bean.AudioTrackListBean;
import com.valsator.fm.xiqu.utils.SpUtils;

/**
 * 播放列表 弹窗
 */
public class AudioListBottomPop extends BottomPopupView {
    @BindView(R.id.rv_audio_list_bottompop)
    RecyclerView rvAudioListBottompop;
    @BindView(R.id.tv_audio_list_bottompop)
    TextView tvAudioListBottompop;
    @BindView(R.id.view_audio_list_bottompop)
    View viewAudioListBottompop;
    @BindView(R.id.tv_audio_list_bottompop_guanbi)
    TextView tvAudioListBottompopGuanbi;
    AudioListAdapter audioListAdapter;
    AudioTrackListBean audioTrackListBean;
    /**
     * Compared against each track title to decide which row is marked once the list loads.
     */
    String nowVideo;//当前播放的视频
    ItemClick itemClick;

    public AudioListBottomPop(Context context, String nowVideo) {
        super(context);
        this.nowVideo = nowVideo;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void Item(int pos,String title,String duration,String url);//pos : 当前点击的条目
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.audio_list_bottompop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvAudioListBottompop.setText("播放列表："+ SpUtils.decodeString("audioListTitle"));
        audioListAdapter = new AudioListAdapter();
        rvAudioListBottompop.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAudioListBottompop.setAdapter(audioListAdapter);
        audioListAdapter.setItemClick(new AudioListAdapter.ItemClick() {
            @Override
            public void Item(int position, String title, String duration, String videoUrl) {
                refreshAdapter(title);
                // setItemClick must have been called before a row is tapped, since itemClick is
                // called without a check.
                itemClick.Item(position,title,duration,videoUrl);
            }
        });
        getAudioTrackList();
    }

    private void getAudioTrackList() {
        OkGo.<String>get(SpUtils.decodeString("audioListUrl"))
                .params("repertory_id", SpUtils.decodeString("audioListRepertoryId"))
                .params("user_id", SpUtils.decodeString("audioListUserId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        audioTrackListBean = new Gson().fromJson(response.body(), AudioTrackListBean.class);
                        // On an unsuccessful result the adapter stays empty while
                        // audioTrackListBean still holds the parsed body.
                        if (audioTrackListBean.isSuccess()) {
                            audioListAdapter.setList(audioTrackListBean.getResult());
                            refreshAdapter(nowVideo);
                        }
                    }
                });
    }

    /**
     * Marks rows through their type field: a track whose title equals the given one gets that
     * title as its type, every other track gets an empty string, then the whole list redraws.
     * Needs audioTrackListBean from a successful load. For titles A, B, C and input B, the types
     * become "", B, ""; if two tracks share the title, both are marked.
     */
    private void refreshAdapter(String title) {
        for (int i = 0; i < audioTrackListBean.getResult().size(); i++) {
            if (title.equals(audioTrackListBean.getResult().get(i).getTitle())) {
                audioTrackListBean.getResult().get(i).setType(title);
            } else {
                audioTrackListBean.getResult().get(i).setType("");
            }
        }
        audioListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.view_audio_list_bottompop, R.id.tv_audio_list_bottompop_guanbi})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.view_audio_list_bottompop:
            case R.id.tv_audio_list_bottompop_guanbi:
                dismiss();
                break;
        }
    }
}
