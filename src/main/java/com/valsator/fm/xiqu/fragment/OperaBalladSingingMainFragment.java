/*
 * Hosts a child list fragment above a mini audio player bar and drives that bar from playback
 * status sent by PlayerService. initView adds the child fragment and binds to PlayerService, and
 * the connection keeps the returned PlayStatusBinder for every later play, pause, resume, last and
 * next call. A "serviceData" bus message is a comma-separated status string: it is split, cached
 * into SpUtils keys, and its first field decides the switch icon and whether title, times and
 * progress are refreshed. A "fragmentData" bus message pauses playback if it is running. View
 * bindings are released in onDestroyView and the service is unbound in onDestroy.
 */
package com.valsator.fm.xiqu.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.valsator.fm.R;
import com.valsator.fm.utils.ToolsUtil;
import com.valsator.fm.xiqu.base.BaseFragment;
import com.valsator.fm.xiqu.popupview.AudioListBottomPop;
import com.valsator.fm.xiqu.service.PlayerService;
import com.valsator.fm.xiqu.utils.SpUtils;
import com.valsator.fm.xiqu.view.CircularProgressView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class OperaBalladSingingMainFragment extends BaseFragment {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_audio_img)
    ImageView ivAudioImg;
    @BindView(R.id.tv_audio_title)
    TextView tvAudioTitle;
    @BindView(R.id.tv_audio_startTime)
    TextView tvAudioStartTime;
    @BindView(R.id.tv_audio_endTime)
    TextView tvAudioEndTime;
    @BindView(R.id.iv_audio_shang)
    ImageView ivAudioShang;
    @BindView(R.id.cpv_audio_switch)
    CircularProgressView cpvAudioSwitch;
    @BindView(R.id.iv_audio_switch)
    ImageView ivAudioSwitch;
    @BindView(R.id.rl_audio_switch)
    RelativeLayout rlAudioSwitch;
    @BindView(R.id.iv_audio_xia)
    ImageView ivAudioXia;
    @BindView(R.id.iv_audio_list)
    ImageView ivAudioList;
    /**
     * Checked for null before unbinding, so onDestroyView does nothing if no binding was assigned.
     */
    Unbinder unbinder;

    private static final String TAG = OperaBalladSingingMainFragment.class.getSimpleName();
    private Context mContext;
    private PlayerService.PlayStatusBinder mPlayStatusBinder;
    private MediaPlayer mediaPlayer;
    List<String> result;
    /**
     * Set to 0 when the binder reports playing and 1 otherwise, then stored in SpUtils under
     * "play".
     */
    int play = 0; //开始暂停状态
    /**
     * These cached display values are overwritten on each serviceData message and mirrored into
     * SpUtils under the same names.
     */
    String initImg = "";
    String initTitle = "";
    String initStart = "";
    String initEnd = "";
    String initProgress = "";

    /**
     * Created with the fragment, so the null check in addFragment only matters if this field is
     * cleared later.
     */
    OperaBalladSingingFragment operaBalladSingingFragment = new OperaBalladSingingFragment();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * mPlayStatusBinder stays null until onServiceConnected runs, and every binder call in this
     * class relies on that having happened.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mPlayStatusBinder = (PlayerService.PlayStatusBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    protected void initView() {
        initImmersionBar();
        addFragment();
        // BIND_AUTO_CREATE creates the service if it is not running, and requireNonNull throws if
        // the fragment is not attached to an activity.
        Intent playIntent = new Intent(getActivity(), PlayerService.class);
        Objects.requireNonNull(getActivity()).bindService(playIntent, connection, Context.BIND_AUTO_CREATE);
    }


    private void addFragment() {
        FragmentManager fm = getChildFragmentManager();
        if (operaBalladSingingFragment == null) {
            operaBalladSingingFragment = new OperaBalladSingingFragment();
        }
        // The class simple name serves as the tag, so a second call shows the already added child
        // instead of adding a duplicate to the container.
        if (fm.findFragmentByTag(OperaBalladSingingFragment.class.getSimpleName()) != null) {
            fm.beginTransaction()
                    .show(operaBalladSingingFragment)
                    .commit();
        } else {
            fm.beginTransaction()
                    .add(R.id.fragment_container, operaBalladSingingFragment, OperaBalladSingingFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initView; the same connection object must be passed.
        getActivity().unbindService(connection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.opera_ballad_singing_main_fragment;
    }

    @com.blankj.utilcode.util.BusUtils.Bus(tag = "serviceData")
    public void serviceData(String data) {

        Log.i("serviceData", "数据==" + data);
        // Expects at least five comma-separated fields: 0 action, 1 displayed title, 2 end time, 3
        // start time, 4 progress, 5 playing flag. Fewer fields throw
        // IndexOutOfBoundsException, and a comma inside a title shifts every later field.
        result = Arrays.asList(data.split(","));
        String s = result.get(1);
        mediaPlayer = mPlayStatusBinder.getMediaPlayer();
        long duration = mediaPlayer.getDuration();//获取音频的时间
        boolean playing = mPlayStatusBinder.isPlaying();
        if (playing) {
            play = 0;
        } else {
            play = 1;
        }
        // The image is not part of the message; it is read from the "audioImg" key.
        initImg = SpUtils.decodeString("audioImg");
        initTitle = result.get(1);
        initStart = result.get(3);
        initEnd = result.get(2);
        initProgress = result.get(4);
        SpUtils.encode("play", play);
        SpUtils.encode("initImg", initImg);
        SpUtils.encode("initTitle", initTitle);
        SpUtils.encode("initStart", initStart);
        SpUtils.encode("initEnd", initEnd);
        SpUtils.encode("initProgress", initProgress);

        // The cache above is written before this switch, so unknown actions still update SpUtils
        // but leave the views as they were; "pauseAudio" only swaps the icon and keeps the last
        // times and progress.
        switch (result.get(0)) {
            case "startaudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_zanting);
                updateData(result);
                break;
            case "pauseAudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_bofang);
                break;
            case "restoreAudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_zanting);
                updateData(result);
                break;
        }
    }

    @com.blankj.utilcode.util.BusUtils.Bus(tag = "fragmentData")
    public void fragmentData() {
        if (mPlayStatusBinder.isPlaying()) {
            mPlayStatusBinder.pause();
        }
    }

    private void updateData(List<String> result) {
        //赋值标题
        if (!tvAudioTitle.getText().toString().equals(result.get(1))) {
            tvAudioTitle.setText(result.get(1));
            // Integer.valueOf throws NumberFormatException if the field is not a whole number.
            tvAudioEndTime.setText("/" + ToolsUtil.timeConversion(Integer.valueOf(result.get(2))));
            initAudioImg();
        }
        tvAudioStartTime.setText(ToolsUtil.timeConversion(Integer.valueOf(result.get(3))));
        //赋值中间进度条
        if (Integer.valueOf(result.get(4)) == 0) {
            cpvAudioSwitch.setProgress(1);
        } else {
            cpvAudioSwitch.setProgress(Integer.valueOf(result.get(4)));
        }
    }

    /**
     * 初始化音频图片图标
     */
    private void initAudioImg() {

        // With an empty stored URL the Glide load is skipped and the image already shown stays.
        if (!"".equals(SpUtils.decodeString("audioImg"))) {
            Glide.with(getContext()).load(SpUtils.decodeString("audioImg")).into(ivAudioImg);
        }
    }

    @OnClick({R.id.iv_audio_list, R.id.iv_audio_shang, R.id.rl_audio_switch, R.id.iv_audio_xia})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_list:
                // The list does not open while the title still equals this literal placeholder or
                // no repertory id is stored.
                if (!"相声评书".equals(tvAudioTitle.getText().toString())) {
                    if (!"".equals(SpUtils.decodeString("audioListRepertoryId"))) {
                        AudioListBottomPop audioListBottomPop = new AudioListBottomPop(getContext(), tvAudioTitle.getText().toString());
                        audioListBottomPop.setItemClick(new AudioListBottomPop.ItemClick() {
                            @Override
                            public void Item(int position, String name, String duration, String pageUrl) {
                                // Only the item name is handed to the binder; the other callback
                                // arguments are not used here.
                                mPlayStatusBinder.play(name);
                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(audioListBottomPop).show();
                    }
                }
                break;
            case R.id.iv_audio_shang:
                mPlayStatusBinder.last();
                break;
            case R.id.rl_audio_switch:
                mediaPlayer = mPlayStatusBinder.getMediaPlayer();
                // The icon is not changed here; only serviceData sets it.
                if (mPlayStatusBinder.isPlaying()) {
                    mPlayStatusBinder.pause();
                } else {
                    mPlayStatusBinder.resume();
                }
                break;
            case R.id.iv_audio_xia:
                mPlayStatusBinder.next();
                break;
        }
    }
}
