/*
 * Binds a HomeV21Fragment to its inflated layout. The constructor looks up each view by id in
 * source and stores it in a fragment field. For five of those views it also installs a click
 * listener that forwards to the fragment's onViewClicked. It keeps its own references to those
 * five clickable views so that unbind can later detach their listeners. The constructor needs the
 * layout to already exist, and unbind may run only once after it, because a second call throws.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.RoundProgressBar;

public class HomeV21Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomeV21Fragment target;

  /**
   * Holds the home_good_btn view so unbind can remove the listener set on it; the other four View
   * fields below play the same role for their own clickable views.
   */
  private View view7f090184;

  private View view7f090186;

  private View view7f09018c;

  private View view7f09016e;

  private View view7f090333;

  /**
   * Every lookup is required: if source lacks an id, or the view found is not of the expected
   * class, the Utils call throws IllegalStateException naming the quoted field. A layout missing
   * any of these views therefore fails here, not later through a null field.
   */
  public HomeV21Fragment_ViewBinding(final HomeV21Fragment target, View source) {
    this.target = target;

    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", RecyclerView.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    // For clickable views the plain View is fetched first and then cast for the field. That keeps
    // one reference that can be stored for unbinding and also given a listener.
    View view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
    target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    view7f090184 = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable step has
    // run, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler, so the clicked view p0 is the only thing that
        // tells it which one fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_btn, "field 'mHomeShareBtn' and method 'onViewClicked'");
    target.mHomeShareBtn = Utils.castView(view, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The icon and text views bound after each count layout get no listener; only the layout
    // itself receives clicks.
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeV21Fragment target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind throws
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after unbinding; any later
    // use of these fields sees null.
    target.mVerticalViewPager = null;
    target.mHomeNicknameTv = null;
    target.mHomeTitleTv = null;
    target.mHomeRedTicketIv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeHeadIv = null;
    target.mHomeGoodBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeMoreBtn = null;
    target.mHomeProgress = null;
    target.mainRightLl = null;
    target.rl = null;
    target.mGoodCountLayout = null;
    target.mGoodCountIcon = null;
    target.mGoodCountTxt = null;
    target.mShareCountLayout = null;
    target.mShareCountIcon = null;
    target.mShareCountTxt = null;

    // Each anonymous listener captures the final target parameter, so removing it breaks the link
    // from the view back to the fragment. The view field is then dropped as well.
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
  }
}
