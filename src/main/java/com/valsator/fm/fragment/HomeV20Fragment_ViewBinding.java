/*
 * Connects HomeV20Fragment's fields to views under a source view and routes clicks to
 * target.onViewClicked. The constructor binds home_pager as a RecyclerView and the rest as image,
 * text, layout or RoundProgressBar views. For each clickable view it also keeps the View in a
 * field of this class and attaches a debouncing listener. unbind runs once: it nulls the target's
 * bound fields, then detaches and drops the listener views. The bound fields are usable only
 * between construction and unbind.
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

/**
 * Binds HomeV20Fragment's views to a source view; five controls route to onViewClicked(View).
 */
public class HomeV20Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here is how a second unbind is
   * detected.
   */
  private HomeV20Fragment target;

  /**
   * These views are kept only so unbind can take their listeners off, because the target's own
   * fields for them are nulled before that happens.
   */
  private View viewGoodCountLayout;

  private View viewShareCountLayout;

  private View viewHomeMoreBtn;

  private View viewHomeRedTicketIv;

  private View viewHomeRedTicketLl;

  public HomeV20Fragment_ViewBinding(final HomeV20Fragment target, View source) {
    this.target = target;

    // Holds each clickable control's view between the lookup, the cast into the target field and
    // the listener attachment.
    View view;
    // findRequired* throws if an id is missing or its view has another type; the quoted text
    // names the field or method in that error.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", RecyclerView.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    // findRequiredView returns a plain View so that the same object can fill the typed field
    // through castView and also receive a listener. A layout where good_count_layout is not a
    // LinearLayout fails in castView, with mGoodCountLayout named in the message.
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    viewGoodCountLayout = view;
    // The anonymous listener holds target, so this view keeps the fragment reachable until unbind
    // clears the listener. DebouncingOnClickListener filters rapid repeat taps before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    viewShareCountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    viewHomeMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red ticket image and its layout are both clickable and both go to the same
    // onViewClicked, which gets the tapped view as its only argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv' and method 'onViewClicked'");
    target.mHomeRedTicketIv = Utils.castView(view, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    viewHomeRedTicketIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl' and method 'onViewClicked'");
    target.mHomeRedTicketLl = Utils.castView(view, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    viewHomeRedTicketLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound as fields only: mHomeGoodBtn and mHomeShareBtn get no
    // listener from this class, so taps on them do not reach onViewClicked through it.
    target.mHomeGoodBtn = Utils.findRequiredViewAsType(source, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    target.mHomeShareBtn = Utils.findRequiredViewAsType(source, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeV20Fragment target = this.target;
    // Throwing on a cleared binding turns a double unbind into an immediate error instead of a
    // null dereference in the listener removal below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no reference to the bound views.
    target.mVerticalViewPager = null;
    target.mainRightLl = null;
    target.rl = null;
    target.mHomeHeadIv = null;
    target.mGoodCountIcon = null;
    target.mGoodCountTxt = null;
    target.mGoodCountLayout = null;
    target.mShareCountIcon = null;
    target.mShareCountTxt = null;
    target.mShareCountLayout = null;
    target.mHomeMoreBtn = null;
    target.mHomeRedTicketIv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeGoodBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeProgress = null;
    target.mHomeNicknameTv = null;
    target.mHomeTitleTv = null;

    // Detaching each listener drops the reference from the view back to the fragment, and the view
    // references held here are then cleared too.
    viewGoodCountLayout.setOnClickListener(null);
    viewGoodCountLayout = null;
    viewShareCountLayout.setOnClickListener(null);
    viewShareCountLayout = null;
    viewHomeMoreBtn.setOnClickListener(null);
    viewHomeMoreBtn = null;
    viewHomeRedTicketIv.setOnClickListener(null);
    viewHomeRedTicketIv = null;
    viewHomeRedTicketLl.setOnClickListener(null);
    viewHomeRedTicketLl = null;
  }
}
