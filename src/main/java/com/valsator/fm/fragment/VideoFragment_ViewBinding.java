/*
 * Binds VideoFragment's tab strip, pager and NoNetHintView at construction. Only the hint view
 * gets a listener, which forwards taps to onViewClicked. unbind() clears the three fields,
 * detaches that listener, and throws if called again.
 */
package com.valsator.fm.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valsator.fm.R;
import com.valsator.fm.widget.NoNetHintView;

/**
 * Binds the tab strip, the pager and the no-network hint, whose tap retries the load.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Kept so unbind() can remove the listener after noNetHintView is nulled.
   */
  private View viewNoNetHint;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpVideoPager = Utils.findRequiredViewAsType(source, R.id.vp_videoPager, "field 'vpVideoPager'", ViewPager.class);
    // One lookup serves both the typed field and the click listener; a missing id, or a view that
    // is not a NoNetHintView, throws.
    view = Utils.findRequiredView(source, R.id.no_net_hint, "field 'noNetHintView' and method 'onViewClicked'");
    target.noNetHintView = Utils.castView(view, R.id.no_net_hint, "field 'noNetHintView'", NoNetHintView.class);
    viewNoNetHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpVideoPager = null;
    target.noNetHintView = null;

    viewNoNetHint.setOnClickListener(null);
    viewNoNetHint = null;
  }
}
