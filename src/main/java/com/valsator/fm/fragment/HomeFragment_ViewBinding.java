/*
 * Connects HomeFragment's fields to views found under a source view and wires their click
 * handling. The constructor looks up each id and stores the typed view in the target's field. For
 * clickable controls it also keeps the view here and attaches a debouncing listener that calls
 * target.onViewClicked. unbind reverses this once: it nulls the target's fields, detaches the
 * listeners and drops its own references. The constructor must run before the fragment touches a
 * bound field, and unbind is the last call, because a second unbind throws.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.RoundProgressBar;
import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * Binds HomeFragment's views to a source view; the like, share and comment controls route to
 * onViewClicked(View).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private HomeFragment target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can remove their
   * listeners after it has already nulled those fields.
   */
  private View viewShareCountLayout;

  private View viewGoodCountLayout;

  private View viewHomeGoodBtn;

  private View viewHomeShareBtn;

  private View viewHomeMoreBtn;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable control. It is found as a plain View first so that the same object
    // can be cast into the target field and also receive a listener.
    View view;
    // findRequired* throws if an id is missing or its view has another type; the quoted text
    // names the field or method in that error.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    // castView checks the type after findRequiredView has found the id, so a layout where
    // share_count_layout is another view class fails here, with mShareCountLayout named in the
    // message.
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    viewShareCountLayout = view;
    // Each listener captures target, the final constructor parameter, so the view keeps the
    // fragment reachable until unbind detaches it. Every listener passes the clicked view itself,
    // so one onViewClicked serves all controls and can tell them apart only from that argument.
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    viewGoodCountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
    target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    viewHomeGoodBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_btn, "field 'mHomeShareBtn' and method 'onViewClicked'");
    target.mHomeShareBtn = Utils.castView(view, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
    viewHomeShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // home_red_ticket_iv and home_red_ticket_ll are bound as fields only, with no listener, so
    // taps on them never reach onViewClicked through this class.
    target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    viewHomeMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // this.target is cleared before anything else, so any later unbind throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer references any of the bound views.
    target.mVerticalViewPager = null;
    target.mHomeTitleTv = null;
    target.mShareCountIcon = null;
    target.mShareCountTxt = null;
    target.mShareCountLayout = null;
    target.mGoodCountIcon = null;
    target.mGoodCountTxt = null;
    target.mGoodCountLayout = null;
    target.mHomeNicknameTv = null;
    target.mHomeGoodBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeRedTicketIv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeHeadIv = null;
    target.mHomeMoreBtn = null;
    target.mHomeProgress = null;
    target.mainRightLl = null;
    target.rl = null;

    // Removing each listener breaks the view-to-fragment reference that the anonymous listener
    // held. A repeated unbind never reaches these lines because of the check above.
    viewShareCountLayout.setOnClickListener(null);
    viewShareCountLayout = null;
    viewGoodCountLayout.setOnClickListener(null);
    viewGoodCountLayout = null;
    viewHomeGoodBtn.setOnClickListener(null);
    viewHomeGoodBtn = null;
    viewHomeShareBtn.setOnClickListener(null);
    viewHomeShareBtn = null;
    viewHomeMoreBtn.setOnClickListener(null);
    viewHomeMoreBtn = null;
  }
}
