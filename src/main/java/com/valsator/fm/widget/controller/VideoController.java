/*
 * A video controller based on BaseVideoController that inflates layout_douyin_controller and shows
 * or hides a thumbnail by play state. The thumbnail is shown at idle and hidden once playing, and
 * other states leave it as it was, so it covers the video until playback starts.
 */
package com.valsator.fm.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.L;
import com.valsator.fm.R;

public class VideoController extends BaseVideoController {

  private ImageView thumb;

  private View backPauseBtn;

  public VideoController(Context context) {
    super(context);
  }

  public VideoController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_douyin_controller;
  }

  @Override
  protected void initView() {
    super.initView();
    thumb = controllerView.findViewById(R.id.iv_thumb);

    backPauseBtn = controllerView.findViewById(R.id.backPauseBtn);
    backPauseBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  @Override
  public void setPlayState(int playState) {
    // The base class handles the state first; this override only adds logging and the thumbnail
    // change.
    super.setPlayState(playState);
    // 0: idle, 2: prepared, 3: playing
    switch (playState) {
      case 0:
        L.e("STATE_IDLE");
        thumb.setVisibility(VISIBLE);
        break;
      // Prepared only logs, so the thumbnail stays visible until the playing state arrives.
      case 2:
        L.e("STATE_PREPARED");
        break;
      case 3:
        L.e("STATE_PLAYING");
        thumb.setVisibility(GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Exposed so callers can set the image that shows before playback.
   */
  public ImageView getThumb() {
    return thumb;
  }
}
