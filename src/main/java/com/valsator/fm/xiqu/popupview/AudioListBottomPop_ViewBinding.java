/*
 * Wires an AudioListBottomPop to its layout: finds the four views by id and assigns them to the
 * popup's fields, and routes clicks on the background view and the close text to the popup's
 * onClick. unbind reverses this once, clearing the fields and both listeners.
 */
package com.valsator.fm.xiqu.popupview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class AudioListBottomPop_ViewBinding implements Unbinder {
  private AudioListBottomPop target;

  private View viewAudioListBottompopClickView;

  private View tvAudioListBottompopGuanbiClickView;

  public AudioListBottomPop_ViewBinding(AudioListBottomPop target) {
    // Uses the popup itself as the view root, so the ids are looked up in its own layout.
    this(target, target);
  }

  public AudioListBottomPop_ViewBinding(final AudioListBottomPop target, View source) {
    this.target = target;

    View view;
    target.rvAudioListBottompop = Utils.findRequiredViewAsType(source, R.id.rv_audio_list_bottompop, "field 'rvAudioListBottompop'", RecyclerView.class);
    target.tvAudioListBottompop = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_bottompop, "field 'tvAudioListBottompop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_audio_list_bottompop, "field 'viewAudioListBottompop' and method 'onClick'");
    target.viewAudioListBottompop = view;
    viewAudioListBottompopClickView = view;
    // A debouncing listener, so closely repeated taps are dropped rather than each calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_list_bottompop_guanbi, "field 'tvAudioListBottompopGuanbi' and method 'onClick'");
    // This view is found once as a plain View for the listener and cast to TextView for the field.
    target.tvAudioListBottompopGuanbi = Utils.castView(view, R.id.tv_audio_list_bottompop_guanbi, "field 'tvAudioListBottompopGuanbi'", TextView.class);
    tvAudioListBottompopGuanbiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioListBottomPop target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAudioListBottompop = null;
    target.tvAudioListBottompop = null;
    target.viewAudioListBottompop = null;
    target.tvAudioListBottompopGuanbi = null;

    viewAudioListBottompopClickView.setOnClickListener(null);
    viewAudioListBottompopClickView = null;
    tvAudioListBottompopGuanbiClickView.setOnClickListener(null);
    tvAudioListBottompopGuanbiClickView = null;
  }
}
