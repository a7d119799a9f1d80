package com.valsator.fm.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsator.fm.dto.HomeVideoBeanNew;

/**
 * Plays a video of my collected or uploaded list, passed whole in "info". Like changes are sent
 * back to the collected list.
 */
public class VideoShortV2Activity extends VideoShortActivity {

    @Override
    protected void loadVideo() {
        showVideo((HomeVideoBeanNew.DataBean) getIntent().getSerializableExtra("info"));
    }

    @Override
    protected void onDiggChanged() {
        // MyCollectActivity copies the like state and counts into its row of this video.
        Intent intent = new Intent(MyCollectActivity.INTENT_INFO_REFRESH_FILTER);
        intent.putExtra("info", mVideoInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
