/*
 * Binds the fragment's annotated fields to views in the inflated layout and routes clicks on four
 * of them to the fragment's onClick. The constructor looks up each view by id in source, casts it
 * to the field type and assigns it to the fragment. For each of the four clickable views it
 * attaches a debouncing listener and keeps the view in a field of this class. unbind nulls the
 * fragment's view fields, detaches those listeners and drops the stored views, and a second call
 * throws IllegalStateException.
 */
package com.valsator.fm.xiqu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.xiqu.view.CircularProgressView;

public class OperaBalladSingingMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings were already cleared.
   */
  private OperaBalladSingingMainFragment target;

  /**
   * These four view references are kept only so unbind can detach their click listeners.
   */
  private View ivAudioShangView;

  private View rlAudioSwitchView;

  private View ivAudioXiaView;

  private View ivAudioListView;

  public OperaBalladSingingMainFragment_ViewBinding(final OperaBalladSingingMainFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not the requested type; the
    // description string names the field in that error.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.ivAudioImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_img, "field 'ivAudioImg'", ImageView.class);
    target.tvAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tvAudioTitle'", TextView.class);
    target.tvAudioStartTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_startTime, "field 'tvAudioStartTime'", TextView.class);
    target.tvAudioEndTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_endTime, "field 'tvAudioEndTime'", TextView.class);
    // Looking up and casting in two steps lets the same view be both assigned to the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_audio_shang, "field 'ivAudioShang' and method 'onClick'");
    target.ivAudioShang = Utils.castView(view, R.id.iv_audio_shang, "field 'ivAudioShang'", ImageView.class);
    ivAudioShangView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cpvAudioSwitch = Utils.findRequiredViewAsType(source, R.id.cpv_audio_switch, "field 'cpvAudioSwitch'", CircularProgressView.class);
    target.ivAudioSwitch = Utils.findRequiredViewAsType(source, R.id.iv_audio_switch, "field 'ivAudioSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_audio_switch, "field 'rlAudioSwitch' and method 'onClick'");
    target.rlAudioSwitch = Utils.castView(view, R.id.rl_audio_switch, "field 'rlAudioSwitch'", RelativeLayout.class);
    rlAudioSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_xia, "field 'ivAudioXia' and method 'onClick'");
    target.ivAudioXia = Utils.castView(view, R.id.iv_audio_xia, "field 'ivAudioXia'", ImageView.class);
    ivAudioXiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_list, "field 'ivAudioList' and method 'onClick'");
    target.ivAudioList = Utils.castView(view, R.id.iv_audio_list, "field 'ivAudioList'", ImageView.class);
    ivAudioListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OperaBalladSingingMainFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.ivAudioImg = null;
    target.tvAudioTitle = null;
    target.tvAudioStartTime = null;
    target.tvAudioEndTime = null;
    target.ivAudioShang = null;
    target.cpvAudioSwitch = null;
    target.ivAudioSwitch = null;
    target.rlAudioSwitch = null;
    target.ivAudioXia = null;
    target.ivAudioList = null;

    // Removing the listener drops the anonymous object that still holds the fragment, so the view
    // no longer references it.
    ivAudioShangView.setOnClickListener(null);
    ivAudioShangView = null;
    rlAudioSwitchView.setOnClickListener(null);
    rlAudioSwitchView = null;
    ivAudioXiaView.setOnClickListener(null);
    ivAudioXiaView = null;
    ivAudioListView.setOnClickListener(null);
    ivAudioListView = null;
  }
}
