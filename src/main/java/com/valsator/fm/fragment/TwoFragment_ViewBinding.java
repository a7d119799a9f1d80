/*
 * Binds TwoFragment's views. The constructor looks up each required view in source and stores it
 * in the target's fields. On three buttons it installs debounced click listeners, each of which
 * calls target.onViewClicked with the clicked view. unbind reverses this once, nulling the fields
 * and removing the listeners; a second call throws.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.RoundProgressBar;

public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the listener after those
   * fields are nulled.
   */
  private View viewHomeGoodBtn;

  private View viewHomeShareBtn;

  private View viewHomeMoreBtn;

  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type; the
    // quoted text names the field in that error.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", ViewPager.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    View view;
    // findRequiredView keeps the raw View for the listener, and castView then gives the field its
    // typed view; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
    target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    viewHomeGoodBtn = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons route to the same target method, with the clicked view as the
        // argument.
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
  }

  @Override
  public void unbind() {
    TwoFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.mVerticalViewPager = null;
    target.mHomeNicknameTv = null;
    target.mHomeTitleTv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeHeadIv = null;
    target.mHomeGoodBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeMoreBtn = null;
    target.mHomeProgress = null;
    target.mainRightLl = null;

    // Removing the listeners stops each view from holding a listener that refers to target.
    viewHomeGoodBtn.setOnClickListener(null);
    viewHomeGoodBtn = null;
    viewHomeShareBtn.setOnClickListener(null);
    viewHomeShareBtn = null;
    viewHomeMoreBtn.setOnClickListener(null);
    viewHomeMoreBtn = null;
  }
}
