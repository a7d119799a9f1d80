/*
 * Bottom popup that shows listening-time rewards. onCreate reads the stored listened seconds and
 * the saved ad configuration from SharedPreferences. It marks each reward tier whose minute
 * threshold is reached as pending and writes the configuration back. It then chooses the button
 * label, fills the progress bar, the listened-time text and the next-reward hint, and hands the
 * tiers to a four-column grid adapter.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.valsator.fm.R;
import com.valsator.fm.adapter.RedEnvelopeAdapter;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.utils.GridSpaceItemDecoration;

public class RedEnvelopePop extends BottomPopupView {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_gold)
    TextView tvGold;

    RedEnvelopeAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public RedEnvelopePop(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        int listenedSeconds = SPUtils.getInstance().getInt("audioTime", 0);
        AdPositionCfg adPositionCfg = GsonUtils.fromJson(SPUtils.getInstance().getString("adConfig"), AdPositionCfg.class);

        for (AdPositionCfg.FmRewardConfigBean bean : adPositionCfg.getFm_reward_config()) {
            if (!bean.isPending()) {
                // Tier names are minute counts with a minutes suffix. Stripping the suffix allows
                // a comparison in whole minutes: 610 seconds is 10 minutes, which reaches a tier
                // of 10 minutes.
                if (listenedSeconds / 60 >= Integer.valueOf(bean.getName().replace("分钟", ""))) {
                    bean.setPending(true);
                    // The true argument asks for a synchronous commit, so the pending flag is
                    // stored before the popup goes on.
                    SPUtils.getInstance().put("adConfig", GsonUtils.toJson(adPositionCfg), true);
                }
            }
            LogUtils.d("领金币", bean.isPending(), bean.isReceive());
        }

        // A tier that is pending but not yet received sets the claim label and ends the loop.
        // Tiers that are received, or not yet reached, set the listen label instead. So the claim
        // label wins whenever any tier is still waiting to be claimed.
        for (AdPositionCfg.FmRewardConfigBean bean : adPositionCfg.getFm_reward_config()) {
            if (bean.isPending() && !bean.isReceive()) {
                tvConfirm.setText("领金币");
                break;
            } else if ((bean.isPending() && bean.isReceive()) || (!bean.isPending() && !bean.isReceive())) {
                tvConfirm.setText("去听书");
            }
        }

        // The last tier's minutes set the progress maximum in seconds. For example, a last tier of
        // 30 minutes gives a maximum of 1800, so the bar fills when that tier's threshold is
        // reached.
        String num = adPositionCfg.getFm_reward_config().get(adPositionCfg.getFm_reward_config().size() - 1).getName().replace("分钟", "");

        progress.setMax(Integer.valueOf(num) * 60);
        LogUtils.d("audioTime", listenedSeconds);
        progress.setProgress(listenedSeconds);
        // Under a minute the count is shown in seconds, otherwise in whole minutes; for example,
        // 125 seconds shows as 2.
        if (listenedSeconds < 60) {
            tvCount.setText("今日已听" + listenedSeconds + "秒");
        } else {
            tvCount.setText("今日已听" + listenedSeconds / 60 + "分钟");
        }
        // The first tier is the default hint. The loop below replaces it with the first tier whose
        // threshold is still above the listened minutes. If every tier is already reached, the
        // first tier's hint remains.
        tvGold.setText("听" + adPositionCfg.getFm_reward_config().get(0).getName() + "领" + adPositionCfg.getFm_reward_config().get(0).getValue() + "金币");

        for (int i = 0; i < adPositionCfg.getFm_reward_config().size(); i++) {
            if (listenedSeconds / 60 < Integer.valueOf(adPositionCfg.getFm_reward_config().get(i).getName().replace("分钟", ""))) {
                tvGold.setText("听" + adPositionCfg.getFm_reward_config().get(i).getName() + "领" + adPositionCfg.getFm_reward_config().get(i).getValue() + "金币");
                break;
            }
        }

        // The adapter gets the listened time in whole minutes, the same unit the tiers are
        // compared in.
        mAdapter = new RedEnvelopeAdapter(listenedSeconds / 60);
        // Four columns; the decoration gets the span count and two spacings converted from dp to
        // pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, ConvertUtils.dp2px(25), ConvertUtils.dp2px(29)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewInstance(adPositionCfg.getFm_reward_config());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.red_envelope_pop;
    }

    @OnClick({R.id.iv_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                dismiss();
                break;
        }
    }


}
